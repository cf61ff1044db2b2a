/*
 * Settings screen with one switch that turns personalised recommendations on or off. initView
 * reads the switch state from the stored "dxts" preference, and each toggle writes the new value
 * straight back, so the preference is the only state. The short loading indicator after a toggle
 * runs on a timer and is not tied to any request.
 */
package com.renratia.ygw.main.page_min.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;

import prefs.SpUtils;

public class NewsActivity extends BaseXActivity {
    private TextView messageText;
    private SwitchCompat messageSwitch;

    public static void launch(Context context){
        Intent intent = new Intent(context,NewsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        setShowBack(true);
        setTitleText("消息设置");
    }

    @Override
    protected void initView() {
        super.initView();
        messageText =findViewById(R.id.dxts_msg);
        messageSwitch =findViewById(R.id.dxts_switch);
        messageText.setText("关闭后，"+getString(R.string.app_name)+"将不再根据您的个人偏好来推荐内容");
        // "dxts": 0 = personalised recommendations on, 1 = off
        int noTs = (int) SpUtils.get(NewsActivity.this, "dxts", 0);
        // A preference that was never set reads as the default 0, so the switch starts checked on
        // first use.
        if (noTs==0){
            messageSwitch.setChecked(true);
        }else {
            messageSwitch.setChecked(false);
        }
        // The listener is attached after the initial setChecked, so restoring the saved state
        // neither writes it back nor shows the loading indicator.
        messageSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    SpUtils.put(NewsActivity.this, "dxts", 0);
                }else {
                    SpUtils.put(NewsActivity.this, "dxts", 1);
                }
                showLoading();
                // The no-argument Handler binds to the calling thread's looper, here the main
                // thread, and hides the indicator after 900 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                },900);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dxts;
    }
}
