/*
 * A HomeAdView subclass in the act_list package that adds nothing but its column count, so
 * everything else it does follows HomeAdView.
 */
package com.renratia.ygw.main.page_home.home.view.act_list;

import android.content.Context;
import android.util.AttributeSet;

import com.renratia.ygw.main.page_home.home.view.HomeAdView;

/** The home page's activity area, one picture a row. */
public class HomeActListView extends HomeAdView {
    public HomeActListView(Context context) {
        super(context);
    }

    public HomeActListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeActListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns 1, the same count as HomePromView and HomeMsView.
     */
    @Override
    protected int getColumns() {
        return 1;
    }
}
