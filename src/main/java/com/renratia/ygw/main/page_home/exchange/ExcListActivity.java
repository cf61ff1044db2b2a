/*
 * Shows a goods list for the exchange-purchase page, filtered by a GoodsWords query with
 * columnType and customizedLabel both set to 15. The base activity's hooks split the work:
 * initView finds the GoodsAutoListView, initListener routes its item-child taps to
 * GoodsItemActions, and loadData builds the query and hands it to the list. Both initListener and
 * loadData read goodsListView, so they depend on initView having assigned it first.
 */
package com.renratia.ygw.main.page_home.exchange;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;
import com.renratia.ygw.bean.common.GoodsWords;
import com.renratia.ygw.main.page_home.goods_list.view.GoodsAutoListView;
import com.renratia.ygw.tools.item.GoodsItemActions;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class ExcListActivity extends BaseXActivity {

    private GoodsAutoListView goodsListView;
    private GoodsWords goodsWords;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_exc_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitleText("换购活动");
    }

    @Override
    protected void loadData() {
        super.loadData();
        // A fresh query object is built on every loadData call, so the query holds no state from
        // earlier loads.
        goodsWords=new GoodsWords();
        goodsWords.columnType=15;
        goodsWords.customizedLabel=15;//换购
        // The list view gets the whole query object and loads from it, so filters are only set
        // here and not passed in the launch intent.
        goodsListView.setData(goodsWords);
    }

    @Override
    protected void initListener() {
        super.initListener();
        goodsListView.getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsItemActions.onItemClick(ExcListActivity.this,goodsListView.getAdapter(),view,position);
            }
        });

    }

    @Override
    protected void initView() {
        super.initView();
        goodsListView=findViewById(R.id.exc_goods_view);
    }

    /**
     * The launch intent carries no extras, because the query is fixed in loadData.
     */
    public static void start(Context ct){
        Intent intent=new Intent(ct,ExcListActivity.class);
        ct.startActivity(intent);
    }
}
