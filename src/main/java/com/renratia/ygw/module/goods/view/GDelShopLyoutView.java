/*
 * Shows an entry for shopping on behalf of other linked accounts, and it is visible only when such
 * accounts exist. setData stores the goods detail and fetches the account list. The currently
 * logged-in account is removed from the list, and the view is shown or hidden based on what is
 * left. Tapping the entry pairs the goods with each remaining account, opens GoodsDelshopPop with
 * those pairs, and reports popup changes upward as type 100.
 */
package com.renratia.ygw.module.goods.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXPopup;
import com.renratia.ygw.base.xxbase.BaseXViewGroup;
import com.renratia.ygw.bean.common.GdelShopAddBean;
import com.renratia.ygw.bean.home_bean.GoodsDetail;
import com.renratia.ygw.bean.min_bean.AccountData;
import com.renratia.ygw.bean.min_bean.AccountItem;
import com.renratia.ygw.module.goods.pop.GoodsDelshopPop;
import com.renratia.ygw.tools.CollectionUtils;
import com.renratia.ygw.tools.SafeClickListener;
import com.renratia.ygw.tools.ViewChangeListener;

import app.api.ApiClient;
import model.ApiResult;
import com.lzy.okgo.model.Response;
import callback.ResultCallback;
import config.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 */
public class GDelShopLyoutView extends BaseXViewGroup {
    public GDelShopLyoutView(Context context) {
        super(context);
    }

    public GDelShopLyoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GDelShopLyoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private LinearLayout shopLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.view_shop_lyout;
    }

    @Override
    public void initView() {
        super.initView();
        shopLayout = findViewById(R.id.shoply_lyout);
        // Hidden until loadAccounts succeeds with at least one other account, so the click handler
        // always has accountItems to read.
        setVisibility(GONE);
    }


    @Override
    protected void initListener() {
        super.initListener();
        shopLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Builds one GdelShopAddBean per account, all sharing the same goodsDetail, e.g.
                // two accounts give two entries in the popup.
                List<GdelShopAddBean> shopAddBeans = new ArrayList<>();
                for (int i = 0; i < accountItems.size(); i++) {
                    shopAddBeans.add(new GdelShopAddBean(goodsDetail, accountItems.get(i)));
                }
                BaseXPopup popup = new GoodsDelshopPop(getContext(), shopAddBeans);
                popup.setOnViewChangeListener(new ViewChangeListener() {
                    @Override
                    public void onViewChange(int type, Object... ar) {
                        // Any change reported by the popup is sent on to the host as type 100,
                        // without its extra arguments.
                        getListener().onViewChange(100);
                    }
                });
                popup.showPopup();
            }
        });
    }

    /**
     * Set by setData before the request is sent, and read when the entry is clicked.
     */
    private GoodsDetail goodsDetail;
    /**
     * Filled only by a successful load; it holds the server list after the current account has
     * been removed.
     */
    private List<AccountItem> accountItems;

    public void setData(GoodsDetail detail) {
        goodsDetail = detail;
        // Each setData call issues a fresh request, which resets visibility when it returns.
        loadAccounts();
    }


    private void loadAccounts() {
        ApiClient.get("https://mall.store.example/api/user/common/multipleList", new ResultCallback<ApiResult<AccountData>>(getContext()) {
            @Override
            public void onSuccess(Response<ApiResult<AccountData>> response) {
                // The list is changed in place, so accountItems ends up referring to the same
                // filtered list.
                AccountData accountData = response.body().content;
                // 去掉当前登录的账号
                if (!CollectionUtils.isEmpty(accountData.getList())) {
                    for (int i = 0; i < accountData.getList().size(); i++) {
                        // Matches by id against the logged-in contact from AppConfig.
                        if (AppConfig.getInstance().contact_info.id.equals(accountData.getList().get(i).id)) {
                            // Only the first match is removed; the break right after also ends the
                            // loop, so the index shift from remove never causes an element to be
                            // skipped.
                            accountData.getList().remove(i);
                            break;
                        }
                    }
                }

                accountItems = accountData.getList();
                // E.g. a server list of [self, A] becomes [A], so the view shows; a list of [self]
                // becomes empty, so it hides.
                if (CollectionUtils.isEmpty(accountItems)) {
                    GDelShopLyoutView.this.setVisibility(GONE);
                } else {
                    GDelShopLyoutView.this.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onError(Response<ApiResult<AccountData>> response) {
                super.onError(response);
                // A failed request hides the entry after the base error handling has run.
                GDelShopLyoutView.this.setVisibility(GONE);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
