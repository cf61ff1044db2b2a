/*
 * Shows the current user's name, shop and phone, along with an entry for choosing a user, and
 * hides itself when nobody is logged in. initView starts the view hidden and then calls
 * loadUserInfo. That method requests the home page through MallDataManager, and in the callback
 * reads the user from AppConfig and sets the texts. loadUserInfo is public, and MinyTopView calls
 * it again through refreshCheck.
 */
package com.renratia.ygw.main_ywy.page_ywymy.ywy_min.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXViewGroup;
import com.renratia.ygw.bean.user_bean.XUserBean;
import com.renratia.ygw.main_ywy.page_contxt.ChooseUserActivity;
import com.renratia.ygw.tools.SafeClickListener;
import com.renratia.ygw.tools.ResultCallback;

import app.api.MallDataManager;

import log.LogUtil;

import config.AppConfig;

public class MinyCheckView extends BaseXViewGroup {
    /**
     * Tapping this view opens ChooseUserActivity.
     */
    private TextView chooseUserView;

    private TextView nameView;
    private TextView phoneView;
    private TextView shopView;
    public MinyCheckView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_miny_check;
    }

    @Override
    public void initView() {
        super.initView();
        chooseUserView = findViewById(R.id.miny_choose_user);

        nameView = findViewById(R.id.miny_user_name);
        phoneView = findViewById(R.id.miny_user_phone);
        shopView = findViewById(R.id.miny_user_dian);

        //默认隐藏选择用户
        this.setVisibility(GONE);
        // Called after the three text views are found, because the callback writes into them. The
        // view stays hidden until the callback finds a logged-in user.
        loadUserInfo();
    }

    @Override
    protected void initListener() {
        super.initListener();
        chooseUserView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                ChooseUserActivity.start(getContext());
            }
        });
    }

    public void loadUserInfo() {
        // The callback ignores result and args and reads the user from AppConfig instead.
        MallDataManager.getInstance().getHomePage(new ResultCallback() {
            @Override
            public void onResult(int result, Object... args) {
                // Logged out there is no user to show.
                if (!AppConfig.isLoggedIn()) {
                    setVisibility(GONE);
                    return;
                }
                XUserBean user = AppConfig.getInstance();
                LogUtil.log(user.user_info);
                nameView.setText(user.user_info.username);
                shopView.setText(user.user_info.business_name);
                // The phone number is shown after a dash, so the text is "-" followed by the
                // mobile string.
                phoneView.setText("-" + user.user_info.mobile);

                if (AppConfig.isLoggedIn()) {
                    setVisibility(VISIBLE);
                } else {
                    setVisibility(GONE);
                }
            }
        });
    }

    public MinyCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MinyCheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
