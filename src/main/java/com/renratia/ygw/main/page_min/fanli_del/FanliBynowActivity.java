/*
 * Runs a rebate-detail screen that pairs a FanliSearchView with a FanliListBynowView, plus text
 * views for a total and a rebate message. Search criteria flow from the search view into the list
 * through setSearch. Every list response returns through the list's listener, which writes the
 * formatted rebateAmountAll into the price view and then loads the cart through MallDataManager to
 * get the message text. AppConfig's user_info.rebateType chooses the search view's field layout.
 */
package com.renratia.ygw.main.page_min.fanli_del;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;
import com.renratia.ygw.bean.cart_bean.CartRoot;
import com.renratia.ygw.bean.fanli_bean.FanliRoot;
import com.renratia.ygw.bean.ywy.PostSearchBean;
import com.renratia.ygw.main.page_min.fanli_del.view.FanliListBynowView;
import com.renratia.ygw.main.page_min.fanli_del.view.FanliSearchView;
import com.renratia.ygw.tools.MoneyUtils;
import com.renratia.ygw.tools.ResultCallback;
import com.renratia.ygw.tools.ViewChangeListener;

import app.api.MallDataManager;
import log.LogUtil;
import config.AppConfig;

public class FanliBynowActivity extends BaseXActivity {

    /**
     * Opens the screen with an Intent that has no extras, so no criteria come from the caller.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, FanliBynowActivity.class));
    }

    private FanliSearchView searchView;

    private FanliListBynowView listView;
    private TextView msgView;
    private TextView priceView;

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        setTitleText("返利明细");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fanli_now;
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Starts with an empty PostSearchBean, so the first page is fetched with the bean's
        // default criteria and not with search-view input.
        listView.setSearch(new PostSearchBean());
    }

    @Override
    protected void initListener() {
        super.initListener();
        searchView.setOnViewChangeListener(new ViewChangeListener() {
            @Override
            public void onViewChange(int status, Object... args) {
                try {
                    // FanliSearchView always delivers a new PostSearchBean in args[0] on submit,
                    // and status is ignored.
                    PostSearchBean bean = (PostSearchBean) args[0];
                    listView.setSearch(bean);
                } catch (Exception e) {
                }
            }
        });
        listView.setOnViewChangeListener(new ViewChangeListener() {
            @Override
            public void onViewChange(int status, Object... args) {
                try {
                    // This runs after every successful page the list loads, load-more pages too,
                    // so a cart request is made once per page.
                    FanliRoot root = (FanliRoot) args[0];
                    priceView.setText(MoneyUtils.formatPrice(root.rebateAmountAll));
                    // The cart response is used only for rebateInfo.msg; argument 1 is passed
                    // unchanged on every call.
                    MallDataManager.getInstance().loadCart(1, new ResultCallback() {
                        @Override
                        public void onResult(int code, Object... args) {
                            CartRoot root = (CartRoot) args[0];
                            msgView.setText(Html.fromHtml("返利说明：" + root.rebateInfo.msg));
                            // If msg is null or empty the view is hidden, even though its text
                            // already holds the prefix label; otherwise the parsed HTML is shown.
                            msgView.setVisibility(TextUtils.isEmpty(root.rebateInfo.msg) ? View.GONE : View.VISIBLE);
                        }
                    });
                } catch (Exception e) {
                    LogUtil.logError(e);
                }
            }
        });
    }

    /**
     * Fields assigned here are used later by initListener and loadData.
     */
    @Override
    protected void initView() {
        super.initView();
        searchView = findViewById(R.id.fanli_search_view);
        listView = findViewById(R.id.fanli_list_view);
        msgView = findViewById(R.id.fanli_msg);
        priceView = findViewById(R.id.fanli_price);

        // rebateType is read from AppConfig here in initView, after the views are found, so the
        // search layout does not follow later changes to it.
        searchView.setType(AppConfig.getInstance().user_info.rebateType);
    }
}
