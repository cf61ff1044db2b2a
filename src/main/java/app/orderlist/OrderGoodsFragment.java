/*
 * Shows an order's goods in the list that BaseGoodsListFragment supplies, filling its hooks for
 * OrderGoods: the cover image, a per-row detail view, and a click that opens the goods detail.
 * setGoodsList hands the goods to the base list. On each bind, createDetailView inflates a fresh
 * price block, and createGiftView adds one row per giveaway under it. Items of any other type pass
 * through every hook untouched.
 */
package app.orderlist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renratia.ygw.R;
import com.renratia.ygw.bean.goods.OrderGoods;
import com.renratia.ygw.module.goods.GoodsDetailActivity;
import com.renratia.ygw.tools.AppUtils;
import com.renratia.ygw.tools.ImageLoader;
import com.renratia.ygw.tools.MoneyUtils;
import com.renratia.ygw.tools.SafeClickListener;
import com.renratia.ygw.tools.ShareHelper;

import java.util.ArrayList;
import java.util.List;

import goodslist.BaseGoodsListFragment;

/**
 * Every hook receives items as Object, so each one checks instanceof OrderGoods before casting.
 */
public class OrderGoodsFragment extends BaseGoodsListFragment {

    /**
     * 商品明细视图 包含 结算价 实付小计 赠品
     */
    private View createDetailView(OrderGoods goods) {
        View view = View.inflate(getContext(), R.layout.view_goods_del_zyd, null);
        LinearLayout llZp = view.findViewById(R.id.ll_zp);
        LinearLayout llInfoXz = view.findViewById(R.id.ll_info_xz);

        TextView tvPriceYj = view.findViewById(R.id.tv_price_yj);
        TextView tvPriceZhj = view.findViewById(R.id.tv_price_zhj);
        TextView tvPriceSfxj = view.findViewById(R.id.tv_price_sfxj);
        TextView tvPriceTk = view.findViewById(R.id.tv_price_refund);
        TextView tvPriceXds = view.findViewById(R.id.tv_price_xds);
        TextView tvPriceFhs = view.findViewById(R.id.tv_price_fhs);

        tvPriceYj.setText("结算价: " + MoneyUtils.formatPrice(goods.getSellingPrice()));
        tvPriceZhj.setText("折后价: " + MoneyUtils.formatPrice(goods.getDiscountPrice2()));
        tvPriceSfxj.setText("实付小计: " + MoneyUtils.formatPrice(goods.getSubtotal2()));
        tvPriceTk.setText("(退款:" + MoneyUtils.formatPrice(goods.getRefundAmount()) + ")");
        tvPriceXds.setText("下单数: " + AppUtils.formatDecimal(goods.getQuantity()));
        tvPriceFhs.setText("发货数: " + AppUtils.formatDecimal(goods.getDeliveryQuantity()));

        // The dispatched quantity appears only for order types 4 and above; lower types show only
        // the ordered quantity.
        if (goods.getOrderType() >= 4) {
            tvPriceFhs.setVisibility(View.VISIBLE);
        } else {
            tvPriceFhs.setVisibility(View.GONE);
        }

        // A refund of 0 or less hides the bracketed refund line.
        if (goods.getRefundAmount() > 0) {
            tvPriceTk.setVisibility(View.VISIBLE);
        } else {
            tvPriceTk.setVisibility(View.GONE);
        }

        // The report row is shown only when a report URL exists. Its listener is set either way,
        // but a GONE row receives no clicks.
        if (TextUtils.isEmpty(goods.getReportUrl())) {
            llInfoXz.setVisibility(View.GONE);
        } else {
            llInfoXz.setVisibility(View.VISIBLE);
        }
        llInfoXz.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Opens the report URL through ShareHelper, passing the goods name along with it.
                ShareHelper.openDocumentAs(getActivity(), goods.getReportUrl(), goods.getName());
            }
        });

        //赠品
        if (goods.getGiveaways() != null && goods.getGiveaways().size() > 0 && goods.getGiveaways().get(0).getGiftNumber() > 0) {
            // Only the first gift's number decides: when it is positive, every gift gets a row,
            // even one whose own number is 0. Otherwise the whole block is hidden, even if later
            // gifts have numbers.
            llZp.setVisibility(View.VISIBLE);
            // Clears whatever the inflated layout itself places in ll_zp before the gift rows go
            // in.
            llZp.removeAllViews();
            for (int i = 0; i < goods.getGiveaways().size(); i++) {
                OrderGoods.Giveaway zp = goods.getGiveaways().get(i);
                View zpView = createGiftView(zp);
                llZp.addView(zpView);
            }
        } else {
            llZp.setVisibility(View.GONE);
        }
        return view;
    }

    private View createGiftView(OrderGoods.Giveaway gift) {
        View giftView = View.inflate(getContext(), R.layout.item_cart_goods_zp, null);
        TextView tvZpName = giftView.findViewById(R.id.tv_zp_name);
        TextView tvZpNumber = giftView.findViewById(R.id.tv_zp_num);
        TextView tvZpTotal = giftView.findViewById(R.id.tv_zp_price);
        tvZpName.setText(gift.getGiftName());
        tvZpNumber.setText("X" + gift.getGiftNumber());
        // The line total is the gift's unit price times its count, e.g. 2.5 × 4 gives 10 before
        // MoneyUtils formats it.
        tvZpTotal.setText(MoneyUtils.formatPrice(gift.getGiftPrice() * gift.getGiftNumber()));
        return giftView;
    }

    /**
     * The arguments are an empty Bundle, and nothing is read back from them here.
     */
    public static OrderGoodsFragment newInstance() {
        Bundle args = new Bundle();
        OrderGoodsFragment fragment = new OrderGoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadImage(ImageView imgCover, Object goods) {
        if (goods instanceof OrderGoods) {
            // Loads the goods picture with loadImageDefault. Other item types get no image call,
            // so the view keeps whatever it showed before.
            ImageLoader.loadImageDefault(imgCover, ((OrderGoods) goods).getPicture());
        }
    }

    @Override
    public void bindItem(BaseGoodsListFragment.ItemHolder holder, Object goods) {
        if (goods instanceof OrderGoods) {
            OrderGoods tempGoods = (OrderGoods) goods;
            holder.goodsView.setData(tempGoods);
            // A new detail view is inflated on every bind and handed to the goods view, so no view
            // state carries over between rows.
            holder.goodsView.setCustomView(createDetailView(tempGoods));
        }
    }

    @Override
    public void onItemClick(Object goods) {
        if (goods instanceof OrderGoods) {
            OrderGoods tempGoods = (OrderGoods) goods;
            // Opens GoodsDetailActivity with only the goods id; nothing about the order is passed.
            GoodsDetailActivity.start(getContext(), tempGoods.getId());
        }
    }

    public void setGoodsList(List<OrderGoods> orderGoods) {
        // A List<OrderGoods> is not a List<Object> in Java, so the items are copied one by one
        // into a new list for setItems.
        List<Object> goodsList = new ArrayList<>();
        for (Object tempGoods : orderGoods) {
            goodsList.add(tempGoods);
        }
        setItems(goodsList);
    }
}
