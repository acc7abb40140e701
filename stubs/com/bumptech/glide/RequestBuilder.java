package com.bumptech.glide;

import android.widget.ImageView;

/**
 * Stand-in for Glide's RequestBuilder: into(view) puts the named drawable into the ImageView.
 */
public class RequestBuilder {

    private final int resourceId;

    RequestBuilder(int resourceId) {
        this.resourceId = resourceId;
    }

    public void into(ImageView view) {
        view.setImageResource(resourceId);
    }
}
