/*
 * Shows an item's price with an optional activity label, a struck-through original price and,
 * where allowed, an inline editor for changing the price. setData derives a pay price and an
 * original price from the bean, stores the pay price as both basePrice and xiugaiPrice, and passes
 * both prices to updatePriceView, which picks a status text, a label and the price lines. The edit
 * icon swaps the price row for an editor prefilled with basePrice. Confirming a value at or above
 * minPrice stores it in xiugaiPrice, shows it and reports it to the listener, while cancelling
 * restores the row.
 */
package com.renratia.ygw.tools.item;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renratia.ygw.R;
import com.renratia.ygw.app.MyApp;
import com.renratia.ygw.base.xxbase.BaseXViewGroup;
import com.renratia.ygw.bean.base.PopAddBean;
import com.renratia.ygw.bean.goods.Goods;
import com.renratia.ygw.tools.CollectionUtils;
import com.renratia.ygw.tools.ErrorHandler;
import com.renratia.ygw.tools.KeyboardUtils;
import com.renratia.ygw.tools.MoneyUtils;
import com.renratia.ygw.tools.SafeClickListener;
import com.renratia.ygw.tools.item.pop.GoodsAddPop;

import log.LogUtil;

public class GoodsPriceView extends BaseXViewGroup {
    private LinearLayout priceLayout;
    private TextView priceLabel;
    private TextView priceText;
    private TextView costText;
    private ImageView upIcon;
    private LinearLayout upPriceLayout;
    private TextView upRmbText;
    private TextView upCancelText;
    private TextView upOkText;
    private EditText upPriceEdit;
    /**
     * Pay price from the last setData; the editor is prefilled with it and isPriceEdited compares
     * against it.
     */
    private double basePrice = 0.0d;
    /**
     * Lowest price the editor accepts, taken from salesman_price.
     */
    private double minPrice = 0.0d;
    /**
     * The price currently shown: the pay price after setData, replaced by each accepted edit.
     */
    private double xiugaiPrice = 0.0d;
    /**
     * Gates the edit icon together with the bean's basket type and change flag; set it before data
     * is bound, because updatePriceView reads it only when it runs.
     */
    private boolean editable = false;

    @Override
    protected int getLayoutId() {
        return R.layout.view_goods_price;
    }

    public GoodsPriceView(Context context) {
        super(context);
    }

    public GoodsPriceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public GoodsPriceView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public void initView() {
        super.initView();
        this.priceLayout = findViewById(R.id.tv_price_lyout);
        this.priceLabel = findViewById(R.id.tv_prcie_txt);
        this.priceText = findViewById(R.id.tv_price);
        this.costText = findViewById(R.id.tv_price_cost);
        // The original price is struck through. setFlags replaces all other paint flags.
        this.costText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        this.upIcon = findViewById(R.id.tv_price_up);
        this.upPriceLayout = findViewById(R.id.up_price_lyout);
        this.upRmbText = findViewById(R.id.up_price_rmb);
        this.upCancelText = findViewById(R.id.up_price_no);
        this.upOkText = findViewById(R.id.up_price_ok);
        this.upPriceEdit = findViewById(R.id.up_price_edt);
    }

