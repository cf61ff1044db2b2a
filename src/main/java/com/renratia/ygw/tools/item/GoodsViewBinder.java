/*
 * Fills a goods list row from a Goods bean, with each method driving one view. The boolean methods
 * report whether their view was left visible. Each method sets visibility both ways, so a recycled
 * row never keeps another item's state.
 */
package com.renratia.ygw.tools.item;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renratia.ygw.R;
import com.renratia.ygw.app.MyApp;
import com.renratia.ygw.bean.goods.Goods;
import com.renratia.ygw.tools.MoneyUtils;
import com.renratia.ygw.tools.AppUtils;

public class GoodsViewBinder {

    /**
     * Shown when stock is zero or negative, hidden otherwise.
     */
    public static void updateSoldOutIcon(Goods goods, ImageView iconSoldOut) {
        if (goods.getQuantity() <= 0.0) {
            iconSoldOut.setVisibility(View.VISIBLE);
        } else {
            iconSoldOut.setVisibility(View.GONE);
        }
    }

    /**
     * Null goods hide the view and return false. Stock above a threshold shows the sufficient
     * label instead of the number: 20 when getChineseHerb() is 1, otherwise 100. So 35 units read
     * as sufficient for a herb but show the number for other goods.
     */
    public static boolean bindStock(Goods goods, TextView tvStock) {
        if (goods == null) {
            tvStock.setVisibility(View.GONE);
            return false;
        }
        if (goods.getChineseHerb() == 1) {
            tvStock.setText("库存: " + AppUtils.trimTrailingZeros(goods.getQuantity() > 20 ? "充足" : AppUtils.trimTrailingZeros("" + goods.getQuantity())));
        } else {
            tvStock.setText("库存: " + AppUtils.trimTrailingZeros(goods.getQuantity() > 100 ? "充足" : AppUtils.trimTrailingZeros("" + goods.getQuantity())));
        }
        tvStock.setVisibility(View.VISIBLE);
        return true;
    }

    public static boolean bindMarketPrice(Goods goods, TextView tvMarketPrice) {
        // Hides the view for null goods and for any price not above zero.
        if (goods == null || !(goods.getMarketPrice() > 0)) {
            tvMarketPrice.setVisibility(View.GONE);
            return false;
        }
        tvMarketPrice.setText("建议零售价: " + MoneyUtils.formatPrice(goods.getMarketPrice()));
        tvMarketPrice.setVisibility(View.VISIBLE);
        return true;
    }


    /**
     * ac_type 1 shows the group-buy minimum and maximum with the numbers in red. 2 shows the fixed
     * seckill amount and writes the remaining count into the limit view, which stays hidden. Any
     * other type hides both views.
     */
    public static void bindPromotion(Goods goods, TextView tvPromotion, TextView tvPromotionLimit) {
        int ac_type = goods.getAc_type();
        switch (ac_type) {
            case 1://拼团
                String str1 = "<font color='#FF3D3D'>" + goods.getPt_minimum() + "</font> ";
                String str2 = "<font color='#FF3D3D'>" + goods.getPt_maximum() + "</font>";
                String pt = "<font color='#666666'>购买量：最小</font>" + str1 + "<font color='#666666'>最大</font>" + str2;
                tvPromotionLimit.setVisibility(View.GONE);
                tvPromotion.setVisibility(View.VISIBLE);
                tvPromotion.setText(Html.fromHtml(pt));
                break;
            case 2://秒杀
                String text = "<font color='#666666'>固定抢购量：</font>";
                String text1 = "<font color='#FF3D3D'>" + goods.getMs_number() + "</font> ";
                String ms = text + text1;
                tvPromotionLimit.setText("剩余：" + goods.getMs_quantity());
                tvPromotion.setVisibility(View.VISIBLE);
                tvPromotionLimit.setVisibility(View.GONE);
                tvPromotion.setText(Html.fromHtml(ms));
                break;
            default:
                tvPromotionLimit.setVisibility(View.GONE);
                tvPromotion.setVisibility(View.GONE);
        }
    }

    public static boolean bindDiscountPrice(Goods goods, TextView tvDiscount) {
        // Both conditions are required: prices must be enabled for the goods and the discount
        // string must not be empty.
        if (goods.isPriceEnable() && !TextUtils.isEmpty(goods.getAfter_discount_price())) {
            AppUtils.setTextOrHide(tvDiscount, goods.getAfter_discount_price());
            tvDiscount.setVisibility(View.VISIBLE);
            return true;
        } else {
            tvDiscount.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * Group-buy and seckill names get a leading type icon; other goods show the plain name.
     */
    public static void bindName(Goods goods, TextView tvName) {
        switch (goods.getAc_type()) {
            case 1:
                AppUtils.setIconText(tvName, goods.getName(), R.drawable.icon_goods_img_pt, 28, 16);
                break;
            case 2:
                AppUtils.setIconText(tvName, goods.getName(), R.drawable.icon_goods_img_ms, 28, 16);
                break;
            default:
                tvName.setText(goods.getName());
        }
    }

    public static void bindExpirationColor(Goods goods, TextView tvDate) {
        // Status 1 gets color C1, and every other status gets C2.
        if (goods.getExpirationStatus() == 1) {
            tvDate.setTextColor(MyApp.getInstance().getColor(R.color.C1));
        } else {
            tvDate.setTextColor(MyApp.getInstance().getColor(R.color.C2));
        }
    }

    public static void bindYbPrice(Goods goods, TextView tvYbPrice) {
        // The "0" test compares strings, so "0" hides the line while "0.00" shows it. The
        // difference is appended only when getDiscount returns more than zero.
        if (!TextUtils.isEmpty(goods.getYbPrice()) && !goods.getYbPrice().equals("0")) {
            String s = "医保价: " + MoneyUtils.formatPrice(goods.getYbPrice());
            double discount = AppUtils.getDiscount(goods);
            if (discount > 0) {
                s += " 医保差价: " + MoneyUtils.formatPrice(discount);
            }
            tvYbPrice.setText(s);
            tvYbPrice.setVisibility(View.VISIBLE);
        } else {
            tvYbPrice.setVisibility(View.GONE);
        }
    }

}
