/*
 * Binds each XXTabBean to item_tab: the name, plus a text colour chosen from isCheck.
 */
package adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renratia.ygw.R;
import com.renratia.ygw.bean.base.XXTabBean;

import java.util.List;

/**
 * A horizontal row of tab names (Register3Activity's shop types); the checked tab shows in red.
 */
public class TabAdapter extends BaseQuickAdapter<XXTabBean, BaseViewHolder> {

    public TabAdapter(List<XXTabBean> data) {
        super(R.layout.item_tab, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XXTabBean item) {
        helper.setText(R.id.tab_name, item.name);
        // A colour is parsed on every bind, so recycled rows never keep a stale one, and an
        // unchecked tab is #666666. A change of isCheck shows only after the row is bound again.
        helper.setTextColor(R.id.tab_name, Color.parseColor(item.isCheck ? "#E62129" : "#666666"));
    }
}
