/*
 * Binds every kind of cart row by its itemType. Goods rows of types 1, 21 and 4 share one layout
 * and the binding in CartGoodsAdapter.bindGoods. Group cards and packs are handed to their own
 * views, and gift rows get plain text. Click listeners are added to the goods controls, so the
 * host tells the controls apart by view id and row position.
 */
package com.renratia.ygw.main.page_cart.cart_view;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renratia.ygw.R;
import com.renratia.ygw.bean.cart_bean.BaseCartBean;
import com.renratia.ygw.bean.cart_bean.CartGoods;
import com.renratia.ygw.bean.cart_bean.CartItem;
import com.renratia.ygw.bean.cart_bean.CartZhInfoBean;
import com.renratia.ygw.tools.AppUtils;

import java.util.List;

/**
 * The cart's rows by type, in the cart list and in a group card: goods (1, and 21 in a card),
 * invalid goods (4, the first one with the button that clears them all), a group card (2), a pack
 * (5), a group's gifts (23) and its gift pool (24).
 */
public class CartZhAdapter extends BaseMultiItemQuickAdapter<BaseCartBean, BaseViewHolder> {

    public CartZhAdapter(List<BaseCartBean> data) {
        super(data);
        // Types 1, 21 and 4 share the goods layout; 23 and 24 share the gift layout.
        addItemType(1, R.layout.re_cart_goods);
        addItemType(21, R.layout.re_cart_goods);
        addItemType(4, R.layout.re_cart_goods);
        addItemType(2, R.layout.re_cart_zh);
        addItemType(5, R.layout.re_cart_bao);
        addItemType(23, R.layout.re_cart_gift);
        addItemType(24, R.layout.re_cart_gift);
    }

    @Override
    protected void convert(BaseViewHolder holder, BaseCartBean item) {
        // indexOf searches the list for the first equal row, so the position comes from the data
        // rather than the holder. The clear-button check below uses it to look at the row before
        // this one.
        int position = mData.indexOf(item);
        switch (item.itemType) {
            case 2:
                ((CartListZhView) holder.getView(R.id.cart_zh_view)).bindItem((CartItem) item.baseBean, position);
                break;
            case 5:
                ((CartBaoView) holder.getView(R.id.cart_bao_view)).setData((CartItem) item.baseBean);
                break;
            case 23:
                StringBuilder gifts = new StringBuilder("赠品：");
                for (CartZhInfoBean gift : ((CartItem) item.baseBean).getGiftList()) {
                    gifts.append(gift.name).append(" x").append(AppUtils.formatDecimal(gift.number)).append(' ');
                }
                holder.setText(R.id.cart_gift_text, gifts.toString().trim());
                break;
            case 24:
                holder.setText(R.id.cart_gift_text, "赠品池");
                break;
            // Types 1, 21 and 4 land here, and any other type would also be cast to CartGoods.
            default:
                CartGoods goods = (CartGoods) item.baseBean;
                // Invalid goods (4) lose the checkbox and the minus and plus buttons, and their
                // price text is replaced after binding.
                boolean valid = item.itemType != 4;
                CartGoodsAdapter.bindGoods(holder, goods);
                // The checked icon is shown only for selection 1; any other value shows the
                // unchecked one. Delete shows only on plain goods (1), not on goods in a card (21)
                // or invalid goods.
                holder.setImageResource(R.id.check_0, goods.getSelection() == 1
                        ? R.drawable.icon_checkbox_regist_h : R.drawable.icon_checkbox_cart_un)
                        .setGone(R.id.check_0, valid).setGone(R.id.iv_btn_cut, valid).setGone(R.id.iv_btn_add, valid)
                        .setGone(R.id.tv_delete, item.itemType == 1)
                        .setGone(R.id.tv_btn_clear, !valid && (position == 0 || mData.get(position - 1).itemType != 4))
                        .addOnClickListener(R.id.ll_item, R.id.check_0, R.id.et_num_in, R.id.iv_btn_cut, R.id.iv_btn_add,
                                R.id.tv_delete, R.id.tv_btn_clear);
                if (!valid) {
                    holder.setText(R.id.cg_price, "已失效");
                }
        }
    }
}
