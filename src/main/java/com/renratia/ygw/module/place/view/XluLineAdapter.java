package com.renratia.ygw.module.place.view;

import com.renratia.ygw.R;
import com.renratia.ygw.bean.mod_bean.XluLineBean;
import o2.b_2;
import o2.c_2;

import java.util.List;

/**
 * One row per XluLineBean, showing its name and the text from getStringTime.
 */
public class XluLineAdapter extends b_2<XluLineBean, c_2> {


    public XluLineAdapter(List<XluLineBean> data) {
        super(R.layout.re_place_xlu, data);
    }

    @Override
    protected void s(c_2 holder, XluLineBean item) {
        holder.l(R.id.xiu_name,item.name);
        holder.l(R.id.xiu_time,item.getStringTime());
    }
}
