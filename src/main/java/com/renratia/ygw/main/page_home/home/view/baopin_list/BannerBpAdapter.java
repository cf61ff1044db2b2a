/*
 * Banner adapter in which each page shows a four-column grid of goods. onCreateHolder inflates a
 * page and finds its inner RecyclerView. onBindView passes that page's goods to setupGoodsList,
 * which builds the grid only after the RecyclerView has been laid out, so the measured height can
 * be handed to BpGoodsAdapter as the height of every cell.
 */
package com.renratia.ygw.main.page_home.home.view.baopin_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renratia.ygw.R;
import com.renratia.ygw.bean.home_bean.BannerBpBean;
import com.renratia.ygw.bean.home_bean.HomeXGoods;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerBpAdapter extends BannerAdapter<BannerBpBean, BannerBpAdapter.BannerGoodsHolder> {

    public BannerBpAdapter(List<BannerBpBean> mDatas) {
        super(mDatas);
    }

    private void setupGoodsList(Context context, RecyclerView recyclerView, List<HomeXGoods> goodsList) {
        // The work is posted so that it runs after layout; getHeight() called before layout
        // returns 0, which would give zero-height cells.
        recyclerView.post(new Runnable() {
            public void run() {
                int itemHeight = recyclerView.getHeight();
                BpGoodsAdapter adapter = new BpGoodsAdapter(goodsList, itemHeight);
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new GridLayoutManager(context, 4)); // 指定四列

                // The grid sits inside a banner page and should not scroll on its own.
                recyclerView.setNestedScrollingEnabled(false);
            }
        });


    }

    @Override
    public void onBindView(BannerGoodsHolder holder, BannerBpBean data, int position, int size) {
        setupGoodsList(holder.itemView.getContext(), holder.goodsRecycler, data.list);
    }

    @Override
    public BannerGoodsHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new BannerGoodsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_home_banner_goods, parent, false));
    }


    /**
     * Holds the inner RecyclerView of one banner page, found once when the page view is created.
     */
    class BannerGoodsHolder extends RecyclerView.ViewHolder {
        RecyclerView goodsRecycler;

        public BannerGoodsHolder(@NonNull View itemView) {
            super(itemView);
            goodsRecycler = itemView.findViewById(R.id.banner_goods_re);
        }
    }
}
