/*
 * A popup that shows the coupon saving on top and the reached coupons in a list below, closed by
 * its close text. The coupon data reaches the popup through setArgs, which reads args[0], and
 * initView reads it from the field.
 */
package com.renratia.ygw.main.page_cart.pop;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXPopup;
import com.renratia.ygw.bean.cart_bean.CouponDelBean;
import com.renratia.ygw.tools.MoneyUtils;

import adapter.CouponAdapter;

/**
 * The coupon saving of the chosen cart goods, with the coupons they reach.
 */
public class CartConpenPop extends BaseXPopup {
    private CouponDelBean couponDel;

    public CartConpenPop(Context context, CouponDelBean couponDel) {
        // The coupon data is passed up with the 1 as constructor arguments, and couponDel is only
        // ever set by setArgs.
        super(context, 1, couponDel);
    }

    @Override
    public void setArgs(Object... args) {
        // The first argument must be a CouponDelBean, or the cast fails.
        couponDel = (CouponDelBean) args[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_cart_coupon;
    }

    @Override
    protected void initView() {
        ((TextView) findView(R.id.pop_cc_price)).setText("优惠 " + MoneyUtils.formatPrice(couponDel.denomination));
        RecyclerView recycler = findView(R.id.pop_cc_re);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        recycler.setAdapter(new CouponAdapter(couponDel.list));
        TextView closeView = findView(R.id.pop_cc_close);
        closeView.setOnClickListener(v -> closePop());
    }
}
