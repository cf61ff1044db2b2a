/*
 * Builds backgrounds in code from colour strings: Color.parseColor turns each into an int, so an
 * unreadable colour throws IllegalArgumentException from either method.
 */
package com.renratia.ygw.tools;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Backgrounds made in code: rounded left-to-right gradients for tags and labels, and a drawable
 * tinted with a colour the server gives.
 */
public class DrawableUtil {

    /**
     * A left-to-right gradient between two "#RRGGBB" colours with 2 dp rounded corners.
     */
    public static GradientDrawable createGradient(String startColor, String endColor) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(startColor), Color.parseColor(endColor)});
        // The radius goes through the system density, e.g. 2 dp at density 3 is 6 px.
        drawable.setCornerRadius(DensityUtil.dp2px(2));
        return drawable;
    }

    /**
     * The drawable resId tinted with color ("#RRGGBB"); a bad colour throws.
     */
    public static Drawable tintDrawable(Context context, int resId, String color) {
        // mutate gives this drawable its own state, so the tint does not spread to other drawables
        // loaded from the same resource.
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, resId)).mutate();
        DrawableCompat.setTint(drawable, Color.parseColor(color));
        return drawable;
    }
}
