package com.pelnelor.tina.android.screen;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The size and density of an activity's screen.
 */
public final class ScreenConfig {

    public int width;
    public int height;
    public float density;

    public void init(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        density = metrics.density;
    }
}
