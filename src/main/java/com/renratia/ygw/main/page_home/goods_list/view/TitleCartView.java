/*
 * Makes a title bar's cart icon open the cart page when tapped. The whole view listens, not one
 * child of its layout.
 */
package com.renratia.ygw.main.page_home.goods_list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXViewGroup;
import com.renratia.ygw.tools.SafeClickListener;
import com.renratia.ygw.ui.activits.CartActivity;

/**
 * The cart icon of a title bar: a tap opens the cart.
 */
public class TitleCartView extends BaseXViewGroup {

    public TitleCartView(Context context) {
        super(context);
    }

    public TitleCartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleCartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_title_cart;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The listener sits on this view itself, so a tap anywhere inside it opens the cart.
        setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                CartActivity.start(getContext());
            }
        });
    }
}
