/*
 * Shows one product's details with a quantity editor and adds the chosen quantity to the cart.
 * buildBean turns a Goods into the PopAddBean that setArgs stores. initView fills the views from
 * it and attaches a PriceTextWatcher to the quantity field, and initListener wires minus and plus
 * buttons that step the quantity through PriceCalculator. addToCart checks stock and limit, then
 * normalises the typed amount with PriceCalculator.checkQuantity. It sends a priced or a plain
 * cart request depending on whether the price view was edited, and on a 200 response reports code
 * 100 and the amount to the listener.
 */
package com.renratia.ygw.tools.item.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.enjoy.xbase.qk.bean.ERR;
import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXPopup;
import com.renratia.ygw.bean.base.PopAddBean;
import com.renratia.ygw.bean.base.PopAddItemBean;
import com.renratia.ygw.bean.base.ResponseData;
import com.renratia.ygw.bean.goods.Goods;
import com.renratia.ygw.tools.AppUtils;
import com.renratia.ygw.tools.ImageLoader;
import com.renratia.ygw.tools.KeyboardUtils;
import com.renratia.ygw.tools.MoneyUtils;
import com.renratia.ygw.tools.PriceTextWatcher;
import com.renratia.ygw.tools.SafeClickListener;
import com.renratia.ygw.tools.item.GoodsPriceView;
import com.renratia.ygw.tools.item.GoodsTabsView;

import event.EventReporter;

import app.pricing.PriceCalculator;

import callback.ApiCallback;

import util.BeanUtil;

import dialog.DialogHelper;

import api.request.MallApiRequests;

public class GoodsAddPop extends BaseXPopup {

    /**
     * Set from args[0] in setArgs. initView dereferences it, so setArgs must have run first, and
     * every click handler reads it again at click time.
     */
    private PopAddBean bean;

    private LinearLayout itemLayout;
    private TextView nameText;//商品名字

    private GoodsPriceView priceView;//定价
    private TextView marketPriceText;//指导价格
    private TextView stockText;//库存
    private TextView limitText;//限购：
    private ImageView imageView;//图片
    private TextView okText;//加入购物车
    private GoodsTabsView tabsView;//标签
    private TextView afterDiscountText;//优惠后价格
    private TextView messageText;//满减信息
    private ImageView minButton;
    private EditText numberInput;
    private ImageView addButton;
    private ImageView clearButton;

    /**
     * Created in initView; addToCart returns silently while it is still null.
     */
    private PriceTextWatcher inputHelper;

