/*
 * Shows a four-column grid of order menu entries from INIYData.getMinyOrder and passes taps to its
 * listener. initData creates the item list and the adapter, and initView binds the adapter to the
 * RecyclerView with nested scrolling off. initListener turns each click into onViewChange type
 * 100, carrying the item and its position.
 */
package com.renratia.ygw.main_ywy.page_ywymy.ywy_min.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXViewGroup;
import com.renratia.ygw.bean.min_bean.INIYData;
import com.renratia.ygw.bean.min_bean.MenuItem;

import java.util.List;

import adapter.MinCenterAdapter;

public class MinyOrderView extends BaseXViewGroup {
    /**
     * Shared with the adapter, so a clicked position refers to the same entry in both.
     */
    private List<MenuItem> menuItems;
    private MinCenterAdapter adapter;
    private RecyclerView recyclerView;

    public MinyOrderView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_miny_order;
    }

    @Override
    public void initData(Context context) {
        super.initData(context);
        menuItems = INIYData.getMinyOrder();
        // The adapter is built here because initView and initListener both use it.
        adapter = new MinCenterAdapter(menuItems);
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = findViewById(R.id.miny_order_re);
        // A grid of four columns, so six entries, for example, fill one full row and two cells of
        // a second row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(adapter);
        // With nested scrolling off, the grid moves with its scrolling parent instead of scrolling
        // by itself.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is used as an index into menuItems, which lines up with the adapter
                // because both come from the same list.
                MenuItem item = menuItems.get(position);

                getListener().onViewChange(100, item, position);
            }
        });
    }

    public MinyOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MinyOrderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
