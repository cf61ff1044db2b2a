/*
 * Shows the signed-in user's delivery address as read-only text. Both callers and the toolbar need
 * no input: initToolbar only sets the title, and initView fills three text views from the
 * delivery_address of the bean returned by AppConfig.getInstance(). The screen reads that bean
 * once, when the view is built, so changes made elsewhere appear only after the screen is opened
 * again.
 */
package com.renratia.ygw.main.page_min.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;
import com.renratia.ygw.bean.user_bean.XUserBean;

import config.AppConfig;

public class AddressShowActivity extends BaseXActivity {

    /**
     * Passes no extras; everything shown comes from AppConfig.getInstance().
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, AddressShowActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        setTitleText("收货地址");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_show;
    }

    private TextView nameView;
    private TextView phoneView;
    private TextView addressView;

    @Override
    protected void initView() {
        nameView = findViewById(R.id.address_name);
        phoneView = findViewById(R.id.address_phone);
        addressView = findViewById(R.id.address_diz);
        // Reads delivery_address fields directly, so the bean and its delivery_address must
        // already be filled in before this screen opens.
        XUserBean bean = AppConfig.getInstance();
        nameView.setText(bean.delivery_address.consignee);
        phoneView.setText(bean.delivery_address.mobile);
        // District and street address share one line, joined by a middle dot, so district "A" and
        // address "B" display as "A·B".
        addressView.setText(bean.delivery_address.district + "·" + bean.delivery_address.address);
    }
}
