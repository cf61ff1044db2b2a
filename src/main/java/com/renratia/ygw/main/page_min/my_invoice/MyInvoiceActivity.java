/*
 * Lists the user's orders in two tabs, invoiced and not invoiced, with a keyword and date filter
 * and a preview for invoice files. One PostSearchBean holds the current tab type, keyword and
 * date. The tab view and the search view each update their part of it and ask the list view to
 * search again. tabList is built in initData and handed to the tab view in initView, so initData
 * has to run first. The first search is sent from loadData.
 */
package com.renratia.ygw.main.page_min.my_invoice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;
import com.renratia.ygw.base.xxbase.xx_tabs.XXReTabsView;
import com.renratia.ygw.bean.base.XXTabBean;
import com.renratia.ygw.bean.common.OrderItemFp;
import com.renratia.ygw.bean.ywy.PostSearchBean;
import com.renratia.ygw.tools.ViewChangeListener;
import com.renratia.ygw.tools.pdf_tools.ShowPdfActivity;

import log.LogUtil;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 发票列表
 */
public class MyInvoiceActivity extends BaseXActivity {

    private MyInvoiceSearchView searchView;
    private MyInvoiceListView listView;
    private XXReTabsView tabsView;

    private List<XXTabBean> tabList;

    private PostSearchBean searchBean;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyInvoiceActivity.class));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitleText("我的发票");

        tabList = new ArrayList<>();
        tabList.add(new XXTabBean("已开票订单"));
        tabList.add(new XXTabBean("未开票订单"));

        searchBean = new PostSearchBean();
        // Type 1 matches the first tab. The tab listener maps position to type as pos + 1, so
        // position 0 gives 1 and position 1 gives 2.
        searchBean.type = 1;
    }

    @Override
    protected void loadData() {
        super.loadData();
        listView.search(searchBean);
    }

    @Override
    protected void initListener() {
        super.initListener();
        listView.getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The row is read from the adapter data at the clicked position. The adapter
                // registers only the preview button as a child click target.
                OrderItemFp orderItemFp = (OrderItemFp) listView.getAdapter().getData().get(position);
                if (view.getId() == R.id.inmy_yulan) {
                    //发票预览
                    List<String> pics = new ArrayList<>();
                    // The single invoice link is wrapped in a one-element list because the viewer
                    // takes a list.
                    pics.add(orderItemFp.getLink());
                    ShowPdfActivity.launch(MyInvoiceActivity.this, pics);
                }
            }
        });
        searchView.setOnViewChangeListener(new ViewChangeListener() {
            @Override
            public void onViewChange(int type, Object... args) {
                // Only the keyword and date are copied, and type stays as the tabs left it.
                // Switching tabs therefore keeps the current filter, and a new filter keeps the
                // current tab.
                PostSearchBean bean = (PostSearchBean) args[0];
                searchBean.start_time = bean.start_time;
                searchBean.edt_string = bean.edt_string;
                listView.search(searchBean);
            }

        });
        tabsView.setOnViewChangeListener(new ViewChangeListener() {
            @Override
            public void onViewChange(int type, Object... args) {
                try {
                    // If args[0] is not an Integer, the cast throws and the error is logged. The
                    // type then stays unchanged and no search is sent.
                    int pos = (int) args[0];
                    searchBean.type = (pos + 1);
                    listView.search(searchBean);
                } catch (Exception e) {
                    LogUtil.logError(e);
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        /** 筛选 */
        searchView = findViewById(R.id.invo_search_view);
        listView = findViewById(R.id.invo_list_view);

        tabsView = findViewById(R.id.invo_xx_tab);
        tabsView.setTabData(tabList);
        tabsView.setMaxTab(2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lnvoice_my;
    }
}
