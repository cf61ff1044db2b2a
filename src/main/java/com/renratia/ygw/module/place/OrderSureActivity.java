/*
 * Takes the PlaceSureData and chosen goods from the Intent, lets the user change pay type,
 * invoice, gifts and discount activity, and submits the order. initContent binds the views,
 * attaches GoodsFragment, routes gift, discount and retry events to settle, then draws everything
 * with bindData. settle sends the current choices to the server and, on 200, replaces data and
 * payType and redraws; toSubmit sends the same choices plus invoice and remarks, then acts on
 * payType. data, payType and invoice are the state every step reads.
 */
package com.renratia.ygw.module.place;

import android.app.AlertDialog;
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

import butterknife.ButterKnife;

import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.ui.load.DefaultLoadView;
import com.renratia.ygw.R;
import com.renratia.ygw.base.BaseActivity;
import com.renratia.ygw.base.loading.LoadingView;
import com.renratia.ygw.bean.base.AmountItem;
import com.renratia.ygw.bean.base.ResponseData;
import com.renratia.ygw.bean.cart_bean.ChoiceGoods;
import com.renratia.ygw.bean.common.OrderCommon;
import com.renratia.ygw.bean.goods.PlaceGoods;
import com.renratia.ygw.bean.place_bean.PlaceSureData;
import com.renratia.ygw.dialog.PlaceSurePayTypeDialog;
import com.renratia.ygw.module.goods.GoodsDetailActivity;
import com.renratia.ygw.module.place.pop.SureCouponPop;
import com.renratia.ygw.module.place.view.PlaceXluView;
import com.renratia.ygw.module.place.view.SureListGiftView;
import com.renratia.ygw.module.place.view.SureYouhuiView;
import com.renratia.ygw.tools.AppUtils;
import com.renratia.ygw.tools.CollectionUtils;
import com.renratia.ygw.tools.ErrorHandler;
import com.renratia.ygw.tools.ImageLoader;
import com.renratia.ygw.tools.MoneyUtils;
import com.renratia.ygw.tools.SafeClickListener;
import com.renratia.ygw.ui.activits.TransferActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import api.request.MallApiRequests;
import callback.ApiCallback;
import dialog.DialogHelper;
import event.EventReporter;
import goodslist.BaseGoodsListFragment;

/**
 * 确认订单: the settlement of the chosen cart goods (address, goods, delivery lines, gifts,
 * discount activities, coupons and amounts). Choosing gifts, a discount activity or the pay type
 * settles the goods again; submitting makes the order, and an order paid online goes on to the
 * choice of a payment method, one paid by transfer to the company's bank account.
 */
public class OrderSureActivity extends BaseActivity {
    /** The pay types' names by their code: 0 transfer, 1 online, 2 balance, 3 cash on delivery, 4 credit. */
    private static final String[] PAY_TYPES = {"对公转账", "在线支付", "余额支付", "货到付款", "账期支付"};
    /** The invoice types; the first is code -1, the others their position. */
    private static final String[] INVOICES = {"不开发票", "增值税普通发票", "增值税专用发票", "增值税电子普通发票", "单独开发票"};

    /**
     * Package-private so ButterKnife.bind in initContent can fill them from activity_order_sure;
     * they are null until that call.
     */
    TextView tvTitleCenter;
    ImageView ivBtnMore;
    ImageView ivAds;
    TextView tvName;
    TextView tvAddress;
    TextView tvBtnOpen;
    ImageView ivHelpInvoice;
    TextView tvInvoice;
    ImageView ivHelpPost;
    LinearLayout llPostInfo;
    TextView tvPost;
    TextView tvPostInfo;
    LinearLayout llPriceContent;
    LinearLayout sure_tip_lyout;
    TextView sure_tip_msg;
    TextView tvPaySum;
    TextView tvPayType;
    EditText etRemark;
    EditText etRecommend;
    LinearLayout llRecommend;
    TextView tvSureSubmit;
    TextView tvPriceSum;
    TextView tvPriceYh;
    SureListGiftView sure_gift_view;
    SureYouhuiView sure_youhui_view;
    DefaultLoadView vLoad;

    /**
     * The latest settlement; each successful settle replaces it whole, and bindData and the
     * dialogs read it.
     */
    private PlaceSureData data;
    private ArrayList<ChoiceGoods> choiceGoods;
    /**
     * A code that indexes PAY_TYPES; it starts at data.paymentMethod and after every settle takes
     * the server's value again, so the server has the last word on a picked type.
     */
    private int payType;
    /**
     * -1 means no invoice; otherwise the chosen position in INVOICES.
     */
    private int invoice = -1;
    private GoodsFragment goodsFragment;
    /**
     * Made on the first submit and reused for later ones.
     */
    private LoadingView loadingView;

