/*
 * Binds each CartSiftBean to a re_cart_sift item, setting its name and colouring it by its isClick
 * flag.
 */
package sift;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renratia.ygw.R;
import com.renratia.ygw.bean.cart_bean.CartSiftBean;

import java.util.List;

/**
 * The cart's filter tabs by name, the chosen one in red.
 */
public class CartSiftAdapter extends BaseQuickAdapter<CartSiftBean, BaseViewHolder> {

    public CartSiftAdapter(List<CartSiftBean> data) {
        super(R.layout.re_cart_sift, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CartSiftBean item) {
        // The colours are ARGB ints: 0xFFE62129 is opaque red when isClick is set, and 0xFF222222
        // is opaque dark grey otherwise.
        holder.setText(R.id.cart_sift_name, item.name)
                .setTextColor(R.id.cart_sift_name, item.isClick ? 0xFFE62129 : 0xFF222222);
    }
}
