/*
 * Renders a product's codes as a wrapping row of white-text badges on coloured backgrounds. Goods
 * and CartGoods are first converted to PopAddBean and routed to fillTabs. fillTabs draws the label
 * list as promotion badges through createLabelTab, then the goodsTag list as attribute badges
 * through createTabView, so label badges come first. Text size and the marginTop field are read as
 * each badge is created, so setMarginTop must come before a fill call to affect it. The add
 * methods append to whatever is already in the row, without clearing it or changing visibility.
 */
package com.renratia.ygw.tools.item;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.evil.rlayout.RoundTextView;
import com.google.android.flexbox.FlexboxLayout;
import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXViewGroup;
import com.renratia.ygw.bean.base.PopAddBean;
import com.renratia.ygw.bean.cart_bean.CartGoods;
import com.renratia.ygw.bean.goods.Goods;
import com.renratia.ygw.tools.CollectionUtils;
import com.renratia.ygw.tools.DensityUtil;
import com.renratia.ygw.tools.DrawableUtil;

import java.util.List;

import util.BeanUtil;

/**
 * 特价 拼团……
 */
public class GoodsTabsView extends BaseXViewGroup {

    private FlexboxLayout tabsLayout;
    /**
     * 1 is the sentinel for keeping the margins from the badge layout. Any other value, 0
     * included, becomes the top margin in pixels and also sets a 4dp right margin.
     */
    private int marginTop = 1;

    // 商品属性标签
    private View createTabView(String tag, int size) {
        View tabsView = inflate(getContext(), R.layout.re_tabs, null);
        RoundTextView tabsText = tabsView.findViewById(R.id.tabs_text);
        tabsText.setTextColor(Color.parseColor("#FFFFFF"));
        // 0 keeps the text size from the layout; other values go to TextView.setTextSize, which
        // reads them as sp.
        if (size != 0) {
            tabsText.setTextSize(size);
        }
        if (marginTop != 1) {
            // The cast relies on the badge layout giving the text view margin-capable layout
            // params.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tabsText.getLayoutParams();
            lp.topMargin = marginTop;
            lp.rightMargin = DensityUtil.dp2px(4.0F);
            tabsText.setLayoutParams(lp);
        }
        // Maps a goods-tag code to its badge text and gradient; an unknown code still returns a
        // view, hidden with GONE. The same code can mean different badges here and in
        // createLabelTab (for example "10" reads 乙 here but 特价 there), so the list a code comes
        // from decides its badge. A null tag throws NullPointerException at this switch, so
        // callers filter empty entries first.
        switch (tag) {
            case "7":
                tabsText.setText("甲");
                tabsText.setBackground(DrawableUtil.createGradient("#64BEFF", "#3C95FF"));
                break;
            case "10":
                tabsText.setText("乙");
                tabsText.setBackground(DrawableUtil.createGradient("#64BEFF", "#3C95FF"));
                break;
            case "11":
                tabsText.setText("OTC");
                tabsText.setBackground(DrawableUtil.createGradient("#3DE4BE", "#3CE493"));
                break;
            case "13":
                tabsText.setText("冷链");
                tabsText.setBackground(DrawableUtil.createGradient("#4ADAFF", "#1DADF5"));
                break;
                case "15":
                tabsText.setText("集采");
                tabsText.setBackground(DrawableUtil.createGradient("#30EFF2", "#15CED6"));
                break;
            case "6":
                tabsText.setText("追溯码");
                tabsText.setBackground(DrawableUtil.createGradient("#6697FF", "#3070FA"));
                break;
            case "14":
                tabsText.setText("基药");
                tabsText.setBackground(DrawableUtil.createGradient("#44EB95", "#14C40A"));
                break;
            case "12":
                tabsText.setText("Rx");
                tabsText.setBackground(DrawableUtil.createGradient("#FF67A0", "#FF227A"));
                break;
            case "9":
                tabsText.setText("门诊统筹");
                tabsText.setBackground(DrawableUtil.createGradient("#FFAD43", "#FC782D"));
                break;
            default:
                tabsText.setText("");
                tabsText.setVisibility(GONE);
                break;
        }

        return tabsView;
    }
    // 这几种活动标签不显示，返回 null
    private View createLabelTabOrNull(String tag, int size) {
        // These codes have cases in createLabelTab, but fillTabs and fillLabelTabs skip them
        // through this check. addLabelTab and setTabs(String) call createLabelTab directly and can
        // still show them.
        if (tag.equals("4") || tag.equals("17") || tag.equals("22") || tag.equals("37")) {
            return null;
        }
        return createLabelTab(tag, size);
    }