    public static void start(Context context, PlaceSureData data, ArrayList<ChoiceGoods> choiceGoods) {
        context.startActivity(new Intent(context, OrderSureActivity.class)
                .putExtra("data", data).putExtra("choiceGoods", choiceGoods));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initContent(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, which looks the views up in that
        // content.
        setContentView(R.layout.activity_order_sure);
        ButterKnife.bind(this);
        tvTitleCenter.setText("确认订单");
        ivBtnMore.setVisibility(View.GONE);
        ivAds.setVisibility(View.GONE);
        data = (PlaceSureData) getIntent().getSerializableExtra("data");
        choiceGoods = (ArrayList<ChoiceGoods>) getIntent().getSerializableExtra("choiceGoods");
        // If either extra is missing the page closes before anything reads data.
        if (data == null || choiceGoods == null) {
            finish();
            return;
        }
        // Kept in a field so bindData and the expand toggle can reach the fragment.
        goodsFragment = new GoodsFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_goods, goodsFragment).commit();
        // Gift and discount views pass a code and values that are ignored; any change in either
        // runs a full settle.
        sure_gift_view.setOnViewChangeListener((code, objs) -> settle());
        sure_youhui_view.setOnViewChangeListener((code, objs) -> settle());
        // The load view's retry after an error runs settle again.
        vLoad.setLoadRefresh(this::settle);
        payType = data.paymentMethod;
        tvInvoice.setText(INVOICES[0]);
        // The button's text doubles as the expanded state: "展开" (expand) means the goods are
        // collapsed.
        tvBtnOpen.setText("展开");
        bindData();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.tv_btn_open:
                // Example: text "展开" gives open true, the label turns to "收起" (collapse) and the
                // fragment expands; the next tap reverses both.
                boolean open = "展开".equals(tvBtnOpen.getText().toString());
                tvBtnOpen.setText(open ? "收起" : "展开");
                goodsFragment.setExpanded(open);
                break;
            case R.id.iv_help_invoice:
                DialogHelper.show(this, data.invoiceInfo);
                break;
            case R.id.tv_invoice:
                new AlertDialog.Builder(this).setItems(INVOICES, (dialog, which) -> {
                    // Example: picking "增值税普通发票" (which 1) stores 1; picking the first entry
                    // stores -1.
                    invoice = which == 0 ? -1 : which;
                    tvInvoice.setText(INVOICES[which]);
                }).show();
                break;
            case R.id.iv_help_post:
            case R.id.tv_post:
                // The help icon and the freight text toggle the same detail panel.
                llPostInfo.setVisibility(llPostInfo.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.tv_pay_type:
                PlaceSurePayTypeDialog dialog = new PlaceSurePayTypeDialog(this, data.payTypes);
                dialog.setOnViewChangeListener((type, objs) -> {
                    // The dialog's type is used directly as the pay type code, then settle sends
                    // it and takes the server's payType back.
                    payType = type;
                    settle();
                });
                dialog.showPopup();
                break;
        }
    }

    /** Shows the settlement: address, goods, delivery, promotions, pay type and amounts. */
    private void bindData() {
        tvName.setText(data.address.getConsignee() + "  " + data.address.getMobile());
        tvAddress.setText(data.address.getDistrict() + " " + data.address.getAddress());
        // A new ArrayList is passed, so the fragment's list is separate from data.goods.
        goodsFragment.setItems(new ArrayList<>(data.goods));
        ((PlaceXluView) findViewById(R.id.place_xlu_view)).setData(data.freightLine);
        // Example: freightAmount 0 shows "免运费" (free shipping) instead of an amount.
        tvPost.setText(data.freightAmount > 0 ? "运费 " + MoneyUtils.formatPrice(data.freightAmount) : "免运费");
        tvPostInfo.setText(data.postInfo);
        sure_gift_view.setData(data.gifts);
        sure_youhui_view.setDiscountList(data.discounts, data.activityDiscount);
        sure_tip_lyout.setVisibility(TextUtils.isEmpty(data.tip) ? View.GONE : View.VISIBLE);
        sure_tip_msg.setText(data.tip);
        tvPayType.setText(PAY_TYPES[payType]);
        // The second argument is the sign type: 0 gives no sign, positive "+ ", negative "- ";
        // deductions are drawn in red.
        List<AmountItem> amounts = Arrays.asList(
                new AmountItem("商品总价", 0, data.totalAmount, "#666666"),
                new AmountItem("运费", 1, data.freightAmount, "#666666"),
                new AmountItem("活动优惠", -1, data.discountAmount, "#E62129"),
                new AmountItem("优惠券抵扣", -1, data.couponAmount, "#E62129"),
                new AmountItem("余额抵扣", -1, data.accountAmount, "#E62129"));
        // Rows are rebuilt on every bind, so settling again never duplicates them.
        llPriceContent.removeAllViews();
        for (AmountItem amount : amounts) {
            // Only amounts above zero get a row; e.g. couponAmount 0 leaves out the coupon row.
            if (amount.getValue() > 0) {
                View row = LayoutInflater.from(this).inflate(R.layout.item_place_amount, llPriceContent, false);
                TextView tv_price = row.findViewById(R.id.tv_price);
                ((TextView) row.findViewById(R.id.tv_title)).setText(amount.getName());
                tv_price.setTextColor(Color.parseColor(amount.getColor()));
                tv_price.setText((amount.getType() == 0 ? "" : (amount.getType() > 0 ? "+ " : "- ")) + MoneyUtils.formatPrice(amount.getValue()));
                // The coupon row is found by its title and is tappable only when data.coupons has
                // entries.
                if ("优惠券抵扣".equals(amount.getName()) && !CollectionUtils.isEmpty(data.coupons)) {
                    row.setOnClickListener(new SafeClickListener() {
                        @Override
                        protected void onSafeClick(View v) {
                            new SureCouponPop(OrderSureActivity.this, data.coupons).showPopup();
                        }
                    });
                }
                llPriceContent.addView(row);
            }
        }
        // The payable amount is shown in both the pay summary and the bottom total.
        tvPaySum.setText(MoneyUtils.formatPrice(data.payableAmount));
        tvPriceSum.setText("合计: " + MoneyUtils.formatPrice(data.payableAmount));
        tvPriceYh.setText("已优惠 " + MoneyUtils.formatPrice(data.preferentialAmount));
    }

