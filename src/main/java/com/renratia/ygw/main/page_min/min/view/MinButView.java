/*
 * Four-column grid of the menu entries returned by INIData.getMinBut. initData builds the list and
 * its adapter, and initView attaches that adapter, so initData must run first or the grid gets a
 * null adapter. getQtAdapter exposes the same adapter so outside code can work with the entries.
 */
package com.renratia.ygw.main.page_min.min.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXViewGroup;
import com.renratia.ygw.bean.min_bean.INIData;
import com.renratia.ygw.bean.min_bean.MenuItem;

import java.util.List;

import adapter.MinButAdapter;

public class MinButView extends BaseXViewGroup {
    private List<MenuItem> menuItems;
    private RecyclerView butRecycler;
    private MinButAdapter qtAdapter;

    public MinButView(Context context) {
        super(context);
    }

    public MinButView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MinButView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_min_but;
    }

    public MinButAdapter getQtAdapter() {
        return qtAdapter;
    }

    @Override
    public void initData(Context context) {
        super.initData(context);
        menuItems = INIData.getMinBut();
        qtAdapter = new MinButAdapter(menuItems);
    }

    @Override
    public void initView() {
        super.initView();
        butRecycler = findViewById(R.id.min_but_re);
        butRecycler.setAdapter(qtAdapter);
        // With four columns, eight entries fill two rows and a ninth starts a third.
        butRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Nested scrolling is off so the grid moves with the enclosing scroll container instead of
        // scrolling on its own.
        butRecycler.setNestedScrollingEnabled(false);
    }
}
