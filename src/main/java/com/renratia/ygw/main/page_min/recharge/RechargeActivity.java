/*
 * Runs the recharge screen. It loads the user's balance and a list of bonus tiers, lets the user
 * type or pick an amount, shows the bonus that amount earns, and creates a recharge order that
 * opens the payment sheet. Typing is debounced: every edit reposts a 700 ms check that parses the
 * field into the shared amount, reformats the text and builds the tip. The tip search also selects
 * the matching tier, which rebuilds the quick-pick amounts. The OK button flushes any waiting
 * check before it reads amount.
 */
package com.renratia.ygw.main.page_min.recharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.enjoy.xbase.qk.bean.ERR;
import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;
import com.renratia.ygw.bean.base.ResponseData;
import com.renratia.ygw.bean.rec_bean.RecBean;
import com.renratia.ygw.bean.rec_bean.RecListBean;
import com.renratia.ygw.bean.rec_bean.RecOkBean;
import com.renratia.ygw.bean.rec_bean.RecPriceBean;
import com.renratia.ygw.bean.user_bean.AssetsBean;
import com.renratia.ygw.tools.AppUtils;
import com.renratia.ygw.tools.CollectionUtils;
import com.renratia.ygw.tools.DecimalMath;
import com.renratia.ygw.tools.ErrorHandler;
import com.renratia.ygw.tools.MoneyUtils;
import com.renratia.ygw.tools.SafeClickListener;
import com.renratia.ygw.tools.SoftInputUtils;

import java.util.ArrayList;
import java.util.List;

import api.request.MallApiRequests;

import com.lzy.okgo.model.Response;

import callback.ApiCallback;

import app.api.ApiClient;

import model.ApiResult;

import callback.ResultCallback;

import config.AppConfig;

import adapter.PriceAdapter;
import adapter.PrizeAdapter;

public class RechargeActivity extends BaseXActivity {


    private LinearLayout backLayout;
    private LinearLayout recLayout;
    private TextView balanceText;
    private TextView tipText;
    private EditText priceEdit;
    private TextView okButton;
    private RecyclerView recyclerView;
    private RecyclerView priceRecyclerView;
    private TextView desText;
    private TextView titleText;


    /**
     * Tiers from the first server entry, expected in ascending moneyPass order, since buildTip and
     * updatePriceOptions use the next entry as the upper bound of the current one. loadRecharge
     * replaces this field rather than filling it, so the adapter gets the new list through
     * setNewData.
     */
    private List<RecListBean> prizeList;
    private PrizeAdapter prizeAdapter;

    /**
     * Up to four quick-pick amounts for the selected tier. The list is cleared and refilled in
     * place, so the same object stays bound to priceAdapter.
     */
    private List<RecPriceBean> priceList;
    private PriceAdapter priceAdapter;

    private Handler handler = new Handler();
    /**
     * Holds the most recently posted debounced check. It is not cleared after it runs, so the OK
     * button may run it again, which only re-parses the current text.
     */
    private Runnable pendingCheck;
    /**
     * Last parsed amount. It changes when the debounced check runs, which the button runs at once
     * when it is still waiting.
     */
    private double amount = 0.00D;

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitleText("充值");
        setTitleBarEnabled(false);
        setShowBack(false);

        prizeList = new ArrayList<>();
        prizeAdapter = new PrizeAdapter(prizeList);

