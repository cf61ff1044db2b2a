/*
 * A base for home sections that show ad items as a grid of picture and title. A subclass chooses
 * only the column count. initView builds the adapter and the list in code, initListener joins taps
 * to the adapter's data, and setData replaces that data and shows or hides the section.
 */
package com.renratia.ygw.main.page_home.home.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXViewGroup;
import com.renratia.ygw.bean.common.HomeItem;
import com.renratia.ygw.bean.common.HomeUnit;
import com.renratia.ygw.tools.ImageLoader;
import com.renratia.ygw.tools.PageRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * A home section showing the items of an ad unit, picture and title, in getColumns() columns; a tap
 * opens the item's link. It stays hidden while the unit has no items.
 */
public abstract class HomeAdView extends BaseXViewGroup {
    private BaseQuickAdapter<HomeItem, BaseViewHolder> adapter;

    public HomeAdView(Context context) {
        super(context);
    }

    public HomeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Read once, in initView, so changing its value later has no effect on a view that is already
     * built.
     */
    protected abstract int getColumns();

    @Override
    protected int getLayoutId() {
        // No layout is inflated; the list is created in initView instead.
        return 0;
    }

    @Override
    public void initView() {
        super.initView();
        adapter = new BaseQuickAdapter<HomeItem, BaseViewHolder>(R.layout.item_home_ad, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder holder, HomeItem item) {
                ImageLoader.loadImage(holder.getView(R.id.home_ad_img), item.img);
                holder.setText(R.id.home_ad_title, item.title);
            }
        };
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new GridLayoutManager(getContext(), getColumns()));
        // Nested scrolling is turned off so the grid scrolls with the home page instead of on its
        // own.
        list.setNestedScrollingEnabled(false);
        list.setAdapter(adapter);
        addView(list);
        setVisibility(GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Reads the item from the adapter's current data, so the position refers to the list
            // last given to setData.
            HomeItem item = this.adapter.getData().get(position);
            PageRouter.openPage(getContext(), item.url, item.title);
        });
    }

    public void setData(HomeUnit unit) {
        // A null unit or a null item list becomes an empty list, which hides the section.
        List<HomeItem> items = unit == null || unit.getItems() == null ? new ArrayList<>() : unit.getItems();
        adapter.setNewData(items);
        setVisibility(items.isEmpty() ? GONE : VISIBLE);
    }
}
