/*
 * Binds one goods cell of the banner grid: thumbnail, name, specification, current price and a
 * struck-through crossed price. Every cell's root height is forced to the itemHeight fixed at
 * construction. A tap on any cell opens the same special-district route, whichever goods it shows.
 */
package com.renratia.ygw.main.page_home.home.view.baopin_list;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renratia.ygw.R;
import com.renratia.ygw.bean.home_bean.HomeXGoods;
import com.renratia.ygw.tools.ImageLoader;
import com.renratia.ygw.tools.MoneyUtils;
import com.renratia.ygw.tools.PageRouter;
import com.renratia.ygw.tools.SafeClickListener;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class BpGoodsAdapter extends BaseQuickAdapter<HomeXGoods, BaseViewHolder> {
    /**
     * Height in pixels given to each cell's root layout; it is the measured height of the grid, or
     * 0 if that was read before layout.
     */
    int itemHeight = 0;

    public BpGoodsAdapter(List<HomeXGoods> data, int itemHeight) {
        super(R.layout.view_home_bp_item, data);
        this.itemHeight = itemHeight;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeXGoods item) {
        helper.addOnClickListener(R.id.zxli_lyout);

        ImageView bpn_img = helper.getView(R.id.zxli_img);
        ImageLoader.loadThumbnail(bpn_img, item.pic);

        helper.setText(R.id.zxli_name, item.name);
        helper.setText(R.id.zxli_des, item.specification);

        // 条目高度与所在列表高度一致
        LinearLayout lyout = helper.getView(R.id.zxli_lyout);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lyout.getLayoutParams();
        layoutParams.height = itemHeight;
        lyout.setLayoutParams(layoutParams);
        lyout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                PageRouter.open(mContext, 5, "/specialDistrictList?id=29");
            }
        });

        // Both prices default to 0, and an exception in the first parse also skips the second. For
        // example, price "12.5" with crossed_price "abc" gives 12.5 and 0, which hides the crossed
        // price.
        double price = 0;
        double price0 = 0;
        try {
            price = Double.parseDouble(item.price);
            price0 = Double.parseDouble(item.crossed_price);
        } catch (Exception e) {
        }

        if (item.priceEnable) {
            helper.setText(R.id.zxli_price, MoneyUtils.formatPrice(price));
        } else {
            // While priceEnable is false, a fixed text is shown in place of the number.
            helper.setText(R.id.zxli_price, "审核中");
        }

        // The crossed price is shown only for an enabled price of at least about 0.01 that is
        // below it. For example, 9.9 against 12.0 shows 12.0 struck through, while a price of 0 or
        // two equal prices hide it.
        if (item.priceEnable && price > 0.009 && price0 > price) {
            helper.setText(R.id.zxli_price_0, MoneyUtils.formatPrice(price0));
            TextView price0tv = helper.getView(R.id.zxli_price_0);
            price0tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            helper.setVisible(R.id.zxli_price_0, true);
        } else {
            helper.setVisible(R.id.zxli_price_0, false);
        }
    }
}
