/*
 * Shows two customer service contact slots, each with a name, a phone number and a button that
 * opens the phone dialer. The first slot is filled from AppConfig's manager_user and the second
 * from user_info's ywy_ fields. refresh reads the current AppConfig values and switches each slot
 * between its filled layout and its empty image. The click listeners read AppConfig again at click
 * time, not the values on screen, so a number changed after refresh is dialed without ever being
 * displayed. refresh uses the fields found in initView, so it must run after initView.
 */
package com.renratia.ygw.main.page_min.min_new.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXViewGroup;
import com.renratia.ygw.tools.ErrorHandler;
import com.renratia.ygw.tools.SafeClickListener;

import config.AppConfig;

public class MinnKefuView extends BaseXViewGroup {


    /**
     * Each slot has a filled layout and an empty image; refresh keeps exactly one of the pair
     * visible.
     */
    RelativeLayout kefu1Layout;
    RelativeLayout kefu2Layout;

    ImageView kefu1EmptyView;
    ImageView kefu2EmptyView;

    TextView kefu1NameView;
    TextView kefu1PhoneView;

    TextView kefu2NameView;
    TextView kefu2PhoneView;

    TextView kefu1GoView;
    TextView kefu2GoView;



    public MinnKefuView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        super.initView();

        kefu1Layout=findViewById(R.id.view_kefu1_ok);
        kefu2Layout=findViewById(R.id.view_kefu2_ok);

        kefu1EmptyView=findViewById(R.id.view_kefu1_no);
        kefu2EmptyView=findViewById(R.id.view_kefu2_no);


        kefu1GoView=findViewById(R.id.kefu1_go);
        kefu2GoView=findViewById(R.id.kefu2_go);

        kefu1NameView=findViewById(R.id.kefu1_name);
        kefu2NameView=findViewById(R.id.kefu2_name);

        kefu1PhoneView=findViewById(R.id.kefu1_phone);
        kefu2PhoneView=findViewById(R.id.kefu2_phone);


    }

    @Override
    protected void initListener() {
        super.initListener();

        kefu1GoView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // An empty mobile shows a message instead of opening the dialer with a bare tel:
                // URI.
                if (TextUtils.isEmpty(AppConfig.getInstance().manager_user.mobile)){
                    ErrorHandler.showError("暂无客服");

                }else {
                    Uri uri = Uri.parse("tel:" + AppConfig.getInstance().manager_user.mobile);
                    // ACTION_DIAL only puts the number into the dialer, and the user still places
                    // the call, so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(uri);
                    getContext().startActivity(intent);
                }


            }
        });


        kefu2GoView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Same rule for the second slot, keyed on ywy_mobile.
                if (TextUtils.isEmpty(AppConfig.getInstance().user_info.ywy_mobile)){
                    ErrorHandler.showError("暂无客服");

                }else {
                    Uri uri = Uri.parse("tel:" + AppConfig.getInstance().user_info.ywy_mobile);
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(uri);
                    getContext().startActivity(intent);
                }


            }
        });

    }

    /**
     * Each slot is decided only by its mobile field. A username without a mobile still shows the
     * empty image, and a mobile without a username shows an empty name.
     */
    public void refresh(){

        if (TextUtils.isEmpty(AppConfig.getInstance().manager_user.mobile)){
            kefu1Layout.setVisibility(GONE);
            kefu1EmptyView.setVisibility(VISIBLE);
        }else {
            kefu1Layout.setVisibility(VISIBLE);
            kefu1EmptyView.setVisibility(GONE);

            kefu1NameView.setText(AppConfig.getInstance().manager_user.username);
            kefu1PhoneView.setText(AppConfig.getInstance().manager_user.mobile);

        }


        // The second slot follows the same rule as the first, using ywy_mobile and ywy_username.
        if (TextUtils.isEmpty(AppConfig.getInstance().user_info.ywy_mobile)){
            kefu2Layout.setVisibility(GONE);
            kefu2EmptyView.setVisibility(VISIBLE);
        }else {
            kefu2Layout.setVisibility(VISIBLE);
            kefu2EmptyView.setVisibility(GONE);

            kefu2NameView.setText(AppConfig.getInstance().user_info.ywy_username);
            kefu2PhoneView.setText(AppConfig.getInstance().user_info.ywy_mobile);

        }

    }



    @Override
    protected int getLayoutId() {
        return R.layout.view_minn_kefu;
    }



    public MinnKefuView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public MinnKefuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }



}
