/*
 * Binds each discount option to a row of R.layout.re_sy_item, showing its name and a checkbox
 * image picked from its select flag.
 */
package com.renratia.ygw.module.place.view;

import com.renratia.ygw.R;
import com.renratia.ygw.bean.place_bean.DiscInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DiscountAdapter extends BaseQuickAdapter<DiscInfo, BaseViewHolder> {
    public DiscountAdapter(List<DiscInfo> data) {
        super(R.layout.re_sy_item, data);
    }
    @Override
    protected void convert(BaseViewHolder holder, DiscInfo item) {
        holder.setText(R.id.pop_sy_txt,item.name);
        // Only a select value of exactly 1 draws the checked image; 0 or any other value draws the
        // unchecked one.
        if(item.select==1){
            holder.setImageResource(R.id.pop_sy_check,R.drawable.icon_checkbox_regist_h);
        }else {
            holder.setImageResource(R.id.pop_sy_check,R.drawable.icon_checkbox_cart_un);
        }
    }
}
