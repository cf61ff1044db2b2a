/*
 * Customer-service card with two actions driven by the manager contact held in AppConfig. One
 * opens the phone dialer with the manager's mobile number, and the other opens KfuEwmPop with the
 * manager's QR image address. Both read the config at click time, so later config updates apply
 * without rebuilding the view, and both stop with an error message when their field is null or
 * empty. The phone and name text views are only looked up here.
 */
package com.renratia.ygw.main.page_min.min.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXViewGroup;
import com.renratia.ygw.tools.ErrorHandler;
import com.renratia.ygw.tools.SafeClickListener;

import config.AppConfig;

public class MinKfuView extends BaseXViewGroup {
    private TextView phoneView, nameView, ewmView, telView;

    public MinKfuView(Context context) {
        super(context);
    }

    public MinKfuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MinKfuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_min_kf;
    }

    @Override
    public void initView() {
        super.initView();
        telView = findViewById(R.id.min_kf_tel);
        ewmView = findViewById(R.id.min_kf_ewm);
        phoneView = findViewById(R.id.min_kf_phone);
        nameView = findViewById(R.id.min_kf_name);
    }

    @Override
    protected void initListener() {
        super.initListener();
        telView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                // TextUtils.isEmpty treats both null and an empty string as missing, so neither
                // case reaches the dialer.
                if(TextUtils.isEmpty(AppConfig.getInstance().manager_user.mobile)) {
                    ErrorHandler.showError("暂无专属客服");
                    return;
                }
                Uri uri = Uri.parse("tel:" + AppConfig.getInstance().manager_user.mobile);
                // ACTION_DIAL only pre-fills the number in the dialer, so no call permission is
                // needed and the user still confirms the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(uri);
                getContext().startActivity(intent);
            }
        });

        ewmView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                // Checked before building the popup, so KfuEwmPop never receives an empty address.
                if (TextUtils.isEmpty(AppConfig.getInstance().manager_user.qr_code)) {
                    ErrorHandler.showError("暂无微信");
                    return;
                }
                // The QR address goes in as the popup's first argument, which KfuEwmPop reads in
                // setArgs.
                new KfuEwmPop(getContext(), AppConfig.getInstance().manager_user.qr_code).showPopup();
            }
        });
    }
}
