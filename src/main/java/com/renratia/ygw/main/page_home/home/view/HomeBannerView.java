/*
 * Shows an ad unit's pictures in a banner with a circle indicator, each tap opening the matching
 * item's link. setData builds a new banner adapter from the picture list and hides the view when
 * there are no items.
 */
package com.renratia.ygw.main.page_home.home.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.lifecycle.LifecycleOwner;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXViewGroup;
import com.renratia.ygw.bean.common.HomeItem;
import com.renratia.ygw.bean.common.HomeUnit;
import com.renratia.ygw.tools.PageRouter;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import adapter.ImageBannerAdapter;

/**
 * The home page's banner: the pictures of an ad unit in turn; a tap opens the picture's link. It
 * stays hidden while the unit has no items.
 */
public class HomeBannerView extends BaseXViewGroup {
    private Banner banner;

    public HomeBannerView(Context context) {
        super(context);
    }

    public HomeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_home_banner;
    }

    @Override
    public void initView() {
        super.initView();
        banner = findViewById(R.id.home_banner);
        banner.setIndicator(new CircleIndicator(getContext()));
        setVisibility(GONE);
    }

    public void setData(HomeUnit unit) {
        List<HomeItem> items = unit == null || unit.getItems() == null ? new ArrayList<>() : unit.getItems();
        // Pictures are taken in item order, so a banner position indexes the same item in items.
        List<String> pictures = new ArrayList<>();
        for (HomeItem item : items) {
            pictures.add(item.img);
        }
        // The cast requires the view's context to be a LifecycleOwner. Each call also attaches
        // another lifecycle observer.
        banner.setAdapter(new ImageBannerAdapter(pictures)).addBannerLifecycleObserver((LifecycleOwner) getContext());
        // The listener keeps the items list of this call, so it must be set again together with
        // the adapter.
        banner.setOnBannerListener((data, position) -> PageRouter.openPage(getContext(), items.get(position).url, items.get(position).title));
        setVisibility(items.isEmpty() ? GONE : VISIBLE);
    }
}
