/*
 * Turns dp into whole pixels by multiplying by a screen density and rounding, e.g. 2 dp at density
 * 2.75 gives 5.5, rounded to 6, and reads the screen height in pixels.
 */
package com.renratia.ygw.tools;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

/**
 * dp to pixels, rounded, by the screen density (the device's, or the given context's), and the
 * screen height.
 */
public class DensityUtil {

    /**
     * Uses the system resources, so a density set on the app's own resources is not seen here.
     */
    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
