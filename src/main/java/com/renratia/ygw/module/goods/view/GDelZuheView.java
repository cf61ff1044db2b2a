/*
 * Shows the combination offer attached to a goods detail: its name, its description, and a
 * horizontal list of the goods it includes. setData fills or hides the section depending on
 * whether the detail has combination info. Tapping an item opens that goods' detail page, and
 * tapping the header opens the full combination list.
 */
package com.renratia.ygw.module.goods.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXViewGroup;
import com.renratia.ygw.bean.goods.Goods;
import com.renratia.ygw.bean.home_bean.GoodsDetail;
import com.renratia.ygw.main.page_home.full_list.FullListActivity;
import com.renratia.ygw.module.goods.GoodsDetailActivity;

import java.util.ArrayList;
import java.util.List;

import adapter.ComboGoodsAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 商品详情
 */
public class GDelZuheView extends BaseXViewGroup {
    public GDelZuheView(Context context) {
        super(context);
    }

    public GDelZuheView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GDelZuheView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.goods_del_zuhe;
    }

    private LinearLayout goLayout;
    private TextView titleView;
    private TextView messageView;
    private RecyclerView recyclerView;
    /**
     * Created in initData, and attached to the RecyclerView in initView, so initData must run
     * first.
     */
    private ComboGoodsAdapter adapter;
    /**
     * Replaced by setData with the offer's item list; the click handler indexes this field so
     * positions match the adapter data.
     */
    private List<Goods> goodsList;

    @Override
    public void initData(Context context) {
        super.initData(context);
        goodsList = new ArrayList<>();
        adapter = new ComboGoodsAdapter(goodsList);
    }

    @Override
    public void initView() {
        super.initView();

        goLayout = findViewById(R.id.dfull_go);
        titleView = findViewById(R.id.dfull_title);
        messageView = findViewById(R.id.dfull_msg);

        recyclerView = findViewById(R.id.dfull_re);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Nested scrolling is off so the horizontal list does not take scroll gestures from the
        // enclosing page.
        recyclerView.setNestedScrollingEnabled(false);
        // Hidden until setData finds combination info.
        setVisibility(GONE);
    }


    @Override
    protected void initListener() {
        super.initListener();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter parent, View view, int position) {
                // The position comes from the adapter, and it is valid for goodsList because both
                // refer to the same list after setData.
                GoodsDetailActivity.start(getContext(), goodsList.get(position).getId());
            }
        });

        goLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the general full-combination list, not one tied to this offer.
                FullListActivity.start(getContext());
            }
        });
    }

    public void setData(GoodsDetail detail) {
        // A null combination info hides the whole section.
        if (detail.getFull_combination_info() != null) {
            setVisibility(VISIBLE);
            messageView.setText(detail.getFull_combination_info().describe);
            titleView.setText(detail.getFull_combination_info().name);
            // The field is reassigned before setNewData so the adapter and the click lookup share
            // one list.
            goodsList = detail.getFull_combination_info().item;
            adapter.setNewData(goodsList);
        } else {
            setVisibility(GONE);
        }
    }
}
