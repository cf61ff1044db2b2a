package com.renratia.ygw.module.place.view;

import com.renratia.ygw.R;
import com.renratia.ygw.bean.place_bean.DiscInfo;
import o2.b_2;
import o2.c_2;

import java.util.List;

/**
 * One row per discount activity. Only select 1 shows the checked icon, and any other value shows
 * unchecked.
 */
public class DiscountAdapter extends b_2<DiscInfo, c_2> {
    public DiscountAdapter(List<DiscInfo> data) {
        super(R.layout.re_sy_item, data);
    }
    @Override
    protected void s(c_2 holder, DiscInfo item) {
        holder.l(R.id.pop_sy_txt,item.name);
        if(item.select==1){
            holder.i(R.id.pop_sy_check,R.drawable.icon_checkbox_regist_h);
        }else {
            holder.i(R.id.pop_sy_check,R.drawable.icon_checkbox_cart_un);
        }
    }
}
