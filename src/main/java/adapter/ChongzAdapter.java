/*
 * Fills one re_chongz_order row per ChongzBean: the labelled order number, the time, and an amount
 * line built from the recharge and bonus figures.
 */
package adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renratia.ygw.R;
import com.renratia.ygw.bean.common.ChongzBean;
import com.renratia.ygw.tools.AppUtils;

import java.util.List;

/** The recharge orders: number, time, amount with its bonus, and whether paid. */
public class ChongzAdapter extends BaseQuickAdapter<ChongzBean, BaseViewHolder> {

    public ChongzAdapter(List<ChongzBean> orders) {
        super(R.layout.re_chongz_order, orders);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChongzBean item) {
        holder.setText(R.id.chz_number, "订单编号: " + item.order_number);
        holder.setText(R.id.chz_time, item.create_time);
        // Both amounts go through AppUtils.formatDecimal before the "充值…元，赠送…元" text is built
        // around them.
        holder.setText(R.id.chz_amount, "充值" + AppUtils.formatDecimal(item.recharge_amount) + "元，赠送"
                + AppUtils.formatDecimal(item.give_amount) + "元");
        // Only a pay_status of 1 reads as paid; 0 or any other code shows "待支付".
        holder.setText(R.id.chz_status, item.pay_status == 1 ? "已支付" : "待支付");
    }
}
