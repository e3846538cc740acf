package com.cymetia.android.Feeds;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * Large image of a feed card, loaded from its URL through the shared ImageLoader.
 */
public class FeedImageView extends NetworkImageView {

    public FeedImageView(Context context) {
        super(context);
    }

    public FeedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
