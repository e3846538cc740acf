package com.cymetia.android.Dictionary.Word_Details;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * Round word image of the detail screen. It is a NetworkImageView because WordDetailFragments casts
 * the same view to NetworkImageView; Worddetails sets its bitmaps directly.
 */
public class CircleImageView extends NetworkImageView {

    private Path circlePath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * NetworkImageView clears the image on every layout pass when no URL was given through
     * setImageUrl. Keeping the bitmap as the default image lets a bitmap set directly survive that.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        if (bm != null) {
            setDefaultImageBitmap(bm);
        }
        super.setImageBitmap(bm);
    }

    // The image is clipped to the largest circle centred in the view.
    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        circlePath.reset();
        circlePath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(circlePath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
