/*
 * A HomeAdView whose only change is its column count; all loading and drawing come from
 * HomeAdView.
 */
package com.renratia.ygw.main.page_home.home.view;

import android.content.Context;
import android.util.AttributeSet;

/** The home page's promotions, one picture a row. */
public class HomePromView extends HomeAdView {
    public HomePromView(Context context) {
        super(context);
    }

    public HomePromView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePromView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Overrides HomeAdView's column count; changing it here affects only this view.
     */
    @Override
    protected int getColumns() {
        return 1;
    }
}
