/*
 * A HomeAdView that differs from its sibling views only in the column count it returns.
 */
package com.renratia.ygw.main.page_home.home.view;

import android.content.Context;
import android.util.AttributeSet;

/** The home page's window: two pictures a row. */
public class HomeWdowView extends HomeAdView {
    public HomeWdowView(Context context) {
        super(context);
    }

    public HomeWdowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeWdowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Two columns; the promotion, activity and flash-sale views return 1 from the same override.
     */
    @Override
    protected int getColumns() {
        return 2;
    }
}
