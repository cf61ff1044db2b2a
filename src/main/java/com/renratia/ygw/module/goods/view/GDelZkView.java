/*
 * Displays the goods discount value and hides itself when there is no positive discount to show.
 */
package com.renratia.ygw.module.goods.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXViewGroup;
import com.renratia.ygw.bean.home_bean.GoodsZkBean;
import com.renratia.ygw.tools.AppUtils;

/**
 * 商品详情
 */
public class GDelZkView extends BaseXViewGroup {
    public GDelZkView(Context context) {
        super(context);
    }

    public GDelZkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GDelZkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_gdel_zk;
    }

    private TextView discountView;

    @Override
    public void initView() {
        super.initView();
        discountView = findViewById(R.id.view_dzk_txt);
        // Hidden by default until setData receives a usable discount.
        setVisibility(GONE);
    }


    public void setData(GoodsZkBean bean) {
        // E.g. a discount of 8.5 is formatted and shown; 0, a negative value, or a null bean hides
        // the view.
        if (bean != null && !(bean.discount <= 0)) {
            discountView.setText(AppUtils.formatDecimal(bean.discount));
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);

        }
    }
}
