/*
 * Two-type list adapter. Type 1 rows are a rounded, auto-playing image banner built from
 * recommendPic. Type 2 rows each hold one goods item, which is drawn by GoodsItemView. The number
 * passed to HomeButListBase's constructor selects the layout registered here. HomeButFragment
 * places at most one banner row at the top of a first page, followed by goods rows.
 */
package com.renratia.ygw.main.page_home.home.view.but;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.renratia.ygw.R;
import com.renratia.ygw.bean.goods.Goods;
import com.renratia.ygw.bean.home_bean.HomeBanner;
import com.renratia.ygw.bean.home_bean.HomeButListBase;
import com.renratia.ygw.tools.DensityUtil;
import com.renratia.ygw.tools.PageRouter;
import com.renratia.ygw.tools.item.GoodsItemView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import adapter.ImageBannerAdapter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HomeButAdapter extends BaseMultiItemQuickAdapter<HomeButListBase, BaseViewHolder> {


    public HomeButAdapter(@Nullable List<HomeButListBase> data) {
        super(data);

        // These type numbers must match the ones callers pass when building HomeButListBase rows;
        // a row of any other type has no layout registered here.
        addItemType(1, R.layout.item_view_home_bt_goods_img);
        addItemType(2, R.layout.item_view_home_bt_goods_rx2);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeButListBase item) {
        int itemType = helper.getItemViewType();
        switch (itemType) {
            case 1: // 推荐
                addBannerItem(helper, item.recommendPic);
                break;
            case 2: //商品
                Goods goods = item.goods;
                // Binding is left to the row view, which also receives the helper.
                GoodsItemView itemView = helper.getView(R.id.view_goods_item);
                itemView.bindGoods(goods , helper);
                break;
        }
    }

    private void addBannerItem(BaseViewHolder helper, List<HomeBanner> bannerlist) {
        List<String> imageUrls = new ArrayList<>();
        helper.addOnClickListener(R.id.home_but_img);
        Banner mBanner = helper.getView(R.id.home_but_img);
        mBanner.setIndicator(new CircleIndicator(mContext));
        mBanner.setLoopTime(5000);

        // The outline is a rectangle with 10dp corners at the view's current size, and
        // clipToOutline clips the banner's pages to it.
        mBanner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DensityUtil.dp2px(mContext, 10));
            }
        });
        mBanner.setClipToOutline(true);

        // URLs are collected in list order, so the position reported by a banner click indexes
        // straight back into bannerlist.
        for (int i = 0; i < bannerlist.size(); i++) {
            HomeBanner bean = bannerlist.get(i);
            imageUrls.add(bean.img);
        }

        mBanner.setAdapter(new ImageBannerAdapter(imageUrls))
                .addBannerLifecycleObserver((LifecycleOwner) mContext);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // Opens whatever target the clicked banner entry describes.
                PageRouter.openBanner(mContext, bannerlist.get(position));
            }
        });
        // The indicator is sized 8dp normally and 10dp when selected, with 6dp between dots, and
        // the selected dot takes colour C1.
        mBanner.setIndicatorWidth(DensityUtil.dp2px(mContext, 8), DensityUtil.dp2px(mContext, 10));
        mBanner.setIndicatorSelectedColor(mContext.getResources().getColor(R.color.C1));
        mBanner.addBannerLifecycleObserver((LifecycleOwner) mContext);
        mBanner.setIndicatorSpace(DensityUtil.dp2px(mContext, 6));
    }
}
