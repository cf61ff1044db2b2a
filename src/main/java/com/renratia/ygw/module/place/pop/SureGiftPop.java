/*
 * Shows a popup for choosing gifts from the PlaceGift passed as the first argument, recording
 * picks in each GiftList's select field. setArgs takes the PlaceGift and its gift list, and
 * initData swaps a missing or empty list for a new one and builds the adapter. initListener and
 * initView then use that adapter and placeGift, so they rely on that order. Tapping a row toggles
 * its pick under a limit, and both the OK and clear buttons report the list to the listener with
 * code 100 and close.
 */
package com.renratia.ygw.module.place.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXPopup;
import com.renratia.ygw.bean.place_bean.GiftList;
import com.renratia.ygw.bean.place_bean.PlaceGift;
import com.renratia.ygw.module.place.view.GiftPopAdapter;
import com.renratia.ygw.tools.CollectionUtils;
import com.renratia.ygw.tools.SafeClickListener;
import com.renratia.ygw.tools.ErrorHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class SureGiftPop extends BaseXPopup {
    private ImageView clearButton;
    private TextView titleText;
    private TextView okButton;
    private RecyclerView recyclerView;
    private List<GiftList> gifts;
    private PlaceGift placeGift;
    private GiftPopAdapter giftAdapter;

    public SureGiftPop(Context context, Object... args) {
        super(context, 2, args);
    }

    @Override
    public void setArgs(Object... args) {
        super.setArgs(args);
        try {
            placeGift = (PlaceGift) args[0];
            // A missing argument or a non-PlaceGift value throws and closes the popup, leaving
            // gifts null for initData to replace.
            gifts = placeGift.gift;
        }catch (Exception e){
            closePop();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        if(CollectionUtils.isEmpty(gifts)){
            // The fresh list is not stored back into placeGift.gift, so in this case the listener
            // receives a list that the PlaceGift does not hold.
            gifts=new ArrayList<>();
        }
        giftAdapter=new GiftPopAdapter(gifts);
    }

    @Override
    protected void initListener() {
        super.initListener();
        giftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View itemView, int position) {
                // When discount_type is 2 the limit is gift_num, with 0 raised to 1 and written
                // back into placeGift; any other type allows one pick.
                if(placeGift.discount_type==2){
                    if(placeGift.gift_num==0){
                        placeGift.gift_num=1;
                    }
                    selectGift(position,placeGift.gift_num);
                }else {
                    selectGift(position,1);
                }
            }
        });
        okButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                getListener().onViewChange(100,gifts);
                closePop();
            }
        });
        clearButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The picks are already in the shared objects, so the row shows them as OK does.
                getListener().onViewChange(100,gifts);
                closePop();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        clearButton=findView(R.id.pop_gift_clear);
        titleText=findView(R.id.pop_gift_title);
        okButton=findView(R.id.pop_gift_ok);
        titleText.setText(placeGift.name);
        recyclerView=findView(R.id.pop_gift_re);
        recyclerView.setAdapter(giftAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostContext()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_gift;
    }

    /**
     * Toggles the pick at row p, allowing at most num picks; an out-of-range p or an empty list
     * does nothing.
     */
    private void selectGift(int p, int num) {
        if (gifts == null || gifts.isEmpty()) {
            return;
        }
        if (p < 0 || p >= gifts.size()) {
            return;
        }
        GiftList item = gifts.get(p);
        // Counted before the change, so it covers every row already picked, including p if it is
        // one of them.
        int selected=0;
        for (GiftList giftList : gifts) {
            if(giftList.select==1){
                selected++;
            }
        }
        // Unpicking is never limited.
        if (item.select == 1) {
            item.select = 0;
        } else {
            // with a limit of one, picking an item replaces the current choice
            if(num==1){
                Iterator<GiftList> iterator = gifts.iterator();
                while (iterator.hasNext()) {
                    iterator.next().select=0;
                }
                item.select=1;
            }else {
                // With num 3, if three rows are already picked, tapping a fourth shows the error
                // and leaves every row as it was; if only two are picked, the tapped row becomes
                // the third pick.
                if(selected>=num){
                    ErrorHandler.showError("最多选择 "+num+" 个");
                    return;
                }
                item.select=1;
            }
        }
        // The whole list is refreshed because the limit-of-one branch can clear other rows.
        giftAdapter.notifyDataSetChanged();
    }
}
