/*
 * setGoods rebuilds the strip from scratch. Each goods becomes a vertical cell with a 72dp square
 * picture over its name, and tapping the cell opens that goods through GoodsItemActions.
 */
package com.renratia.ygw.main.page_home.live_list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renratia.ygw.bean.goods.Goods;
import com.renratia.ygw.tools.DensityUtil;
import com.renratia.ygw.tools.ImageLoader;
import com.renratia.ygw.tools.item.GoodsItemActions;

import java.util.List;

/**
 * The goods strip of a video ad or live room: picture and name of each goods, in a row; a tap
 * opens the goods.
 */
public class LiveShopView extends LinearLayout {

    public LiveShopView(Context context) {
        super(context);
    }

    public LiveShopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** live: whether the goods are a live room's; the list of video ads passes false. */
    public void setGoods(List<Goods> goodsList, boolean live) {
        // The old cells are cleared first, so calling setGoods again replaces the strip instead of
        // adding to it; a null list leaves the strip empty.
        removeAllViews();
        if (goodsList == null) {
            return;
        }
        // One pixel size is used for both sides of the picture and for the name's width, so a long
        // name wraps within the picture's width.
        int size = DensityUtil.dp2px(72);
        for (Goods goods : goodsList) {
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(VERTICAL);
            ImageView image = new ImageView(getContext());
            ImageLoader.loadGoodsImage(image, goods.getImg());
            cell.addView(image, new LayoutParams(size, size));
            TextView name = new TextView(getContext());
            name.setText(goods.getName());
            cell.addView(name, new LayoutParams(size, LayoutParams.WRAP_CONTENT));
            cell.setOnClickListener(v -> GoodsItemActions.openGoodsDetail(getContext(), goods));
            addView(cell);
        }
    }
}
