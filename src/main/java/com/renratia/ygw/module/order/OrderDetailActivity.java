/*
 * Shows one order fetched by the id passed through the intent, and lets the user act on it: copy
 * the order number, cancel, buy again, pay, open after-sale or tracking pages, expand the goods
 * list and deduct account balance. initContent binds the views, creates the goods fragment, reads
 * the id and starts loadOrder. loadOrder calls bindOrder with the fetched order and then, unless
 * told to skip, loadGoods, which fills the fragment. bindOrder stores the order in the shared
 * order field that every click handler reads, and it also resets maxAddBalance. An OrderPay event
 * with status 0 for the same order number refetches the order but keeps the goods list.
 */
package com.renratia.ygw.module.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.ui.load.DefaultLoadView;
import com.renratia.ygw.R;
import com.renratia.ygw.base.BaseActivity;
import com.renratia.ygw.base.loading.LoadingView;
import com.renratia.ygw.base.xxbase.XXPopup;
import com.renratia.ygw.bean.base.AmountItem;
import com.renratia.ygw.bean.base.NameVal;
import com.renratia.ygw.bean.base.ResponseData;
import com.renratia.ygw.bean.common.OrderCommon;
import com.renratia.ygw.bean.common.OrderPay;
import com.renratia.ygw.bean.common.RefundDel;
import com.renratia.ygw.bean.common.WuliuItem;
import com.renratia.ygw.bean.goods.OrderGoods;
import com.renratia.ygw.tools.AppUtils;
import com.renratia.ygw.tools.CollectionUtils;
import com.renratia.ygw.tools.ErrorHandler;
import com.renratia.ygw.tools.MoneyUtils;
import com.renratia.ygw.tools.SafeClickListener;
import com.renratia.ygw.web.CommonWebActivity;

import api.request.MallApiRequests;
import app.orderlist.OrderGoodsFragment;
import callback.ApiCallback;
import event.EventReporter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for a single order, opened through start with an orderId extra; all setup runs in the
 * initContent override.
 */
public class OrderDetailActivity extends BaseActivity {

    @BindView(R.id.iv_btn_more)
    ImageView ivBtnMore;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    /**
     * Full-screen state switcher: showLoading before a fetch, showContent or showError after it,
     * and showReloading after a balance deduction; its refresh hook runs reloadOrder.
     */
    @BindView(R.id.loading_view)
    DefaultLoadView loadingView;

