/*
 * Shows a single log-out entry. Tapping it calls LoginActivity.start with the current context and
 * 1 as the second argument.
 */
package com.renratia.ygw.main_ywy.page_ywymy.ywy_min.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXViewGroup;
import com.renratia.ygw.main.page_afront.LoginActivity;
import com.renratia.ygw.tools.SafeClickListener;

public class MinyOutView extends BaseXViewGroup{
    /**
     * Found in initView. initListener attaches the click handler to it, so it must run after
     * initView.
     */
    private TextView outView;
    public MinyOutView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_miny_out;
    }

    @Override
    public void initView() {
        super.initView();
        outView=findViewById(R.id.miny_out);
    }

    @Override
    protected void initListener() {
        super.initListener();
        outView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                LoginActivity.start(getContext(), 1);
            }
        });
    }

    public MinyOutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MinyOutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
