package com.renratia.ygw.module.place.view;

import com.renratia.ygw.R;
import com.renratia.ygw.bean.place_bean.GiftList;
import o2.b_2;
import o2.c_2;

import java.util.List;

/**
 * Popup rows for single gifts, shown as "name xnum". Only select 1 shows the checked icon.
 */
public class GiftPopAdapter extends b_2<GiftList, c_2> {
    public GiftPopAdapter(List<GiftList> data) {
        super(R.layout.re_gift_pop_item, data);
    }

    @Override
    protected void s(c_2 holder, GiftList gift) {
        holder.l(R.id.pop_gift_txt,gift.name+" x"+gift.num);
        if(gift.select==1){
            holder.i(R.id.pop_gift_check,R.drawable.icon_checkbox_regist_h);
        }else {
            holder.i(R.id.pop_gift_check,R.drawable.icon_checkbox_cart_un);
        }
    }
}
