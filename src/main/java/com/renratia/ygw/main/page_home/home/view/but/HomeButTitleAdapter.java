/*
 * A BaseQuickAdapter that binds each HomeButTitleInfo to one item_tab row. Which tab is selected
 * is kept in the items' isCheck flags, not in the adapter.
 */
package com.renratia.ygw.main.page_home.home.view.but;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renratia.ygw.R;
import com.renratia.ygw.bean.home_bean.HomeButTitleInfo;

import java.util.List;

/** The tabs over a home goods list: each tab's name, the selected one coloured. */
public class HomeButTitleAdapter extends BaseQuickAdapter<HomeButTitleInfo, BaseViewHolder> {

    public HomeButTitleAdapter(List<HomeButTitleInfo> data) {
        super(R.layout.item_tab, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeButTitleInfo item) {
        helper.setText(R.id.tab_name, item.name);
        // The colour follows isCheck alone. When the selection moves, the caller must clear the
        // old tab's flag, set the new one and refresh the adapter.
        helper.setTextColor(R.id.tab_name, ContextCompat.getColor(mContext, item.isCheck ? R.color.tab_selected : R.color.tab_normal));
    }
}
