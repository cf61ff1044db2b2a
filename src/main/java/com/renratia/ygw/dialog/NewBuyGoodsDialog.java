/*
 * Shows one goods item for adding to the cart: its image, name, maker, specification, expiry date,
 * price and purchase limits, plus a quantity field. Each constructor stores the item and then
 * calls bindGoods, which fills the views that initView looked up. The minus and plus buttons parse
 * the field and replace it with the result of PriceCalculator. The submit button runs submitCart,
 * which corrects the amount, rejects zero, and posts it to the cart API. On a 200 reply it reports
 * an event, tells the optional BuySuccessListener, and closes; dismissing the popup hides the
 * keyboard.
 */
package com.renratia.ygw.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.enjoy.xbase.qk.bean.ERR;
import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXPopup;
import com.renratia.ygw.bean.base.ResponseData;
import com.renratia.ygw.bean.goods.IGood;
import com.renratia.ygw.tools.AppUtils;
import com.renratia.ygw.tools.ErrorHandler;
import com.renratia.ygw.tools.ImageLoader;
import com.renratia.ygw.tools.KeyboardUtils;
import com.renratia.ygw.tools.MoneyUtils;
import com.renratia.ygw.tools.PriceTextWatcher;
import com.renratia.ygw.tools.SafeClickListener;

import event.EventReporter;

import app.pricing.PriceCalculator;

import callback.ApiCallback;

import api.request.MallApiRequests;

public class NewBuyGoodsDialog extends BaseXPopup {

    private ImageView goodsImage;
    private TextView nameText;
    private TextView companyText;
    private TextView modelText;
    private TextView timeText;
    private TextView priceText;
    private TextView infoText;
    private EditText quantityEdit;
    private ConstraintLayout buyDialogLayout;

    /**
     * Holds the PriceTextWatcher that bindGoods builds for the quantity field and this item.
     */
    private PriceTextWatcher inputWatcher;

    private IGood good;
    /**
     * Stays null when the two-argument constructor is used, so submitCart checks it before
     * calling.
     */
    private BuySuccessListener buyListener;

    /**
     * The views bindGoods writes to are assigned in initView, so bindGoods has to run after
     * super(...) and must not be moved ahead of it.
     */
    public NewBuyGoodsDialog(Activity context, IGood good) {
        super(context, 2);
        this.good = good;
        bindGoods();
    }