    /** Settles the goods again with the chosen pay type, discount activity and gifts. */
    private void settle() {
        // On a failed request the load view shows its error state, whose retry (set in
        // initContent) calls settle again.
        vLoad.showReloading();
        MallApiRequests.settleAccount(choiceGoods, payType, sure_youhui_view.getActivityDiscount(), sure_gift_view.getStateList())
                .submit(new ApiCallback<ResponseData<PlaceSureData>>() {
                    @Override
                    public void onError(ERR err) {
                        vLoad.showError();
                    }

                    @Override
                    public void onSuccess(ResponseData<PlaceSureData> result) {
                        // Content is shown again for any answer; with a non-200 code the old data
                        // stays and only a message appears.
                        vLoad.showContent();
                        if (result.getCode() == 200) {
                            data = result.getContent();
                            payType = data.paymentMethod;
                            bindData();
                        } else {
                            ErrorHandler.showErrorWithContext(OrderSureActivity.this, result.getMessage());
                        }
                    }
                });
    }

    /**
     * Sends the same choices as settle plus invoice, remark and recommend text, with the loading
     * view shown until the answer or error arrives.
     */
    public void toSubmit() {
        if (loadingView == null) {
            loadingView = new LoadingView(this);
        }
        loadingView.show();
        MallApiRequests.submitOrder(choiceGoods, invoice, payType, etRemark.getText().toString(), etRecommend.getText().toString(),
                sure_youhui_view.getActivityDiscount(), sure_gift_view.getStateList())
                .submit(new ApiCallback<ResponseData<OrderCommon>>() {
                    @Override
                    public void onError(ERR err) {
                        loadingView.dismiss();
                        // Any request error shows a fixed network message instead of the text
                        // carried by err.
                        ErrorHandler.showErrorWithContext(OrderSureActivity.this, "提交失败,请检查网络是否通畅");
                    }

                    @Override
                    public void onSuccess(ResponseData<OrderCommon> result) {
                        loadingView.dismiss();
                        if (result.getCode() != 200) {
                            ErrorHandler.showErrorWithContext(OrderSureActivity.this, result.getMessage());
                            return;
                        }
                        // the cart reloads without the goods of the order
                        EventReporter.send(332133);
                        OrderCommon order = result.getContent();
                        // An online order with something left to pay opens the payment options for
                        // the new order (type 1, methods 1, 2, 3) and leaves this page open.
                        if (payType == 1 && order.getPayableAmount() > 0) {
                            AppUtils.fetchPayOptions(OrderSureActivity.this, 1, order.getId(), order.getOrderNumber(),
                                    order.getPayableAmount(), Arrays.asList(1, 2, 3));
                            return;
                        }
                        // A transfer order opens TransferActivity before this page closes; every
                        // other case just closes.
                        if (payType == 0) {
                            TransferActivity.start(OrderSureActivity.this);
                        }
                        finish();
                    }
                });
    }

    /** The goods of the order, each at its number; shown while expanded. */
    public static class GoodsFragment extends BaseGoodsListFragment {
        @Override
        public void loadImage(ImageView imageView, Object item) {
            ImageLoader.loadImageDefault(imageView, ((PlaceGoods) item).getThumbnail());
        }

        @Override
        public void bindItem(ItemHolder holder, Object item) {
            holder.goodsView.setData((PlaceGoods) item);
            holder.goodsView.setMode(2);
            TextView number = new TextView(getContext());
            // The quantity is shown after an "x", formatted by AppUtils.formatDecimal; a new
            // TextView is made on each bind.
            number.setText("x" + AppUtils.formatDecimal(((PlaceGoods) item).getNumber()));
            holder.goodsView.setCustomView(number);
        }

        @Override
        public void onItemClick(Object item) {
            // Tapping a goods row opens its detail page by the goods id.
            GoodsDetailActivity.start(getContext(), ((PlaceGoods) item).getId());
        }
    }
}
