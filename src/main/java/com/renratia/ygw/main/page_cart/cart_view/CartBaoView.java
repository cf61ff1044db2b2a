/*
 * Renders one package entry in the cart. It shows a title, a checkbox, a pack count with minus,
 * plus and number-entry controls, a delete button, the contained goods and their summed price.
 * setData must run before any control is used, because every listener reads the item it stores.
 * Count changes update the item locally and then send a CartGoods to CartHelper.changeGoodsNumber,
 * built from the pack id, basket type and new count. Minus and plus send after an 800 ms timer so
 * a burst of taps sends once, while the number popup sends at once.
 */
package com.renratia.ygw.main.page_cart.cart_view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXViewGroup;
import com.renratia.ygw.bean.cart_bean.CartGoods;
import com.renratia.ygw.bean.cart_bean.CheckGoods;
import com.renratia.ygw.bean.cart_bean.CartItem;
import com.renratia.ygw.bean.cart_bean.ChoiceGoods;
import com.renratia.ygw.dialog.NumInputPop;
import com.renratia.ygw.tools.AppUtils;
import com.renratia.ygw.tools.DecimalMath;
import com.renratia.ygw.tools.ErrorHandler;
import com.renratia.ygw.tools.SafeClickListener;

import app.cart.CartHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CartBaoView extends BaseXViewGroup {

    private ImageView checkBox;
    private ImageView cutBtn;
    private ImageView addBtn;
    private ImageView clearBtn;

    private TextView numInput;
    private TextView title;

    private TextView numStr;
    private TextView allPrice;

    private RecyclerView recycler;
    private CartGoodsAdapter adapter;
    private List<CartGoods> goodsList;

    /**
     * The package bound by setData; it is null until then.
     */
    private CartItem item;

    /**
     * Replaced on every minus or plus tap. Cancelling the old timer drops its pending send.
     */
    private Timer timer = new Timer();



    @Override
    public void initData(Context context) {
        // Builds the adapter on an empty list; initView attaches it and setData later swaps in the
        // package's goods.
        super.initData(context);
        goodsList = new ArrayList<>();
        adapter = new CartGoodsAdapter(goodsList);
    }



    public CartBaoView(Context context) {
        super(context);
    }

    public CartBaoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CartBaoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_bao_item;
    }

    @Override
    public void initView() {
        super.initView();

        clearBtn = findViewById(R.id.cart_bao_clear);
        cutBtn = findViewById(R.id.iv_btn_cut);
        addBtn = findViewById(R.id.iv_btn_add);
        numInput = findViewById(R.id.et_num_in);
        title = findViewById(R.id.cb_title);
        checkBox = findViewById(R.id.check_0);
        numStr = findViewById(R.id.cb_numstr);
        allPrice = findViewById(R.id.cb_allprice);
        recycler = findViewById(R.id.cart_bao_re);
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void initListener() {
        super.initListener();
        checkBox.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Toggles the item's selection between 1 and 0, then sends the full checked set
                // collected by CartHelper. The checkbox image is set only in setData, not here.
                item.setSelection(item.getSelection() == 1 ? 0 : 1);
                List<CheckGoods> checkedGoods = CartHelper.getCheckGoods();
                CartHelper.checkGoods(checkedGoods);
            }
        });

        numInput.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The popup opens on the current pack count with a step of 1.
                double packNum = item.getPackNum();
                NumInputPop.newInstance((Activity) getContext(), packNum, 1, new NumInputPop.NumberConfirmListener() {
                    @Override
                    public void onNumberConfirmed(double newNumber) {
                        // Accepts only counts within [minimum, quantity], inclusive. Example: with
                        // minimum 2 and quantity 10, entering 12 shows the maximum message and
                        // leaves the count unchanged.
                        if (newNumber < item.getMinimum()){
                            ErrorHandler.showError("最少购买"+item.getMinimum()+"份");
                            return;
                        }
                        if (newNumber > item.getQuantity()){
                            ErrorHandler.showError("最多购买"+item.getQuantity()+"份");
                            return;
                        }
                        item.setPackNum(newNumber);

                        // Same request shape as minus and plus: an empty full combination id, the
                        // pack id as goods id and the new count as the temporary number. Here it
                        // is sent immediately, with no timer.
                        CartGoods goods = new CartGoods();
                        goods.setFullCombinationId("");
                        goods.setBasketType(item.getBasketType());
                        goods.setId(item.getPackId());
                        goods.setCartTempNumber(item.getPackNum());

                        CartHelper.changeGoodsNumber(goods);

                    }
                }
                ).showPopup();
            }
        });

        cutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refuses to go at or below the minimum. Example: with minimum 1 and a count of 1,
                // the error is shown and nothing changes.
                double packNum = item.getPackNum();
                if (packNum <= item.getMinimum()){
                    ErrorHandler.showError("最少购买"+item.getMinimum()+"份");
                    return;
                }
                item.setPackNum(packNum - 1);

                CartGoods goods = new CartGoods();
                goods.setFullCombinationId("");
                goods.setBasketType(item.getBasketType());
                goods.setId(item.getPackId());
                goods.setCartTempNumber(item.getPackNum());

                // The shown count updates at once even though the request waits for the timer.
                numInput.setText(AppUtils.formatDecimal(item.getPackNum()));

                // Debounce the quantity update: only the last change within 800 ms is sent
                if (timer != null){
                    // Each task sends the goods object built on its own tap, so only the count
                    // from the last tap within 800 ms reaches the server. Example: three quick
                    // taps send one request with the final count.
                    timer.cancel();
                }
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        ((Activity)getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CartHelper.changeGoodsNumber(goods);
                            }
                        });

                    }
                },800);


            }
        });
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double packNum = item.getPackNum();
                // Refuses to go at or above quantity, the package's purchase ceiling.
                if (packNum >= item.getQuantity()){
                    ErrorHandler.showError("最多购买"+item.getQuantity()+"份");
                    return;
                }
                item.setPackNum(packNum + 1);

                CartGoods goods = new CartGoods();
                goods.setFullCombinationId("");
                goods.setBasketType(item.getBasketType());
                goods.setId(item.getPackId());
                goods.setCartTempNumber(item.getPackNum());

                numInput.setText(AppUtils.formatDecimal(item.getPackNum()));

                // Same debounce as the minus button; a plus tap also cancels a pending minus send,
                // because both share one timer.
                if (timer != null){
                    timer.cancel();
                }
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        ((Activity)getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CartHelper.changeGoodsNumber(goods);
                            }
                        });

                    }
                },800);
            }
        });
        clearBtn.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Deletes the whole package through a single ChoiceGoods carrying its combination
                // id, basket type and pack id.
                List<ChoiceGoods> list = new ArrayList<>();
                ChoiceGoods choiceGoods = new ChoiceGoods();
                choiceGoods.setFullCombinationId(item.getCombinationId());
                choiceGoods.setType(item.getBasketType());
                choiceGoods.setGoodsId(item.getPackId());
                list.add(choiceGoods);

                CartHelper.deleteGoods(list);
            }
        });
    }

    /**
     * Shows the number of goods rows, not the sum of their counts. The total sums cartNumber ×
     * price through DecimalMath. Example: goods 2 × 3.5 and 1 × 4 give 11.0, which is printed
     * through the double's string form.
     */
    public void setData(CartItem item){
        this.item = item;

        numInput.setText(AppUtils.formatDecimal(item.getPackNum()));

        title.setText(item.getMsg());

        checkBox.setImageResource(item.getSelection() == 1 ? R.drawable.icon_checkbox_regist_h : R.drawable.icon_checkbox_cart_un);
        numStr.setText(item.getList().size() + "");
        double totalPrice = 0;
        for (int i = 0; i < this.item.getList().size(); i++) {
            double temp = DecimalMath.multiply(this.item.getList().get(i).getCartNumber(),this.item.getList().get(i).getPrice());
            totalPrice = DecimalMath.add(totalPrice,temp);
        }
        allPrice.setText(totalPrice+"");

        // The adapter is pointed at the item's own goods list instead of the list created in
        // initData.
        goodsList = item.getList();
        adapter.setNewData(goodsList);
    }

}
