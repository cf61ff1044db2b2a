/*
 * Shows the goods' available coupons in a horizontal list, and the section is hidden when there
 * are none. setData swaps in the coupon list and shows the section. Tapping either the header or
 * any coupon opens CouponActivity.
 */
package com.renratia.ygw.module.goods.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXViewGroup;
import com.renratia.ygw.bean.min_bean.CouponItem;
import com.renratia.ygw.module.coupon.CouponActivity;
import com.renratia.ygw.tools.CollectionUtils;
import com.renratia.ygw.tools.SafeClickListener;

import java.util.ArrayList;
import java.util.List;

import adapter.CouponAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 优惠券;
 */
public class GdelCouponView extends BaseXViewGroup {
    public GdelCouponView(Context context) {
        super(context);
    }

    public GdelCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GdelCouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_gdel_coupon;
    }

    private RecyclerView recyclerView;
    private CouponAdapter adapter;
    private LinearLayout okLayout;
    private List<CouponItem> couponItems;

    @Override
    public void initData(Context context) {
        couponItems = new ArrayList<>();
        // The adapter starts on an empty list so initView can attach it before any data arrives.
        adapter = new CouponAdapter(couponItems);
    }


    @Override
    public void initView() {
        super.initView();
        okLayout = findViewById(R.id.re_cop_okt);
        recyclerView = findViewById(R.id.re_cop_re);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        // Hidden until setData receives a non-empty list.
        setVisibility(GONE);

    }

    @Override
    public void initListener() {
        super.initListener();

        okLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The header and each coupon item both open the same coupon screen without passing
                // an item.
                CouponActivity.start(getContext());
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter parent, View view, int position) {
                // The position is not used; every item leads to the same screen.
                CouponActivity.start(getContext());

            }
        });
    }

    public void setData(List<CouponItem> items) {
        // A null or empty list hides the section.
        if (CollectionUtils.isEmpty(items)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // The field is replaced with the caller's list, which the adapter then displays.
            couponItems = items;
            adapter.setNewData(couponItems);
        }
    }
}
