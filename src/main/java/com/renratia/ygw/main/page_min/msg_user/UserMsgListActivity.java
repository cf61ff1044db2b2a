/*
 * Shows a personal-information checklist screen with a privacy header and six entries. Tapping an
 * entry either opens a related screen or closes this one. initView fills the header and registers
 * the six entry views for clicks. onClick then picks the action by the tapped view's id.
 */
package com.renratia.ygw.main.page_min.msg_user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;
import com.renratia.ygw.main.page_min.qual.QualActivity;
import com.renratia.ygw.module.hunt_list.HuntNewActivity;
import com.renratia.ygw.module.order.OrderMangerActivity;
import com.renratia.ygw.tools.ResultCallback;
import com.renratia.ygw.ui.activits.AddressActivity;

import app.api.MallDataManager;

import config.AppConfig;

public class UserMsgListActivity extends BaseXActivity {

    private TextView titleView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, UserMsgListActivity.class));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.msg_user_dindan:
                OrderMangerActivity.start(this, 0);
                break;
            case R.id.msg_user_dzhi:
                AddressActivity.launch(this);
                break;
            // Two entries, lxfs and xm, simply close this screen and open nothing else.
            case R.id.msg_user_lxfs:
                finish();
                break;
            case R.id.msg_user_sous:
                HuntNewActivity.start(this);
                break;
            case R.id.msg_user_xm:
                finish();
                break;
            case R.id.msg_user_zizhi:
                showLoading();
                // QualActivity opens only after the home page request calls back, whatever the
                // result code is. The licence is read from AppConfig at that moment, and the
                // loading dialog is hidden first in every case.
                MallDataManager.getInstance().getHomePage(new ResultCallback() {
                    @Override
                    public void onResult(int code, Object... args) {
                        hideLoading();
                        QualActivity.launch(UserMsgListActivity.this,
                                AppConfig.getInstance().licence);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setShowBack(true);
        setTitleBarEnabled(true);
        setTitleText("个人信息清单");
    }

    @Override
    protected void initView() {
        super.initView();
        titleView = findViewById(R.id.msg_user_title);
        // The header text is the app name from resources followed by a fixed privacy statement.
        titleView.setText(getString(R.string.app_name) + "尊重并保护您的隐私，并将依照适用法律的要求在处理个人信息过程中采取必要的保护措施以保证您个人信息的安全性。为了向您提供基本功能以及附加功能，我们需要收集您的个人信息，或者申请打开您设备的特定权限。以下我们将逐一说明您个人信息的收集情况，以便您快速查询。");
        // Only the ids listed here reach onClick, so any case added to the switch must also be
        // registered here.
        setOnClickViews(R.id.msg_user_xm, R.id.msg_user_lxfs, R.id.msg_user_dzhi,
                R.id.msg_user_sous, R.id.msg_user_dindan, R.id.msg_user_zizhi);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_msg_list;
    }
}