    @Override
    protected void initListener() {
        super.initListener();
        this.upIcon.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                GoodsPriceView.this.priceLayout.setVisibility(View.GONE);
                GoodsPriceView.this.upPriceLayout.setVisibility(View.VISIBLE);
                // With a base price of 0 the editor opens empty and the keyboard is not shown.
                if (GoodsPriceView.this.basePrice != 0.0d) {
                    GoodsPriceView.this.upPriceEdit.setText(GoodsPriceView.this.basePrice + "");
                    // Places the cursor after the prefilled text; for example, 12.5 puts it at
                    // index 4.
                    GoodsPriceView.this.upPriceEdit.setSelection(GoodsPriceView.this.upPriceEdit.getText().toString().length());
                    KeyboardUtils.showKeyboard(GoodsPriceView.this.upPriceEdit);
                }
            }
        });
        this.upCancelText.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                GoodsPriceView.this.priceLayout.setVisibility(View.VISIBLE);
                GoodsPriceView.this.upPriceLayout.setVisibility(View.GONE);
                KeyboardUtils.hideKeyboardFromView(GoodsPriceView.this.upPriceEdit);
            }
        });
        this.upOkText.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                double d;
                // A blank or non-numeric entry is treated as 0, so the first check below rejects
                // it.
                try {
                    d = Double.parseDouble(GoodsPriceView.this.upPriceEdit.getText().toString());
                } catch (Exception ignored) {
                    d = 0.0d;
                }
                if (d == 0.0d) {
                    ErrorHandler.showError("请输入修改价格");
                } else if (d < GoodsPriceView.this.minPrice) {
                    ErrorHandler.showError("该商品最低售卖价格为" + GoodsPriceView.this.minPrice);
                } else {
                    KeyboardUtils.hideKeyboardFromView(GoodsPriceView.this.upPriceEdit);
                    // The listener is told with change code 100 before the new price is stored and
                    // shown.
                    GoodsPriceView.this.getListener().onViewChange(100, d);
                    GoodsPriceView.this.xiugaiPrice = d;
                    GoodsPriceView.this.priceText.setText(MoneyUtils.formatPrice(GoodsPriceView.this.xiugaiPrice));
                    GoodsPriceView.this.priceLayout.setVisibility(View.VISIBLE);
                    GoodsPriceView.this.upPriceLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Sets text sizes in sp by state: 0 gives 20 for the price and 12 for the original price, 1
     * gives 23 and 14, 2 gives 15 and 9, and 3 gives 17 and 9. Any other value changes nothing.
     * upRmbText always gets the same size as the price.
     */
    public void setState(int i) {
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        return;
                    }
                    this.priceText.setTextSize(17.0f);
                    this.upRmbText.setTextSize(17.0f);
                    this.costText.setTextSize(9.0f);
                    return;
                }
                this.priceText.setTextSize(15.0f);
                this.upRmbText.setTextSize(15.0f);
                this.costText.setTextSize(9.0f);
                return;
            }
            this.priceText.setTextSize(23.0f);
            this.upRmbText.setTextSize(23.0f);
            this.costText.setTextSize(14.0f);
            return;
        }
        this.priceText.setTextSize(20.0f);
        this.upRmbText.setTextSize(20.0f);
        this.costText.setTextSize(12.0f);
    }

    /**
     * The status checks run in this order, and each returns before labels and prices are set. A bean without kxPriceEnable hides the whole view.
     */
    public void updatePriceView(PopAddBean popAddBean, double payPrice, double originalPrice) {
        try {
            setVisibility(View.VISIBLE);
            // A status text shows alone: the prices below set these again.
            this.priceLabel.setVisibility(View.GONE);
            this.costText.setVisibility(View.GONE);
            this.upIcon.setVisibility(View.GONE);
            // This is checked before kxPriceEnable, so a logged-out user sees this text even for
            // beans that would otherwise hide the view.
            if (!MyApp.getInstance().isLoggedIn()) {
                this.priceText.setText("未登录");
                return;
            }
            if (!popAddBean.kxPriceEnable) {
                setVisibility(View.GONE);
                return;
            }
            if (popAddBean.quantity <= 0.0d) {
                this.priceText.setText("缺货");
                return;
            }
            if (!popAddBean.priceEnable) {
                this.priceText.setText("审核中");
                return;
            }
            // Only one label is shown, chosen in this order: ac_type 1, ac_type 2, a running
            // promotion (non-empty promotionPreTime with a positive promotionPrice), then label
            // code 44.
            if (popAddBean.ac_type == 1) {
                this.priceLabel.setText("拼团价");
                this.priceLabel.setVisibility(View.VISIBLE);
            } else if (popAddBean.ac_type == 2) {
                this.priceLabel.setText("秒杀价");
                this.priceLabel.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(popAddBean.promotionPreTime) && popAddBean.promotionPrice > 0.0d) {
                this.priceLabel.setText("活动价");
                this.priceLabel.setVisibility(View.VISIBLE);
            } else if (popAddBean.label.contains("44")) {
                this.priceLabel.setText("会员价");
                this.priceLabel.setVisibility(View.VISIBLE);
            } else {
                this.priceLabel.setText("");
                this.priceLabel.setVisibility(View.GONE);
            }
            // Without a non-empty differential price list of price_type 1, a single pay price is
            // shown. Otherwise the range text from getPriceText replaces it, and the edit icon and
            // original price stay hidden.
            if (popAddBean.promotionInfo == null || popAddBean.promotionInfo.getPrice_type() != 1 || CollectionUtils.isEmpty(popAddBean.promotionInfo.getDifferential_price())) {
                // The edit icon needs all three conditions: cartBasketType 10, can_change_price 1
                // and editable.
                this.upIcon.setVisibility(popAddBean.cartBasketType == 10 && popAddBean.can_change_price == 1 && editable ? View.VISIBLE : View.GONE);
                // A non-empty unitR is written into the bean's unit, so the bean passed in is
                // changed and later uses of it see unitR.
                if (TextUtils.isEmpty(popAddBean.unitR)) {
                    popAddBean.unit = popAddBean.unit;
                } else {
                    popAddBean.unit = popAddBean.unitR;
                }

                this.priceText.setText(MoneyUtils.formatPriceWithUnit(payPrice, popAddBean.unit, popAddBean.showUnit));
                // The original price shows only when it exceeds a pay price above 0.009. Pay 8.5
                // with original 10 shows 10 struck through, while a pay price of 0 or an original
                // of 8.5 hides it.
                if (payPrice > 0.009d && originalPrice > payPrice) {
                    this.costText.setText(MoneyUtils.formatPrice(originalPrice));
                    this.costText.setVisibility(View.VISIBLE);
                    return;
                } else {
                    this.costText.setVisibility(View.GONE);
                    return;
                }
            }
            this.priceText.setText(getPriceText(popAddBean));
            this.costText.setVisibility(View.GONE);
            this.upIcon.setVisibility(View.GONE);
        } catch (Exception e) {
            LogUtil.logError(e);
        }
    }

    /**
     * Picks the price actually charged: ac_price for any nonzero ac_type, else promotionPrice
     * during a running promotion, else sellingPrice parsed as a number. A parse failure yields 0.
     */
    private static double getPayPrice(PopAddBean popAddBean) {
        double price = 0.0d;
        try {
            if (popAddBean.ac_type != 0) {
                return popAddBean.ac_price;
            }
            if (!TextUtils.isEmpty(popAddBean.promotionPreTime) && popAddBean.promotionPrice > 0.0d) {
                return popAddBean.promotionPrice;
            }
            price = Double.parseDouble(popAddBean.sellingPrice);
        } catch (Exception ignored) {
        }
        return price;
    }

    /**
     * Pairs with getPayPrice: for an activity or a promotion the reference is the parsed
     * sellingPrice, otherwise retailPrice. For example, ac_type 1, ac_price 5 and sellingPrice "8"
     * give pay 5 and original 8, so 8 is shown struck through.
     */
    private static double getOriginalPrice(PopAddBean popAddBean) {
        double d = 0.0d;
        try {
            if (popAddBean.ac_type != 0) {
                d = Double.parseDouble(popAddBean.sellingPrice);
            } else if (!TextUtils.isEmpty(popAddBean.promotionPreTime) && popAddBean.promotionPrice > 0.0d) {
                d = Double.parseDouble(popAddBean.sellingPrice);
            } else {
                d = popAddBean.retailPrice;
            }
        } catch (Exception ignored) {
        }
        return d;
    }

    /**
     * Builds a range from the first and last differential prices in list order; entries 9, 10 and
     * 12 give formatted 9 and 12 joined by " ~ ". Without a range, the raw sellingPrice string is
     * returned.
     */
    private static String getPriceText(PopAddBean popAddBean) {
        String str = popAddBean.sellingPrice;
        try {
            if (popAddBean.promotionInfo != null && popAddBean.promotionInfo.getPrice_type() == 1 && !CollectionUtils.isEmpty(popAddBean.promotionInfo.getDifferential_price())) {
                str = MoneyUtils.formatPrice(popAddBean.promotionInfo.getDifferential_price().get(0).getPrice()) + " ~ ";
                return str + MoneyUtils.formatPrice(popAddBean.promotionInfo.getDifferential_price().get(popAddBean.promotionInfo.getDifferential_price().size() - 1).getPrice());
            }
            return str;
        } catch (Exception ignored) {
            return str;
        }
    }

    /**
     * Equals the pay price until an edit is accepted.
     */
    public double getXiugaiPrice() {
        return this.xiugaiPrice;
    }

    /** Whether an accepted edit changed the price from the pay price. */
    public boolean isPriceEdited() {
        return this.xiugaiPrice != this.basePrice;
    }

    public void setData(Goods goods) {
        try {
            this.minPrice = goods.getSalesman_price();
            // buildBean turns the goods into the same bean type the other overload takes.
            setData(GoodsAddPop.buildBean(goods));
        } catch (Exception e) {
            LogUtil.logError(e);
        }
    }

    public void setData(PopAddBean popAddBean) {
        try {
            double payPrice = getPayPrice(popAddBean);
            double originalPrice = getOriginalPrice(popAddBean);
            // Rebinding resets both prices to the new pay price, so an earlier accepted edit is
            // dropped and isPriceEdited reads false.
            this.basePrice = payPrice;
            this.xiugaiPrice = payPrice;
            this.minPrice = popAddBean.salesman_price;
            updatePriceView(popAddBean, payPrice, originalPrice);
        } catch (Exception e) {
            LogUtil.logError(e);
        }
    }
}
