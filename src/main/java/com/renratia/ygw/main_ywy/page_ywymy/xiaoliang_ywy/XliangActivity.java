/*
 * Hosts the product-sales screen, where a search bar, a sort bar and a paged list all share one
 * PostSearchBean. initData creates the bean and the three sort labels, and initView reads those
 * labels, so initData must run first. The search and sort callbacks each write only their own
 * fields on the shared bean, then call setSearchBean on the list, which refreshes it. A new
 * keyword therefore keeps the current sort, and a new sort keeps the keyword and dates. loadData
 * starts the first load with the default bean.
 */
package com.renratia.ygw.main_ywy.page_ywymy.xiaoliang_ywy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;
import com.renratia.ygw.bean.ywy.PostSearchBean;
import com.renratia.ygw.main_ywy.page_view.SortYwyView;
import com.renratia.ygw.main_ywy.page_ywymy.xiaoliang_ywy.view.XliangLitsView;
import com.renratia.ygw.main_ywy.page_ywymy.xiaoliang_ywy.view.XliangSearchView;
import com.renratia.ygw.tools.ViewChangeListener;

import java.util.ArrayList;
import java.util.List;

public class XliangActivity extends BaseXActivity {
    /**
     * Single filter object, passed to the list view by reference on every reload.
     */
    private PostSearchBean searchBean;

    /**
     * The order of these labels sets the order of items in the sort bar. The sort listener matches
     * these exact strings.
     */
    private List<String> sortItems;
    /**
     * Launches the screen from any Context. No extras are passed, so each visit starts with a
     * fresh filter.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, XliangActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xiaoliang;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitleText("商品销量");

        searchBean = new PostSearchBean();

        sortItems = new ArrayList<>();
        sortItems.add("销售额");
        sortItems.add("累计销售");
        sortItems.add("购买人数");
    }

    @Override
    protected void loadData() {
        super.loadData();

        listView.setSearchBean(searchBean);
    }

    @Override
    protected void initListener() {
        super.initListener();
        searchView.setOnViewChangeListener(new ViewChangeListener() {
            @Override
            public void onViewChange(int type,Object... args) {
                // Only the keyword and date range are copied from the search view's new bean, so
                // any sortField and sortOrder already chosen stay in effect.
                PostSearchBean bean = (PostSearchBean) args[0];
                searchBean.edt_string = bean.edt_string;
                searchBean.start_time = bean.start_time;
                searchBean.end_time = bean.end_time;

                listView.setSearchBean(searchBean);
            }
        });
        sortView.setOnViewChangeListener(new ViewChangeListener() {
            @Override
            public void onViewChange(int type, Object... args) {
                String text = (String) args[0];
                // Only args[0], the label, and args[2], the direction, are read. A direction other
                // than 1 or 2 changes sortField but leaves sortOrder at its previous value.
                int sortOrder = (int) args[2];//1升序2降序
                // Each label maps to the sortField code the list sends. For example, the second
                // label with direction 2 gives sortField "1" and sortOrder "desc". A label
                // matching no case skips the switch and just reissues the current filter.
                switch (text) {
                    case "销售额":
                        searchBean.sortField = "0";
                        if (sortOrder == 2) {
                            searchBean.sortOrder = "desc";
                        }
                        if (sortOrder == 1) {
                            searchBean.sortOrder = "asc";
                        }
                        break;
                    case "累计销售":
                        searchBean.sortField = "1";
                        if (sortOrder == 2) {
                            searchBean.sortOrder = "desc";
                        }
                        if (sortOrder == 1) {
                            searchBean.sortOrder = "asc";
                        }
                        break;
                    case "购买人数":
                        searchBean.sortField = "2";
                        if (sortOrder == 2) {
                            searchBean.sortOrder = "desc";
                        }
                        if (sortOrder == 1) {
                            searchBean.sortOrder = "asc";
                        }
                        break;
                }

                listView.setSearchBean(searchBean);
            }
        });
    }

    /**
     * These are assigned in initView. initListener and loadData both use them, so those calls must
     * come after initView.
     */
    private XliangLitsView listView;
    private XliangSearchView searchView;
    private SortYwyView sortView;

    @Override
    protected void initView() {
        super.initView();
        listView = findViewById(R.id.xli_list_view);
        searchView = findViewById(R.id.xli_search_view);
        sortView = findViewById(R.id.xli_sort_view);
        // sortItems is created in initData, so this line depends on initData having run before
        // initView.
        sortView.setData(sortItems);
    }
}
