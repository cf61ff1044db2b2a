/*
 * Keeps one OrderGroupFragment per tab, made on the first visit and cached by tab position in
 * groups. initView builds a tab per TABS name, initListener routes every tab change to showGroup,
 * and loadData checks the starting tab. showGroup hides every cached fragment and then adds or
 * shows the chosen one, so fragments are never replaced and each keeps its state while the
 * activity lives.
 */
package com.renratia.ygw.module.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;
import com.renratia.ygw.base.xxbase.xx_tabs.XXReTabsView;
import com.renratia.ygw.bean.base.XXTabBean;

import java.util.ArrayList;
import java.util.List;

import app.orderlist.OrderGroupFragment;

/**
 * The order list: a tab per order state (0 all, then as my page's order grid: unpaid, placed,
 * being picked, shipped, received), each an OrderGroupFragment of the orders of that tab; it opens
 * on the tab of the "index" extra.
 */
public class OrderMangerActivity extends BaseXActivity {
    /**
     * The position of a name here is the index passed to showGroup and to
     * OrderGroupFragment.newInstance, so reordering changes which state each tab loads.
     */
    private static final String[] TABS = {"全部", "待付款", "待处理", "待出库", "已出库", "已完成"};
    /**
     * Slot i holds tab i's fragment once that tab has been shown; null until then.
     */
    private final OrderGroupFragment[] groups = new OrderGroupFragment[TABS.length];
    private XXReTabsView tabsView;

    public static void start(Context context, int index) {
        context.startActivity(new Intent(context, OrderMangerActivity.class).putExtra("index", index));
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        setTitleText("我的订单");
    }

    @Override
    protected void initView() {
        super.initView();
        tabsView = findViewById(R.id.order_tabs);
        List<XXTabBean> tabs = new ArrayList<>();
        for (String name : TABS) {
            tabs.add(new XXTabBean(name));
        }
        tabsView.setTabData(tabs);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The lambda ignores args and uses only the position, as the index into groups.
        tabsView.setOnViewChangeListener((position, args) -> showGroup(position));
    }

    @Override
    protected void loadData() {
        super.loadData();
        // With no "index" extra this checks tab 0, the all-orders tab.
        tabsView.setCheck(getIntent().getIntExtra("index", 0));
    }

    /** Shows the orders of the tab, made the first time. */
    private void showGroup(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every cached fragment is hidden, the target included; the target is shown again in the
        // same transaction, leaving exactly one visible.
        for (OrderGroupFragment group : groups) {
            if (group != null) {
                transaction.hide(group);
            }
        }
        if (groups[index] == null) {
            // First visit: the fragment is made with the tab position and added to
            // order_group_layout; later visits only show it.
            groups[index] = OrderGroupFragment.newInstance(index);
            transaction.add(R.id.order_group_layout, groups[index]);
        } else {
            transaction.show(groups[index]);
        }
        // commit schedules the transaction; the hide and show take effect when the fragment
        // manager runs its pending transactions.
        transaction.commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_manger;
    }
}
