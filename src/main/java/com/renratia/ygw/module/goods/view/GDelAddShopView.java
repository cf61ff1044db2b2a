/*
 * Provides a product-page panel that adds a chosen quantity of the current goods to another
 * account's cart. setData stores the goods/account pair, seeds the quantity box with the minimum
 * quantity, and then wires the buttons and the text watcher. The minus button, the plus button and
 * typed input all run through PriceCalculator, and each writes the adjusted amount into both
 * cartBean and the goods detail. addToCart reads the box through getNum, sends the request, and on
 * a 200 code syncs the quantity and notifies the host listener with type 100.
 */
package com.renratia.ygw.module.goods.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.enjoy.xbase.qk.bean.ERR;
import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXViewLoadingGroup;
import com.renratia.ygw.bean.base.ResponseData;
import com.renratia.ygw.bean.common.GdelShopAddBean;
import com.renratia.ygw.bean.common.PostGoodsAddBean;
import com.renratia.ygw.tools.ErrorHandler;
import com.renratia.ygw.tools.PriceTextWatcher;
import com.renratia.ygw.tools.SafeClickListener;
import com.renratia.ygw.tools.ViewChangeListener;

import api.request.MallApiRequests;
import app.pricing.PriceCalculator;
import event.EventReporter;
import callback.ApiCallback;
import dialog.DialogHelper;

public class GDelAddShopView extends BaseXViewLoadingGroup {


    private TextView nameView;
    private ImageView addCartView;
    private ImageView minusView;
    private ImageView plusView;
    private EditText numEdit;
    /**
     * Request body holder created in initData; its mnum and cartBasketType are what addToCart
     * sends and what the listener receives.
     */
    private PostGoodsAddBean cartBean;
    /**
     * Assigned only in setData; every listener dereferences its goodsDetail, so no click may be
     * handled before setData has run.
     */
    private GdelShopAddBean shopBean;

    private PriceTextWatcher numInputHelper;

    public GDelAddShopView(Context context) {
        super(context);
    }

    public GDelAddShopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GDelAddShopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.item_add_shop;
    }


    @Override
    public void initData(Context context) {
        super.initData(context);
        // Created here rather than in setData, so setData relies on initData having already run.
        cartBean = new PostGoodsAddBean();
    }

    @Override
    public void initView() {
        super.initView();
        nameView = findViewById(R.id.add_shop_name);
        addCartView = findViewById(R.id.add_shop_addcart);
        minusView = findViewById(R.id.add_shop_miuns);
        plusView = findViewById(R.id.add_shop_add);
        numEdit = findViewById(R.id.add_shop_num);
    }


    public double getNum() {
        // -1 is the sentinel for an unreadable box: any exception, including a failed parse,
        // leaves it in place.
        double num = -1;
        try {
            double input = Double.parseDouble(numEdit.getText().toString().trim());
            // The raw input is not used directly; it is replaced by the amount PriceCalculator
            // returns for this goods detail.
            PriceCalculator.PriceResult priceResult = PriceCalculator.checkQuantity(getContext(), shopBean.goodsDetail, input);
            num = priceResult.amount;
        } catch (Exception e) {

        }
        return num;
    }

    public void addToCart() {
        double num = getNum();
        // Unparseable text, e.g. "abc", yields -1 and the method returns silently, with no dialog.
        if (num == -1) return;
        // Any other amount that is zero or negative after the quantity check gets a dialog instead
        // of a request.
        if (num <= 0) {
            DialogHelper.show(getContext(), "");
            return;
        }
        showLoading();
        // Sends the goods id, the checked amount, the basket type copied in setData, and the
        // target account id.
        MallApiRequests.addCartForOther(shopBean.goodsDetail.getId(), num, cartBean.cartBasketType, shopBean.accountItem.id).submit(new ApiCallback<ResponseData<String>>() {
            @Override
            public void onSuccess(ResponseData<String> content) {
                hideLoading();
                // Only code 200 counts as success; any other code shows the server message, and
                // local state is left unchanged.
                if (content.getCode() == 200) {
                    DialogHelper.show(getContext(), "");
                    EventReporter.send(332133);
                    // The sent amount is written back to both holders and the box so that what is
                    // shown matches what was added.
                    cartBean.mnum = num;
                    shopBean.goodsDetail.setMnum(num);
                    numEdit.setText(cartBean.getStringNum());
                    // Passes the goods detail and cartBean to the host so it can react to the
                    // successful add.
                    getListener().onViewChange(100, shopBean.goodsDetail, cartBean);
                } else {
                    ErrorHandler.showError(content.getMessage());
                }
            }

            @Override
            public void onError(ERR err) {
                hideLoading();
                ErrorHandler.showError("");
            }
        });
    }


    /**
     * Called from setData on each bind; it must run after shopBean is set because the watcher and
     * the handlers read shopBean.goodsDetail.
     */
    public void bindListeners() {
        addCartView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                addToCart();
            }
        });

        minusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A goods quantity of 0 blocks adjusting and shows a dialog instead.
                if (shopBean.goodsDetail.getQuantity() == 0) {
                    DialogHelper.show(getContext(), "");
                    return;
                }
                // Text that cannot be parsed leaves value at 0, which is still passed to the
                // calculator.
                double value = 0d;
                try {
                    value = Double.parseDouble(numEdit.getText().toString());
                } catch (Exception ignored) {
                }
                PriceCalculator.PriceResult calculateResult = PriceCalculator.checkDecrease(getContext(), shopBean.goodsDetail, value);
                cartBean.mnum = calculateResult.amount;
                shopBean.goodsDetail.setMnum(calculateResult.amount);
                numEdit.setText(calculateResult.formatAmount());
                // Resetting the text moves the cursor, so it is placed back at the end of the new
                // value.
                numEdit.setSelection(numEdit.getText().toString().length());
            }
        });
        plusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shopBean.goodsDetail.getQuantity() == 0) {
                    DialogHelper.show(getContext(), "");
                    return;
                }
                double value = 0d;
                try {
                    value = Double.parseDouble(numEdit.getText().toString());
                } catch (Exception ignored) {
                }
                PriceCalculator.PriceResult calculateResult = PriceCalculator.checkIncrease(getContext(), shopBean.goodsDetail, value);
                cartBean.mnum = calculateResult.amount;
                shopBean.goodsDetail.setMnum(calculateResult.amount);
                numEdit.setText(calculateResult.formatAmount());
                numEdit.setSelection(numEdit.getText().toString().length());
            }
        });
        // Typed input goes through this watcher, which reports the parsed amount through the
        // listener below.
        numInputHelper = new PriceTextWatcher(getContext(), numEdit, shopBean.goodsDetail);
        numInputHelper.setOnViewChangeListener(new ViewChangeListener() {
            @Override
            public void onViewChange(int type, Object... ar) {
                // The watcher passes the amount as the first vararg, boxed as a Double.
                double num = (Double) ar[0];
                cartBean.mnum = num;
                shopBean.goodsDetail.setMnum(num);
            }
        });
    }


    public void setData(GdelShopAddBean shopAddBean) {
        this.shopBean = shopAddBean;
        nameView.setText(shopAddBean.accountItem.username);

        // Seeds the box with the goods minimum quantity, so a fresh bind starts from a valid
        // amount, not zero.
        cartBean.mnum = PriceCalculator.getMinQuantity(shopAddBean.goodsDetail);
        cartBean.cartBasketType = shopAddBean.goodsDetail.getCartBasketType();
        numEdit.setText(cartBean.getStringNum());
        // Listeners are bound only now, once shopBean and cartBean hold this item's data.
        bindListeners();
    }
}
