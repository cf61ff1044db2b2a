/*
 * Takes the quantity confirmed in a number-input popup and adds that amount to the cart. Its
 * fields are package-private so that the CartCountListener it creates can update the same goods,
 * adapter row and outer listener once the add succeeds.
 */
package com.renratia.ygw.tools.item;

import android.content.Context;

import com.renratia.ygw.bean.goods.Goods;
import com.renratia.ygw.tools.ViewChangeListener;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 数量输入弹窗确认后，按输入的数量加入购物车
 */
class NumInputChangeListener implements ViewChangeListener {
    Context context;
    GoodsNumInputView numPointV;
    Goods goods;
    BaseQuickAdapter adapter;
    int position;
    ViewChangeListener listener;

    NumInputChangeListener(Context context, GoodsNumInputView numPointV, Goods goods,
                           BaseQuickAdapter adapter, int position, ViewChangeListener listener) {
        this.context = context;
        this.numPointV = numPointV;
        this.goods = goods;
        this.adapter = adapter;
        this.position = position;
        this.listener = listener;
    }

    @Override
    public void onViewChange(int msgCode, Object... values) {
        // values[0] must be a boxed double, or the cast throws before any request is sent.
        double confirmedNum = (double) values[0];
        GoodsItemActions.addToCart(context, numPointV, confirmedNum, new CartCountListener(this));
    }
}
