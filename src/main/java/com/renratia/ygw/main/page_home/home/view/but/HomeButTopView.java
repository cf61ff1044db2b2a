/*
 * Static header view that only supplies view_home_tjbut_top as its layout to BaseXViewGroup, with
 * no data or listeners of its own; the three constructors forward to the base, so it can be
 * created in code or inflated from XML with attributes or a style.
 */
package com.renratia.ygw.main.page_home.home.view.but;

import android.content.Context;
import android.util.AttributeSet;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXViewGroup;

public class HomeButTopView extends BaseXViewGroup {
    public HomeButTopView(Context context) {
        super(context);
    }

    public HomeButTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeButTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_home_tjbut_top;
    }
}
