/*
 * Binds one FanliBean per row to item_rebate_month. It uses the same bean type as the by-order
 * list but reads its time field instead of order_number and create_time.
 */
package adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renratia.ygw.R;
import com.renratia.ygw.bean.fanli_bean.FanliBean;
import com.renratia.ygw.tools.AppUtils;

import java.util.List;

/**
 * Rows of the rebate list by month (FanliListBymonthView): the month and its rebate amount.
 */
public class RebateMonthAdapter extends BaseQuickAdapter<FanliBean, BaseViewHolder> {

    public RebateMonthAdapter(List<FanliBean> data) {
        super(R.layout.item_rebate_month, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FanliBean item) {
        helper.setText(R.id.rebate_month, item.time);
        // Uses the same amount format as the by-order rows: AppUtils.formatDecimal with a "￥"
        // prefix.
        helper.setText(R.id.rebate_month_amount, "￥" + AppUtils.formatDecimal(item.rebate_amount));
    }
}
