/*
 * Binds each CouponItem to a re_gdel_coupon row, writing its denomination as a price through
 * MoneyUtils.formatPrice and its name as plain text. The adapter adds no click handling of its
 * own.
 */
package adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renratia.ygw.R;
import com.renratia.ygw.bean.min_bean.CouponItem;
import com.renratia.ygw.tools.MoneyUtils;

import java.util.List;

/** Coupons to take: amount and name each. */
public class CouponAdapter extends BaseQuickAdapter<CouponItem, BaseViewHolder> {

    public CouponAdapter(List<CouponItem> coupons) {
        super(R.layout.re_gdel_coupon, coupons);
    }

    @Override
    protected void convert(BaseViewHolder holder, CouponItem item) {
        holder.setText(R.id.coupon_amount, MoneyUtils.formatPrice(item.denomination));
        holder.setText(R.id.coupon_name, item.name);
    }
}
