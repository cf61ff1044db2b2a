/*
 * Binds each XluLineBean to a row showing its name and the text from its getStringTime method.
 */
package com.renratia.ygw.module.place.view;

import com.renratia.ygw.R;
import com.renratia.ygw.bean.mod_bean.XluLineBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class XluLineAdapter extends BaseQuickAdapter<XluLineBean, BaseViewHolder> {


    public XluLineAdapter(List<XluLineBean> data) {
        super(R.layout.re_place_xlu, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, XluLineBean item) {
        holder.setText(R.id.xiu_name,item.name);
        // The time text is taken as returned, with no formatting here.
        holder.setText(R.id.xiu_time,item.getStringTime());
    }
}
