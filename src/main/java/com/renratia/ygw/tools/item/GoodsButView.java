/*
 * Fills a container with promotion rows for one goods item, one row per label code present:
 * discount (38), combination (22), reduce (37), gift tag (4), gift (17) and rebate (43), added in
 * that order by setData. Each create method returns null when its label is missing or when
 * building the row throws, and setData adds only non-null rows after clearing the old ones.
 * Tapping a row passes a GoodsInfoMsg to showDetail, which opens a GoodsButPop or shows an error
 * when the description is empty. Unlike GoodsButNewView, these rows get no per-row background
 * colour, and all but the rebate row show plain text.
 */
package com.renratia.ygw.tools.item;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXViewGroup;
import com.renratia.ygw.bean.goods.Goods;
import com.renratia.ygw.bean.goods.GoodsInfoMsg;
import com.renratia.ygw.main.page_home.zone_all.pop.GoodsButPop;
import com.renratia.ygw.tools.ErrorHandler;
import com.renratia.ygw.tools.SafeClickListener;

/**
 * 做一个标签组件，用于显示商品的信息显示
 */

public class GoodsButView extends BaseXViewGroup {


    /**
     * Set in initView; setData relies on it being non-null.
     */
    private LinearLayout container;

    public GoodsButView(Context context) {
        super(context);
    }

    //满减
    private View createReduceView(Goods data) {

        if (!data.getLabel().contains("37")) {
            return null;
        }
        // The reduce row uses its own layout without a tab view and shows the single reduce info
        // as plain text.
        View view = View.inflate(getContext(), R.layout.re_goods_but_dpmj_item, null);
        LinearLayout layout = view.findViewById(R.id.goods_but_dpmj_lyout);
        TextView msgText = view.findViewById(R.id.goods_but_dpmj_msg);
        try {
            GoodsInfoMsg info = new GoodsInfoMsg();
            info.detail = data.getSingle_reduce_info();
            info.lable = "37";
            msgText.setText(info.detail);
            layout.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View view) {
                    showDetail(info);
                }
            });
            return view;
        } catch (Exception e) {
            return null;
        }


    }

    // 返利
    private View createRebateView(Goods data) {
        if (!data.getLabel().contains("43")) {
            return null;
        }
        View view = View.inflate(getContext(), R.layout.re_goods_but_fanli_item, null);
        LinearLayout layout = view.findViewById(R.id.goods_but_fanli_lyout);
        TextView msgText = view.findViewById(R.id.goods_but_fanli_msg);
        try {
            // The row renders the rebate rule as HTML, while the popup built on tap receives the
            // raw rule string; its GoodsInfoMsg is created only when the row is tapped.
            msgText.setText(Html.fromHtml(data.getGoodsRebateRule()));
            layout.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View view) {
                    GoodsInfoMsg info = new GoodsInfoMsg();
                    info.detail = data.getGoodsRebateRule();
                    info.lable = "43";
                    showDetail(info);
                }
            });
            return view;
        } catch (Exception e) {
            return null;
        }


    }


    //赠品
    private View createGiftView(Goods data) {
        if (!data.getLabel().contains("17")) {
            return null;
        }
        View view = View.inflate(getContext(), R.layout.re_goods_but_item, null);
        LinearLayout layout = view.findViewById(R.id.goods_but_lyout);
        GoodsTabsView tabView = view.findViewById(R.id.goods_but_tab);
        TextView msgText = view.findViewById(R.id.goods_but_msg);

        try {
            // Labels 17 and 4 both use the gift description and the shared item layout; they
            // differ only in the label passed to the tab view.
            GoodsInfoMsg info = new GoodsInfoMsg();
            info.detail = data.getGiftDesc();
            info.lable = "17";
            msgText.setText(info.detail);
            tabView.setTabs(info.lable);
            layout.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View view) {
                    showDetail(info);
                }
            });
            return view;
        } catch (Exception e) {
            return null;
        }

    }

    //赠品标签
    private View createGiftTagView(Goods data) {
        // In setData the gift-tag row is added before the gift row, so it comes first when both
        // labels are present.
        if (!data.getLabel().contains("4")) {
            return null;
        }
        View view = View.inflate(getContext(), R.layout.re_goods_but_item, null);
        LinearLayout layout = view.findViewById(R.id.goods_but_lyout);
        GoodsTabsView tabView = view.findViewById(R.id.goods_but_tab);
        TextView msgText = view.findViewById(R.id.goods_but_msg);

        try {
            GoodsInfoMsg info = new GoodsInfoMsg();
            info.detail = data.getGiftDesc();
            info.lable = "4";
            msgText.setText(info.detail);
            tabView.setTabs(info.lable);

            layout.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View view) {
                    showDetail(info);
                }
            });


            return view;
        } catch (Exception e) {

        }
        // Any exception is swallowed without logging and control falls through to here, so a row
        // that failed to build is simply not shown.
        return null;
    }

    //组合
    private View createCombinationView(Goods data) {
        if (!data.getLabel().contains("22")) {
            return null;
        }
        View view = View.inflate(getContext(), R.layout.re_goods_but_item, null);
        LinearLayout layout = view.findViewById(R.id.goods_but_lyout);
        GoodsTabsView tabView = view.findViewById(R.id.goods_but_tab);
        TextView msgText = view.findViewById(R.id.goods_but_msg);

        try {
            // Takes the first combination entry and writes label 22 into that object, which
            // belongs to the goods; an empty or null list throws here, the exception is swallowed,
            // and no row is produced.
            GoodsInfoMsg info = data.getActivity_combination_info().get(0);
            info.lable = "22";

            msgText.setText(info.detail);
            tabView.setTabs(info.lable);

            layout.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View view) {
                    showDetail(info);
                }
            });


            return view;
        } catch (Exception e) {

        }
        return null;

    }


    //折扣
    private View createDiscountView(Goods data) {
        if (!data.getLabel().contains("38")) {
            return null;
        }
        View view = View.inflate(getContext(), R.layout.re_goods_but_item, null);
        LinearLayout layout = view.findViewById(R.id.goods_but_lyout);
        GoodsTabsView tabView = view.findViewById(R.id.goods_but_tab);
        TextView msgText = view.findViewById(R.id.goods_but_msg);

        try {
            // Same pattern as the combination row: the first discount entry is reused and
            // relabelled 38, and an empty or null list gives no row.
            GoodsInfoMsg info = data.getActivity_discount_info().get(0);
            info.lable = "38";

            msgText.setText(info.detail);
            tabView.setTabs(info.lable);

            layout.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View view) {
                    showDetail(info);
                }
            });


            return view;
        } catch (Exception e) {

        }
        return null;

    }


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


    public void setData(Goods data) {
        // Clearing first keeps repeated calls from stacking rows; the order of the checks below is
        // the order the rows are added.
        container.removeAllViews();
        if (createDiscountView(data) != null) {
            container.addView(createDiscountView(data));
        }
        if (createCombinationView(data) != null) {
            container.addView(createCombinationView(data));
        }
        if (createReduceView(data) != null) {
            container.addView(createReduceView(data));
        }
        if (createGiftTagView(data) != null) {
            container.addView(createGiftTagView(data));
        }
        if (createGiftView(data) != null) {
            container.addView(createGiftView(data));
        }
        if (createRebateView(data) != null) {
            container.addView(createRebateView(data));
        }

    }

    public GoodsButView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsButView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_goods_but;
    }
}
