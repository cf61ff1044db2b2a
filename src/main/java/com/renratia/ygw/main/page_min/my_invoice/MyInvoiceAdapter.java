/*
 * Fills one invoice row per OrderItemFp with the formatted total, order number and creation time.
 * It also registers the preview button as a child click target for the activity's listener.
 */
package com.renratia.ygw.main.page_min.my_invoice;

import android.text.TextUtils;

import com.renratia.ygw.R;
import com.renratia.ygw.bean.common.OrderItemFp;
import com.renratia.ygw.tools.MoneyUtils;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 数据适配器
 */
public class MyInvoiceAdapter extends BaseQuickAdapter<OrderItemFp, BaseViewHolder> {


    public MyInvoiceAdapter(List<OrderItemFp> mData) {
        super(R.layout.re_lnvoice_my, mData);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderItemFp item) {
        helper.addOnClickListener(R.id.inmy_yulan);
        helper.setText(R.id.inmy_price, MoneyUtils.formatPrice(item.getTotalAmount()));
        // The price block shows only when the total is above zero, so a zero or negative total
        // hides it.
        helper.setGone(R.id.inmy_price_lyout, item.getTotalAmount() > 0.0d);

        helper.setText(R.id.inmy_num, "订单编号: " + item.getOrderNumber());
        helper.setText(R.id.inmy_time, "订单时间: " + item.getCreateTime());


        // The preview button shows only for a non-empty link, so the activity's preview handler
        // only gets rows that have one.
        helper.setGone(R.id.inmy_yulan, !TextUtils.isEmpty(item.getLink()));
    }

}
