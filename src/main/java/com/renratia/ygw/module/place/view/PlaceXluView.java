/*
 * Shows a list of XluLineBean entries in a vertical RecyclerView inside a view group that starts
 * hidden. initData creates the backing list and adapter. initView attaches the adapter to the
 * RecyclerView, so it relies on initData having run first. setData swaps in the entries and shows
 * the view, or hides it again if that throws.
 */
package com.renratia.ygw.module.place.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXViewGroup;
import com.renratia.ygw.bean.mod_bean.XluLineBean;

import java.util.ArrayList;
import java.util.List;

public class PlaceXluView extends BaseXViewGroup {
    private RecyclerView recyclerView;
    /**
     * Replaced by setData; the adapter receives the same list through setNewData.
     */
    private List<XluLineBean> lines;
    private XluLineAdapter adapter;
    @Override
    protected int getLayoutId() {
        return R.layout.view_place_xiu;
    }

    public PlaceXluView(Context context) {
        super(context);
    }

    public PlaceXluView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlaceXluView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData(Context context) {
        super.initData(context);
        lines=new ArrayList<>();
        adapter=new XluLineAdapter(lines);
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView=findViewById(R.id.pla_xlu_re);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Nested scrolling is turned off, so the list scrolls as part of whatever scrolling parent
        // holds this view.
        recyclerView.setNestedScrollingEnabled(false);
        // Stays hidden until setData succeeds.
        setVisibility(GONE);
    }

    public void setData(List<XluLineBean> lines) {
        // Any exception from setNewData hides the view instead of showing a partly updated list.
        try {
            this.lines=lines;
            adapter.setNewData(lines);
            setVisibility(VISIBLE);
        }catch (Exception e){
            setVisibility(GONE);
        }
    }
}
