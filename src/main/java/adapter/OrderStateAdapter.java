/*
 * Binds each MinTopBean to item_min_order_state with its icon resource, its name and a count
 * badge.
 */
package adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renratia.ygw.R;
import com.renratia.ygw.bean.min_bean.MinTopBean;

import java.util.List;

/** My page's order-state grid (MinnOrderView): each state's icon and name, and its number of orders when it has any. */
public class OrderStateAdapter extends BaseQuickAdapter<MinTopBean, BaseViewHolder> {

    public OrderStateAdapter(List<MinTopBean> states) {
        super(R.layout.item_min_order_state, states);
    }

    @Override
    protected void convert(BaseViewHolder holder, MinTopBean item) {
        holder.setImageResource(R.id.min_state_icon, item.menuIcon);
        holder.setText(R.id.min_state_name, item.menuName);
        // The count text is written every time, but setGone shows the badge only for a positive
        // number. For example, 3 shows "3", while 0 or a negative value hides the view, so a
        // recycled row never keeps an old badge.
        holder.setText(R.id.min_state_num, String.valueOf(item.number));
        holder.setGone(R.id.min_state_num, item.number > 0);
    }
}
