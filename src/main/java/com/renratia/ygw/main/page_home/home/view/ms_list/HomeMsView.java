/*
 * A HomeAdView subclass in ms_list; apart from its one-column override it takes everything from
 * HomeAdView.
 */
package com.renratia.ygw.main.page_home.home.view.ms_list;

import android.content.Context;
import android.util.AttributeSet;

import com.renratia.ygw.main.page_home.home.view.HomeAdView;

/** The home page's flash-sale (秒杀) entries, one picture a row. */
public class HomeMsView extends HomeAdView {
    public HomeMsView(Context context) {
        super(context);
    }

    public HomeMsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeMsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The same single column as the promotion and activity views.
     */
    @Override
    protected int getColumns() {
        return 1;
    }
}
