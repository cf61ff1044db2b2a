/*
 * Builds one row per gift promotion, whose gift list is shown as a summary line. When
 * discount_type is 0, every gift is given and the row is read-only. For any other type, a button
 * opens SureGiftPop on the same PlaceGift. When the popup reports a change, the row is redrawn
 * from the gifts' select flags and code 100 is passed to the listener set through
 * setOnViewChangeListener.
 */
package com.renratia.ygw.module.place.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXPopup;
import com.renratia.ygw.bean.place_bean.GiftList;
import com.renratia.ygw.bean.place_bean.PlaceGift;
import com.renratia.ygw.module.place.pop.SureGiftPop;
import com.renratia.ygw.tools.AppUtils;
import com.renratia.ygw.tools.SafeClickListener;
import com.renratia.ygw.tools.TextFormatter;
import com.renratia.ygw.tools.ViewChangeListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GiftAdapter extends BaseQuickAdapter<PlaceGift, BaseViewHolder> {

    /**
     * Optional outer listener that receives code 100 after a selection popup reports a change; it
     * may stay null.
     */
    ViewChangeListener viewChangeListener;
    public GiftAdapter(List<PlaceGift> data) {
        super(R.layout.view_sure_gift, data);
    }
    public void setOnViewChangeListener(ViewChangeListener listener){
        this.viewChangeListener=listener;
    }
    @Override
    protected void convert(BaseViewHolder holder, PlaceGift gift) {
        holder.setText(R.id.re_gift_name,gift.name);
        holder.setText(R.id.re_gift_msg,gift.describe);
        TextView butt=holder.getView(R.id.re_gift_ok);
        // The button is hidden here and shown in the else branch, so a recycled row never keeps
        // the other type's visibility.
        if(gift.discount_type==0){
            //全部赠送
            butt.setVisibility(View.GONE);
            holder.setText(R.id.re_gift_state,TextFormatter.format(getGiftText(gift.gift)));
        }else {
            //选择赠送
            holder.setText(R.id.re_gift_state,TextFormatter.format(getGiftSelectedText(gift.gift)));
            butt.setVisibility(View.VISIBLE);
            butt.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    // The popup gets the same PlaceGift object as this row. The text below is
                    // rebuilt from gift.gift after the popup reports a change, so it reflects any
                    // select flags the popup set on those entries.
                    BaseXPopup pop=new SureGiftPop(mContext,gift);
                    pop.setOnViewChangeListener(new ViewChangeListener() {
                        @Override
                        public void onViewChange(int code, Object... objs) {
                            holder.setText(R.id.re_gift_state,TextFormatter.format(getGiftSelectedText(gift.gift)));
                            // Rebinds every row so that all of them show the current select flags,
                            // not only the row whose holder was updated above.
                            notifyDataSetChanged();
                            if(viewChangeListener!=null){
                                viewChangeListener.onViewChange(100);
                            }
                        }
                    });
                    pop.showPopup();
                }
            });
        }
    }
    /**
     * Collects only entries with select == 1, each followed by a "，" separator. For example, A
     * (num 2, selected), B (not selected) and C (num 1, selected) give "A x2，C x1，". The "已选择："
     * prefix is added, and the whole string goes to removeLastChar. An empty list, or one with
     * nothing selected, returns the fixed "未选择赠品" text. The list must not be null.
     */
    public String getGiftSelectedText(List<GiftList>gifts){
        String gift="";
        for (int i = 0; i <gifts.size() ; i++) {
            if(gifts.get(i).select==1){
                gift+=gifts.get(i).name+" x"+gifts.get(i).num+"，";
            }
        }
        if(!TextUtils.isEmpty(gift)){
            return AppUtils.removeLastChar("已选择："+gift);
        }
        return "未选择赠品";
    }
    /**
     * Lists every entry whatever its select flag. Only the joined names go through removeLastChar,
     * and the "赠品：" prefix is added afterwards.
     */
    public String getGiftText(List<GiftList>gifts){
        String gift="";
        for (int i = 0; i <gifts.size() ; i++) {
            gift+=gifts.get(i).name+" x"+gifts.get(i).num+"，";
        }
        return "赠品："+AppUtils.removeLastChar(gift);
    }
}
