/*
 * Shows one tab of a paged order list and lets the user act on each order and invoice several
 * orders at once. loadOrders is the single data path: a page-0 call replaces the list, a higher
 * page appends to it, and both the pull-to-refresh/load-more listener and each action that changes
 * server state (cancel, invoicing, a payment event) reset page to 0 and call it again. The page,
 * orders and needReload fields are shared between the listeners and the network callbacks.
 * initData must create the adapter before initViews binds it to the RecyclerView.
 */
package app.orderlist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.enjoy.xbase.qk.bean.ERR;
import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseFragment;
import com.renratia.ygw.base.xxbase.XXPopup;
import com.renratia.ygw.bean.base.PageResult;
import com.renratia.ygw.bean.base.ResponseData;
import com.renratia.ygw.bean.common.OrderItem;
import com.renratia.ygw.bean.common.OrderPay;
import com.renratia.ygw.module.order.OrderDetailActivity;
import com.renratia.ygw.module.order.OrderXluActivity;
import com.renratia.ygw.module.order.express.ExpressActivity;
import com.renratia.ygw.module.order.up_von.UpVoncherActivity;
import com.renratia.ygw.tools.AppUtils;
import com.renratia.ygw.tools.CollectionUtils;
import com.renratia.ygw.tools.ErrorHandler;
import com.renratia.ygw.tools.ResultCallback;
import com.renratia.ygw.tools.SafeClickListener;
import com.renratia.ygw.tools.ShareHelper;
import com.renratia.ygw.tools.ViewChangeListener;
import com.renratia.ygw.tools.pdf_tools.ShowPdfActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adapters.OrderAdapter;
import api.request.MallApiRequests;
import app.api.MallDataManager;
import callback.ApiCallback;
import dialog.DialogHelper;
import event.EventReporter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import org.greenrobot.eventbus.Subscribe;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.ThreadMode;

public class OrderGroupFragment extends BaseFragment {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private OrderAdapter adapter;
    private List<OrderItem> orders;
    /**
     * Zero-based index of the last requested page; incremented before a load-more request and
     * rolled back when that request fails.
     */
    private int page = 0;
    /**
     * Read from the "type" argument in initData and passed as the first argument of every
     * goodsOrderList request; stays 0 when no arguments were set.
     */
    private int type;
    /**
     * hbOkView, hbNumView and hbClearView form the batch-invoice bar: submit checked orders, show
     * how many are checked, and clear all checks.
     */
    private TextView hbOkView;
    private TextView hbNumView;
    private TextView hbClearView;
    //是否需要刷新
    private boolean needReload = true;

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Runs on the main thread, so it may touch the list and loading state directly; status 0
     * triggers a full reload from the first page, and other statuses are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageWxPay(OrderPay pay) {
        if (pay.getStatus() == 0) {
            showLoading();
            page = 0;
            loadOrders();
        }
    }

    /**
     * The index is stored under the key "type", the same key initData reads back.
     */
    public static OrderGroupFragment newInstance(int index) {
        Bundle bundle = new Bundle();
        OrderGroupFragment fragment = new OrderGroupFragment();
        bundle.putInt("type", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
        }
        // orders and adapter start out sharing one list so that later in-place changes to orders
        // can be followed by notify calls on the adapter.
        orders = new ArrayList<>();
        adapter = new OrderAdapter(orders);
    }

    @Override
    protected void onPageShown() {
        super.onPageShown();
        // needReload is false only right after opening the detail screen, so returning from it
        // skips exactly one reload and restores the flag; every other showing reloads page 0. The
        // loading indicator is shown only when nothing is displayed yet, so a refresh over
        // existing rows is silent.
        if (needReload ) {
            if (CollectionUtils.isEmpty(adapter.getData())) {
                showLoading();
            }
            page = 0;
            loadOrders();
        }else {
            needReload = true;
        }
    }