    public GoodsAddPop(Context context, Object... obs) {
        super(context, 1, obs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_goods_add;
    }

    @Override
    protected void initView() {
        super.initView();
        itemLayout = findView(R.id.adp_lyout);
        nameText = findView(R.id.adp_name);
        priceView = findView(R.id.adp_prcie);
        marketPriceText = findView(R.id.adp_jyprice);
        stockText = findView(R.id.adp_kc);
        limitText = findView(R.id.adp_xg);
        imageView = findView(R.id.adp_img);
        okText = findView(R.id.adp_ok);
        tabsView = findView(R.id.adp_tabs);
        afterDiscountText = findView(R.id.adp_cprice);
        messageText = findView(R.id.adp_msg);

        minButton = findView(R.id.adp_min);
        numberInput = findView(R.id.adp_num);
        addButton = findView(R.id.adp_add);
        clearButton = findView(R.id.adp_clear);

        // Editing is enabled here so that addToCart can ask isPriceEdited and send the changed
        // price instead of the plain request.
        priceView.setEditable(true);
        priceView.setData(bean);
        priceView.setState(0);
        //after_discount_price
        if (!TextUtils.isEmpty(bean.after_discount_price)) {
            afterDiscountText.setText(MoneyUtils.formatPrice(bean.after_discount_price));
            afterDiscountText.setVisibility(View.VISIBLE);
        } else {
            afterDiscountText.setVisibility(View.GONE);
        }
        // The limit text is written only when restriction equals 1. The maximum is turned into a
        // string and passed through AppUtils.trimTrailingZeros.
        if (bean.restriction == 1) {
            limitText.setText(
                    "" + AppUtils.trimTrailingZeros("" + bean.maximum) + "");
        }
        marketPriceText.setText(TextUtils.isEmpty(bean.marketPrice) ? "" : MoneyUtils.formatPrice(bean.marketPrice));
        // The stock count is formatted only when quantity is at most 800; above that the other
        // literal is shown instead of the number.
        stockText.setText(bean.quantity > 800 ? "" : AppUtils.trimTrailingZeros("" + bean.quantity));

        // The starting text comes from PriceCalculator.getMinQuantityText. The watcher is created
        // only after that text is set, so recalculate is called by hand with the same value to
        // fill messageText for the first quantity.
        numberInput.setText("" + PriceCalculator.getMinQuantityText(bean));
        inputHelper = new PriceTextWatcher(context, numberInput, bean);
        inputHelper.setPromotion(bean, messageText);
        inputHelper.recalculate(PriceCalculator.getMinQuantityText(bean));
        ImageLoader.loadGoodsImage(imageView, bean.imgUrl);
        nameText.setText(bean.name);
        // Clearing first keeps rows from piling up if initView runs again. itemList must be
        // non-null here, as buildBean also assumes when it adds rows.
        itemLayout.removeAllViews();
        for (int i = 0; i < bean.itemList.size(); i++) {
            itemLayout.addView(createItemView(bean.itemList.get(i)));
        }
        tabsView.setTabs(bean);
    }

    private View createItemView(PopAddItemBean addItemBean) {
        View itemView = View.inflate(getHostContext(), R.layout.view_del_other_item, null);
        TextView key = itemView.findViewById(R.id.other_name);
        TextView msg = itemView.findViewById(R.id.other_msg);
        key.setText(addItemBean.Key);
        msg.setText(addItemBean.Msg);
        return itemView;
    }

    /**
     * 创建显示数据
     */
    public static PopAddBean buildBean(Goods goods) {
        // BeanUtil.convert supplies the copied fields, and a null result falls back to an empty
        // bean. goods itself must be non-null, because getImg is called on it either way.
        PopAddBean bean = BeanUtil.convert(goods, PopAddBean.class);
        if (bean == null) {
            bean = new PopAddBean();
        }
        bean.imgUrl = goods.getImg();
        // Each present detail adds one row, in a fixed order: manufacturer, specification,
        // expiration date, license number, unit, piece, packages. Empty strings and zero counts
        // add nothing.
        if (!TextUtils.isEmpty(bean.manufacturerName)) {
            bean.itemList.add(new PopAddItemBean("", bean.manufacturerName));
        }
        if (!TextUtils.isEmpty(bean.specification)) {
            bean.itemList.add(new PopAddItemBean("", bean.specification));
        }
        if (!TextUtils.isEmpty(bean.expirationDate)) {
            bean.itemList.add(new PopAddItemBean("", bean.expirationDate));
        }
        if (!TextUtils.isEmpty(bean.licenseNumber)) {
            bean.itemList.add(new PopAddItemBean("", bean.licenseNumber));
        }
        if (!TextUtils.isEmpty(bean.unit)) {
            // The unit row needs unit to be non-empty but shows unitR when that is set. So unit
            // "box" with unitR "10 per box" shows the latter, while an empty unit adds no row even
            // if unitR is set.
            bean.itemList.add(new PopAddItemBean("", TextUtils.isEmpty(bean.unitR) ? bean.unit : bean.unitR));
        }
        if (bean.piece != 0) {
            bean.itemList.add(new PopAddItemBean("", "" + bean.piece));
        }
        if (bean.packages != 0) {
            bean.itemList.add(new PopAddItemBean("", "" + bean.packages));
        }
        return bean;
    }

    @Override
    public void setArgs(Object... args) {
        super.setArgs(args);
        // args[0] must be a PopAddBean, normally one from buildBean; anything else throws here.
        bean = (PopAddBean) args[0];
    }

    @Override
    protected void initListener() {
        super.initListener();
        minButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Zero stock blocks stepping before the field is read. Text that does not parse,
                // such as an empty field, leaves fNumber at 0 for checkDecrease.
                if (bean.quantity == 0) {
                    DialogHelper.show(getHostContext(), "");
                    return;
                }
                double fNumber = 0;
                try {
                    fNumber = Double.parseDouble(numberInput.getText().toString());
                } catch (Exception ex) {
                }
                // The result replaces the typed text and the cursor is moved to its end. The plus
                // button below does the same with checkIncrease.
                PriceCalculator.PriceResult result = PriceCalculator.checkDecrease(getHostContext(), bean, fNumber);
                numberInput.setText(result.formatAmount());
                numberInput.setSelection(numberInput.getText().toString().length());
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean.quantity == 0) {
                    DialogHelper.show(getHostContext(), "");
                    return;
                }
                double fNumber = 0;
                try {
                    fNumber = Double.parseDouble(numberInput.getText().toString());
                } catch (Exception ex) {
                }
                PriceCalculator.PriceResult result = PriceCalculator.checkIncrease(getHostContext(), bean, fNumber);
                numberInput.setText(result.formatAmount());
                numberInput.setSelection(numberInput.getText().toString().length());
            }
        });
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addToCart();
            }
        });
        clearButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                closePop();
            }
        });
    }


    /**
     * Checks run in this order, and each failure shows a dialog and stops: zero stock, zero
     * maximum, unparsable text. A missing inputHelper then returns without a dialog. Unlike the
     * step buttons, bad text here is not treated as 0.
     */
    public void addToCart() {
        if (bean.quantity == 0) {
            DialogHelper.show(getHostContext(), "");
            return;
        }
        if (bean.maximum == 0) {
            DialogHelper.show(getHostContext(), "");
            return;
        }
        double fNumber = 0;
        try {
            fNumber = Double.parseDouble(numberInput.getText().toString().trim());
        } catch (Exception ex) {
            DialogHelper.show(getHostContext(), "");
            return;
        }
        if (inputHelper == null) {
            return;
        }
        PriceCalculator.PriceResult result = PriceCalculator.checkQuantity(getHostContext(), bean, fNumber);

        // When checkQuantity changes the amount, say a typed 7 becomes 6, the field is updated.
        // The request still goes out with result.amount.
        if (result.amount != fNumber) {
            numberInput.setText(result.formatAmount());
            numberInput.setSelection(numberInput.getText().toString().length());
        }
        // This tests the typed value, not result.amount, so a typed 0 or negative number is
        // refused even after the field was rewritten.
        if (fNumber <= 0) {
            DialogHelper.show(getHostContext(), "");
            return;
        }

        (priceView.isPriceEdited() ? MallApiRequests.addCartWithPrice(bean.id, result.amount, priceView.getXiugaiPrice())
                : MallApiRequests.addCart(bean.id, result.amount, bean.getCartBasketType()))
                .submit(new ApiCallback<ResponseData<String>>() {
                    @Override
                    public void onError(ERR error) {
                        DialogHelper.show(getHostContext(), "");
                    }

                    @Override
                    public void onSuccess(ResponseData<String> data) {
                        // Only code 200 counts as success. The popup closes, a dialog and an event
                        // are sent, and the listener gets code 100 with the amount actually
                        // submitted. Other codes show the server message and keep the popup open.
                        if (data.getCode() == 200) {
                            closePop();
                            DialogHelper.show(getHostContext(), "");
                            EventReporter.send(332133);
                            getListener().onViewChange(100, result.amount);
                        } else {
                            DialogHelper.show(getHostContext(), data.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Hides the keyboard that the quantity field may have opened.
        KeyboardUtils.hideKeyboardIfActive(context, numberInput);
    }
}
