/*
 * Heads the profile page with a user-selection block, a user summary and a signature text.
 * initView finds the three child views and sets the summary's name and group colours. Tapping the
 * signature opens SignatureActivity with the current text. upYwyUser refreshes the summary and,
 * when the summary reports the loaded user, copies that user's signature into signView and
 * notifies the caller. refreshCheck reruns the selection block's user lookup.
 */
package com.renratia.ygw.main_ywy.page_ywymy.ywy_min.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXViewGroup;
import com.renratia.ygw.bean.user_bean.XUserBean;
import com.renratia.ygw.main_ywy.page_ywymy.signa.SignatureActivity;
import com.renratia.ygw.tools.TextViewDrawable;
import com.renratia.ygw.tools.SafeClickListener;
import com.renratia.ygw.tools.ViewChangeListener;

import fragment.MinyFragment;

public class MinyTopView extends BaseXViewGroup {
    /**
     * Its loadUserInfo is rerun through refreshCheck.
     */
    private MinyCheckView checkView;//选择用户view
    private MinyUserView userView;
    private TextViewDrawable signView;//编辑签名view

    private MinyFragment fragment;

    public MinyTopView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_miny_top;
    }

    @Override
    public void initView() {
        super.initView();
        checkView = findViewById(R.id.miny_check_view);
        userView = findViewById(R.id.miny_user_view);
        signView = findViewById(R.id.miny_user_qm);
        userView.setNameColor(getContext().getColor(R.color.C7));
        userView.setLishuColor(getContext().getColor(R.color.C7));
    }

    @Override
    protected void initListener() {
        super.initListener();
        signView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                // The signature text currently shown is passed as the second argument.
                SignatureActivity.start(getContext(), signView.getText().toString());
            }
        });
    }

    public void setSignVisible(boolean visible) {
        // Hiding uses GONE, so the view also gives up its layout space.
        signView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setFragment(MinyFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Sets the signature text directly. upYwyUser overwrites it when the user is reloaded.
     */
    public void setQm(String qm) {
        signView.setText(qm);
    }

    public void refreshCheck() {
        checkView.loadUserInfo();
    }

    /**
     * Each call replaces userView's listener with one that closes over the listener passed in.
     */
    public void upYwyUser(ViewChangeListener listener) {
        userView.refreshData();
        userView.setOnViewChangeListener(new ViewChangeListener() {
            @Override
            public void onViewChange(int type, Object... args) {
                // args[0] is the XUserBean that MinyUserView.fillUserInfo sends with type 100.
                XUserBean user = (XUserBean) args[0];
                //设置签名
                signView.setText(user.ywy_user_info.sign);

                // The caller receives only the type, with no arguments.
                listener.onViewChange(100);
            }
        });
    }

    public MinyTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MinyTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
