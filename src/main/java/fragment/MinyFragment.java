/*
 * Hooks the my-page views up to screens in initViews: topView gets this fragment, menu entries
 * open a screen by their name, and order-state entries open the order list. onPageShown repeats
 * the top view's refresh on every showing.
 */
package fragment;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseFragment;
import com.renratia.ygw.bean.min_bean.MenuItem;
import com.renratia.ygw.main_ywy.page_contxt.ChooseUserActivity;
import com.renratia.ygw.main_ywy.page_ywymy.ticheng_ywy.TichengActivity;
import com.renratia.ygw.main_ywy.page_ywymy.xiaoliang_ywy.XliangActivity;
import com.renratia.ygw.main_ywy.page_ywymy.ywy_min.view.MinyButView;
import com.renratia.ygw.main_ywy.page_ywymy.ywy_min.view.MinyOrderView;
import com.renratia.ygw.main_ywy.page_ywymy.ywy_min.view.MinyTopView;
import com.renratia.ygw.module.order.OrderMangerActivity;

import app.api.MallDataManager;

/**
 * The salesman's my page, YwyActivity's tab 3: the customer the salesman acts for, the salesman's
 * profile and signature (MinyTopView), the menu and the customer's order grids, and the log-out
 * (MinyOutView). Each time it is shown, it loads the customer again, and the salesman's info once
 * the user's home page is stored, since that info is stored into the user.
 */
public class MinyFragment extends BaseFragment {
    /**
     * Kept in a field because onPageShown refreshes it each time the page shows; the grids need no
     * later access.
     */
    private MinyTopView topView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_miny;
    }

    @Override
    protected void initViews() {
        super.initViews();
        topView = findView(R.id.miny_top_view);
        topView.setFragment(this);
        ((MinyButView) findView(R.id.miny_but_view)).setOnViewChangeListener((type, args) -> openMenu(((MenuItem) args[0]).menuName));
        // the order states follow the order list's tabs, after its first tab (all orders)
        ((MinyOrderView) findView(R.id.miny_order_view)).setOnViewChangeListener((type, args) ->
                OrderMangerActivity.start(getContext(), (int) args[1] + 1));
    }

    @Override
    protected void onPageShown() {
        super.onPageShown();
        // Runs before the home page request, so the customer updates without waiting for it.
        topView.refreshCheck();
        // The salesman update waits for the home page call to answer and does not look at its code
        // or data; the listener given to upYwyUser does nothing.
        MallDataManager.getInstance().getHomePage((code, args) -> topView.upYwyUser((type, values) -> {
        }));
    }

    /** Opens the screen of a menu grid entry (INIYData.getMinyBut). */
    private void openMenu(String name) {
        // Matched by exact name; a name that matches no case opens nothing.
        switch (name) {
            case "选择客户":
                ChooseUserActivity.start(getContext());
                break;
            case "商品销量":
                XliangActivity.start(getContext());
                break;
            case "提成商品":
                TichengActivity.start(getContext());
                break;
        }
    }
}
