/*
 * Binds each MenuItem to item_min_menu, using menuIcon as a drawable resource id for the icon view
 * and menuName as the label. Clicks are left to whoever registers a listener on this adapter.
 */
package adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renratia.ygw.R;
import com.renratia.ygw.bean.min_bean.MenuItem;

import java.util.List;

/** A menu grid of my page (MinnToolsView; the salesman's MinyButView, MinyOrderView): each entry's icon and name; the host opens the entry's screen. */
public class MinCenterAdapter extends BaseQuickAdapter<MenuItem, BaseViewHolder> {

    public MinCenterAdapter(List<MenuItem> items) {
        super(R.layout.item_min_menu, items);
    }

    @Override
    protected void convert(BaseViewHolder holder, MenuItem item) {
        holder.setImageResource(R.id.min_menu_icon, item.menuIcon);
        holder.setText(R.id.min_menu_name, item.menuName);
    }
}
