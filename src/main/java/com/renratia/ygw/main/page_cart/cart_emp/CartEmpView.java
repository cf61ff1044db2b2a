/*
 * Shows a fixed message in place of the cart while the cart is empty. The cart page switches it on
 * and off with setVis.
 */
package com.renratia.ygw.main.page_cart.cart_emp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXViewGroup;

/**
 * What the cart page shows in place of the cart while the cart holds nothing.
 */
public class CartEmpView extends BaseXViewGroup {

    public CartEmpView(Context context) {
        super(context);
    }

    public CartEmpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CartEmpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_cart_emp;
    }

    @Override
    public void initView() {
        // The text view comes from the inflated layout, so it is set only after super.initView().
        super.initView();
        ((TextView) findViewById(R.id.cart_emp_text)).setText("购物车还是空的");
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden view takes no room in the page.
     */
    public void setVis(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }
}
