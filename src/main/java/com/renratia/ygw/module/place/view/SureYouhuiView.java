/*
 * Lets the user pick exactly one discount activity from a list and reports which one is chosen.
 * setDiscountList stores the list, shows or hides the view, and marks entries matching a given id
 * as selected. A row click clears every select flag, sets the clicked one and reports code 100 to
 * this view's listener. getActivityDiscount reads the same shared list and returns the chosen id.
 */
package com.renratia.ygw.module.place.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXViewGroup;
import com.renratia.ygw.bean.place_bean.DiscInfo;
import com.renratia.ygw.tools.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class SureYouhuiView extends BaseXViewGroup {
    private RecyclerView recyclerView;
    private List<DiscInfo> discounts;
    private DiscountAdapter discountAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.view_youhui_sure;
    }

    public SureYouhuiView(Context context) {
        super(context);
    }

    public SureYouhuiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SureYouhuiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Scans every entry and keeps overwriting the result, so the last entry with select == 1 wins.
     * Entries with ids 5 (selected) and 9 (selected) return 9. If none is selected the result is
     * 0.
     */
    public int getActivityDiscount(){
        int activityId=0;
        for (int i = 0; i <discounts.size() ; i++) {
            if(discounts.get(i).select==1){
                activityId= discounts.get(i).id;
            }
        }
        return activityId;
    }
    @Override
    public void initData(Context context) {
        super.initData(context);
        discounts=new ArrayList<>();
        discountAdapter=new DiscountAdapter(discounts);
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView=findViewById(R.id.vyh_re);
        recyclerView.setAdapter(discountAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(false);
        setVisibility(GONE);
    }
    @Override
    protected void initListener() {
        super.initListener();
        discountAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicking the current choice does nothing, so a choice can be changed but never
                // cleared by a click.
                if(discounts.get(position).select==1){
                    return;
                }
                //单选：先清空其余选中项
                for (int i = 0; i <discounts.size() ; i++) {
                    discounts.get(i).select=0;
                }
                discounts.get(position).select=1;
                discountAdapter.notifyDataSetChanged();
                // Reports the new choice with code 100 after the rows are redrawn.
                getListener().onViewChange(100);
            }
        });
    }

    public void setDiscountList(List<DiscInfo> discounts,int activityId) {
        // Unlike the gift list view, an empty input is still stored and handed to the adapter
        // below, so old rows are cleared.
        if(CollectionUtils.isEmpty(discounts)){
            setVisibility(GONE);
        }else {
            setVisibility(VISIBLE);
            // Pre-selects every entry whose id equals activityId. Other entries keep the select value they
            // came with.
            for (int i = 0; i <discounts.size() ; i++) {
                if(discounts.get(i).id==activityId){
                    discounts.get(i).select=1;
                }
            }
        }
        // The adapter and the click handler share this list, so select flags set by clicks are the
        // ones getActivityDiscount reads.
        this.discounts=discounts;
        discountAdapter.setNewData(discounts);
    }
}