    // 促销活动标签
    private View createLabelTab(String tag, int size) {
        View tabsView = inflate(getContext(), R.layout.re_tabs, null);
        RoundTextView tabsText = tabsView.findViewById(R.id.tabs_text);
        tabsText.setTextColor(Color.parseColor("#FFFFFF"));
        if (size != 0) {
            tabsText.setTextSize(size);
        }
        if (marginTop != 1) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tabsText.getLayoutParams();
            lp.topMargin = marginTop;
            lp.rightMargin = DensityUtil.dp2px(4.0F);
            tabsText.setLayoutParams(lp);
        }
        switch (tag) {
            case "45":
                tabsText.setText("阶梯价");
                tabsText.setBackground(DrawableUtil.createGradient("#FF9C38", "#F40018"));
                break;
            case "4":
                tabsText.setText("买赠");
                tabsText.setBackground(DrawableUtil.createGradient("#FFCF3A", "#FF9100"));
                break;
            case "11":
            case "36":
                tabsText.setText("秒杀");
                tabsText.setBackground(DrawableUtil.createGradient("#FF418D", "#FF3E3E"));
                break;
            case "18":
                tabsText.setText("组合购");
                tabsText.setBackground(DrawableUtil.createGradient("#52EDE8", "#08C6FA"));
                break;
            case "17":
                tabsText.setText("换购");
                tabsText.setBackground(DrawableUtil.createGradient("#4ECEFE", "#4FACFE"));
                break;
            case "22":
                tabsText.setText("组合满赠");
                tabsText.setBackground(DrawableUtil.createGradient("#70C6FF", "#2876FF"));
                break;
            case "14":
                tabsText.setText("拼团");
                tabsText.setBackground(DrawableUtil.createGradient("#FF7E1C", "#FF6C56"));
                break;
            case "10":
                tabsText.setText("特价");
                tabsText.setBackground(DrawableUtil.createGradient("#FF5C5C", "#F11010"));
                break;
            // Unlike the other cases, this badge uses a solid light background with dark text
            // instead of a gradient with white text.
            case "44":
                tabsText.setText("VIP");
                tabsText.setTextColor(Color.parseColor("#B8741A"));
                tabsText.setBackgroundColor(Color.parseColor("#FFF7EC"));
                break;
            case "141":
                tabsText.setText("直播");
                tabsText.setBackground(DrawableUtil.createGradient("#C77FFF", "#8B48F1"));
                break;
            case "37":
                tabsText.setText("单品满减");
                tabsText.setBackground(DrawableUtil.createGradient("#FF8A31", "#FF5B3C"));
                break;
            // Besides GONE, the text and background are also made fully transparent.
            default:
                tabsText.setText("");
                tabsText.setTextColor(Color.parseColor("#00000000"));
                tabsText.setBackgroundColor(Color.parseColor("#00000000"));
                tabsText.setVisibility(GONE);
                break;
        }

        return tabsView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_tabs;
    }

    @Override
    public void initView() {
        super.initView();
        tabsLayout = findViewById(R.id.view_tabs_lyout);
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public GoodsTabsView(Context context) {
        super(context);
    }

    public GoodsTabsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsTabsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTabs(Goods goods) {
        // Converting to PopAddBean lets one fill path serve every product type.
        setTabs(BeanUtil.convert(goods, PopAddBean.class));
    }

    public void setTabs(CartGoods goods) {
        setTabs(BeanUtil.convert(goods, PopAddBean.class));
    }

    public void setTabs(PopAddBean goods) {
        // Size 0 keeps the layout's text size.
        fillTabs(goods, 0);
    }
    public void fillTabsFromGoods(Goods goods, int size) {
        fillTabs(BeanUtil.convert(goods, PopAddBean.class), size);
    }
    public void fillTabs(PopAddBean goods, int size) {
        if (goods == null) {
            setVisibility(GONE);
            return;
        }

        // The view shows when either list has entries. Both lists are then iterated, so each must
        // be non-null whenever this test passes.
        if (CollectionUtils.isEmpty(goods.goodsTag) && CollectionUtils.isEmpty(goods.label)) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);

        // Clearing before rebuilding makes a repeated call replace the badges. Example: label
        // ["10", "", "4"] and goodsTag ["12"] give 特价 then Rx; the empty entry is skipped and "4"
        // is dropped by createLabelTabOrNull.
        tabsLayout.removeAllViews();

        List<String> labels = goods.label;
        List<String> goodsTags = goods.goodsTag;
        for (int i = 0; i < labels.size(); i++) {
            if (!TextUtils.isEmpty(labels.get(i))) {
                View tabView = createLabelTabOrNull(labels.get(i), size);
                if (tabView != null) {
                    tabsLayout.addView(tabView);
                }
            }
        }

        for (int i = 0; i < goodsTags.size(); i++) {
            if (!TextUtils.isEmpty(goodsTags.get(i))) {
                tabsLayout.addView(createTabView(goodsTags.get(i), size));
            }
        }
    }

    /**
     * Appends one promotion badge without clearing the row, changing visibility or applying the
     * code filter of createLabelTabOrNull.
     */
    public void addLabelTab(String label, int size) {
        tabsLayout.addView(createLabelTab(label, size));
    }

   /**
    * Same as addLabelTab, using the layout's text size.
    */
   public void setTabs(String label) {
        tabsLayout.addView(createLabelTab(label, 0));
    }

    public void setTabs(List<String> tags) {
       fillLabelTabs(tags, 0);
    }

    /**
     * Rebuilds the row from promotion codes only, and hides it for an empty list. The result of
     * createLabelTabOrNull decides whether a code is kept, and a separately created createLabelTab
     * badge is the one added.
     */
    public void fillLabelTabs(List<String> tags, int size) {
        if (CollectionUtils.isEmpty(tags)) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        tabsLayout.removeAllViews();

        for (int i = 0; i < tags.size(); i++) {
            if (!TextUtils.isEmpty(tags.get(i))) {
                View view = createLabelTabOrNull(tags.get(i), size);
                if (view != null) {
                    tabsLayout.addView(createLabelTab(tags.get(i), size));
                }
            }
        }
    }
}
