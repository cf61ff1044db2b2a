/*
 * Shows the rebate goods area as a plain list, with no search and no cart summary. It uses the
 * same layout file as FanliCoudanListActivity but looks up fanli_list_view in it. loadData
 * refreshes the FanliListView, and item-child taps go to GoodsItemActions.onItemClick with no
 * callback, so cart changes are not reflected here.
 */
package com.renratia.ygw.main.page_home.fanli_list;

import android.os.Bundle;
import android.view.View;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;
import com.renratia.ygw.tools.item.GoodsItemActions;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class FanliListActivity extends BaseXActivity {

    private FanliListView listView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fanli_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitleText("返利专区");
        // This screen turns on the base title bar with a back button, unlike the rebate-cart
        // screen, which has its own back layout.
        setTitleBarEnabled(true);
        setShowBack(true);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // refresh() starts loading from the list view's first page request; no filter is set.
        listView.refresh();
    }

    @Override
    protected void initListener() {
        super.initListener();
        listView.getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsItemActions.onItemClick(FanliListActivity.this,listView.getAdapter(),view,position);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        listView=findViewById(R.id.fanli_list_view);
    }
}
