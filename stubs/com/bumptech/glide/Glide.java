package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the Glide image-loading library: with(context) or with(activity) starts a request,
 * load(resource id) names the drawable and into(view) puts it into the ImageView.
 */
public class Glide {

    public static RequestManager with(Context context) {
        return new RequestManager();
    }

    public static RequestManager with(Activity activity) {
        return new RequestManager();
    }
}
