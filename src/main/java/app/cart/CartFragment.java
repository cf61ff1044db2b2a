/*
 * Runs the shopping cart page: it binds the list, top bar, filter tabs, empty view and bottom edit
 * bar, and starts loading them once on first show. Row taps open goods details, toggle selection,
 * delete a row or change a quantity. Typed quantities are sent at once, while plus and minus taps
 * go out through a timer. Cart state is shared through the static CartHelper, which the list is
 * registered with in initViews. Each totals update triggers a coupon request whose reply decides
 * which coupon views show. Submitting sends the selected goods for settlement and opens the order
 * confirmation page on success.
 */
package app.cart;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.enjoy.xbase.qk.bean.ERR;
import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseFragment;
import com.renratia.ygw.bean.base.ResponseData;
import com.renratia.ygw.bean.cart_bean.BaseCartBean;
import com.renratia.ygw.bean.cart_bean.CartCoupon;
import com.renratia.ygw.bean.cart_bean.CartGoods;
import com.renratia.ygw.bean.cart_bean.CartItem;
import com.renratia.ygw.bean.cart_bean.CartRoot;
import com.renratia.ygw.bean.cart_bean.CartSiftBean;
import com.renratia.ygw.bean.cart_bean.ChoiceGoods;
import com.renratia.ygw.bean.cart_bean.CouponBean;
import com.renratia.ygw.bean.cart_bean.CouponDelBean;
import com.renratia.ygw.bean.place_bean.PlaceSureData;
import com.renratia.ygw.dialog.NumInputPop;
import com.renratia.ygw.main.MainActivity;
import com.renratia.ygw.main.page_cart.CartListView;
import com.renratia.ygw.main.page_cart.cart_emp.CartEmpView;
import com.renratia.ygw.main.page_cart.cart_view.CartAboveView;
import com.renratia.ygw.main.page_cart.cart_view.CartTopView;
import com.renratia.ygw.main.page_cart.pop.CartConpenPop;
import com.renratia.ygw.module.coupon.CouponActivity;
import com.renratia.ygw.module.goods.GoodsDetailActivity;
import com.renratia.ygw.module.place.OrderSureActivity;
import com.renratia.ygw.tools.AppUtils;
import com.renratia.ygw.tools.CollectionUtils;
import com.renratia.ygw.tools.ErrorHandler;
import com.renratia.ygw.tools.MoneyUtils;
import com.renratia.ygw.tools.SafeClickListener;
import com.renratia.ygw.tools.ViewChangeListener;
import com.renratia.ygw.ui.activits.CommonListActivity;
import com.renratia.ygw.views.SwipeLinearLayout;
import com.gyf.immersionbar.ImmersionBar;

import api.request.MallApiRequests;
import app.pricing.PriceCalculator;
import dialog.DialogUtil;
import event.LoginEvent;
import callback.ApiCallback;
import util.BeanUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import log.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Page state is split between these view fields, the fields below and CartHelper's static cart
 * data, which the row and edit-bar handlers read by position or by selection.
 */
public class CartFragment extends BaseFragment {
    private CartListView          listView;
    private CartTopView          topView;
    private CartAboveView aboveView;
    private CartEmpView emptyView;

    private LinearLayout cartLayout;
    private LinearLayout editLayout;
    private TextView totalPriceText;
    private TextView couponText, noCouponText;

    private TextView couponDetailView;

    private LinearLayout couponTipLayout;
    private LinearLayout couponPriceLayout;
    private TextView couponPriceText, couponReminderText;
    private TextView couponGoText;

