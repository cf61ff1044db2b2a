/*
 * Shows a product's salesVolume as a one-line tip on a light green background, with the
 * surrounding words in green and the count in red. Goods and CartGoods are converted to PopAddBean
 * before setData decides visibility. The remaining setters adjust the tip text's padding, size and
 * width.
 */
package com.renratia.ygw.tools.item;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.evil.rlayout.RoundTextView;
import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXViewGroup;
import com.renratia.ygw.bean.base.PopAddBean;
import com.renratia.ygw.bean.cart_bean.CartGoods;
import com.renratia.ygw.bean.goods.Goods;

import util.BeanUtil;

/**
 * 已购买……次
 */
public class GoodsTipsView extends BaseXViewGroup {

    private RoundTextView tipText;

    @Override
    protected int getLayoutId() {
        return R.layout.view_goods_tips;
    }

    @Override
    public void initView() {
        super.initView();
        tipText = findViewById(R.id.regmn_tip_txt);
        // Hidden until setData finds a non-zero count.
        setVisibility(GONE);
    }

    public GoodsTipsView(Context context) {
        super(context);
    }

    public GoodsTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(Goods goods) {
        setData(BeanUtil.convert(goods, PopAddBean.class));
    }

    public void setData(CartGoods goods) {
        setData(BeanUtil.convert(goods, PopAddBean.class));
    }

    private void setData(PopAddBean bean) {

        if (bean == null) {
            setVisibility(GONE);
            return;
        }
        // Hiding first means a rebind with a zero count clears a tip shown earlier, while any
        // non-zero count, negative included, shows it. Example: salesVolume 3 builds the green
        // prefix, a red 3 and the green suffix.
        setVisibility(GONE);
        if (bean.salesVolume != 0) {
            String html = "<font color='#11A644'>已购买</font>" + "<font color='#EB2828'>" + bean.salesVolume + "</font>";
            html = html + "<font color='#11A644'>次</font>";
            tipText.setText(Html.fromHtml(html));
            tipText.setBackgroundColor(Color.parseColor("#E6FFE8"));
            setVisibility(VISIBLE);
        }
    }

    /**
     * horizontal sets the left and right padding and vertical the top and bottom, in pixels.
     */
    public void setTextPadding(int horizontal, int vertical) {
        ViewGroup.LayoutParams lp = tipText.getLayoutParams();
        // The params are changed in place, with no setLayoutParams call.
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        tipText.setPadding(horizontal, vertical, horizontal, vertical);
    }

    public void setSize(int size) {
        // The int is passed to setTextSize(float), so it is read in sp.
        tipText.setTextSize(size);
    }

    public void setWidthMatch(boolean b) {
        ViewGroup.LayoutParams lp = tipText.getLayoutParams();
        // true stretches the tip to its parent's width and false wraps its text. As in
        // setTextPadding, the params object is edited in place.
        lp.width = b ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
