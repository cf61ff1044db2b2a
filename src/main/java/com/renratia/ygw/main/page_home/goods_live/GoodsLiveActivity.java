/*
 * Shows the video-reward goods screen: a row of category tabs above a paged goods list, with three
 * header labels for the unwatched-video count, the claimable red packet and the account balance.
 * loadData fetches the categories, checks the first tab and loads the list for it. After that, tab
 * switches and searches rewrite the single PostSearchBean that the list view also holds, then ask
 * the list to refresh. Each loaded page reports totals back through a view-change callback, which
 * fills the header labels. An item action can later lower the unwatched count locally.
 */
package com.renratia.ygw.main.page_home.goods_live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.ApiClient;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renratia.ygw.R;
import com.renratia.ygw.app.MyApp;
import com.renratia.ygw.base.xxbase.BaseXActivity;
import com.renratia.ygw.base.xxbase.xx_tabs.XXReTabsView;
import com.renratia.ygw.bean.base.XXTabBean;
import com.renratia.ygw.bean.goods.GoodsLiveCate;
import com.renratia.ygw.bean.ywy.PostSearchBean;
import com.renratia.ygw.tools.AppUtils;
import com.renratia.ygw.tools.ErrorHandler;
import com.renratia.ygw.tools.KeyboardUtils;
import com.renratia.ygw.tools.CollectionUtils;
import com.renratia.ygw.tools.MoneyUtils;
import com.renratia.ygw.tools.SafeClickListener;
import com.renratia.ygw.tools.ViewChangeListener;
import com.renratia.ygw.tools.item.GoodsItemActions;

import callback.ResultCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import log.LogUtil;

import model.ApiResult;
import com.renratia.ygw.bean.base.PageResult;

public class GoodsLiveActivity extends BaseXActivity {

    private LinearLayout backView;
    private TextView unwatchedText,      // 视频未看文本框
            redPacketText,      // 可领红包文本框
            balanceText;        // 账户金额文本框

    private EditText searchEdit;
    private TextView searchButton;
    private XXReTabsView tabsView;
    private GoodsLiveListView listView;
    /**
     * Tab models built from the fetched categories; each tab carries its GoodsLiveCate as data,
     * which the tab listener casts back to read the category id.
     */
    private List<XXTabBean> cateTabs;
    /**
     * One filter object, handed by reference to listView.setData, so the category id and keyword
     * written here are what the list's loadPage reads.
     */
    private PostSearchBean searchBean;

