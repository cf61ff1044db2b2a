/*
 * Decorates a goods image with overlays: the main picture, the corner badge handled by
 * GoodsLeftView, gift, free-gift and special-price tags, an expiry mark, a class icon, a sold-out
 * icon and a video reward tag. The CartGoods overload converts to Goods and copies the thumbnail
 * into the picture before delegating, so both inputs follow one path. setData sets the visibility
 * of each tag layout on every call, so a reused view keeps none from its previous goods, and
 * hideGiftLayouts must run after setData for its change to stay.
 */
package com.renratia.ygw.tools.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXViewGroup;
import com.renratia.ygw.bean.cart_bean.CartGoods;
import com.renratia.ygw.bean.goods.Goods;
import com.renratia.ygw.tools.AppUtils;
import com.renratia.ygw.tools.TimeUtils;
import com.renratia.ygw.tools.ImageLoader;
import com.renratia.ygw.tools.MoneyUtils;

import util.BeanUtil;

public class GoodsStateImgView extends BaseXViewGroup {
    private GoodsLeftView leftView;
    private RelativeLayout giftLayout;

    private TextView giftPriceText;
    private TextView giftMsgText;
    private RelativeLayout freeLayout;
    private TextView freeText;
    private RelativeLayout specialLayout;
    private TextView specialTitle;
    private TextView specialText;
    private RelativeLayout playLayout;
    private TextView playText;
    private ImageView soldOutImage;
    private ImageView expiredImage;
    private ImageView rebateImage;
    private ImageView mainImage;
    /**
     * The goods last passed to setData.
     */
    private Goods goods;

    @Override
    protected int getLayoutId() {
        return R.layout.view_goods_state_img;
    }

    public GoodsStateImgView(Context context) {
        super(context);
    }

    public GoodsStateImgView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public GoodsStateImgView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public void initView() {
        super.initView();
        this.leftView = findViewById(R.id.regmn_view_zk);
        this.giftLayout = findViewById(R.id.regmn_hg_lyout);
        this.giftPriceText = findViewById(R.id.regmn_hg_price);
        this.giftMsgText = findViewById(R.id.regmn_hg_msg);
        this.freeLayout = findViewById(R.id.regmn_mz_lyout);
        this.freeText = findViewById(R.id.regmn_mz_msg);
        this.specialLayout = findViewById(R.id.regmn_tj_lyout);
        this.specialTitle = findViewById(R.id.regmn_tj_title);
        this.specialText = findViewById(R.id.regmn_tj_msg);
        this.playLayout = findViewById(R.id.regmn_play_lyout);
        this.playText = findViewById(R.id.regmn_play_txt);
        this.soldOutImage = findViewById(R.id.regmn_img_error);
        this.expiredImage = findViewById(R.id.regmn_xq_img);
        this.rebateImage = findViewById(R.id.regmn_fl_img);
        this.mainImage = findViewById(R.id.regmn_img);
    }

    /**
     * Only the value 2 hides the gift and free-gift layouts; any other value does nothing. setData
     * shows these layouts again according to the labels, so call this afterwards.
     */
    public void hideGiftLayouts(int i) {
        if (i == 2) {
            this.freeLayout.setVisibility(View.GONE);
            this.giftLayout.setVisibility(View.GONE);
        }
    }

    public void setData(CartGoods cartGoods) {
        Goods goods = BeanUtil.convert(cartGoods, Goods.class);
        // When conversion yields null, the view is left unchanged.
        if (goods != null) {
            goods.setPicture(cartGoods.getThumbnail());
            setData(goods);
        }
    }

    public void setData(Goods goods) {
        this.goods = goods;
        ImageLoader.loadGoodsImage(this.mainImage, goods.getImg());
        this.leftView.setData(goods);
        boolean hasVideo = false;
        // Label codes 17 and 4 exclude each other here: the gift layout needs 17 without 4, the
        // free layout needs 4 without 17, and goods carrying both show neither. Both layouts use
        // the same gift description.
        if (!goods.getLabel().contains("17") || goods.getLabel().contains("4")) {
            this.giftLayout.setVisibility(View.GONE);
        } else {
            this.giftLayout.setVisibility(View.VISIBLE);
            this.giftPriceText.setText(MoneyUtils.formatPrice(goods.getGiftPrice()));
            this.giftMsgText.setText(goods.getGiftDesc());
        }
        if (goods.getLabel().contains("4") && !goods.getLabel().contains("17")) {
            this.freeLayout.setVisibility(View.VISIBLE);
            this.freeText.setText(goods.getGiftDesc());
        } else {
            this.freeLayout.setVisibility(View.GONE);
        }
        // This is the same running-promotion test the price view uses for its activity label: a
        // non-empty pre-time and a positive promotion price.
        if (!TextUtils.isEmpty(goods.getPromotionPreTime()) && goods.getPromotionPrice() > 0.0d) {
            this.specialLayout.setVisibility(View.VISIBLE);
            this.specialTitle.setText("特价");
            this.specialText.setText(goods.getPromotionPreTime());
        } else {
            this.specialLayout.setVisibility(View.GONE);
        }
        if (TimeUtils.isExpired(goods.getExpirationDate())) {
            this.expiredImage.setVisibility(View.VISIBLE);
        } else {
            this.expiredImage.setVisibility(View.GONE);
        }
        // Made visible first so a previous goods' hidden state is undone; only the four listed
        // class names set an icon, and anything else hides it again.
        this.rebateImage.setVisibility(View.VISIBLE);
        String hd_class = goods.getHd_class();
        switch (hd_class) {
            case "返利":
                this.rebateImage.setImageResource(R.drawable.icon_goods_fl);
                break;
            case "普通":
                this.rebateImage.setImageResource(R.drawable.icon_goods_py);
                break;
            case "特价":
                this.rebateImage.setImageResource(R.drawable.icon_goods_tjj);
                break;
            case "秒杀":
                this.rebateImage.setImageResource(R.drawable.icon_goods_mss);
                break;
            default:
                this.rebateImage.setVisibility(View.GONE);
                break;
        }
        GoodsViewBinder.updateSoldOutIcon(goods, this.soldOutImage);
        // The video tag and its text depend only on whether a hongbao video is present; the amount
        // has trailing zeros trimmed before it is placed in the text.
        if (goods.getHongbaoVideo() != null) {
            hasVideo = true;
        }
        this.playLayout.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
        this.playText.setText(goods.getHongbaoVideo() != null ? ("看视频领" + AppUtils.trimTrailingZeros(goods.getHongbaoVideo().hongbao_amount) + "元") : "");
    }
}
