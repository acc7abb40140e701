package com.a.a;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the shrunk image-loading library: c(context) or a(activity) starts a request,
 * a(resource id) names the drawable and a(view) puts it into the ImageView.
 */
public class e_2 {

    private int resourceId;

    public static e_2 c(Context context) {
        return new e_2();
    }

    public static e_2 a(Activity activity) {
        return new e_2();
    }

    public e_2 a(int resourceId) {
        this.resourceId = resourceId;
        return this;
    }

    public e_2 a(Integer resourceId) {
        return a(resourceId.intValue());
    }

    public void a(ImageView view) {
        view.setImageResource(resourceId);
    }
}
