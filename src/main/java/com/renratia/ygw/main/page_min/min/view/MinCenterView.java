/*
 * Four-column grid of the menu entries returned by INIData.getMinCenter. The list and adapter are
 * made in initData and attached in initView, so that order is required or the grid gets a null
 * adapter. getMyAdapter hands the same adapter to outside code.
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

import adapter.MinCenterAdapter;

public class MinCenterView extends BaseXViewGroup {
    private RecyclerView centerRecycler;
    private List<MenuItem> centerItems;
    private MinCenterAdapter myAdapter;

    public MinCenterAdapter getMyAdapter() {
        return myAdapter;
    }

    public MinCenterView(Context context) {
        super(context);
    }

    public MinCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MinCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_min_center;
    }

    @Override
    public void initData(Context context) {
        super.initData(context);
        centerItems = INIData.getMinCenter();
        myAdapter = new MinCenterAdapter(centerItems);
    }

    @Override
    public void initView() {
        super.initView();
        centerRecycler = findViewById(R.id.min_cen_re);
        centerRecycler.setAdapter(myAdapter);
        // Four columns, so six entries show as one full row and a second row of two.
        centerRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Turning nested scrolling off lets the enclosing container handle all scrolling of this
        // grid.
        centerRecycler.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initListener() {
        // The override only defers to the base class, and this view attaches no listeners of its
        // own.
        super.initListener();
    }
}
