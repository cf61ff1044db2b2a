/*
 * Shows a product's image tags as a wrapping row, with one inflated tag view per image string.
 * Each public setter reads the tag list from its own product type. When that list is empty it
 * hides the whole view; otherwise it shows the view and rebuilds the row, so a later call replaces
 * the earlier tags.
 */
package com.renratia.ygw.tools.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.google.android.flexbox.FlexboxLayout;
import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXViewGroup;
import com.renratia.ygw.bean.base.PopAddBean;
import com.renratia.ygw.bean.cart_bean.CartGoods;
import com.renratia.ygw.bean.goods.Goods;
import com.renratia.ygw.tools.CollectionUtils;
import com.renratia.ygw.tools.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GoodsTabsImgView extends BaseXViewGroup {

    private FlexboxLayout tabsLayout;

    /**
     * The view is inflated without a parent. An empty string still yields a child, but that child
     * is set to GONE so the flexbox gives it no space, and only non-empty strings are passed to
     * the image loader.
     */
    private View createTagView(String headerImg) {
        View tabsView = inflate(getContext(), R.layout.new_tabs_img, null);

        if (TextUtils.isEmpty(headerImg)) {
            tabsView.setVisibility(GONE);
        } else {
            ImageView imageView = tabsView.findViewById(R.id.tag_img);
            ImageLoader.loadImageClearOnEmpty(imageView, headerImg);
        }
        return tabsView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_goods_tabs_img;
    }

    @Override
    public void initView() {
        super.initView();
        tabsLayout = findViewById(R.id.view_tabs_img_lyout);
        // Starts hidden, so nothing shows until a setter finds a non-empty tag list.
        setVisibility(GONE);
    }

    public GoodsTabsImgView(Context context) {
        super(context);
    }

    public GoodsTabsImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsTabsImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTabImg(Goods goods) {
        if (CollectionUtils.isEmpty(goods.getGoodsTag())) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        setTabImg(goods.getGoodsTag() == null ? new ArrayList<>() : goods.getGoodsTag());
    }
    public void setTabImgCart(CartGoods goods) {
        if (CollectionUtils.isEmpty(goods.getGoodsTag())) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        setTabImg(goods.getGoodsTag() == null ? new ArrayList<>() : goods.getGoodsTag());
    }

    public void setTabImg(PopAddBean goods) {
        if (CollectionUtils.isEmpty(goods.goodsTag)) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        setTabImg(goods.goodsTag == null ? new ArrayList<>() : goods.goodsTag);
    }

    /**
     * Clears the flexbox first so repeated calls do not stack tags. Example: ["a", "", "b"] adds
     * three children, the middle one GONE, leaving two visible images.
     */
    private void setTabImg(List<String> headerImgList){

        tabsLayout.removeAllViews();
        for (int i = 0; i < headerImgList.size(); i++) {
            tabsLayout.addView(createTagView(headerImgList.get(i)));
        }
    }

}
