/*
 * A BaseXPopup built from a single GoodsInfoMsg argument: setArgs stores it, then initView fills
 * in the label tabs and the HTML detail and wires up the close button.
 */
package com.renratia.ygw.main.page_home.zone_all.pop;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXPopup;
import com.renratia.ygw.bean.goods.GoodsInfoMsg;
import com.renratia.ygw.tools.SafeClickListener;
import com.renratia.ygw.tools.item.GoodsTabsView;

/** The whole text of one promotion note of a goods, under its label. */
public class GoodsButPop extends BaseXPopup {
    private GoodsInfoMsg info;

    public GoodsButPop(Context context, Object... args) {
        super(context, 1, args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_goods_but;
    }

    @Override
    public void setArgs(Object... args) {
        super.setArgs(args);
        // Only args[0] is read, and it must be a GoodsInfoMsg or the cast fails; initView uses
        // this field, so it has to be set first.
        info = (GoodsInfoMsg) args[0];
    }

    @Override
    protected void initView() {
        super.initView();
        GoodsTabsView tabView = findView(R.id.goods_but_pop_tab);
        tabView.setTabs(info.lable);
        TextView detailText = findView(R.id.goods_but_pop_msg);
        // detail is treated as HTML, so its tags are rendered instead of being shown as text.
        detailText.setText(Html.fromHtml(info.detail));
        TextView closeView = findView(R.id.goods_but_pop_close);
        closeView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                closePop();
            }
        });
    }
}