    @Override
    protected void initListener() {
        super.initListener();
        findView(R.id.iv_btn_close).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                closePop();
            }
        });
        findView(R.id.iv_btn_cut).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Empty or non-numeric text makes parseDouble throw. The handler shows an error
                // and returns, leaving the field as typed.
                double amount = 0;
                try {
                    amount = Double.parseDouble(quantityEdit.getText().toString().trim());
                } catch (Exception e) {
                    ErrorHandler.showErrorWithContext(context, "请输入正确的购买数量");
                    return;
                }
                // The field takes the amount that checkDecrease returns, so PriceCalculator, not
                // this dialog, decides the new value and its limits.
                PriceCalculator.PriceResult result = PriceCalculator.checkDecrease(context, good, amount);
                quantityEdit.setText(result.formatAmount());
                // setText leaves the cursor at the start, so it is moved to the end for further
                // typing.
                quantityEdit.setSelection(quantityEdit.getText().toString().length());
            }
        });

        findView(R.id.iv_btn_add).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                double amount = 0;
                try {
                    amount = Double.parseDouble(quantityEdit.getText().toString().trim());
                } catch (Exception e) {
                    ErrorHandler.showErrorWithContext(context, "请输入正确的购买数量");
                    return;
                }
                // Same flow as the minus button, with checkIncrease deciding the raised amount.
                PriceCalculator.PriceResult result = PriceCalculator.checkIncrease(context, good, amount);
                quantityEdit.setText(result.formatAmount());
                quantityEdit.setSelection(quantityEdit.getText().toString().length());
            }
        });
        findView(R.id.tv_btn).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                submitCart();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        goodsImage = findView(R.id.iv_img);
        nameText = findView(R.id.tv_name);
        companyText = findView(R.id.tv_company);
        modelText = findView(R.id.tv_model);
        timeText = findView(R.id.tv_time);
        priceText = findView(R.id.tv_price);
        infoText = findView(R.id.tv_info);
        quantityEdit = findView(R.id.et_in);
        buyDialogLayout = findView(R.id.buy_dialog_layout);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_layout_buy_goods;
    }



    /**
     * Parses the field the same way the buttons do. It lets checkQuantity correct the amount and
     * sends the corrected amount, not the typed one, to the server.
     */
    public void submitCart() {
        double amount = 0;
        try {
            amount = Double.parseDouble(quantityEdit.getText().toString().trim());
        } catch (Exception e) {
            ErrorHandler.showErrorWithContext(context, "请输入正确的购买数量");
            return;
        }
        PriceCalculator.PriceResult result = PriceCalculator.checkQuantity(context, good, amount);
        // The field is rewritten only when the check changed the value, so the user sees what will
        // actually be sent.
        if (result.amount != amount) {
            quantityEdit.setText(result.formatAmount());
            quantityEdit.setSelection(quantityEdit.getText().toString().length());
        }
        // The zero test uses the parsed input, so typing 0 or a negative number stops here even
        // after the field was rewritten.
        if (amount <= 0) {
            ErrorHandler.showErrorWithContext(context, "购买数量不能为0");
            return;
        }
        // The request carries the goods id, the corrected amount and the item's cart basket type.
        MallApiRequests.addCart(good.getGoodsId(), result.amount, good.getCartBasketType()).submit(new ApiCallback<ResponseData<String>>() {
            @Override
            public void onError(ERR err) {
                // Any request failure gets the same network message, and the dialog stays open.
                ErrorHandler.showErrorWithContext(context, "加入购物车失败,请检查网络是否通畅");
            }

            @Override
            public void onSuccess(ResponseData<String> data) {
                // A reply that arrives with a code other than 200 shows the server message and
                // keeps the dialog open for another try.
                if (data.getCode() == 200) {
                    ErrorHandler.showErrorWithContext(context, "添加成功");
                    EventReporter.send(332133);
                    if (buyListener != null) {
                        buyListener.onBuyFinished(true);
                    }
                    closePop();
                } else {
                    ErrorHandler.showErrorWithContext(context, data.getMessage());
                }
            }
        });
    }

    /**
     * Needs good to be set and the views bound, which is why both constructors call it only after
     * super and the field assignment.
     */
    public void bindGoods() {
        ImageLoader.loadImageDefault(goodsImage, good.getImg());
        nameText.setText(good.getName());
        companyText.setText(good.getManufacturerName());
        modelText.setText(good.getSpecification());

        // Builds the purchase-limit line. For example, a minimum of 2 and a limit of 10 with
        // Restriction() equal to 1 gives the formatted 2 plus unit and the start-buy text, then
        // the limit text with 10 plus unit.
        String infoStr = "";
        if (good.getMinNum() > 0) {
            infoStr = AppUtils.formatDecimal(good.getMinNum()) + good.getUnit() + "起购 ";
        }
        // The limit part is added only when a positive maximum is paired with Restriction()
        // returning 1.
        if (good.getBuyMax() > 0 && good.Restriction() == 1) {
            infoStr += "限购" + AppUtils.formatDecimal(good.getBuyMax()) + good.getUnit();
        }
        // With neither a minimum nor an active limit the string stays empty and the label is
        // removed from the layout.
        if (infoStr != null && infoStr.length() > 0) {
            infoText.setText(infoStr);
            infoText.setVisibility(View.VISIBLE);
        } else {
            infoText.setVisibility(View.GONE);
        }

        // TextUtils.isEmpty covers both null and empty dates; either one hides the expiry row.
        if (TextUtils.isEmpty(good.getDateTime())) {
            timeText.setVisibility(View.GONE);
        } else {
            timeText.setVisibility(View.VISIBLE);
            timeText.setText("效期：" + good.getDateTime());
        }
        // When pricing is not enabled, a fixed status text replaces the price.
        if (good.isPriceEnable()) {
            priceText.setText(MoneyUtils.formatPrice(good.getBuyPrice()));
        } else {
            priceText.setText("审核中");
        }
        // The field starts at the item's minimum quantity text, with the cursor at the end and
        // focus on the field.
        quantityEdit.setText(PriceCalculator.getMinQuantityText(good));
        quantityEdit.setSelection(quantityEdit.getText().toString().length());
        quantityEdit.requestFocus();
        inputWatcher = new PriceTextWatcher(context, quantityEdit, good);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        KeyboardUtils.hideKeyboardIfActive(context, quantityEdit);
    }

    /**
     * Same setup as the first constructor, but it also keeps a listener that submitCart calls
     * after a successful add.
     */
    public NewBuyGoodsDialog(Activity context, IGood good, BuySuccessListener listener) {
        super(context, 2);
        this.good = good;
        this.buyListener = listener;
        bindGoods();
    }

    /**
     * This dialog only ever calls onBuyFinished with true, after a 200 reply.
     */
    public interface BuySuccessListener {
        void onBuyFinished(boolean successfully);
    }
}
