/*
 * Adds no behaviour to GoodsButNewView; the three constructors forward code creation, XML
 * inflation and styled inflation to the matching super constructors, so the view works from code
 * and from layouts.
 */
package com.renratia.ygw.module.goods.view;

import android.content.Context;
import android.util.AttributeSet;

import com.renratia.ygw.tools.item.GoodsButNewView;

/** The goods detail's promotion rows: the promotion-info rows of GoodsButNewView. */
public class GdelHuodongView extends GoodsButNewView {
    public GdelHuodongView(Context context) {
        super(context);
    }

    public GdelHuodongView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GdelHuodongView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
