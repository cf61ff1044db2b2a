/*
 * Builds a list of promotion rows for one goods item, one row per recognised label code.
 * setData(Goods) checks the labels in a fixed order (17, 4, 37, 18, 22, 38), gives each a
 * description and background colour, and turns each into an inflated row through createItemView.
 * Tapping a row opens a GoodsButPop with its description. The whole view is hidden when no label
 * matches, and the CartGoods overload does nothing if conversion yields null, leaving the previous
 * rows in place.
 */
package com.renratia.ygw.tools.item;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXViewGroup;
import com.renratia.ygw.bean.cart_bean.CartGoods;
import com.renratia.ygw.bean.goods.Goods;
import com.renratia.ygw.bean.goods.GoodsInfoMsg;
import com.renratia.ygw.main.page_home.zone_all.pop.GoodsButPop;
import com.renratia.ygw.tools.CollectionUtils;
import com.renratia.ygw.tools.DensityUtil;
import com.renratia.ygw.tools.ErrorHandler;
import com.renratia.ygw.tools.SafeClickListener;

import java.util.ArrayList;
import java.util.List;

import log.LogUtil;
import util.BeanUtil;

//商品标签组件

public class GoodsButNewView extends BaseXViewGroup {


    private LinearLayout container;
    private boolean compact = false;

    public GoodsButNewView(Context context) {
        super(context);
    }

    /**
     * Returns null when any step throws, for example when bg_color is a string Color.parseColor
     * does not accept; the error is logged and the caller leaves that row out.
     */
    private View createItemView(GoodsInfoMsg info) {
        View view = View.inflate(getContext(), R.layout.re_goods_but_item_new, null);
        LinearLayout layout = view.findViewById(R.id.goods_but_lyout);
        GoodsTabsView tabView = view.findViewById(R.id.goods_but_tab);
        TextView msgText = view.findViewById(R.id.goods_but_msg);

        try {
            // Compact mode pads the row by 10dp horizontally and 5dp vertically, converted to
            // pixels.
            if (compact) {
                layout.setPadding(DensityUtil.dp2px(10), DensityUtil.dp2px(5), DensityUtil.dp2px(10), DensityUtil.dp2px(5));
            }
            // The description is parsed as HTML, so markup in detail is rendered as styled text.
            msgText.setText(Html.fromHtml(info.detail));
            tabView.setMarginTop(0);
            tabView.setTabs(info.lable);

            layout.setBackgroundColor(Color.parseColor(info.bg_color));
            layout.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View view) {
                    showDetail(info);
                }
            });

            return view;
        } catch (Exception e) {
            LogUtil.log(e);
            return null;
        }


    }

    /**
     * An empty or null description shows an error message instead of the popup.
     */
    private void showDetail(GoodsInfoMsg data) {
        if (TextUtils.isEmpty(data.detail)) {
            ErrorHandler.showError("暂无说明");
            return;
        }
        new GoodsButPop(getContext(), data).showPopup();
    }

    @Override
    public void initView() {
        super.initView();
        container = findViewById(R.id.re_goods_but_lyout);
    }


    public void setData(CartGoods goods) {
        Goods data = BeanUtil.convert(goods, Goods.class);
        if (data != null) {
            setData(data);
        }

    }

    public GoodsButNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(Goods goods) {
        List<GoodsInfoMsg> list = new ArrayList<>();
        // Labels 17 and 4 both take the gift description, so an item with both labels shows that
        // text twice with different background colours.
        if (goods.getLabel().contains("17")) {
            GoodsInfoMsg info = new GoodsInfoMsg();
            info.detail = goods.getGiftDesc();
            info.lable = "17";
            info.bg_color = "#ECF9FF";
            list.add(info);
        }
        if (goods.getLabel().contains("4")) {
            GoodsInfoMsg info = new GoodsInfoMsg();
            info.detail = goods.getGiftDesc();
            info.lable = "4";
            info.bg_color = "#FFF9EB";
            list.add(info);
        }
        if (goods.getLabel().contains("37")) {
            GoodsInfoMsg info = new GoodsInfoMsg();
            info.detail = goods.getSingle_reduce_info();
            info.lable = "37";
            info.bg_color = "#FFF3EB";
            list.add(info);
        }

        if (goods.getLabel().contains("18")) {
            GoodsInfoMsg info = new GoodsInfoMsg();
            info.detail = goods.getSalesmanCombinationMessage();
            info.lable = "18";
            info.bg_color = "#E5FFFF";
            list.add(info);
        }
        // Labels 22 and 38 reuse the first entry of the goods' own info list and write the label
        // and colour into that shared object; an empty or null list adds no row.
        if (goods.getLabel().contains("22")) {
            if (!CollectionUtils.isEmpty(goods.getActivity_combination_info())) {
                GoodsInfoMsg info = goods.getActivity_combination_info().get(0);
                info.lable = "22";
                info.bg_color = "#ECF3FF";
                list.add(info);
            }
        }
        if (goods.getLabel().contains("38")) {
            if (!CollectionUtils.isEmpty(goods.getActivity_discount_info())) {
                GoodsInfoMsg info = goods.getActivity_discount_info().get(0);
                info.lable = "38";
                info.bg_color = "#FFEDF3";
                list.add(info);
            }
        }

        // Old rows are cleared before rebuilding, so repeated setData calls do not stack rows.
        container.removeAllViews();

        if (!CollectionUtils.isEmpty(list)) {
            setVisibility(View.VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                // Rows whose creation failed are skipped, so the view can be visible with fewer
                // rows than matched labels.
                if (createItemView(list.get(i)) != null) {
                    container.addView(createItemView(list.get(i)));
                }
            }
        } else {
            setVisibility(View.GONE);
        }

    }

    public GoodsButNewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.view_goods_but_new;
    }
}
