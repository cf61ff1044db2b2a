/*
 * Top section of the profile page: user name and account type tag, a five-column grid of order
 * shortcuts from INIData.getMinTop, and buttons for messages, account switching, settings and VIP
 * benefits. initData builds the order adapter before initView attaches it. initView must also run
 * before initListener and setData, because both use the views it finds. Callers push the user in
 * through setData and reach the message icon, the all-orders row and the order adapter through the
 * getters.
 */
package com.renratia.ygw.main.page_min.min.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.MallDataManager;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXViewGroup;
import com.renratia.ygw.bean.min_bean.INIData;
import com.renratia.ygw.bean.min_bean.MinTopBean;
import com.renratia.ygw.bean.user_bean.XUserBean;
import com.renratia.ygw.main.page_min.msg.MsgActivity;
import com.renratia.ygw.main.page_min.set.SetActivity;
import com.renratia.ygw.main.page_min.switch_user.SwitchActivity;
import com.renratia.ygw.main.page_min.vip.pop.VipQuanyiPop;
import com.renratia.ygw.tools.DrawableUtil;
import com.renratia.ygw.tools.ErrorHandler;
import com.renratia.ygw.tools.ResultCallback;
import com.renratia.ygw.tools.SafeClickListener;

import java.util.List;

import adapter.MinTopAdapter;

import config.AppConfig;

public class MinTopView extends BaseXViewGroup {
    private ImageView msgView, settingsIcon, levelIcon;
    private TextView userNameView, identityView, switchUserView, vipView, levelView;
    private RecyclerView orderRecycler;
    private LinearLayout orderAll;

    /**
     * Exposed for outside use; it stays null until initView has looked it up.
     */
    public ImageView getMsgView() {
        return msgView;
    }

    private List<MinTopBean> topItems;
    private MinTopAdapter orderAdapter;

    public MinTopAdapter getOrderAdapter() {
        return orderAdapter;
    }

    public MinTopView(Context context) {
        super(context);
    }

    public MinTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MinTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.view_min_top;
    }


    /**
     * No click handler for the all-orders row is set in this class, so any action on it comes from
     * code that fetches it here, after initView.
     */
    public LinearLayout getOrderAll() {
        return orderAll;
    }

    @Override
    public void initData(Context context) {
        super.initData(context);
        topItems = INIData.getMinTop(context);
        orderAdapter = new MinTopAdapter(topItems);
    }

    @Override
    public void initView() {
        super.initView();
        orderAll = findViewById(R.id.min_top_alldd);
        levelView = findViewById(R.id.min_top_level);
        levelIcon = findViewById(R.id.min_top_level_icon);
        vipView = findViewById(R.id.min_top_vipqy);
        // The VIP label and identity tag get gradient backgrounds built in code, so their colours
        // are set here rather than in the layout.
        vipView.setBackground(DrawableUtil.createGradientBg("#FFF6E4", "#C8A97F"));
        userNameView = findViewById(R.id.min_top_name);
        identityView = findViewById(R.id.min_top_sf);

        identityView.setBackground(DrawableUtil.createTagGradientBg("#38497C", "#A7B0CC"));
        switchUserView = findViewById(R.id.min_top_qh);
        msgView = findViewById(R.id.min_top_msg);
        settingsIcon = findViewById(R.id.min_top_set);
        orderRecycler = findViewById(R.id.min_top_re);
        orderRecycler.setAdapter(orderAdapter);
        // Five columns, so a sixth order entry would start a second row.
        orderRecycler.setLayoutManager(new GridLayoutManager(getContext(), 5));
        orderRecycler.setNestedScrollingEnabled(false);

    }

    @Override
    protected void initListener() {
        super.initListener();
        msgView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                MsgActivity.start(getContext());
            }
        });

        switchUserView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                SwitchActivity.start(getContext());
            }
        });

        settingsIcon.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                SetActivity.start(getContext());
            }
        });

        // Refresh the VIP config first, then show the benefits popup if it is available
        vipView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                // Each click first asks for a fresh VIP config, and the popup can only open after
                // that request reports back.
                MallDataManager.getInstance().getVipConfig(new ResultCallback() {
                    @Override
                    public void onResult(int i, Object... objects) {
                        // The result code and payload are ignored; only whether AppConfig now
                        // holds a VIP config decides between the popup and the retry message.
                        if (AppConfig.hasVipConfig()) {
                            new VipQuanyiPop(getContext()).showPopup();
                        } else {
                            ErrorHandler.showError("暂未获取到vip信息,请稍后再试");
                        }
                    }
                });
            }
        });
    }

    /**
     * Does nothing when the bean or its user_info is null, which leaves the previous name and tag
     * on screen.
     */
    public void setData(   XUserBean xUserBean) {
        if (xUserBean != null && xUserBean.user_info != null) {
            userNameView.setText(xUserBean.user_info.username);
            // Maps the account type code to its tag text; for example, type 2 shows 诊所, and any
            // code outside 1 to 4 shows 未知.
            switch (xUserBean.user_info.type){
                case 1:
                    identityView.setText("药店");
                    break;
                case 2:
                    identityView.setText("诊所");
                    break;
                case 3:
                    identityView.setText("连锁公司");
                    break;
                case 4:
                    identityView.setText("商业公司");
                    break;
                default:
                    identityView.setText("未知");
                    break;
            }
        }
    }
}
