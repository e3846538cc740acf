/*
 * Shows a single network image that switches between two fixed URLs every 1500 ms. onCreateView
 * builds a self-reposting Runnable on the image view. The counter i picks the URL and wraps back
 * to 0 once it reaches 2, so the sequence runs om0, om1, om0 and so on. onDestroyView removes the
 * Runnable so the swapping stops once the view is gone.
 */
package com.cymetia.android.Dictionary;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cymetia.android.R;
import com.cymetia.android.app.AppController;

public class DialogFragmentForImageFragment1 extends Fragment{

    public static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";
    private String urlString = "";

    private int item;
    NetworkImageView imageView;
    int i = 0;
    Runnable r;


    public static final DialogFragmentForImageFragment1 newInstance(String message
            ,int item){
        DialogFragmentForImageFragment1 f = new DialogFragmentForImageFragment1();
        // Bundle(int) only sets the initial capacity. item is kept in the field, not in the
        // arguments, and only the message is stored under EXTRA_MESSAGE.
        Bundle bdl = new Bundle(item);
        f.item = item;
        bdl.putString(EXTRA_MESSAGE, message);
        f.setArguments(bdl);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_fragment_window_layout,
                container,false);
        imageView=(NetworkImageView)v.findViewById(R.id.imageViewForDialogFragmentDetailWords);

        // Alternates between two images every 1.5 seconds
        r = new Runnable() {
            @Override
            public void run() {

                if (i==0){
                    urlString = "https://www.wordsite.example/wordimage/om0.jpg";
                }
                else {
                    urlString = "https://www.wordsite.example/wordimage/om1.jpg";
                }

                ImageLoader imageLoader = AppController.getInstance().getImageLoader();
                imageView.setImageUrl(urlString, imageLoader);
                i++;
                if (i >= 2){
                    i = 0;
                }

                // The runnable reposts itself, so the swap repeats every 1500 ms until
                // onDestroyView removes it.
                imageView.postDelayed(this, 1500);
            }
        };

        // The first post is delayed too, so no image URL is set for the first 1.5 seconds after
        // the view is created.
        imageView.postDelayed(r, 1500);



        return v;
    }

    @Override
    public void onDestroyView() {
        imageView.removeCallbacks(r);
        super.onDestroyView();
    }
}
