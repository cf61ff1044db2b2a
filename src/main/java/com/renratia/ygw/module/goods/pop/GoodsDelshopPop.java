/*
 * Builds one GDelAddShopView row per GdelShopAddBean in the list given as the first constructor
 * argument, and relays each row's onViewChange to the popup's own listener with the same type and
 * values. setArgs stores the list and initView reads it, so the list must be in place before the
 * view is built. The close text only dismisses the popup.
 */
package com.renratia.ygw.module.goods.pop;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXPopup;
import com.renratia.ygw.bean.common.GdelShopAddBean;
import com.renratia.ygw.module.goods.view.GDelAddShopView;
import com.renratia.ygw.tools.SafeClickListener;
import com.renratia.ygw.tools.ViewChangeListener;

import java.util.List;

/**
 * Adds the goods to the carts of the user's other accounts: one GDelAddShopView per account. Each
 * add is passed on to the popup's listener.
 */
public class GoodsDelshopPop extends BaseXPopup {
    /**
     * Set from args[0] in setArgs; initView walks it, so it has to hold a list by then.
     */
    private List<GdelShopAddBean> shopAddBeans;

    public GoodsDelshopPop(Context context, Object... args) {
        super(context, 1, args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_goods_delshop;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setArgs(Object... args) {
        super.setArgs(args);
        // Unchecked cast: args[0] must be a List of GdelShopAddBean, or the loop in initView
        // throws ClassCastException at its first element.
        shopAddBeans = (List<GdelShopAddBean>) args[0];
    }

    @Override
    protected void initView() {
        super.initView();
        LinearLayout shopLayout = findView(R.id.delshop_lyout);
        // Rows are added in list order; an empty list leaves delshop_lyout with no rows.
        for (GdelShopAddBean shopAddBean : shopAddBeans) {
            GDelAddShopView addShopView = new GDelAddShopView(context);
            addShopView.setData(shopAddBean);
            addShopView.setOnViewChangeListener(new ViewChangeListener() {
                @Override
                public void onViewChange(int type, Object... values) {
                    // getListener() is read when the row fires, so this forwards to whatever
                    // listener the popup holds at that moment.
                    getListener().onViewChange(type, values);
                }
            });
            shopLayout.addView(addShopView);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        TextView closeView = findView(R.id.delshop_clear);
        closeView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                closePop();
            }
        });
    }
}
