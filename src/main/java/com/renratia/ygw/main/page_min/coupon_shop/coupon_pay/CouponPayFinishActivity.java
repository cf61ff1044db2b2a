/*
 * Shows the purchase-success page titled 购买成功 on the activity_rec_pay_finish layout, keeping only
 * the order type from its intent.
 */
package com.renratia.ygw.main.page_min.coupon_shop.coupon_pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;

/**
 * @description 支付成功
 */
public class CouponPayFinishActivity extends BaseXActivity {

    /**
     * -1 when the orderType extra is missing; stays 0 when there is no intent.
     */
    private int orderType;

    /**
     * Not private, so the binding class can assign it directly.
     */
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;

    /**
     * The order number is stored under "orderId"; initData reads only orderType.
     */
    public static void start(Context context, int orderType, String orderNumber){
        Intent intent = new Intent(context, CouponPayFinishActivity.class);
        intent.putExtra("orderType", orderType);
        intent.putExtra("orderId", orderNumber);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rec_pay_finish;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitleText("购买成功");

        Intent intent = getIntent();
        if(intent != null){
            orderType = intent.getIntExtra("orderType", -1);
        }
    }

}
