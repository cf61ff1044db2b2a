/*
 * Puts a drawable in place of characters of a text, drawn at the bounds the drawable carries.
 */
package com.renratia.ygw.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

/**
 * An icon drawn in place of some characters of a text, e.g. the group-buy mark before a goods
 * name.
 */
public class IconSpan extends ImageSpan {

    public IconSpan(Context context, Drawable icon) {
        super(icon);
    }

    /**
     * The drawable resId sized to width x height dp.
     */
    public static Drawable createIcon(Context context, int resId, int width, int height) {
        Drawable icon = ContextCompat.getDrawable(context, resId);
        // ImageSpan measures and draws by these bounds, e.g. 14 x 14 dp at density 3 gives 42 x 42
        // px.
        icon.setBounds(0, 0, DensityUtil.dp2px(context, width), DensityUtil.dp2px(context, height));
        return icon;
    }
}
