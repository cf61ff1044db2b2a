/*
 * Binds each AssetsItem to the item_min_assets layout, writing its value and menuName into two
 * text views.
 */
package adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renratia.ygw.R;
import com.renratia.ygw.bean.min_bean.AssetsItem;

import java.util.List;

/** My page's asset grid (MinnTopView): each asset's value over its name. */
public class AssetsAdapter extends BaseQuickAdapter<AssetsItem, BaseViewHolder> {

    public AssetsAdapter(List<AssetsItem> assets) {
        super(R.layout.item_min_assets, assets);
    }

    /**
     * Replaces the whole list through setNewData, which redraws the grid from the new list.
     */
    public void setItems(List<AssetsItem> assets) {
        setNewData(assets);
    }

    @Override
    protected void convert(BaseViewHolder holder, AssetsItem item) {
        holder.setText(R.id.min_assets_value, item.value);
        holder.setText(R.id.min_assets_name, item.menuName);
    }
}