        priceList = new ArrayList<>();
        priceAdapter = new PriceAdapter(priceList);

    }

    @Override
    protected void loadData() {
        super.loadData();

        loadRecharge();
    }

    @Override
    protected void initListener() {
        super.initListener();

        okButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                if (pendingCheck != null) {
                    handler.removeCallbacks(pendingCheck);
                    pendingCheck.run();
                }
                if (amount <= 0) {
                    return;
                }
                submitOrder(amount);
            }
        });

        backLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                onBackPressed();
            }
        });

        prizeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Selecting the tier rebuilds the quick-picks. Writing its threshold into the field
            // then fires the debounced check. With ascending tiers, buildTip finds this same tier,
            // and selecting it again does nothing.
            selectPrize(position);
            priceEdit.setText(AppUtils.formatDecimal(prizeList.get(position).moneyPass));
            priceEdit.requestFocus();
        });

        priceAdapter.setOnItemClickListener((adapter, view, position) -> {
            RecPriceBean priceBean = priceList.get(position);
            priceEdit.setText(AppUtils.trimTrailingZeros(priceBean.price));
            priceEdit.requestFocus();
        });

        priceEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false leaves the key to normal handling.
                if (keyCode == KeyEvent.KEYCODE_HOME) {
                    SoftInputUtils.hideOrToggleKeyboard(RechargeActivity.this);
                }
                return false;
            }
        });

        priceEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void afterTextChanged(Editable s) {
                // Each edit cancels the previous check and posts a new one, so text is parsed only
                // once it has stayed unchanged for 700 ms.
                if (pendingCheck != null) {
                    handler.removeCallbacks(pendingCheck);
                }
                pendingCheck = new Runnable() {
                    @Override
                    public void run() {
                        // Empty text and any parse failure, for example "12.3.4" or a lone ".",
                        // both leave amount at 0, which the OK button refuses.
                        try {
                            if (TextUtils.isEmpty(priceEdit.getText().toString())) {
                                amount = 0.00;
                            } else {
                                amount = (Double.parseDouble(priceEdit.getText().toString()));
                            }
                        } catch (Exception e) {
                            amount = 0.00;
                        }
                        // an emptied field stays empty; the cursor stays at the end
                        if (!TextUtils.isEmpty(priceEdit.getText().toString())) {
                            // The field is rewritten in normalized form; typed "050" parses to 50
                            // before it is formatted. This setText fires afterTextChanged again.
                            priceEdit.setText(AppUtils.trimTrailingZeros(MoneyUtils.formatNumber(amount)));
                            priceEdit.setSelection(priceEdit.getText().length());
                        }

                        // buildTip runs twice here. The first call selects the tier, so the second
                        // finds it already selected and selectPrize does nothing.
                        if (!TextUtils.isEmpty(buildTip(amount))) {
                            tipText.setText(buildTip(amount));
                            tipText.setVisibility(View.VISIBLE);
                        } else {
                            tipText.setVisibility(View.GONE);
                        }

                        // setText above re-posts a check; drop it so formatting runs only once
                        handler.removeCallbacks(pendingCheck);
                    }
                };
                handler.postDelayed(pendingCheck, 700);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();

        recLayout = findViewById(R.id.rec_re_lyout);
        balanceText = findViewById(R.id.rec_mprice);
        tipText = findViewById(R.id.rec_msg);
        priceEdit = findViewById(R.id.rec_cprice_edt);
        backLayout = findViewById(R.id.rec_back);
        okButton = findViewById(R.id.rec_ok);
        titleText = findViewById(R.id.rec_title);
        desText = findViewById(R.id.rec_des);


        recyclerView = findViewById(R.id.rec_re);
        recyclerView.setAdapter(prizeAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);

        priceRecyclerView = findViewById(R.id.rec_price_re);
        priceRecyclerView.setAdapter(priceAdapter);
        priceRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        priceRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Fetches the balance shown at the top. It is called from onResume, so the figure refreshes
     * each time the screen comes back. Code 200 shows and stores the assets; any other code shows
     * the server's message.
     */
    private void loadAssets() {
        String url = "https://shop.example/api/user/assets/allAmount";

        ResultCallback<ApiResult<AssetsBean>> callback = new ResultCallback<ApiResult<AssetsBean>>(this) {
            @Override
            public void onSuccess(Response<ApiResult<AssetsBean>> response) {
                if (response.body().code == 200) {
                    balanceText.setText(MoneyUtils.formatPrice(response.body().content.balance));
                    AppConfig.saveAssets(response.body().content);
                } else {
                    ErrorHandler.showError(response.body().message);
                }
            }

            @Override
            public void onFinish() {

            }

        };
        ApiClient.get(url, callback);
    }

    /**
     * Uses only the first entry of the response: its name and description fill the header and its
     * prize list becomes the tier list. A non-200 code or empty content leaves the section's
     * visibility unchanged, and an error only hides the loading indicator.
     */
    private void loadRecharge() {
        showLoading();
        MallApiRequests.rechargeIndex()
                .submit(new ApiCallback<ResponseData<List<RecBean>>>() {
                    @Override
                    public void onSuccess(ResponseData<List<RecBean>> data) {
                        hideLoading();
                        if (data.getCode() == 200) {
                            if (!CollectionUtils.isEmpty(data.getContent())) {
                                recLayout.setVisibility(View.VISIBLE);
                                if (!CollectionUtils.isEmpty(data.getContent())) {
                                    RecBean bean = data.getContent().get(0);
                                    desText.setText(bean.des);
                                    titleText.setText(bean.name);
                                    prizeList = bean.prize;
                                    for (int i = 0; i < prizeList.size(); i++) {
                                        // Every tier is stamped with the parent's type, which
                                        // buildTip reads to choose between its two tip texts.
                                        prizeList.get(i).root_type = data.getContent().get(0).type;
                                    }
                                    if (!CollectionUtils.isEmpty(prizeList)) {
                                        // Before any selection, the first tier's quick-picks are
                                        // shown, bounded by the second tier when there is one.
                                        updatePriceOptions(prizeList.get(0), prizeList.size() > 1 ? prizeList.get(1) : null);
                                    }
                                    prizeAdapter.setNewData(prizeList);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(ERR e) {
                        hideLoading();
                    }
                });
    }

    /**
     * Finds the tier whose range holds price and returns its bonus text, selecting that tier as a
     * side effect. A range runs from the tier's moneyPass up to, but not including, the next
     * tier's moneyPass; the last tier is open-ended. Example: with tiers at 100 and 500, moneyStep
     * 50 and price 250, tier 0 matches and 250 / 50 gives num 5. A price of 80 matches no tier, so
     * the result is empty and the selection does not change.
     */
    private String buildTip(double price) {
        if (CollectionUtils.isEmpty(prizeList))
            return "";

        if (price <= 0)
            return "";

        String content = "";

        for (int i = 0; i < prizeList.size(); i++) {
            if (price >= prizeList.get(i).moneyPass &&
                    (i == prizeList.size() - 1 || prizeList.get(i + 1).moneyPass > price)) {
                try {
                    // num counts whole steps in the full price, not only in the part above the
                    // threshold. floor drops the remainder, so 260 / 50 = 5.2 gives 5.
                    int num = (int) Math.floor(DecimalMath.divide(price, prizeList.get(i).moneyStep, 1));
                    // The wording for root_type 1 repeats the amount; other types show only the
                    // bonus.
                    if (prizeList.get(i).root_type == 1) {
                        content = "当前充值金额" + AppUtils.formatDecimal(price) + "，可赠送" + prizeList.get(i).getBonusText(num);
                    } else {
                        content = "当前充值金额可赠送：" + prizeList.get(i).getBonusText(num);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                selectPrize(i);
            }
        }

        return content;
    }

    /**
     * Creates the order for the given amount. On code 200, the returned id, number and payable
     * amount open the payment sheet; otherwise the server's message is shown. A network error only
     * hides the loading indicator.
     */
    private void submitOrder(double amount) {
        showLoading();
        MallApiRequests.rechargeOrder(amount)
                .submit(new ApiCallback<ResponseData<RecOkBean>>() {
                    @Override
                    public void onSuccess(ResponseData<RecOkBean> data) {
                        hideLoading();
                        if (data.getCode() == 200) {
                            AppUtils.payWithSheetDialog(RechargeActivity.this, 3, data.getContent().order_id, data.getContent().order_number, data.getContent().payableAmount, new ArrayList<>());
                        } else {
                            ErrorHandler.showError(data.getMessage());
                        }
                    }

                    @Override
                    public void onError(ERR e) {
                        hideLoading();
                    }
                });

    }


    public static void start(Context context) {
        Intent intent = new Intent(context, RechargeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Does nothing when tier i is already selected, so repeated buildTip calls neither redraw the
     * list nor rebuild the quick-picks. Otherwise it makes i the only selected tier and rebuilds
     * the quick-picks, bounded by the following tier.
     */
    public void selectPrize(int i) {
        if (!prizeList.get(i).isClick) {
            for (int i1 = 0; i1 < prizeList.size(); i1++) {
                prizeList.get(i1).isClick = false;
            }
            prizeList.get(i).isClick = true;
            prizeAdapter.notifyDataSetChanged();
            RecListBean bean = prizeList.get(i);
            updatePriceOptions(bean, prizeList.size() > i + 1 ? prizeList.get(i + 1) : null);
        }
    }

    /**
     * Offers up to four amounts: moneyPass plus one to four steps. With a next tier, only amounts
     * strictly below its moneyPass are kept. For example, moneyPass 100, step 50 and next 250 give
     * 150 and 200, because 250 is not below 250. The last tier has no bound and always gets four.
     */
    public void updatePriceOptions(RecListBean bean, RecListBean nextBean) {
        priceList.clear();
        for (int j = 0; j < 4; j++) {
            if (nextBean == null) {
                priceList.add(new RecPriceBean("" + (bean.moneyPass + bean.moneyStep * (j + 1))));
            } else {
                if (bean.moneyPass + bean.moneyStep * (j + 1) < nextBean.moneyPass) {
                    priceList.add(new RecPriceBean("" + (bean.moneyPass + bean.moneyStep * (j + 1))));
                }
            }
        }
        priceAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a check that has not run yet, so it cannot touch the views after the screen is
        // gone.
        if (pendingCheck != null) {
            handler.removeCallbacks(pendingCheck);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadAssets();
    }
}
