/*
 * Shows a quantity stepper for one purchasable item, with a tip or pt layout chosen by
 * kxPriceEnable and an add view beside it. bindBean, or bindGoods after converting a Goods, must
 * run first, because every step returns early while no bean is bound. Each plus or minus click
 * reads the shown number, has PriceCalculator correct it for the bean, writes the result through
 * setNumberSilently and reports it to the listener. checkNumber and setEdtText apply the same
 * correction from outside and show the calculator's message when the value had to change.
 */
package com.renratia.ygw.tools.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXViewGroup;
import com.renratia.ygw.bean.base.PopAddBean;
import com.renratia.ygw.bean.goods.Goods;
import com.renratia.ygw.tools.AppUtils;
import com.renratia.ygw.tools.DensityUtil;
import com.renratia.ygw.tools.ErrorHandler;
import com.renratia.ygw.tools.SafeClickListener;
import util.BeanUtil;

import com.chad.library.adapter.base.BaseViewHolder;
import app.pricing.PriceCalculator;

public class GoodsNumInputView extends BaseXViewGroup {
    private TextView tipText;
    private LinearLayout ptLayout;
    private LinearLayout numInputLayout;
    private ImageView minButton;
    private ImageView addButton;
    private TextView numText;
    private GoodsAddView addView;
    private PopAddBean bean;
    /**
     * When false, bindBean hides the view, so setShow must be called before binding to take
     * effect.
     */
    private boolean show = true;
    private boolean updating = false;
    private String lastInput = "";

    @Override
    protected int getLayoutId() {
        return R.layout.view_goods_num_input;
    }

    public GoodsNumInputView(Context context) {
        super(context);
    }

    public GoodsNumInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsNumInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        super.initView();
        this.tipText = findViewById(R.id.adp_tip_lyout);
        this.ptLayout = findViewById(R.id.adp_pt_lyout);
        this.numInputLayout = findViewById(R.id.adp_numi_lyout);
        this.minButton = findViewById(R.id.adp_min);
        this.addButton = findViewById(R.id.adp_add);
        this.numText = findViewById(R.id.adp_num);
        this.addView = findViewById(R.id.regmn_add_view);
    }

    @Override
    protected void initListener() {
        super.initListener();
        this.minButton.setOnClickListener(this::onMinClick);
        this.addButton.setOnClickListener(this::onAddClick);
        this.numText.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
            }
        });
    }

    /**
     * Every write of the number goes through here, so button enabling is refreshed after each
     * change; updating is true only across the setText call.
     */
    private void setNumberSilently(double amount) {
        this.updating = true;
        this.numText.setText(AppUtils.formatDecimal(amount));
        this.updating = false;
        refreshButtons();
    }

    private void changeNumber(boolean increase) {
        if (this.bean == null) {
            return;
        }
        double number = parseNumber(this.numText.getText().toString());
        PriceCalculator.PriceResult result = increase
                ? PriceCalculator.checkIncrease(getContext(), this.bean, number)
                : PriceCalculator.checkDecrease(getContext(), this.bean, number);
        setNumberSilently(result.getAmount());
        if (getListener() != null) {
            // Listeners receive change code 100 with the corrected amount, not the raw text.
            getListener().onViewChange(100, result.getAmount());
        }
    }

    private void onMinClick(View view) {
        if (this.bean != null) {
            changeNumber(false);
        }
    }

    private void onAddClick(View view) {
        if (this.bean != null) {
            changeNumber(true);
        }
    }

    /**
     * Empty or non-numeric text yields the bean's minimum purchase, or 0 when nothing is bound, so
     * callers always get a number.
     */
    private double parseNumber(String text) {
        try {
            return Double.parseDouble(text);
        } catch (Exception e) {
            return this.bean != null ? PriceCalculator.getMinPurchase(this.bean) : 0.0d;
        }
    }

    private void refreshButtons() {
        if (this.bean == null) {
            return;
        }
        // A stock of zero or less disables both buttons and the number, and any positive stock
        // enables them again, so a reused view does not stay disabled.
        boolean outOfStock = this.bean.getStockNum() <= 0.0d;
        this.minButton.setEnabled(!outOfStock);
        this.addButton.setEnabled(!outOfStock);
        this.numText.setEnabled(!outOfStock);
    }

    public boolean checkNumber() {
        if (this.bean == null) {
            return false;
        }
        double currentNumber = parseNumber(this.numText.getText().toString());
        PriceCalculator.PriceResult result = PriceCalculator.checkQuantity(getContext(), this.bean, currentNumber);
        // This is an exact double comparison: the check passes only when the calculator leaves the
        // value unchanged. Otherwise the text is replaced with the corrected amount and the
        // calculator's message is shown.
        if (currentNumber == result.getAmount()) {
            return true;
        }
        setNumberSilently(result.getAmount());
        ErrorHandler.showError(result.message);
        return false;
    }

    public void setEdtText(double value) {
        PriceCalculator.PriceResult result = PriceCalculator.checkQuantity(getContext(), this.bean, value);
        setNumberSilently(result.getAmount());
        // The corrected amount is always displayed, but the message appears only when it differs
        // from the requested value.
        if (value != result.getAmount()) {
            ErrorHandler.showError(result.message);
        }
    }

    public PopAddBean getAddBean() {
        // Callers get an empty bean rather than null while nothing is bound.
        return this.bean == null ? new PopAddBean() : this.bean;
    }

    public double getNowNumber() {
        return parseNumber(this.numText.getText().toString());
    }

    public void bindGoods(Goods goods, BaseViewHolder clickHolder) {
        bindBean(BeanUtil.convert(goods, PopAddBean.class), clickHolder);
    }

    public void bindBean(PopAddBean popAddBean, BaseViewHolder clickHolder) {
        // A null bean, a disabled view or a special_drugs bean hides the whole stepper and leaves
        // any previously bound bean in place.
        if (popAddBean == null || !this.show || popAddBean.special_drugs) {
            setVisibility(View.GONE);
            return;
        }
        if (clickHolder != null) {
            // Registers the add view and the number so that clicks on them reach the adapter's
            // child-click handling.
            clickHolder.addOnClickListener(R.id.regmn_add_view, R.id.adp_num);
        }
        setVisibility(View.VISIBLE);
        this.bean = popAddBean;

        this.tipText.setVisibility(popAddBean.kxPriceEnable ? View.GONE : View.VISIBLE);
        this.ptLayout.setVisibility(popAddBean.kxPriceEnable ? View.VISIBLE : View.GONE);
        this.tipText.setText(popAddBean.kx_msg);
        this.addView.setData(popAddBean);
        int addSize = DensityUtil.dp2px(43.0f);
        this.addView.setLayoutSize(addSize, addSize);
        // Only ac_type 0 gets the number input; other types show just the add view.
        if (this.bean.ac_type == 0) {
            this.numInputLayout.setVisibility(View.VISIBLE);
        } else {
            this.numInputLayout.setVisibility(View.GONE);
        }
        // Each bind resets the shown number to the minimum purchase, discarding any earlier value.
        setNumberSilently(PriceCalculator.getMinPurchase(this.bean));
        refreshButtons();
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