    private void loadOrders() {
        // Success and failure both end by hiding the loading indicator and finishing the refresh
        // and load-more animations, so the refresh layout never stays spinning.
        MallApiRequests.goodsOrderList(type, page).submit(new ApiCallback<ResponseData<PageResult<OrderItem>>>() {
            @Override
            public void onError(ERR err) {
                // Example: a load-more for page 2 that fails puts page back to 1, so the next
                // load-more asks for page 2 again. A first-page failure takes page from 0 to -1,
                // which is the only case where the list is cleared.
                page--;
                // 只有第一页失败才清空，加载更多失败保留已加载的订单
                if (page < 0) {
                    orders.clear();
                    adapter.notifyDataSetChanged();
                }
                adapter.setEmptyView(R.layout.layout_base_empty);
                hideLoading();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                DialogHelper.show(getContext(), "");
            }

            @Override
            public void onSuccess(ResponseData<PageResult<OrderItem>> data) {
                if (data.getCode() == 200) {
                    // Page 0 replaces everything: the list is cleared first, and if the response
                    // has rows the field is rebound to the response list and handed to the adapter
                    // with setNewData; an empty response leaves the cleared list and shows the
                    // empty view.
                    if (page == 0) {
                        orders.clear();
                        adapter.notifyDataSetChanged();
                        if (CollectionUtils.isEmpty(data.getContent().getData())) {
                            adapter.setEmptyView(R.layout.layout_base_empty);
                        } else {
                            orders = data.getContent().getData();
                            adapter.setNewData(orders);
                        }
                    } else {
                        // Later pages append to orders, the list last handed to the adapter, and
                        // redraw the whole list.
                        orders.addAll(data.getContent().getData());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // A non-200 code is treated like a failed request: the page number is rolled
                    // back and the server message is shown.
                    page--;
                    adapter.setEmptyView(R.layout.layout_base_empty);
                    DialogHelper.show(getContext(), data.getMessage());
                }
                hideLoading();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });
    }

    //取消订单
    private void cancelOrder(String orderNumber) {
        showLoading();
        MallApiRequests.cancelTransaction(orderNumber).submit(new ApiCallback<ResponseData<String>>() {
            @Override
            public void onError(ERR err) {
                hideLoading();
                DialogHelper.show(getContext(), "");
            }

            @Override
            public void onSuccess(ResponseData<String> data) {
                hideLoading();
                if (data.getCode() == 200) {
                    DialogHelper.show(getContext(), "");
                    page = 0;
                    loadOrders();
                } else {
                    DialogHelper.show(getContext(), data.getMessage());
                }
            }
        });

    }

    //确认收货
    private void confirmReceipt(OrderItem orderItem, int position) {
        showLoading();
        MallApiRequests.confirmOrderReceived(orderItem.getId()).submit(new ApiCallback<ResponseData<String>>() {
            @Override
            public void onError(ERR err) {
                hideLoading();
            }

            @Override
            public void onSuccess(ResponseData<String> data) {
                hideLoading();
                if (data.getCode() == 200) {
                    orderItem.setStatus(5);
                    adapter.notifyItemChanged(position);
                } else {
                    DialogHelper.show(getContext(), data.getMessage());
                }
            }
        });
    }

    /**
     * 再次购买：订单商品加入购物车
     */
    private void buyAgain(String orderNumber) {
        showLoading();
        MallApiRequests.addGoods(orderNumber).submit(new ApiCallback<ResponseData<String>>() {
            @Override
            public void onError(ERR err) {
                hideLoading();
                DialogHelper.show(getContext(), "");
            }

            @Override
            public void onSuccess(ResponseData<String> data) {
                if (data.getCode() == 200) {
                    DialogHelper.show(getContext(), "");
                    EventReporter.send(332133);

                } else {
                    DialogHelper.show(getContext(), data.getMessage());
                }
                hideLoading();
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Load-more never fires automatically on scrolling to the end, and not at all when the
        // rows do not fill the screen.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                page = 0;
                loadOrders();
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {
                // The page number is raised before the request; loadOrders lowers it again if the
                // request fails.
                page++;
                loadOrders();
            }
        });
        hbOkView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Collects the ids of every checked order in the loaded list; with none checked an
                // error is shown and no popup opens.
                List<String> list = new ArrayList<>();
                for (int index = 0; index < orders.size(); index++) {
                    if (orders.get(index).isCheck()) {
                        list.add(orders.get(index).getId());
                    }
                }

                if (CollectionUtils.isEmpty(list)) {
                    ErrorHandler.showError("");
                    return;
                }
                // After the invoice popup reports a choice, the collected ids are submitted
                // together and the list is reloaded from page 0 once the result callback fires.
                MallDataManager.getInstance().showInvoicePop(getContext(), new ViewChangeListener() {
                    @Override
                    public void onViewChange(int index, Object... args) {
                        AppUtils.invoiceOrders(getActivity(), list, new ResultCallback() {
                            @Override
                            public void onResult(int index, Object... data) {
                                page = 0;
                                loadOrders();
                            }
                        });
                    }
                });
            }
        });
        hbClearView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Unchecks every loaded order and blanks the counter text, then redraws all rows.
                for (int index = 0; index < orders.size(); index++) {
                    orders.get(index).setCheck(false);
                }
                hbNumView.setText("");
                adapter.notifyDataSetChanged();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.order_check:
                        // Only orders with status above 3 and invoiceStatus 0 can be checked or
                        // unchecked. The count below is recomputed over the whole list even when
                        // the toggle is refused; for example, with two checked orders the counter
                        // shows "2".
                        if (orders.get(position).getStatus() > 3 && orders.get(position).getInvoiceStatus() == 0) {
                            orders.get(position).setCheck(!orders.get(position).isCheck());
                            adapter.notifyDataSetChanged();
                        }
                        int num = 0;
                        for (int index = 0; index < orders.size(); index++) {
                            if (orders.get(index).isCheck()) {
                                num++;
                            }
                        }
                        hbNumView.setText("" + (num));
                        break;
                    case R.id.v_btn_scan:
                        //详情界面
                        needReload = false;//不需要重新加载数据
                        OrderDetailActivity.start(getContext(), orders.get(position).getOrderNumber());
                        break;
                    case R.id.tv_btn_0:
                        //再次购买
                        buyAgain(orders.get(position).getOrderNumber());
                        break;
                    case R.id.tv_btn_1:
                        //继续支付
                        if (orders.get(position).getCategory() == 2) {
                            AppUtils.fetchPayOptions(getActivity(), 1, orders.get(position).getId() + "", orders.get(position).getOrderNumber(), orders.get(position).getPayableAmount(), Arrays.asList(3));
                        } else {
                            AppUtils.fetchPayOptions(getActivity(), 1, orders.get(position).getId() + "", orders.get(position).getOrderNumber(), orders.get(position).getPayableAmount(), Arrays.asList(1, 2, 3));
                        }
                        break;
                    case R.id.tv_btn_2:
                        //取消
                        new XXPopup(getContext(), "是否确认取消订单", new SafeClickListener() {
                            @Override
                            protected void onSafeClick(View v) {
                                cancelOrder(orders.get(position).getOrderNumber());
                            }
                        }, new SafeClickListener() {
                            @Override
                            protected void onSafeClick(View v) {

                            }
                        }).showPopup();
                        break;
                    case R.id.tv_btn_3:
                        //补传凭证
                        UpVoncherActivity.start(getContext(), orders.get(position).isPayImgFlag(), orders.get(position).getId());
                        break;
                    case R.id.tv_btn_5:
                        //查看发票
                        if (CollectionUtils.isEmpty(orders.get(position).getElectronicInvoice())) {
                            DialogHelper.show(getContext(),"");
                        }else {
                            List<String> list = new ArrayList<>();
                            for (int index = 0; index < orders.get(position).getElectronicInvoice().size(); index++) {
                                list.add(orders.get(position).getElectronicInvoice().get(index).getLink());
                            }
                            ShowPdfActivity.launch(getContext(), list);
                        }
                        break;
                    case R.id.tv_btn_6:
                        //查看物流
                        ExpressActivity.start(getContext(), orders.get(position).getOrderNumber());
                        break;
                    case R.id.tv_btn_7:
                        //确认收货
                        confirmReceipt(orders.get(position), position);
                        break;
                    case R.id.tv_btn_8:
                        //查看修路通
                        OrderXluActivity.start(getContext(), orders.get(position).getOrderNumber());
                        break;
                    case R.id.tv_btn_9:
                        //开票
                        if (orders.get(position).getInvoiceStatus() == 0) {
                            MallDataManager.getInstance().showInvoicePop(getContext(), new ViewChangeListener() {
                                @Override
                                public void onViewChange(int index, Object... args) {
                                    List<String> list = new ArrayList<>();
                                    list.add(orders.get(position).getId());
                                    AppUtils.invoiceOrders(getActivity(), list, new ResultCallback() {
                                        @Override
                                        public void onResult(int index, Object... data) {
                                            page = 0;
                                            loadOrders();
                                        }
                                    });
                                }
                            });
                        }
                        //查看
                        if (orders.get(position).getInvoiceStatus() == 2) {
                            // An empty URL shows a dialog and returns from the whole click
                            // handler.
                            if (TextUtils.isEmpty(orders.get(position).getUrl())) {
                                DialogHelper.show(getContext(), "");
                                return;
                            }
                            ShareHelper.openFile(getActivity(), orders.get(position).getUrl());
                        }
                        break;

                }
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        hbOkView = findView(R.id.order_hb_ok);
        hbNumView = findView(R.id.order_hb_num);
        hbClearView = findView(R.id.order_hb_clear);
        refreshLayout = findView(R.id.group_fresh);
        recyclerView = findView(R.id.group_re);
        // The adapter created in initData is attached here and also bound to the RecyclerView;
        // loadOrders later calls setEmptyView with a layout id on this bound adapter.
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.bindToRecyclerView(recyclerView);
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every view id looked up in initViews.
        return R.layout.fragment_order_group;
    }
}
