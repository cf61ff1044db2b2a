/*
 * Loads the whole cart for the current filter in one request and turns the answer into typed list
 * rows. filter, initLoad, reload and refreshData all store nothing but the filter and then call
 * refresh(), so a later load always uses the last filter given. The request's callbacks close the
 * cart page's loading state and then either show the error or pass the rows to CartHelper, the
 * adapter and the page in that order. setFragment must come before the first load, because both
 * callbacks call the fragment.
 */
package com.renratia.ygw.main.page_cart;

import android.content.Context;
import android.util.AttributeSet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.enjoy.xbase.qk.bean.ERR;
import com.renratia.ygw.base.xxbase.BaseLitsViewGroup;
import com.renratia.ygw.bean.base.ResponseData;
import com.renratia.ygw.bean.cart_bean.BaseCartBean;
import com.renratia.ygw.bean.cart_bean.CartRoot;
import com.renratia.ygw.bean.cart_bean.CartSiftBean;
import com.renratia.ygw.main.page_cart.cart_view.CartZhAdapter;
import com.renratia.ygw.tools.ErrorHandler;

import java.util.ArrayList;
import java.util.List;

import api.request.MallApiRequests;
import app.cart.CartFragment;
import app.cart.CartHelper;
import callback.ApiCallback;

/**
 * The cart's rows for the current filter, as the server answers them: single goods (1), group
 * cards (2), packs (5), then invalid goods (4). Each load hands the rows to CartHelper (the same
 * list the adapter shows, so a row's position indexes both) and the totals to the cart page.
 */
public class CartListView extends BaseLitsViewGroup {
    /**
     * The cart page that shows loading and receives the totals, empty state and check-all state;
     * it stays null until setFragment.
     */
    private CartFragment fragment;
    /**
     * Starts as an empty filter, so a load before filter() still has an object to send.
     */
    private CartSiftBean siftBean = new CartSiftBean();

    public CartListView(Context context) {
        super(context);
    }

    public CartListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CartListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new CartZhAdapter(new ArrayList<>());
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    public void setFragment(CartFragment fragment) {
        this.fragment = fragment;
    }

    public CartSiftBean getSiftBean() {
        return siftBean;
    }

    public void initLoad(CartSiftBean siftBean) {
        filter(siftBean);
    }

    /** Shows the cart under this filter from now on. */
    public void filter(CartSiftBean siftBean) {
        this.siftBean = siftBean;
        refresh();
    }

    public void reload() {
        refresh();
    }

    public void refreshData() {
        refresh();
    }

    public void showLoading() {
        fragment.showLoading();
    }

    public void hideLoading() {
        fragment.hideLoading();
    }

    /**
     * The page argument is not used: the cart comes back whole in one request, and setPageData is
     * given page 1 of 1, which fits load-more being off.
     */
    @Override
    protected void loadPage(int page) {
        MallApiRequests.cartBasketList(siftBean, 0).submit(new ApiCallback<ResponseData<CartRoot>>() {
            @Override
            public void onSuccess(ResponseData<CartRoot> data) {
                hideLoading();
                stopLoading();
                // A server code other than 200 shows its message and leaves the list, CartHelper
                // and the page as they were.
                if (data.getCode() != 200) {
                    ErrorHandler.showError(data.getMessage());
                    return;
                }
                CartRoot root = data.getContent();
                // Rows keep the order of the calls below. For example, 2 goods, 1 group, no packs
                // and 3 invalid goods give types 1,1 at positions 0-1, 2 at position 2, and 4,4,4
                // at positions 3-5.
                List<BaseCartBean> rows = new ArrayList<>();
                addRows(rows, 1, root.goods);
                addRows(rows, 2, root.groups);
                addRows(rows, 5, root.packs);
                addRows(rows, 4, root.invalid);
                CartHelper.setCartItems(rows);
                setPageData(rows, 1, 1);
                fragment.updateCartTotals(root);
                fragment.updateEmptyState(rows);
                fragment.updateCheckAll();
            }

            @Override
            public void onError(ERR err) {
                hideLoading();
                stopLoading();
                ErrorHandler.showErrorMessage(err);
            }
        });
    }

    /**
     * Wraps each server bean in a row of the given type, keeping the bean in baseBean for the
     * adapter to cast back; a null list adds nothing.
     */
    private static void addRows(List<BaseCartBean> rows, int itemType, List<?> beans) {
        if (beans != null) {
            for (Object bean : beans) {
                BaseCartBean row = new BaseCartBean(itemType);
                row.baseBean = bean;
                rows.add(row);
            }
        }
    }
}
