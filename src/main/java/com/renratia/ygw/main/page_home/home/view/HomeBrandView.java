/*
 * Shows the home page's brand items in a four-column grid, using HomeAdView for binding and taps.
 */
package com.renratia.ygw.main.page_home.home.view;

import android.content.Context;
import android.util.AttributeSet;

/** The home page's brands, four a row. */
public class HomeBrandView extends HomeAdView {
    public HomeBrandView(Context context) {
        super(context);
    }

    public HomeBrandView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeBrandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getColumns() {
        // HomeAdView reads this in initView to build the grid's layout manager.
        return 4;
    }
}
