/*
 * Asks for a purchase quantity in a dialog and hands it to the listener instead of sending any
 * request. setArgs takes a PopAddBean and an optional Double starting quantity. initView sizes the
 * content to 80% of the width, opens the soft keyboard and shows that quantity, and the minus and
 * plus buttons step it through PriceCalculator. The cart button reports code 100 with the quantity
 * only after validateQuantity finds that PriceCalculator.checkQuantity leaves it unchanged.
 */
package com.renratia.ygw.tools.item.pop;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXPopup;
import com.renratia.ygw.bean.base.PopAddBean;
import com.renratia.ygw.tools.AppUtils;
import com.renratia.ygw.tools.SafeClickListener;
import com.renratia.ygw.tools.KeyboardUtils;
import com.renratia.ygw.tools.ErrorHandler;

import app.pricing.PriceCalculator;

public class GoodsInputPop extends BaseXPopup {

    private PopAddBean bean;
    /**
     * Stays 0 when setArgs gets no second argument.
     */
    private double initialQuantity;

    private LinearLayout contentLayout;
    private ImageView minButton;
    private ImageView addButton;
    private EditText numberInput;
    private TextView clearButton;
    private TextView cartButton;

    public GoodsInputPop(Context context, Object... obs) {
        super(context, 2, obs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_goods_input;
    }

    @Override
    protected void initView() {
        super.initView();
        contentLayout = findView(R.id.adpp_lyout);
        minButton = findView(R.id.adpp_min);
        addButton = findView(R.id.adpp_add);
        numberInput = findView(R.id.adpp_num);
        clearButton = findView(R.id.adpp_clear);
        cartButton = findView(R.id.adpp_cart);
        setWidthPercent(contentLayout, 0.8);
        showSoftInput(numberInput, true);
        showQuantity(initialQuantity);
    }

    @Override
    public void setArgs(Object... args) {
        super.setArgs(args);
        try {
            bean = (PopAddBean) args[0];
            if(args.length > 1){
                // The cast needs a boxed Double. An Integer, for example, throws
                // ClassCastException, which the catch turns into closePop.
                initialQuantity = (Double)args[1];
            }
            if(bean == null){
                closePop();
            }
        } catch (Exception ex) {
            closePop();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        minButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeQuantity(false);
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeQuantity(true);
            }
        });

        clearButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                closePop();
            }
        });

        cartButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                if (validateQuantity()) {
                    // The listener is called before closePop, while the field still holds the
                    // value validateQuantity just wrote.
                    getListener().onViewChange(100, getQuantity());
                    closePop();
                }
            }
        });
    }

    private void changeQuantity(boolean increase) {
        if (bean == null) {
            return;
        }

        double currentQuantity = parseQuantity(numberInput.getText().toString());
        PriceCalculator.PriceResult result = increase
                ? PriceCalculator.checkIncrease(getHostContext(), bean, currentQuantity)
                : PriceCalculator.checkDecrease(getHostContext(), bean, currentQuantity);

        showQuantity(result.getAmount());
    }

    /**
     * Text that does not parse, such as an empty field, falls back to the bean's minimum purchase,
     * or to 0 without a bean. The step buttons in GoodsAddPop use 0 instead.
     */
    private double parseQuantity(String input) {
        try {
            return Double.parseDouble(input);
        } catch (Exception ignored) {
            return bean != null ? PriceCalculator.getMinPurchase(bean) : 0;
        }
    }

    /**
     * Formats with AppUtils.formatDecimal and puts the cursor after the last character.
     */
    private void showQuantity(double quantity) {
        String text = AppUtils.formatDecimal(quantity);
        numberInput.setText(text);
        numberInput.setSelection(text.length());
    }

    public double getQuantity() {
        return parseQuantity(numberInput.getText().toString());
    }

    /**
     * The field is always rewritten with the checked amount first. If that differs from the typed
     * one, e.g. 7 becomes 6, the message is shown and false is returned, so a second press submits
     * the corrected value.
     */
    public boolean validateQuantity() {
        if (bean == null) {
            return false;
        }

        double fNumber = parseQuantity(numberInput.getText().toString());

        PriceCalculator.PriceResult result = PriceCalculator.checkQuantity(getHostContext(), bean, fNumber);
        
        // 更新UI显示
        showQuantity(result.getAmount());
        
        if(fNumber != result.getAmount()){
            ErrorHandler.showError(result.message);
            return false;
        }
        return true;
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        KeyboardUtils.hideKeyboardIfActive(getHostContext(), numberInput);
    }
}
