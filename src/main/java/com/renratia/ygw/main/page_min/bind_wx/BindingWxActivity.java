/*
 * Opens a WeChat-binding screen with an int mode passed as the "type" extra. initToolbar sets the
 * title and copies that extra into bindType.
 */
package com.renratia.ygw.main.page_min.bind_wx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;

public class BindingWxActivity extends BaseXActivity {
    /**
     * Holds the launch mode; it stays 0 when the intent carries no "type" extra.
     */
    private int bindType = 0;

    /**
     * The extra key "type" must match the key read in initToolbar.
     */
    public static void launch(Context context, int type) {
        Intent intent=new Intent(context, BindingWxActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        setTitleText("绑定微信");

        // Read in initToolbar, so bindType is set before initView and anything later in setup.
        bindType = getIntent().getIntExtra("type",0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binding_wx;
    }
}
