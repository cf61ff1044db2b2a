/*
 * Shows a five-column grid of tool menu items from INIData.getMinnTools, drawn through
 * MinCenterAdapter. The list and adapter are built in initData and attached to the recycler in
 * initView, so initData must run first. getToolsAdapter exposes the adapter to the owner of the
 * view.
 */
package com.renratia.ygw.main.page_min.min_new.view;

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

public class MinnToolsView extends BaseXViewGroup {

    private List<MenuItem> tools;
    private MinCenterAdapter toolsAdapter;
    RecyclerView toolsRecycler;

    public MinnToolsView(Context context) {
        super(context);
    }

    public MinCenterAdapter getToolsAdapter() {
        return toolsAdapter;
    }

    @Override
    public void initData(Context context) {
        super.initData(context);

        tools= INIData.getMinnTools();
        toolsAdapter = new MinCenterAdapter(tools);
    }

    @Override
    public void initView() {
        super.initView();

        toolsRecycler=findViewById(R.id.min_cen_re);
        toolsRecycler.setAdapter(toolsAdapter);
        toolsRecycler.setLayoutManager(new GridLayoutManager(getContext(),5));
        // Nested scrolling is off so the grid moves with its scrolling parent instead of scrolling
        // on its own.
        toolsRecycler.setNestedScrollingEnabled(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_minn_tools;
    }


    public MinnToolsView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public MinnToolsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }



}
