/*
 * Binds each gift option to a row showing "name xnum" and a checkbox image chosen from its select
 * flag.
 */
package com.renratia.ygw.module.place.view;

import com.renratia.ygw.R;
import com.renratia.ygw.bean.place_bean.GiftList;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GiftPopAdapter extends BaseQuickAdapter<GiftList, BaseViewHolder> {
    public GiftPopAdapter(List<GiftList> data) {
        super(R.layout.re_gift_pop_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GiftList gift) {
        holder.setText(R.id.pop_gift_txt,gift.name+" x"+gift.num);
        // Same rule as the discount rows: only select == 1 counts as checked.
        if(gift.select==1){
            holder.setImageResource(R.id.pop_gift_check,R.drawable.icon_checkbox_regist_h);
        }else {
            holder.setImageResource(R.id.pop_gift_check,R.drawable.icon_checkbox_cart_un);
        }
    }
}
