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
import o2.b_2;

import java.util.ArrayList;
import java.util.List;

/**
 * A single-choice list of discount activities. The chosen entry's id is read back through
 * getActivityDiscount.
 */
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
    public int getActivityDiscount(){
        // Returns 0 when no entry has select 1. If several do, the last one in the list wins.
        int activityId=0;
        for (int i = 0; i <discounts.size() ; i++) {
            if(discounts.get(i).select==1){
                activityId= discounts.get(i).id;
            }
        }
        return activityId;
    }
    @Override
    public void onInit(Context context) {
        super.onInit(context);
        discounts=new ArrayList<>();
        discountAdapter=new DiscountAdapter(discounts);
    }

    @Override
    public void initViews() {
        super.initViews();
        recyclerView=findViewById(R.id.vyh_re);
        recyclerView.setAdapter(discountAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(false);
        setVisibility(GONE);
    }
    @Override
    protected void bindListeners() {
        super.bindListeners();
        discountAdapter.setOnItemClickListener(new b_2.h_2() {
            @Override
            public void a(b_2 adapter, View view, int position) {
                // Tapping the entry that is already selected does nothing and fires no change
                // event.
                if(discounts.get(position).select==1){
                    return;
                }
                //单选：先清空其余选中项
                for (int i = 0; i <discounts.size() ; i++) {
                    discounts.get(i).select=0;
                }
                discounts.get(position).select=1;
                discountAdapter.notifyDataSetChanged();
                // Code 100 tells the owner that the selected discount changed.
                getListener().onChange(100);
            }
        });
    }

    public void setDiscountList(List<DiscInfo> discounts,int Id) {
        // An empty list hides the view but still replaces the stored list, so getActivityDiscount
        // then returns 0.
        if(CollectionUtils.isEmpty(discounts)){
            setVisibility(GONE);
        }else {
            setVisibility(VISIBLE);
            // Pre-selects every entry whose id equals Id. Other entries keep the select value they
            // came with.
            for (int i = 0; i <discounts.size() ; i++) {
                if(discounts.get(i).id==Id){
                    discounts.get(i).select=1;
                }
            }
        }
        this.discounts=discounts;
        discountAdapter.m0(discounts);
    }
}
