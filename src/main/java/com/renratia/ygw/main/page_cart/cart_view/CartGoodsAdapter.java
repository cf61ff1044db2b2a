/*
 * Binds the goods inside a pack as read-only rows that use the cart goods layout. bindGoods is
 * shared with CartZhAdapter, so both lists fill picture, name, spec, price and number in the same
 * way.
 */
package com.renratia.ygw.main.page_cart.cart_view;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renratia.ygw.R;
import com.renratia.ygw.bean.cart_bean.CartGoods;
import com.renratia.ygw.tools.AppUtils;
import com.renratia.ygw.tools.ImageLoader;
import com.renratia.ygw.tools.MoneyUtils;

import java.util.List;

/**
 * The goods of a pack, each with its number in one pack; the pack row holds the controls.
 */
public class CartGoodsAdapter extends BaseQuickAdapter<CartGoods, BaseViewHolder> {

    public CartGoodsAdapter(List<CartGoods> data) {
        super(R.layout.re_cart_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CartGoods goods) {
        bindGoods(holder, goods);
        // Each setGone(id, false) hides a control of the shared layout, namely the checkbox,
        // minus, plus, delete and clear buttons, because a pack's goods are changed only through
        // the pack row.
        holder.setGone(R.id.check_0, false).setGone(R.id.iv_btn_cut, false).setGone(R.id.iv_btn_add, false)
                .setGone(R.id.tv_delete, false).setGone(R.id.tv_btn_clear, false);
    }

    /** Fills a cart goods row: picture, name, specification, price and number. */
    static void bindGoods(BaseViewHolder holder, CartGoods goods) {
        ImageLoader.loadGoodsImage(holder.getView(R.id.cg_img), goods.getThumbnail());
        holder.setText(R.id.cg_name, goods.getName())
                .setText(R.id.cg_spec, goods.getSpecification())
                .setText(R.id.cg_price, MoneyUtils.formatPrice(goods.getPrice()))
                .setText(R.id.et_num_in, AppUtils.formatDecimal(goods.getCartTempNumber()));
    }
}
