/*
 * Shows a download entry for goods that have an attached material file, and a tap opens that file
 * through ShareHelper.
 */
package com.renratia.ygw.module.goods.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXViewGroup;
import com.renratia.ygw.bean.goods.Goods;
import com.renratia.ygw.tools.SafeClickListener;
import com.renratia.ygw.tools.ShareHelper;

public class GdelDownZiliaoView extends BaseXViewGroup {
    public GdelDownZiliaoView(Context context) {
        super(context);
    }

    public GdelDownZiliaoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GdelDownZiliaoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_gdel_down_view;
    }

    /**
     * Public, so callers can reach the button directly.
     */
    public TextView downloadView;

    @Override
    public void initView() {
        super.initView();

        downloadView = findViewById(R.id.view_gdel_down);
        // Hidden until setData finds a file name.
        setVisibility(View.GONE);
    }

    public void setData(Goods goods) {
        // The entry is shown and the click is wired only when a file name exists; otherwise
        // visibility is left as it was.
        if (!TextUtils.isEmpty(goods.getZl_file_name())) {
            setVisibility(View.VISIBLE);
            downloadView.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    // The cast requires the view's context to be an Activity, or a
                    // ClassCastException is thrown on tap.
                    ShareHelper.openFile((Activity) getContext(), goods.getZl_file_name());
                }
            });
        }
    }
}