    /**
     * Handles every bound button. Most branches read order, which stays null until the first
     * successful order response.
     */
    @OnClick({
            R.id.iv_btn_back,
            R.id.tv_btn_order,
            R.id.tv_btn_buy,
            R.id.tv_btn_cancel,
            R.id.tv_btn_balance,
            R.id.tv_btn_open,
            R.id.tv_btn_otime,
            R.id.tv_btn_pay,
            R.id.tv_btn_sqsh,
            R.id.tv_btn_balance_all,
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.tv_btn_order:
                // order is null before the first load completes, so the copy action does nothing
                // until then.
                if (order != null) {
                    AppUtils.copyToClipboard(this, order.getOrderNumber());
                    ErrorHandler.showErrorWithContext(this, "复制成功");
                }
                break;
            case R.id.tv_btn_cancel:
                // Only the first listener cancels the order; the second is an empty handler, so
                // declining just closes the prompt without a request.
                new XXPopup(this, "是否确认取消订单", new SafeClickListener() {
                    @Override
                    protected void onSafeClick(View v) {
                        cancelOrder();
                    }
                }, new SafeClickListener() {
                    @Override
                    protected void onSafeClick(View v) {

                    }
                }).showPopup();
                break;
            case R.id.tv_btn_buy:
                if (order != null) {
                    rebuyOrder();
                }
                break;
            case R.id.tv_btn_pay:
                // Category 0 passes the option list 1, 2, 3 to fetchPayOptions, and any other
                // category passes only 3; the order id goes in as a string.
                if(order != null){
                    if(order.getCategory() == 0){
                        AppUtils.fetchPayOptions(OrderDetailActivity.this, 1, "" + order.getId(),
                                order.getOrderNumber(), order.getPayableAmount(), Arrays.asList(1, 2, 3));
                    }else{
                        AppUtils.fetchPayOptions(OrderDetailActivity.this, 1, "" + order.getId(),
                                order.getOrderNumber(), order.getPayableAmount(), Arrays.asList(3));
                    }
                }
                break;
            case R.id.tv_btn_open:
                // goodsLoaded is false only while the first goods request is pending or after it
                // failed, so opening the list retries the load. The toggle below still runs at
                // once, without waiting for that request.
                if(!goodsLoaded){
                    loadGoods();
                }
                // The button text itself holds the expanded state. These literals must stay
                // identical to the ones set here and in readOrderIdAndLoad.
                if ("展开".equals(tvBtnOpen.getText().toString())) {
                    tvBtnOpen.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_up_2), null);
                    tvBtnOpen.setText("收起");
                    goodsFragment.setExpanded(true);
                } else {
                    tvBtnOpen.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_down_2), null);
                    tvBtnOpen.setText("展开");
                    goodsFragment.setExpanded(false);
                }
                break;
            case R.id.tv_btn_otime:
                OrderXluActivity.start(this, order.getOrderNumber());
                break;
            // Opens the after-sale web page with the order's numeric id appended as a query value,
            // not the order number.
            case R.id.tv_btn_sqsh:
                CommonWebActivity.start(this, "https://web.shop.example/#/sqsh?orderId=" + order.getId());
                break;
            case R.id.tv_btn_balance:
                submitBalance();
                break;
            // Fills the input with the smaller of the cap and the payable amount. For example,
            // payable 80 and cap 50 gives "50", and payable 30 and cap 50 gives "30". When they
            // are equal, the cap is used, which is the same number.
            case R.id.tv_btn_balance_all:
                if(maxAddBalance > order.getPayableAmount()){
                    etBalance.setText(MoneyUtils.formatNumber(order.getPayableAmount()));
                }else{
                    etBalance.setText(MoneyUtils.formatNumber(maxAddBalance));
                }
                break;
        }
    }

    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.ll_status)
    LinearLayout llStatus;
    @BindView(R.id.llPriceContent)
    LinearLayout llPriceContent;
    @BindView(R.id.llContent)
    LinearLayout llContent;
    @BindView(R.id.tv_pay_title)
    TextView tvPayTitle;
    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;
    @BindView(R.id.tv_btn_buy)
    TextView tvBtnBuy;
    @BindView(R.id.tv_btn_pay)
    TextView tvBtnPay;
    @BindView(R.id.tv_btn_cancel)
    TextView tvBtnCancel;
    @BindView(R.id.tv_btn_otime)
    TextView tv_btn_otime;
    @BindView(R.id.tv_btn_sqsh)
    TextView tv_btn_sqsh;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_btn_open)
    TextView tvBtnOpen;
    @BindView(R.id.et_balance)
    EditText etBalance;
    @BindView(R.id.ll_zjye_in)
    LinearLayout llZjyeIn;
    @BindView(R.id.ll_zjye_all)
    LinearLayout llZjyeAll;

    /**
     * Created in initViews, which must run before readOrderIdAndLoad and before any goods response
     * arrives, because both call into it.
     */
    private OrderGoodsFragment goodsFragment;
    @BindView(R.id.order_wuliu_lyout)
    LinearLayout order_wuliu_lyout;
    @BindView(R.id.ll_out_lyout)
    LinearLayout ll_out_lyout;
    @BindView(R.id.ll_out_content)
    LinearLayout ll_out_content;

    /**
     * Set true only after a successful goods response and never cleared, so later expands do not
     * refetch the goods.
     */
    private boolean goodsLoaded;
    /**
     * Created lazily and shared by rebuy, cancel and balance deduction. Each of them shows it
     * before its request and dismisses it in both callbacks.
     */
    private LoadingView loadingDialog;
    /**
     * 再次购买
     */
    private void rebuyOrder() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingView(this);
        }
        loadingDialog.show();
        MallApiRequests.addGoods(order.getOrderNumber()).submit(new ApiCallback<ResponseData<String>>() {
            @Override
            public void onError(ERR err) {
                loadingDialog.dismiss();
                ErrorHandler.showErrorWithContext(OrderDetailActivity.this, "再次购买失败，请检查网络是否通畅");
            }

            @Override
            public void onSuccess(ResponseData<String> response) {
                loadingDialog.dismiss();
                // Only a body code of 200 counts as success; a response that arrives with any
                // other code goes to the else branch.
                if (response.getCode() == 200) {
                    ErrorHandler.showErrorWithContext(OrderDetailActivity.this, "已添加到购物车");
                    EventReporter.send(332133);
                } else {
                    ErrorHandler.showErrorWithContext(OrderDetailActivity.this, response.getMessage());
                }
            }
        });
    }


    private OrderCommon order;
    private String orderId;

    /**
     * A missing intent or a null or empty id closes the screen at once. Otherwise it resets the
     * expand button to its collapsed state and starts a full load that includes the goods.
     */
    private void readOrderIdAndLoad() {
        Intent intent = getIntent();
        if (intent != null) {
            orderId = intent.getStringExtra("orderId");
        }
        if (TextUtils.isEmpty(orderId)) {
            finish();
        } else {
            tvBtnOpen.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_down_2), null);
            tvBtnOpen.setText("展开");
            goodsFragment.setExpanded(false);

            loadingView.showLoading();
            loadOrder(false);
        }
    }

    /**
     * 设置加载刷新监听
     */
    private void setRefreshListener() {
        // Retrying from the error view uses the same full path as the first load, so goods are
        // fetched again as well.
        loadingView.setLoadRefresh(() -> reloadOrder());
    }



    /**
     * Hides the more icon and puts a fresh goods fragment into fragment_goods, replacing whatever
     * was there.
     */
    private void initViews() {
        tvTitleCenter.setText("订单详情");
        ivBtnMore.setVisibility(View.GONE);
        goodsFragment = OrderGoodsFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_goods, goodsFragment).commit();
    }


    private void reloadOrder() {
        loadingView.showLoading();
        loadOrder(false);
    }


    /**
     * 取消订单
     */
    private void cancelOrder() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingView(this);
        }
        loadingDialog.show();
        MallApiRequests.cancelTransaction(order.getOrderNumber()).submit(new ApiCallback<ResponseData<String>>() {
            @Override
            public void onError(ERR err) {
                loadingDialog.dismiss();
                ErrorHandler.showErrorWithContext(OrderDetailActivity.this, "订单取消失败，请检查网络是否通畅");
            }

            @Override
            public void onSuccess(ResponseData<String> response) {
                loadingDialog.dismiss();
                if (response.getCode() == 200) {
                    ErrorHandler.showErrorWithContext(OrderDetailActivity.this, "取消成功");
                    order.setStatus(-1);
                    bindOrder(order);
                } else {
                    ErrorHandler.showErrorWithContext(OrderDetailActivity.this, response.getMessage());
                }
            }
        });
    }


    /**
     * Passing true keeps the current goods list; the payment event and the balance deduction use
     * this. Any failure switches loadingView to its error state.
     */
    private void loadOrder(boolean skipGoodsFragment) {
        MallApiRequests.transactionOrderItem(orderId).submit(new ApiCallback<ResponseData<OrderCommon>>() {
            @Override
            public void onError(ERR err) {
                loadingView.showError();
                ErrorHandler.showErrorWithContext(OrderDetailActivity.this, "加载失败，请检查网络是否通畅");
            }

            @Override
            public void onSuccess(ResponseData<OrderCommon> response) {
                // The content state is shown before binding, so the bound views are visible once
                // bindOrder fills them.
                if (response.getCode() == 200) {
                    loadingView.showContent();
                    bindOrder(response.getContent());
                    if (!skipGoodsFragment) {
                        loadGoods();
                    }
                } else {
                    loadingView.showError();
                    ErrorHandler.showErrorWithContext(OrderDetailActivity.this, response.getMessage());
                }
            }
        });
    }
    /**
     * Each goods item is stamped with the current order status through setOrderType before the
     * list goes to the fragment. It therefore reads order, which loadOrder binds before calling
     * here.
     */
    private void loadGoods() {
        MallApiRequests.transactionGoods(orderId).submit(new ApiCallback<ResponseData<List<OrderGoods>>>() {
            @Override
            public void onError(ERR err) {
                ErrorHandler.showErrorWithContext(OrderDetailActivity.this, "商品数据加载失败，请检查网络是否通畅");
            }

            @Override
            public void onSuccess(ResponseData<List<OrderGoods>> response) {
                if (response.getCode() == 200) {
                    for(int i=0;i<response.getContent().size();i++){
                        response.getContent().get(i).setOrderType(order.getStatus());
                    }
                    goodsFragment.setGoodsList(response.getContent());
                    goodsLoaded = true;
                } else {
                    ErrorHandler.showErrorWithContext(OrderDetailActivity.this, response.getMessage());
                }
            }
        });
    }

    /**
     * Stores the id under "orderId", the same key that readOrderIdAndLoad reads back.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife binds to it. Binding must finish before
        // initViews and readOrderIdAndLoad touch the bound views.
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);

        initViews();
        setRefreshListener();
        readOrderIdAndLoad();

        // Subscribed after the first load has already started; the handler runs on the main
        // thread, so it can touch views directly.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initContent, so this instance stops receiving OrderPay
        // events once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageWxPay(OrderPay message) {
        if (message.getStatus() == 0) {
            if(order == null ||!message.getOrderNumber().equals(order.getOrderNumber())){
                return;
            }
            loadOrder(true);
        }
    }



    /**
     * Stores data even when it is null, then returns and leaves the views as they were. Each
     * dynamic section is cleared with removeAllViews before it is filled, so repeated binds after
     * a cancel or reload do not duplicate rows.
     */
    public void bindOrder(OrderCommon data){
        order = data;
        if(order == null)return;

        tvName.setText(order.getConsignee()+" "+order.getMobile());
        tvAddress.setText(""+order.getAddress());
        tvOrder.setText(""+order.getOrderNumber());

        // The status text depends on payment first and then status. Payment 1 maps status below 0
        // to cancelled, 0 to pending, 1 to 3 to awaiting outbound, 4 to shipped and 5 to done; 6
        // or more leaves the previous text. For example, payment 1 and status 2 gives 待出库. Payment
        // 0 shows awaiting payment for any non-negative status. Other payment values change
        // nothing here.
        if(order.getPayment() == 1) {
            if(order.getStatus() < 0){
                tvStatus.setText("已取消");
                tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_order_status_00,0,0,0);
                llStatus.setBackgroundColor(getResources().getColor(R.color.C11));
            }else if (order.getStatus() == 0) {
                tvStatus.setText("待处理");
                tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_order_status_1,0,0,0);
                llStatus.setBackgroundColor(getResources().getColor(R.color.C1));
            } else if (order.getStatus() < 4) {
                tvStatus.setText("待出库");
                tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_order_status_3,0,0,0);
                llStatus.setBackgroundColor(getResources().getColor(R.color.C1));
            } else if (order.getStatus() < 5) {
                tvStatus.setText("已出库");
                tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_order_status_2,0,0,0);
                llStatus.setBackgroundColor(getResources().getColor(R.color.C1));
            } else if (order.getStatus() < 6) {
                tvStatus.setText("已完成");
                tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_order_status_4,0,0,0);
                llStatus.setBackgroundColor(getResources().getColor(R.color.C1));
            }
        }else if(order.getPayment() == 0){
            if(order.getStatus() < 0){
                tvStatus.setText("已取消");
                tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_order_status_00,0,0,0);
                llStatus.setBackgroundColor(getResources().getColor(R.color.C11));
            }else{
                tvStatus.setText("待付款");
                tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_order_status_0,0,0,0);
                llStatus.setBackgroundColor(getResources().getColor(R.color.C1));
            }
        }else if(order.getPayment() == -1){
            if(order.getStatus() < 0){
                tvStatus.setText("已取消");
                tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_order_status_00,0,0,0);
                llStatus.setBackgroundColor(getResources().getColor(R.color.C11));
            }else{
                tvStatus.setText("已退款");
                tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_order_status_00,0,0,0);
                llStatus.setBackgroundColor(getResources().getColor(R.color.C11));
            }
        }
        //添加物流信息
        order_wuliu_lyout.removeAllViews();
        // One inflated row per logistics entry. When there are several, each title gets its
        // zero-based loop index, so two entries read 物流信息0 and 物流信息1.
        for(int i=0;i<order.getLogisticsinfo().size();i++) {
            WuliuItem wuliu = order.getLogisticsinfo().get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.order_detail_wuliu, order_wuliu_lyout, false);
            TextView wl_title = view.findViewById(R.id.wl_title);
            TextView wl_kd = view.findViewById(R.id.wl_kd);
            TextView wl_id = view.findViewById(R.id.wl_id);
            TextView wl_fz = view.findViewById(R.id.wl_fz);
            LinearLayout wl_id_lyout = view.findViewById(R.id.wl_id_lyout);
            if (order.getLogisticsinfo().size() > 1) {
                wl_title.setText("物流信息" + i);
            } else {
                wl_title.setText("物流信息");
            }
            wl_kd.setText(wuliu.getDeliveryCompany());
            // The tracking-number row is hidden when the number is empty, while the copy listener
            // is still attached.
            if (TextUtils.isEmpty(wuliu.getDeliverySn())) {
                wl_id_lyout.setVisibility(View.GONE);
            } else {
                wl_id_lyout.setVisibility(View.VISIBLE);
                wl_id.setText(wuliu.getDeliverySn());
            }
            // wuliu is a fresh local on each pass, so every copy button copies its own entry's
            // tracking number.
            wl_fz.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    AppUtils.copyToClipboard(OrderDetailActivity.this, wuliu.getDeliverySn());
                    ErrorHandler.showErrorWithContext(OrderDetailActivity.this, "复制成功");
                }
            });
            order_wuliu_lyout.addView(view);
        }
        //添加价格信息
        List<AmountItem> amountvos = new ArrayList<>();
        amountvos.add(new AmountItem("商品总价",0,order.getTotalAmount(),"#666666"));
        amountvos.add(new AmountItem("运费",1,order.getFreightAmount(),"#666666"));
        amountvos.add(new AmountItem("优惠券抵扣",-1,order.getCouponAmount(),"#666666"));
        amountvos.add(new AmountItem("红包抵扣",-1,order.getRedPacketAmount(),"#666666"));
        amountvos.add(new AmountItem("红包抵扣",-1,order.getHongbaoAmount(),"#666666"));
        amountvos.add(new AmountItem("满减抵扣",-1,order.getDiscountAmount()+order.getSingleReduceAmount(),"#666666"));
        amountvos.add(new AmountItem("金币抵扣",-1,order.getGoldCoinAmount(),"#E62129"));
        amountvos.add(new AmountItem("返利抵扣",-1,order.getRebateMoney(),"#E62129"));
        amountvos.add(new AmountItem("余额抵扣",-1,order.getAccountAmount(),"#E62129"));
        amountvos.add(new AmountItem("组合购优惠",-1,order.getCombinationSaleAmount(),"#E62129"));
        amountvos.add(new AmountItem("充值余额",-1,order.getDebitAmount(),"#E62129"));
        amountvos.add(new AmountItem("账期余额",-1,order.getCreditAmount(),"#E62129"));
        amountvos.add(new AmountItem("优惠金额",-1,order.getPreferentialAmount(),"#E62129"));
        amountvos.add(new AmountItem("应付金额",0,order.getPayableAmount(),"#E62129"));
        amountvos.add(new AmountItem("实付金额",0,order.getPaidAmount(),"#E62129"));

        llPriceContent.removeAllViews();
        for(AmountItem amount : amountvos){
            // Rows with a value of zero or less are skipped, so only amounts that apply to this
            // order appear.
            if(amount.getValue() > 0) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_place_amount, llPriceContent, false);
                TextView tv_title = view.findViewById(R.id.tv_title);
                TextView tv_price = view.findViewById(R.id.tv_price);
                tv_price.setTextColor(Color.parseColor(amount.getColor()));
                tv_title.setText(amount.getName());
                tv_price.setText((amount.getType() == 0 ? "" : (amount.getType() > 0 ? "+ " : "- ")) + MoneyUtils.formatPrice(amount.getValue()));
                llPriceContent.addView(view);
            }
        }

        //出库差额
        ll_out_lyout.setVisibility(CollectionUtils.isEmpty(order.getRefund())?View.GONE:View.VISIBLE);
        ll_out_content.removeAllViews();
        if(!CollectionUtils.isEmpty(order.getRefund())){
            for(RefundDel item : order.getRefund()){
                View view = LayoutInflater.from(this).inflate(R.layout.item_order_refund_info, llContent, false);
                TextView tv_1 = view.findViewById(R.id.tv_1);
                TextView tv_2 = view.findViewById(R.id.tv_2);
                TextView tv_3 = view.findViewById(R.id.tv_3);
                // refundFrom "1", "2" and "3" label outbound-shortage, cancellation and return
                // refunds. refundType "1" and "2" both read as refunded by the original route and
                // "3" as refunded to balance. Any other code leaves that field at the layout's
                // default text.
                switch (item.refundFrom){
                    case "1":tv_1.setText("出库短少退款金额");break;
                    case "2":tv_1.setText("取消订单退款金额");break;
                    case "3":tv_1.setText("订单退货退款金额");break;
                }
                tv_2.setText(MoneyUtils.formatPrice(item.refundAmount));
                switch (item.refundType){
                    case "1":
                    case "2": tv_3.setText("(原路退回)");break;
                    case "3": tv_3.setText("(退回余额)");break;
                }
                ll_out_content.addView(view);
            }
        }


        //添加订单信息
        List<NameVal> values = new ArrayList<>();
        // Payment methods 1 to 4 map to online, balance, cash on delivery and 账期; any other value
        // adds no row. Invoice type -1 and 1 to 4 each add a labelled row, and other values add
        // none.
        switch (order.getPaymentMethod()){
            case 1: values.add(new NameVal("支付方式","在线支付"));break;
            case 2: values.add(new NameVal("支付方式","余额"));break;
            case 3: values.add(new NameVal("支付方式","货到付款"));break;
            case 4: values.add(new NameVal("支付方式","账期"));break;
        }
        switch (order.getElectronicInvoice()){
            case -1: values.add(new NameVal("发票类型","未设置"));break;
            case 1: values.add(new NameVal("发票类型","增值税普通发票"));break;
            case 2: values.add(new NameVal("发票类型","增值税专用发票"));break;
            case 3: values.add(new NameVal("发票类型","增值税电子普通发票"));break;
            case 4: values.add(new NameVal("发票类型","单独开发票"));break;
        }
        values.add(new NameVal("下单时间",order.getCreateTime()));
        // The referral code shows 无 when it is empty or "0", and the remark shows 无 when it is
        // empty or "-".
        if(!TextUtils.isEmpty(order.getReferralUserId()) && !"0".equals(order.getReferralUserId()) ){
            values.add(new NameVal("推荐码",""+order.getReferralUserId()));
        }else{
            values.add(new NameVal("推荐码","无"));
        }
        if(!TextUtils.isEmpty(order.getRemark()) && !"-".equals(order.getRemark())){
            values.add(new NameVal("备注留言",order.getRemark()));
        }else{
            values.add(new NameVal("备注留言","无"));
        }
        llContent.removeAllViews();
        for(NameVal item : values){
            View view = LayoutInflater.from(this).inflate(R.layout.item_order_detail_info, llContent, false);
            TextView tv_title = view.findViewById(R.id.tv_title);
            TextView tv_val = view.findViewById(R.id.tv_val);
            tv_title.setText(item.getName());
            tv_val.setText(item.getValue());
            llContent.addView(view);
        }


        // The amount to pay is shown only for unpaid orders (payment 0) that are not cancelled.
        if(order.getStatus() > -1 && order.getPayment() == 0){
            tvPayPrice.setText(MoneyUtils.formatPrice(order.getPayableAmount()));
            tvPayTitle.setVisibility(View.VISIBLE);
            tvPayPrice.setVisibility(View.VISIBLE);
        }else{
            tvPayTitle.setVisibility(View.GONE);
            tvPayPrice.setVisibility(View.GONE);
        }

        // Buy-again is hidden exactly for unpaid, non-cancelled orders and shown for paid,
        // refunded and cancelled ones.
        if(order.getPayment() == 0 && (order.getStatus() >= 0)){
            tvBtnBuy.setVisibility(View.GONE);
        }else{
            tvBtnBuy.setVisibility(View.VISIBLE);
        }

        // After-sale shows once status is above 3, which means shipped or done under payment 1,
        // and only when the payment method is not 4.
        if(order.getStatus() > 3 && order.getPaymentMethod() != 4){
            tv_btn_sqsh.setVisibility(View.VISIBLE);
        }else{
            tv_btn_sqsh.setVisibility(View.GONE);
        }

        // Pay shows only for unpaid, non-cancelled orders whose method is not 3 or 4. Those
        // methods are not paid on this screen.
        if(order.getStatus() > -1 && order.getPayment() == 0){
            if(order.getPaymentMethod() == 4 || order.getPaymentMethod() == 3) {
                tvBtnPay.setVisibility(View.GONE);
            }else{
                tvBtnPay.setVisibility(View.VISIBLE);
            }
        }else{
            tvBtnPay.setVisibility(View.GONE);
        }

        // Cancel needs status 0 or 1, no payment, and a method other than 3 or 4. For example,
        // status 1, payment 0 and method 1 shows it, while status 2 with the same values hides it.
        if(order.getStatus() > - 1 && order.getStatus()< 2 && order.getPayment() == 0
            && order.getPaymentMethod() != 3 && order.getPaymentMethod() != 4
        ){
            tvBtnCancel.setVisibility(View.VISIBLE);
        }else{
            tvBtnCancel.setVisibility(View.GONE);
        }

        if(order.getStatus() >= 3 ){
            tv_btn_otime.setVisibility(View.GONE);
        }else{
            tv_btn_otime.setVisibility(View.GONE);
        }

        // Every bind resets the cap to 0 and hides both balance rows. The check in submitBalance and the
        // "all" button therefore work against 0 until something else raises it.
        maxAddBalance = 0;
        llZjyeIn.setVisibility(View.GONE);
        llZjyeAll.setVisibility(View.GONE);
    }


    /**
     * Upper limit for one balance deduction. Within this class it is written only by bindOrder,
     * which sets it to 0.
     */
    private double maxAddBalance = 0;
    /**
     * Checks the input in a fixed order (empty, parse, two decimals, not above payable, not above
     * the cap) and stops at the first failure with its own message. Only then does it request the
     * deduction, and on success it refetches the order while keeping the goods list.
     */
    public void submitBalance(){
        String money = etBalance.getText().toString().trim();
        if(TextUtils.isEmpty(money)){
            ErrorHandler.showErrorWithContext(this, "请输入追加余额");
            return;
        }
        double numm = 0;
        try{
            // Double.parseDouble also accepts exponent forms, so "1.5e1" parses to 15.
            numm = Double.parseDouble(money);
        }catch (Exception e){
            ErrorHandler.showErrorWithContext(this, "请输入正确的金额");
            return;
        }

        // 金额最多两位小数
        if(Math.abs(numm * 100 - Math.round(numm * 100)) > 1e-6){
            ErrorHandler.showErrorWithContext(this, "请输入正确的金额");
            return;
        }

        // This runs before the cap check, so an amount above payable gets the payable message even
        // when it is also above the cap.
        if(numm > order.getPayableAmount()){
            ErrorHandler.showErrorWithContext(this, "追加余额不能超过应付金额");
            return;
        }


        // With the cap at 0 after a bind, any positive amount stops here.
        if(numm > maxAddBalance){
            ErrorHandler.showErrorWithContext(this, "最大追加余额为"+MoneyUtils.formatNumber(maxAddBalance));
            return;
        }

        if (loadingDialog == null) {
            loadingDialog = new LoadingView(this);
        }
        loadingDialog.show();
        // The parsed double itself is sent along with the order number, not the typed text.
        MallApiRequests.accountDeduction(order.getOrderNumber(),numm).submit(new ApiCallback<ResponseData<String>>() {
            @Override
            public void onError(ERR err) {
                loadingDialog.dismiss();
                ErrorHandler.showErrorWithContext(OrderDetailActivity.this, "订单取消失败，请检查网络是否通畅");
            }

            @Override
            public void onSuccess(ResponseData<String> response) {
                loadingDialog.dismiss();
                if (response.getCode() == 200) {
                    // Shows the reloading state, then refetches the order without its goods; a
                    // successful fetch switches back to content.
                    loadingView.showReloading();
                    loadOrder(true);
                } else {
                    ErrorHandler.showErrorWithContext(OrderDetailActivity.this, response.getMessage());
                }
            }
        });
    }

}
