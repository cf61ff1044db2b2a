/*
 * Binds each coupon-package order to a re_coupon_order row; taps on the pay button go to the
 * adapter's item-child click listener.
 */
package coupon;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renratia.ygw.R;
import com.renratia.ygw.bean.coupon.CouponShopOrder;

import java.util.List;

/** The coupon-package orders: number, amount and state, and a pay button on an unpaid one. */
public class CouponAdapter extends BaseQuickAdapter<CouponShopOrder, BaseViewHolder> {

    public CouponAdapter(List<CouponShopOrder> orders) {
        super(R.layout.re_coupon_order, orders);
    }

    @Override
    protected void convert(BaseViewHolder holder, CouponShopOrder item) {
        holder.setText(R.id.cpor_number, item.order_number);
        holder.setText(R.id.cpor_amount, item.total_amount);
        // Only pay_status 1 reads as paid; any other value, 0 included, reads as awaiting payment.
        holder.setText(R.id.cpor_status, item.pay_status == 1 ? "已支付" : "待支付");
        holder.setText(R.id.re_cpor_zhifu, "去支付");
        // setGone shows the view when its flag is true, so the button shows for every order that
        // is not paid.
        holder.setGone(R.id.re_cpor_zhifu, item.pay_status != 1);
        holder.addOnClickListener(R.id.re_cpor_zhifu);
    }
}
