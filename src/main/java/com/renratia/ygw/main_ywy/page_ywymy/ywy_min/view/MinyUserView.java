/*
 * Shows the salesperson's name, code and group from the user held in AppConfig and reports that
 * user to the listener. fillUserInfo does both the reading and the notifying. It runs from
 * initView and again from refreshData, once MallDataManager's home-page request calls back.
 * setData fills the name and group from a ranking entry instead, and two setters change the text
 * colours of the name and group.
 */
package com.renratia.ygw.main_ywy.page_ywymy.ywy_min.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXViewGroup;
import com.renratia.ygw.bean.user_bean.XUserBean;
import com.renratia.ygw.bean.ywy.BangItemBean;
import com.renratia.ygw.bean.ywy.BangRankBean;
import com.renratia.ygw.tools.SafeClickListener;
import com.renratia.ygw.tools.ResultCallback;

import app.api.MallDataManager;

import log.LogUtil;

import config.AppConfig;

public class MinyUserView extends BaseXViewGroup {
    private TextView nameView;
    private TextView codeView;

    private TextView groupView;
    private ImageView avatarView;
    private TextView levelView;
    private ImageView levelImage;
    public MinyUserView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_miny_user;
    }

    /**
     * Any exception while reading the user or notifying is logged. Texts set before the failure
     * stay as they are.
     */
    private void fillUserInfo() {
        try {
            XUserBean user = AppConfig.getInstance();
            nameView.setText(user.ywy_user_info.user_name);
            codeView.setText(user.ywy_user_info.code);
            groupView.setText(user.ywy_user_info.group_name);

            // The listener is notified after the texts are set, so a listener such as
            // MinyTopView's sees a filled view and gets the user as args[0].
            getListener().onViewChange(100, user);
        } catch (Exception e) {
            LogUtil.log(e);
        }
    }

    @Override
    public void initView() {
        super.initView();
        avatarView = findViewById(R.id.miny_tx);
        nameView = findViewById(R.id.miny_name);
        codeView = findViewById(R.id.miny_code);
        groupView = findViewById(R.id.miny_lishu);
        levelView = findViewById(R.id.miny_level);
        levelImage = findViewById(R.id.miny_level_img);
        // Fills from the user already stored in AppConfig straight away, before any network
        // refresh.
        fillUserInfo();
    }

    @Override
    protected void initListener() {
        super.initListener();
        avatarView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
            }
        });
    }

    /**
     * Ranking entries reuse this view: rank_data's name and from replace the name and group texts,
     * and the code text keeps its last value.
     */
    public void setData(BangItemBean itemBean) {
        BangRankBean rankBean = itemBean.rank_data;
        nameView.setText(rankBean.name);
        groupView.setText(rankBean.from);
    }

    /**
     * MinyTopView sets this colour on the group text from initView.
     */
    public void setLishuColor(int color) {
        groupView.setTextColor(color);
    }

    public void setNameColor(int color) {
        nameView.setTextColor(color);
    }

    /**
     * The request's result and arguments are ignored. Once the callback fires, the view refills
     * from AppConfig, and that fill also notifies the listener.
     */
    public void refreshData() {
        MallDataManager.getInstance().getYwyHomePage(new ResultCallback() {
            @Override
            public void onResult(int result, Object... args) {
                fillUserInfo();
            }
        });
    }

    public MinyUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MinyUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
