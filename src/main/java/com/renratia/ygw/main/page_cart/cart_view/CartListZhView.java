/*
 * Renders one grouped cart section: a tag title, a message, a limit tip and a list of goods rows
 * plus an optional gift row. bindItem stores the section's CartItem and its index in
 * CartHelper.getCartItems(). Row taps re-read goods through that index in CartHelper's list, so
 * the index must match the current cart. Minus and plus pass through PriceCalculator, refresh the
 * row and send after 800 ms. The number popup sends at once, and the checkbox toggles selection
 * and sends the checked set.
 */
package com.renratia.ygw.main.page_cart.cart_view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXViewGroup;
import com.renratia.ygw.bean.cart_bean.BaseCartBean;
import com.renratia.ygw.bean.cart_bean.CartGoods;
import com.renratia.ygw.bean.cart_bean.CheckGoods;
import com.renratia.ygw.bean.cart_bean.CartItem;
import com.renratia.ygw.dialog.NumInputPop;
import com.renratia.ygw.tools.CollectionUtils;
import com.renratia.ygw.tools.DecimalMath;
import com.renratia.ygw.tools.SafeClickListener;

import app.cart.CartHelper;
import app.pricing.PriceCalculator;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CartListZhView extends BaseXViewGroup {

    private LinearLayout goLayout;

    private TextView info;
    private TextView title;
    private TextView msg;
    private TextView addBtn;



    private RecyclerView recycler;
    private CartZhAdapter adapter;
    /**
     * The one list handed to the adapter; bindItem clears and refills it in place.
     */
    private List<BaseCartBean> itemList;

    private CartItem cartItem;

    /**
     * One timer for every row's minus and plus, replaced on each such tap.
     */
    private Timer timer = new Timer();
    // The quantity change waiting for the timer, and its goods
    private TimerTask quantityTask;
    /**
     * Goods whose update quantityTask will send; both are passed to CartHelper.sendWaitingQuantity
     * on the next tap.
     */
    private CartGoods quantityGoods;

    /**
     * Index of this section in CartHelper.getCartItems(), used by every row handler.
     */
    private int position;
    @Override
    public void initData(Context context) {
        super.initData(context);
        itemList = new ArrayList<>();
        adapter = new CartZhAdapter(itemList);
    }

    /**
     * Stores the section and its index, fills the header texts and rebuilds the row list.
     */
    public void bindItem(CartItem cartItem,int position){
        this.cartItem = cartItem;
        this.position = position;
        title.setText(cartItem.getTag());
        msg.setText(cartItem.getMsg());

        double selectedTotal = 0;
        for (int i = 0; i < cartItem.getList().size(); i++) {
            if (cartItem.getList().get(i).getSelection() == 1){
                selectedTotal = DecimalMath.add(selectedTotal, DecimalMath.multiply(cartItem.getList().get(i).getPrice(),cartItem.getList().get(i).getCartTempNumber()));
            }

        }
        // The limit tip line is always made visible, whatever its text.
        info.setVisibility(VISIBLE);
        info.setText(cartItem.getLimitTip());

        // Cleared in place because the adapter holds this same list instance.
        itemList.clear();

        for (int i = 0; i < this.cartItem.getList().size(); i++) {
            // Each goods is wrapped with type 21 and comes first, so a goods row's adapter
            // position equals its index in the section's goods list.
            BaseCartBean baseCartBean = new BaseCartBean(21);
            baseCartBean.baseBean = this.cartItem.getList().get(i);
            itemList.add(baseCartBean);
        }

        // Type 23 wraps the whole CartItem and is added only for a non-empty gift list with
        // discount type 3. Type 24 is added only for a non-null gift pool with discount type 4.
        // Example: 3 goods with discount type 3 and two gifts give 4 rows.
        if (this.cartItem.getGiftList() != null && !CollectionUtils.isEmpty(this.cartItem.getGiftList()) && this.cartItem.getDiscountType() == 3){
            BaseCartBean baseCartBean = new BaseCartBean(23);
            baseCartBean.baseBean = this.cartItem;
            itemList.add(baseCartBean);
        }

        if (this.cartItem.getGiftPool() != null && this.cartItem.getDiscountType() == 4){
            BaseCartBean baseCartBean = new BaseCartBean(24);
            baseCartBean.baseBean = this.cartItem;
            itemList.add(baseCartBean);
        }
        adapter.setNewData(itemList);
    }

    public CartListZhView(Context context) {
        super(context);
    }

    public CartListZhView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CartListZhView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_zh_item;
    }

    @Override
    public void initView() {
        super.initView();

        goLayout = findViewById(R.id.zh_cd_go);
        info = findViewById(R.id.zh_info);
        title = findViewById(R.id.zh_title);
        msg = findViewById(R.id.zh_msg);
        addBtn = findViewById(R.id.zh_cd_add);
        recycler = findViewById(R.id.zh_re);
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initListener() {
        super.initListener();


        addBtn.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {

            }
        });


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseAdapter, View v, int i) {
                // i is the tapped row's position; it indexes goods directly because goods rows
                // precede any gift row.
                switch (v.getId()){
                    case R.id.iv_btn_cut:
                        CartGoods goodsCut = ((CartItem)CartHelper.getCartItems().get(position).baseBean).getList().get(i);
                        // Goods whose isUpdateNumber is not 1 ignore quantity taps.
                        if (goodsCut.getIsUpdateNumber() != 1){
                            return;
                        }
                        double currentNumberCut = goodsCut.getCartTempNumber();
                        // checkDecrease returns the allowed new amount. When it equals the current
                        // amount no change is possible, so nothing is updated or sent.
                        PriceCalculator.PriceResult cutResult = PriceCalculator.checkDecrease(getContext(),goodsCut,currentNumberCut);
                        if (cutResult.amount == currentNumberCut) {
                            return;
                        }
                        goodsCut.setCartTempNumber(cutResult.amount);
                        // Only the tapped row redraws, and it shows the new amount before the
                        // request is sent.
                        adapter.notifyItemChanged(i);

                        // Debounce the quantity update: only the last change within 800 ms is sent
                        if (timer != null){
                            timer.cancel();
                        }
                        // One timer is shared by every row and both buttons. A tap on another
                        // row within 800 ms sends the previous row's pending update at once.
                        CartHelper.sendWaitingQuantity(quantityTask, quantityGoods, goodsCut);
                        quantityGoods = goodsCut;
                        timer = new Timer();
                        // The new task is stored in quantityTask as it is scheduled, so the next
                        // tap can hand it to sendWaitingQuantity together with quantityGoods.
                        timer.schedule(quantityTask = new TimerTask() {
                            @Override
                            public void run() {
                                ((Activity)getContext()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CartHelper.changeGoodsNumber(goodsCut);
                                    }
                                });

                            }
                        },800);
                        break;
                    case R.id.et_num_in:
                        CartGoods goods = ((CartItem)CartHelper.getCartItems().get(position).baseBean).getList().get(i);
                        if (goods.getIsUpdateNumber() != 1){
                            return;
                        }
                        double currentNumber = goods.getCartTempNumber();
                        // The id and the starting amount are captured when the popup opens. The
                        // confirm step sends only if the same goods still has that id and the
                        // checked amount differs from the starting amount.
                        int goodsId = goods.getId();
                        // The popup's step size comes from PriceCalculator for this goods.
                        NumInputPop.newInstance((Activity) getContext(), currentNumber,PriceCalculator.getStepSize(goods),new NumInputPop.NumberConfirmListener() {
                                    @Override
                                    public void onNumberConfirmed(double newNumber) {

                                        // The entered number is adjusted by checkQuantity and sent
                                        // immediately, with no timer and no row refresh here.
                                        PriceCalculator.PriceResult result = PriceCalculator.checkQuantity(getContext(),goods, newNumber);
                                        if (goods != null && goods.getId() == goodsId && result.amount != currentNumber) {
                                            goods.setCartTempNumber(result.amount);
                                            CartHelper.changeGoodsNumber(goods);
                                        }

                                    }
                                }).showPopup();
                        break;
                    case R.id.iv_btn_add:
                        CartGoods goodsAdd = ((CartItem)CartHelper.getCartItems().get(position).baseBean).getList().get(i);
                        if (goodsAdd.getIsUpdateNumber() != 1){
                            return;
                        }
                        double currentNumberAdd = goodsAdd.getCartTempNumber();
                        // Mirrors the minus case with checkIncrease: no change is possible when
                        // the returned amount equals the current one.
                        PriceCalculator.PriceResult addResult = PriceCalculator.checkIncrease(getContext(),goodsAdd,currentNumberAdd);
                        if (addResult.amount == currentNumberAdd) {
                            return;
                        }
                        goodsAdd.setCartTempNumber(addResult.amount);
                        adapter.notifyItemChanged(i);

                        if (timer != null){
                            timer.cancel();
                        }
                        // A tap on another row hands over the pending update of the previous row
                        // before this row's task replaces it.
                        CartHelper.sendWaitingQuantity(quantityTask, quantityGoods, goodsAdd);
                        quantityGoods = goodsAdd;
                        timer = new Timer();
                        timer.schedule(quantityTask = new TimerTask() {
                            @Override
                            public void run() {
                                ((Activity)getContext()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CartHelper.changeGoodsNumber(goodsAdd);
                                    }
                                });

                            }
                        },800);
                        break;
                    case R.id.check_0:
                        CartGoods goodsCheck = ((CartItem)CartHelper.getCartItems().get(position).baseBean).getList().get(i);
                        // Toggles this goods between 1 and 0, then sends the full checked set that
                        // CartHelper collects.
                        goodsCheck.setSelection(goodsCheck.getSelection() == 1 ? 0 : 1);
                        List<CheckGoods> checkedGoods = CartHelper.getCheckGoods();
                        CartHelper.checkGoods(checkedGoods);
                        break;
                }
            }
        });
    }
}