    /**
     * Read from the "type" argument in onCreate, 0 when absent, and handed to the top view in
     * initViews.
     */
    private int pageType = 0;
    /**
     * Holds at most one pending quantity send; it is cancelled and replaced on each plus or minus
     * tap.
     */
    private Timer timer = new Timer();
    // The quantity change waiting for the timer, and its goods
    private TimerTask quantityTask;
    /**
     * The goods that quantityTask carries; it is handed to CartHelper together with that task
     * before both fields are overwritten by the next tap.
     */
    private CartGoods quantityGoods;
    /**
     * Null until loadCouponTip succeeds, then the server message or an empty string;
     * TextUtils.isEmpty treats null and empty alike, so in either case submit goes straight to
     * submitOrder.
     */
    private String couponTip;

    /**
     * The type goes into the arguments Bundle rather than a field, so it survives the system
     * recreating the fragment, and onCreate reads it back.
     */
    public static CartFragment newInstance(int type) {
        Bundle args = new Bundle();
        CartFragment fragment = new CartFragment();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows whether every item is selected; updateCheckAll and the select-all branch of onClick
     * set its image.
     */
    private ImageView checkAllImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, such as when the fragment is built without newInstance, pageType
        // stays 0.
        if (arguments != null) {
            pageType = arguments.getInt("type", 0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cart_new;
    }

    @Override
    protected void initViews() {
        super.initViews();
        couponPriceLayout = findView(R.id.tv_yh_price_lyout);
        couponTipLayout = findView(R.id.ll_yh_lyout);
        noCouponText = findView(R.id.tv_no_couprice);
        couponText = findView(R.id.tv_couprice);
        couponGoText = findView(R.id.ll_yh_cd);
        couponReminderText = findView(R.id.tv_yh_text);
        couponPriceText = findView(R.id.tv_yh_price);
        couponDetailView = findView(R.id.ll_yh_mx);
        topView = findView(R.id.view_cart_top);
        aboveView = findView(R.id.view_cart_above);
        cartLayout = findView(R.id.cart_lyout);
        emptyView = findView(R.id.cart_emp_view);
        checkAllImage = findView(R.id.check_all_img);
        listView = findView(R.id.cart_list_view);
        // The list holds this fragment, and CartHelper holds the list, so helper calls made from
        // here act on the list shown on this page.
        listView.setFragment(this);
        CartHelper.setCartListView(listView);

        editLayout = findView(R.id.ll_edit);
        totalPriceText = findView(R.id.tv_price);
        topView.setType(pageType);
        topView.setBjView(editLayout);
        // Clicks on these edit-bar ids reach onClick below, not the adapter listener.
        setOnClickIds(
                R.id.tv_btn_clear,
                R.id.tv_btn_addcollect,
                R.id.tv_btn_dell,
                R.id.check_all,
                R.id.tv_btn_submit);
    }

    @Override protected void onFirstShow() {
        super.onFirstShow();
        // The status bar is set on every call, but the loading below runs only once.
        ImmersionBar.with(this).statusBarColor(R.color.C7).statusBarDarkFont(false).init();
        // Because loaded is never reset, a later call, such as the empty view's listener calling
        // onFirstShow, only reapplies the status bar.
        if (!loaded) {
            loaded = true;
            aboveView.loadTabs();
            // The first load uses an empty filter; later filters replace or edit the list's own
            // filter bean.
            listView.initLoad(new CartSiftBean());
            loadCouponTip();
            emptyView.loadData();
            topView.initData();
        }
    }

    public boolean loaded = false;

    /** Goods added elsewhere (332133) or another customer acted for (32): the loaded cart loads again. */
    @Override
    public void onEventBusCome(LoginEvent event) {
        // Before the first load nothing is reloaded, because onFirstShow will load the cart
        // anyway.
        if (loaded && (event.code == 332133 || event.code == 32)) {
            listView.reload();
            loadCouponTip();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Each position indexes CartHelper.getCartItems(), so adapter rows must stay in the same
        // order as that list, and the CartGoods casts assume the tapped row holds goods.
        listView.getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.ll_item:
                        CartGoods bean = (CartGoods) CartHelper.getCartItems().get(position).baseBean;
                        GoodsDetailActivity.start(getContext(), bean.getCartGoodsId());
                        break;
                    case R.id.check_0:
                        bean = (CartGoods) CartHelper.getCartItems().get(position).baseBean;
                        // Flips 1 to 0; any other value, including 0, becomes 1.
                        bean.setSelection(bean.getSelection() == 1 ? 0 : 1);
                        // The list is redrawn and the select-all icon updated first, then the
                        // whole checked set is sent, not only this row.
                        listView.getAdapter().notifyDataSetChanged();
                        updateCheckAll();
                        CartHelper.checkGoods(CartHelper.getCheckGoods());
                        break;
                    case R.id.tv_delete:
                        SwipeLinearLayout swipeLayout =
                                (SwipeLinearLayout) adapter.getViewByPosition(position, R.id.ll_swipe);
                        if (swipeLayout != null) {
                            swipeLayout.setState(1);
                        }
                        bean = (CartGoods) CartHelper.getCartItems().get(position).baseBean;
                        // Deleting one row uses the same list form as a multi-row delete.
                        List<ChoiceGoods> choicegoods = new ArrayList<>();
                        choicegoods.add(new ChoiceGoods(bean));
                        CartHelper.deleteGoods(choicegoods);
                        break;
                    case R.id.tv_btn_clear:
                        // Asks before deleting every invalid goods item; unlike the edit-bar
                        // button in onClick, this path neither checks for invalid goods first nor
                        // ends editing.
                        DialogUtil.show(getActivity(), "温馨提示", "是否确定清除无效商品", "取消", "确定", new DialogUtil.DialogListener() {
                            @Override public void onRightClick(DialogInterface dialog) {
                                dialog.dismiss();
                                CartHelper.deleteGoods(CartHelper.getInvalidChoiceGoods());

                            }

                            @Override public void onLeftClick(DialogInterface dialog) {
                                dialog.dismiss();
                            }
                        });
                        break;
                    case R.id.et_num_in:
                        bean = (CartGoods) CartHelper.getCartItems().get(position).baseBean;
                        // Only goods whose isUpdateNumber is 1 accept quantity changes; for others
                        // the tap is ignored.
                        if (bean.getIsUpdateNumber() != 1)
                            return;

                        // The quantity and id are captured before the popup opens, so the confirm
                        // callback compares against the values at that moment.
                        double tempNumber = bean.getCartTempNumber();
                        int goodsId = bean.getId();

                        final CartGoods goods = bean;
                        // The popup receives the current quantity and the step size
                        // PriceCalculator derives for these goods.
                        NumInputPop.newInstance((Activity) getContext(), tempNumber, PriceCalculator.getStepSize(goods),
                                new NumInputPop.NumberConfirmListener() {
                                    @Override public void onNumberConfirmed(double number) {

                                        PriceCalculator.PriceResult result
                                                = PriceCalculator.checkQuantity(getContext(), goods, number);

                                        // Applies the change only if the goods object still
                                        // carries the id captured when the popup opened.
                                        if (goods != null && goods.getId() == goodsId) {
                                            double amount = result.amount;
                                            // Example: the quantity was 5 and the checked amount
                                            // is 5, so nothing is sent; if it is 8, both numbers
                                            // become 8 and the change is sent at once, without the
                                            // timer.
                                            if (amount == tempNumber) {
                                                return;
                                            }
                                            goods.setCartTempNumber(amount);
                                            goods.setCartNumber(result.amount);
                                            CartHelper.changeGoodsNumber(goods);
                                        }
                                    }
                                }).showPopup();
                        break;
                    // Plus and minus share this branch; the tapped id picks checkIncrease or
                    // checkDecrease, both starting from the current temporary quantity.
                    case R.id.iv_btn_cut:
                    case R.id.iv_btn_add:
                        bean = (CartGoods) CartHelper.getCartItems().get(position).baseBean;
                        if (bean.getIsUpdateNumber() != 1)
                            return;

                        PriceCalculator.PriceResult result;
                        if (view.getId() == R.id.iv_btn_add) {
                            result = PriceCalculator.checkIncrease(getContext(), bean, bean.getCartTempNumber());
                        } else {
                            result = PriceCalculator.checkDecrease(getContext(), bean, bean.getCartTempNumber());
                        }

                        // When the check leaves the amount unchanged, nothing is redrawn,
                        // cancelled or sent.
                        if (result.amount == bean.getCartTempNumber()) {
                            return;
                        }

                        // The row shows the new amount at once; the server only hears of it when
                        // the timer fires.
                        bean.setCartTempNumber(result.amount);
                        bean.setCartNumber(result.amount);
                        listView.getAdapter().notifyItemChanged(position);
                        // Debounce: the new quantity is sent once taps pause for 800 ms
                        if (timer != null) {
                            timer.cancel();
                        }
                        // This runs before quantityTask and quantityGoods are replaced, so
                        // CartHelper gets the previous tap's task and goods; if the fields were
                        // set first, the old pending change would be lost.
                        CartHelper.sendWaitingQuantity(quantityTask, quantityGoods, bean);

                        final CartGoods changedGoods = bean;
                        // The activity is captured now because getActivity() returns null once the
                        // fragment is detached, which may have happened by the time the timer
                        // fires.
                        final Activity host = getActivity();
                        // Recorded before scheduling so the next tap can hand this goods item to
                        // CartHelper along with its task.
                        quantityGoods = bean;
                        timer = new Timer();
                        // Each tap cancels the previous Timer and schedules on a fresh one,
                        // because a cancelled java.util.Timer cannot take new tasks. Three taps
                        // 300 ms apart send one request, 800 ms after the last tap, carrying the
                        // final quantity; a change of other goods still waiting is sent at once.
                        timer.schedule(quantityTask = new TimerTask() {
                            @Override
                            public void run() {
                                // TimerTask runs on the Timer's own thread, so the cart update is
                                // posted back to the UI thread, through the activity of the tap
                                // (the page may have been left since).
                                host.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CartHelper.changeGoodsNumber(changedGoods);
                                    }
                                });
                            }
                        }, 800);
                        break;
                }
            }
        });

        topView.setOnViewChangeListener(new ViewChangeListener() {
            @Override public void onViewChange(int status, Object... data) {
                // Status 101 filters by keyword, 102 opens the common list page, 103 finishes the
                // host activity and 104 refreshes the list; each is wrapped so any exception is
                // only logged.
                switch (status) {
                    case 101:
                        try {
                            // data[0] must be a String; a missing or wrong argument throws and is
                            // caught below.
                            String key = (String) data[0];
                            // Only the keyword changes; the other fields of the list's current
                            // filter stay as they are.
                            listView.getSiftBean().keyword = key;
                            listView.filter(listView.getSiftBean());
                        } catch (Exception e) {
                            LogUtil.logError(e);
                        }
                        break;
                    case 102:
                        try {
                            CommonListActivity.start(getContext(), 1, true);
                        } catch (Exception e) {
                            LogUtil.logError(e);
                        }
                        break;
                    case 103:
                        try {
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        } catch (Exception e) {
                            LogUtil.logError(e);
                        }
                        break;
                    case 104:
                        try {
                            listView.refresh();
                        } catch (Exception e) {
                            LogUtil.logError(e);
                        }
                        break;
                }
            }
        });

        aboveView.setOnViewChangeListener(new ViewChangeListener() {
            @Override public void onViewChange(int status, Object... data) {
                // The tabs pass a full CartSiftBean that replaces the filter; there is no try
                // here, so a missing or wrong data[0] throws.
                CartSiftBean sift = (CartSiftBean) data[0];
                listView.filter(sift);
            }
        });

        couponGoText.setOnClickListener(new SafeClickListener() {
            @Override protected void onSafeClick(View view) {
                MainActivity.start(getContext(), 0);
            }
        });
        couponDetailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCouponPop();
            }
        });
    }

    /**
     * Runs after each totals update; the chosen goods with their labels are sent, and with none
     * selected the three coupon views are hidden without a request.
     */
    private void loadCouponInfo() {
        List<ChoiceGoods> cgs = CartHelper.getChoiceGoodsWithLabels();
        if (cgs.size() <= 0) {
            couponTipLayout.setVisibility(View.GONE);
            couponPriceLayout.setVisibility(View.GONE);
            couponDetailView.setVisibility(View.GONE);
            return;
        }
        // Any failure, whether a network error or a non-200 code, hides all three coupon views
        // rather than leaving older values shown.
        MallApiRequests.couponAmount(cgs).submit(new ApiCallback<ResponseData<CouponBean>>() {
            @Override
            public void onError(ERR err) {
                hideLoading();
                couponTipLayout.setVisibility(View.GONE);
                couponPriceLayout.setVisibility(View.GONE);
                couponDetailView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(ResponseData<CouponBean> data) {
                hideLoading();
                if (data.getCode() == 200) {
                    // The reminder is parsed as HTML; a null or empty reminder hides the tip row.
                    if (TextUtils.isEmpty(data.getContent().reminder)) {
                        couponTipLayout.setVisibility(View.GONE);
                    } else {
                        couponTipLayout.setVisibility(View.VISIBLE);
                        Spanned span = Html.fromHtml(data.getContent().reminder);
                        couponReminderText.setText(span);
                    }
                    // Example: a denomination of 12.5 shows the formatted amount and the detail
                    // link; 0 or less hides both.
                    if (data.getContent().denomination > 0) {
                        couponPriceLayout.setVisibility(View.VISIBLE);
                        couponDetailView.setVisibility(View.VISIBLE);
                        couponPriceText.setText(AppUtils.formatDecimal(data.getContent().denomination));
                    } else {
                        couponPriceLayout.setVisibility(View.GONE);
                        couponDetailView.setVisibility(View.GONE);
                    }
                } else {
                    couponTipLayout.setVisibility(View.GONE);
                    couponPriceLayout.setVisibility(View.GONE);
                    couponDetailView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void showCouponPop() {
        // Loading is shown before the empty check, so each exit path below hides it again.
        showLoading();
        final List<ChoiceGoods> choiceGoodss = CartHelper.getChoiceGoodsWithLabels();
        if (choiceGoodss.size() <= 0) {
            hideLoading();
            ErrorHandler.showError("暂无优惠券详细信息");
            return;
        }

        // Unlike couponAmount, this request returns the breakdown that the popup is built from.
        MallApiRequests.allCouponAmount(choiceGoodss).submit(new ApiCallback<ResponseData<CouponDelBean>>() {
            @Override
            public void onError(ERR err) {
                hideLoading();
                ErrorHandler.showError("暂无优惠券详细信息");
            }

            @Override
            public void onSuccess(ResponseData<CouponDelBean> data) {
                hideLoading();
                if (data.getCode() == 200) {
                    new CartConpenPop(getContext(), data.getContent()).showPopup();
                } else {
                    ErrorHandler.showError(data.getMessage());
                }
            }
        });
    }

    /**
     * Errors are ignored, so couponTip keeps whatever value it had before.
     */
    public void loadCouponTip() {
        MallApiRequests.orderNotReceivedTips().submit(new ApiCallback<ResponseData<Boolean>>() {
            @Override
            public void onError(ERR err) {

            }

            @Override
            public void onSuccess(ResponseData<Boolean> data) {
                // Code 200926 carries a coupon reminder that is shown before checkout
                if (data.getCode() == 200926) {
                    couponTip = data.getMessage();
                } else {
                    couponTip = "";
                }
            }
        });
    }

    public void updateCheckAll() {
        // The checkbox image follows CartHelper's view of selection, not the row just tapped.
        if (CartHelper.isAllSelected()) {
            checkAllImage.setImageResource(R.drawable.icon_checkbox_regist_h);
        } else {
            checkAllImage.setImageResource(R.drawable.icon_checkbox_cart_un);
        }
    }

    public void submitOrder() {
        // The selected list is captured once and reused in the callback, so the order page gets
        // the same goods that were sent for settlement.
        final List<ChoiceGoods> choiceGoodss = CartHelper.getChoiceGoodsList();
        if (choiceGoodss.size() <= 0) {
            ErrorHandler.showErrorWithContext(getContext(), "暂无选择商品");
            return;
        }
        showLoading();
        // Loading is shown only after the empty check, so an empty selection shows the message
        // without a spinner.
        MallApiRequests.settleAccount(choiceGoodss, -1, -1, null).submit(new ApiCallback<ResponseData<PlaceSureData>>() {
            @Override
            public void onError(ERR err) {
                hideLoading();
                ErrorHandler.showErrorWithContext(getContext(), "提交失败,请检查网络是否通畅");
            }

            @Override
            public void onSuccess(ResponseData<PlaceSureData> data) {
                hideLoading();
                if (data.getCode() == 200) {
                    // The chosen goods are attached to the settlement reply before it is passed
                    // on, alongside a converted copy.
                    data.getContent().setChoiceGoods(choiceGoodss);
                    OrderSureActivity.start(getContext(), data.getContent(), BeanUtil.convert(choiceGoodss));
                } else {
                    // On a non-200 code the list reloads before the server's message is shown.
                    listView.reload();
                    ErrorHandler.showErrorWithContext(getContext(), data.getMessage());
                }
            }
        });
    }

    /**
     * Fills the available and unavailable coupon amounts and the total from root.coupon, binds the
     * tabs, then requests coupon info.
     */
    public void updateCartTotals(CartRoot root) {
        try {
            // A null root or coupon throws here and is only logged, so the earlier text stays and
            // neither bindRoot nor loadCouponInfo runs.
            CartCoupon cc = root.coupon;
            couponText.setText("可用券金额 " + AppUtils.formatDecimal(cc.couponAmount));
            noCouponText.setText("不可用券金额 " + AppUtils.formatDecimal(cc.unCouponAmount));
            totalPriceText.setText(MoneyUtils.formatPrice(cc.totalAmount));
            aboveView.bindRoot(root);
            loadCouponInfo();
        } catch (Exception e) {
            LogUtil.logError(e);
        }
    }

    public void updateEmptyState(List<BaseCartBean> listAll) {
        // The empty view shows only when the list is empty, the first tab is active and no keyword
        // is set; an empty result under another tab or a search keeps the cart layout with no
        // rows.
        if (CollectionUtils.isEmpty(listAll) && aboveView.isFirstClicked() && TextUtils.isEmpty(listView.getSiftBean().keyword)) {
            cartLayout.setVisibility(View.GONE);
            emptyView.setVis(true);
        } else {
            cartLayout.setVisibility(View.VISIBLE);
            emptyView.setVis(false);
        }
        // The listener is set again on every call.
        emptyView.setOnViewChangeListener(new ViewChangeListener() {
            @Override public void onViewChange(int status, Object... data) {
                // Since loaded is already true here, this only reapplies the status bar.
                onFirstShow();
            }
        });
    }

    @Override public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_btn_clear:
                // Nothing is asked when there are no invalid goods. Otherwise editing ends
                // before the confirmation dialog opens.
                if (CollectionUtils.isEmpty(CartHelper.getInvalidGoods())) {
                    ErrorHandler.showErrorWithContext(getContext(), "无失效产品");
                    return;
                }
                topView.finishEdit();
                DialogUtil.show(getActivity(), "温馨提示", "是否确定清除无效商品", "取消", "确定", new DialogUtil.DialogListener() {
                    @Override public void onRightClick(DialogInterface dialog) {
                        dialog.dismiss();
                        CartHelper.deleteGoods(CartHelper.getInvalidChoiceGoods());
                    }

                    @Override public void onLeftClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.tv_btn_addcollect:
                // Collecting needs at least one selected item; editing ends before CartHelper
                // collects them.
                if (CollectionUtils.isEmpty(CartHelper.getSelectedGoods())) {
                    ErrorHandler.showErrorWithContext(getContext(), "还未选择产品");
                    return;
                }
                topView.finishEdit();
                CartHelper.collectGoods();
                break;
            case R.id.tv_btn_dell:
                if (CollectionUtils.isEmpty(CartHelper.getSelectedGoods())) {
                    ErrorHandler.showErrorWithContext(getContext(), "还未选择产品");
                    return;
                }
                topView.finishEdit();
                // Selected goods are deleted only after the dialog's right button is pressed.
                DialogUtil.show(getActivity(), "温馨提示", "是否确定删除这些商品", "取消", "确定", new DialogUtil.DialogListener() {
                    @Override public void onRightClick(DialogInterface dialog) {
                        dialog.dismiss();
                        CartHelper.deleteGoods(CartHelper.getSelectedChoiceGoods());
                    }

                    @Override public void onLeftClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.check_all:
                List<CartGoods> normalGoods = CartHelper.getNormalGoods();
                List<CartItem> packItems = CartHelper.getPackItems();
                // With neither normal goods nor pack items there is nothing to toggle, and the
                // image is left unchanged.
                if (CollectionUtils.isEmpty(normalGoods) && CollectionUtils.isEmpty(packItems)) {
                    return;
                }

                // If every item is selected, each one is cleared; otherwise, including a mixed
                // selection, each one is set to 1.
                if (CartHelper.isAllSelected()) {
                    for (int i = 0; i < normalGoods.size(); i++) {
                        normalGoods.get(i).setSelection(0);
                    }
                    for (int i = 0; i < packItems.size(); i++) {
                        packItems.get(i).setSelection(0);
                    }
                    checkAllImage.setImageResource(R.drawable.icon_checkbox_regist_un);
                } else {
                    for (int i = 0; i < normalGoods.size(); i++) {
                        normalGoods.get(i).setSelection(1);
                    }
                    for (int i = 0; i < packItems.size(); i++) {
                        packItems.get(i).setSelection(1);
                    }
                    checkAllImage.setImageResource(R.drawable.icon_checkbox_regist_h);
                }
                // As with a row toggle, the list is redrawn and the full checked set is sent to
                // CartHelper.
                listView.getAdapter().notifyDataSetChanged();
                CartHelper.checkGoods(CartHelper.getCheckGoods());
                break;
            case R.id.tv_btn_submit:
                if (CollectionUtils.isEmpty(CartHelper.getSelectedGoods())) {
                    ErrorHandler.showErrorWithContext(getContext(), "还未选择产品");
                    return;
                }

                // With a coupon reminder the dialog comes first: the left button submits anyway,
                // and the right button opens the coupon page without submitting.
                if (!TextUtils.isEmpty(couponTip)) {
                    DialogUtil.show(
                            getActivity(), "温馨提示", "" + couponTip, "直接结算", "前往领取", new DialogUtil.DialogListener() {
                                @Override
                                public void onRightClick(DialogInterface dialog) {
                                    dialog.dismiss();
                                    CouponActivity.start(getContext());
                                }

                                @Override
                                public void onLeftClick(DialogInterface dialog) {
                                    dialog.dismiss();
                                    submitOrder();
                                }
                            });
                    // Leaves the switch so the direct submitOrder below does not also run.
                    break;
                }
                submitOrder();
                break;
        }
    }
}