    public static void start(Context context) {
        Intent starter = new Intent(context, GoodsLiveActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_live;
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    public boolean isTitleBarVisible() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        backView = findViewById(R.id.gli_cd_back);
        unwatchedText = findViewById(R.id.gli_wkt);
        redPacketText = findViewById(R.id.gli_hbt);
        balanceText = findViewById(R.id.gli_jet);
        searchEdit = findViewById(R.id.gli_cd_edt);
        searchButton = findViewById(R.id.gli_cd_ok);
        tabsView = findViewById(R.id.gli_xx_tab);
        listView = findViewById(R.id.gli_list_view);
    }

    @Override
    protected void initData(Bundle saveBundle) {
        super.initData(saveBundle);
        // Created before loadData runs, since both the category callback and the listeners write
        // straight into this object.
        searchBean = new PostSearchBean();

    }

    @Override
    protected void loadData() {
        super.loadData();
        loadCategories();
    }

    /**
     * 分类列表
     */
    private void loadCategories() {
        // Asks for page 1 with a page size of 999, so every category that fits in that one page
        // becomes a tab; no further page is requested.
        Map<String, Object> map = new HashMap<>();
        map.put("pageNumber", 1);
        map.put("pageSize", 999);
        ApiClient.getWithParams(map, "https://shop.example/api/promotion/hongbaoVideo/category", new ResultCallback<ApiResult<PageResult<GoodsLiveCate>>>(MyApp.getInstance()) {
            @Override
            public void onFinish() {

            }

            @Override
            public void onResultFail(Response<ApiResult<PageResult<GoodsLiveCate>>> response) {
                ErrorHandler.showError(response.body().message);
            }


            @Override
            public void onResultSuccess(Response<ApiResult<PageResult<GoodsLiveCate>>> response) {
                List<GoodsLiveCate> list = response.body().content.data;
                // On a null or empty list no tabs are built and the goods list is never loaded.
                if (!CollectionUtils.isEmpty(list)) {
                    cateTabs = new ArrayList();
                    for (int i = 0; i < list.size(); i++) {
                        GoodsLiveCate liveCate = list.get(i);
                        cateTabs.add(new XXTabBean(liveCate.name, liveCate));
                    }
                    // Safe only because the list is non-empty. The first tab starts checked, and
                    // its category id becomes the initial filter before the first refresh.
                    cateTabs.get(0).isCheck = true;
                    tabsView.setTabData(cateTabs);
                    GoodsLiveCate liveCate = (GoodsLiveCate) cateTabs.get(0).data;
                    searchBean.type = liveCate.id;
                    listView.setData(searchBean);

                }
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();

        searchButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                search();
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                }
                // Returning false leaves the editor action unconsumed, so the keyboard's default
                // handling still runs after the search.
                return false;
            }
        });
        tabsView.setOnViewChangeListener(new ViewChangeListener() {
            @Override
            public void onViewChange(int viewId, Object... args) {
                try {
                    // The tab view sends the position first and the clicked XXTabBean second. Only
                    // the bean is used, and a wrong shape is caught and logged.
                    int position = (Integer) args[0];
                    XXTabBean xxTabBean = (XXTabBean) args[1];
                    GoodsLiveCate liveCate = (GoodsLiveCate) xxTabBean.data;
                    // Only the category changes here; any keyword typed earlier stays in
                    // searchBean and still applies to the new tab.
                    searchBean.type = liveCate.id;
                    listView.setData(searchBean);
                } catch (Exception e) {
                    LogUtil.logError(e);
                }
            }
        });

        listView.getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsItemActions.onItemClickWithListener(GoodsLiveActivity.this, listView.getAdapter(), view, position, new ViewChangeListener() {
                    @Override
                    public void onViewChange(int viewId, Object... args) {
                        switch (viewId) {
                            // Case 101 is sent back by GoodsItemActions. The count is parsed from
                            // the label text after its prefix is removed: a label ending in 5
                            // becomes 4, one at 0 stays at 0, and non-numeric text throws and is
                            // logged with the label left as it was.
                            case 101:
                                // 未看视频数减一
                                try {
                                    String text = unwatchedText.getText().toString().trim().replace("视频未看: ", "");
                                    int count = Integer.parseInt(text);
                                    if (count > 0) {
                                        count = count - 1;
                                    }
                                    unwatchedText.setText("视频未看: " + AppUtils.formatDecimal(count));
                                } catch (Exception e) {
                                    LogUtil.logError(e);
                                }
                                break;
                        }
                    }
                });
            }
        });
        listView.setOnViewChangeListener(new ViewChangeListener() {
            @Override
            public void onViewChange(int viewId, Object... args) {
                try {
                    // The values arrive in the order GoodsLiveListView sends them with viewId 100:
                    // video count, red-packet amount, balance. viewId is not checked here.
                    String videoCount = (String) args[0];
                    String redPacket = (String) args[1];
                    String balance = (String) args[2];
                    unwatchedText.setText("视频未看: " + AppUtils.trimTrailingZeros(videoCount));
                    redPacketText.setText("可领红包: " + MoneyUtils.formatPrice(redPacket));
                    balanceText.setText("账户金额: " + MoneyUtils.formatPrice(balance));
                } catch (Exception e) {
                    LogUtil.logError(e);
                }
            }
        });

        backView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                onBackPressed();
            }
        });
    }

    private void search() {
        // Hides the keyboard first, then reads the text; if reading fails, the keyword falls back
        // to the empty string.
        KeyboardUtils.hideKeyboardIfActive(this, searchEdit);
        String key = "";
        try {
            key = searchEdit.getText().toString().trim();
        } catch (Exception e) {

        }
        // The keyword is kept with whichever category is currently selected, and the list reloads
        // from its first page.
        searchBean.edt_string = key;
        listView.setData(searchBean);
    }
}
