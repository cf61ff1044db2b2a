/*
 * Builds my page lazily: the layout holds a ViewStub that showUser inflates once, and topView also
 * serves as the sign that the page exists. onPageShown asks MallDataManager for the home page, and
 * the answer runs showUser; if the page already exists, onPageShown also reloads the counts,
 * rebate, assets and orders itself. loadPageData sends three independent requests, and each writes
 * into its own view when it answers. The tools grid sends taps to openTool by menu name.
 */
package com.renratia.ygw.main.page_min.min_new;

import android.view.ViewStub;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseFragment;
import com.renratia.ygw.bean.min_bean.MenuItem;
import com.renratia.ygw.bean.min_bean.MinnData;
import com.renratia.ygw.bean.user_bean.XUserBean;
import com.renratia.ygw.main.page_min.address.AddressShowActivity;
import com.renratia.ygw.main.page_min.chongz_order.ChongzOrderActivity;
import com.renratia.ygw.main.page_min.coupon_order.CouponOrderActivity;
import com.renratia.ygw.main.page_min.coupon_shop.CouponShopActivity;
import com.renratia.ygw.main.page_min.min_new.view.MinnDuigongView;
import com.renratia.ygw.main.page_min.min_new.view.MinnKefuView;
import com.renratia.ygw.main.page_min.min_new.view.MinnOrderView;
import com.renratia.ygw.main.page_min.min_new.view.MinnToolsView;
import com.renratia.ygw.main.page_min.min_new.view.MinnTopView;
import com.renratia.ygw.main.page_min.msg_user.UserMsgListActivity;
import com.renratia.ygw.main.page_min.my_invoice.MyInvoiceActivity;
import com.renratia.ygw.main.page_min.news.NewsActivity;
import com.renratia.ygw.main.page_min.qiye_img.QyDelActivity;
import com.renratia.ygw.main.page_min.qual.QualActivity;
import com.renratia.ygw.main.page_min.recharge.RechargeActivity;
import com.renratia.ygw.module.order.OrderMangerActivity;

import app.api.MallDataManager;
import config.AppConfig;

/**
 * My page, MainActivity's tab 3: the user's header with the rebate amount and the assets, the
 * orders, the tools grid, the company bank account and the contacts. Its views read the logged-in
 * user, so the page is built once the user's home page has answered; each time it is shown, it
 * asks for the home page and its data again.
 */
public class MinnFragment extends BaseFragment {
    /**
     * Null until showUser inflates the stub. The other three view fields are set at the same
     * moment, so a non-null topView means they are all set.
     */
    private MinnTopView topView;
    private MinnOrderView orderView;
    private MinnDuigongView duigongView;
    private MinnKefuView kefuView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_minn;
    }

    @Override
    protected void onPageShown() {
        super.onPageShown();
        // When the user is logged out, no home page request is made, so showUser never runs from
        // here and a page that is not yet built stays unbuilt.
        if (AppConfig.isLoggedIn()) {
            // answers once the user is stored, with the salesman's phone
            MallDataManager.getInstance().getHomePage((code, args) -> showUser());
        }
        // Skipped the first time the page is shown, because showUser loads the data itself when it
        // builds the page.
        if (topView != null) {
            loadPageData();
            orderView.loadOrders();
        }
    }

    /** Shows the stored user; the first time, builds the page (its orders load with it) and loads its data. */
    private void showUser() {
        XUserBean user = AppConfig.getInstance();
        // With no stored user there is nothing to show, and on the first call the stub stays
        // uninflated.
        if (user == null) {
            return;
        }
        // Builds only once. A ViewStub is removed from the hierarchy by its first inflate, so a
        // second inflate would fail.
        if (topView == null) {
            ((ViewStub) findView(R.id.minn_stub)).inflate();
            topView = findView(R.id.minn_top_view);
            orderView = findView(R.id.minn_order_view);
            duigongView = findView(R.id.minn_duig_view);
            kefuView = findView(R.id.minn_kefu_view);
            MinnToolsView toolsView = findView(R.id.minn_tools_view);
            orderView.setOnViewChangeListener((type, args) -> {
                // Only type 101 is handled; other events from the order view are ignored.
                if (type == 101) {
                    OrderMangerActivity.start(getContext(), 0);
                }
            });
            // the order states follow the order list's tabs, after its first tab (all orders)
            orderView.getOrderAdapter().setOnItemClickListener((adapter, view, position) ->
                    OrderMangerActivity.start(getContext(), position + 1));
            // Each tools entry is matched by its menuName text, so renaming an entry in the menu
            // data needs the same change in openTool.
            toolsView.getToolsAdapter().setOnItemClickListener((adapter, view, position) ->
                    openTool(((MenuItem) adapter.getData().get(position)).menuName));
            loadPageData();
        }
        // Runs on every home page answer, so the header and the contacts follow the latest stored
        // user.
        topView.setData(user);
        kefuView.refresh();
    }

    /** The counts and the company's bank account, the rebate total and the assets. */
    private void loadPageData() {
        MallDataManager data = MallDataManager.getInstance();
        data.getMinnData((code, args) -> {
            // Only code 1001 updates the views; any other answer leaves the previous values on
            // screen.
            if (code == 1001) {
                orderView.updateCounts((MinnData) args[0]);
                duigongView.bindData((MinnData) args[0]);
            }
        });
        data.getFanliTotalAmount((code, args) -> {
            if (code == 1001) {
                topView.setFanli((String) args[0]);
            }
        });
        data.getHomeZichan((code, args) -> {
            // Ignores the callback's code and reads the stored assets instead, skipping the update
            // while none are stored.
            if (AppConfig.getAssets() != null) {
                topView.setZcData(AppConfig.getAssets());
            }
        });
    }

    /** Opens the screen of a tools grid entry (INIData.getMinnTools). */
    private void openTool(String name) {
        // A name not listed here opens nothing.
        switch (name) {
            case "充值":
                RechargeActivity.start(getContext());
                break;
            case "充值订单":
                ChongzOrderActivity.launch(getContext());
                break;
            case "券包活动":
                CouponShopActivity.start(getContext());
                break;
            case "券包订单":
                CouponOrderActivity.start(getContext());
                break;
            case "我的发票":
                MyInvoiceActivity.start(getContext());
                break;
            case "我的资质":
                // licence is read from the stored user at the moment of the tap.
                QualActivity.launch(getContext(), AppConfig.getInstance().licence);
                break;
            case "企业资质":
                QyDelActivity.launch(getContext());
                break;
            case "收货地址":
                AddressShowActivity.launch(getContext());
                break;
            case "个人信息清单":
                UserMsgListActivity.start(getContext());
                break;
            case "消息设置":
                NewsActivity.launch(getContext());
                break;
        }
    }
}
