/*
 * Binds one FanliBean per row to item_rebate_list, the layout shared by the by-order rebate views.
 * Each row shows a labelled order number, the rebate amount and the creation time.
 */
package adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renratia.ygw.R;
import com.renratia.ygw.bean.fanli_bean.FanliBean;
import com.renratia.ygw.tools.AppUtils;

import java.util.List;

/**
 * Rows of the rebate lists by order (FanliListBynoView, FanliListBynowView): the order number,
 * its rebate amount and the time.
 */
public class RebateListAdapter extends BaseQuickAdapter<FanliBean, BaseViewHolder> {

    public RebateListAdapter(List<FanliBean> data) {
        super(R.layout.item_rebate_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FanliBean item) {
        helper.setText(R.id.rebate_order_number, "订单编号: " + item.order_number);
        // The amount is formatted by AppUtils.formatDecimal and prefixed with "￥" here, while
        // create_time is written as it arrives.
        helper.setText(R.id.rebate_amount, "￥" + AppUtils.formatDecimal(item.rebate_amount));
        helper.setText(R.id.rebate_time, item.create_time);
    }
}
