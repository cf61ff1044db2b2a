/*
 * Shows the cart header: a horizontal strip of filter tabs loaded from the server, a rebate
 * banner, three discount lines and a cart-total line with a freight hint. initView attaches the
 * adapter that initData creates, then hides the whole view. loadTabs makes the view visible only
 * when the request returns tabs. A tap on a tab keeps exactly one tab flagged isClick and passes
 * that bean to the base class listener. bindRoot fills the rebate, discount and total lines from a
 * CartRoot.
 */
package com.renratia.ygw.main.page_cart.cart_view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.enjoy.xbase.qk.bean.ERR;
import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXViewGroup;
import com.renratia.ygw.bean.base.ResponseData;
import com.renratia.ygw.bean.cart_bean.CartCoupon;
import com.renratia.ygw.bean.cart_bean.CartRoot;
import com.renratia.ygw.bean.cart_bean.CartSiftBean;
import com.renratia.ygw.bean.fanli_bean.FanliDiscount;
import com.renratia.ygw.main.page_home.fanli_list.FanliCoudanListActivity;
import com.renratia.ygw.tools.CollectionUtils;
import com.renratia.ygw.tools.MoneyUtils;
import com.renratia.ygw.tools.SafeClickListener;

import api.request.MallApiRequests;
import callback.ApiCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import sift.CartSiftAdapter;
import config.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class CartAboveView extends BaseXViewGroup {


    /**
     * Expose the header's rebate and cart-total widgets to callers.
     */
    public TextView getByView() {
        return byView;
    }

    public TextView getFanliOk() {
        return fanliOk;
    }

    public TextView getFanliTxt() {
        return fanliTxt;
    }

    public LinearLayout getFanliView() {
        return fanliView;
    }

    /**
     * Rebate banner container; initView hides it when the user's rebateType is 3.
     */
    private LinearLayout fanliView;
    private TextView fanliTxt;
    private TextView fanliOk;
    /**
     * Cart-total line; bindRoot hides it when the total amount is exactly 0.
     */
    private TextView byView;
    private TextView rebateTxt,specialTxt,reduceTxt;

    private RecyclerView recycler;
    private CartSiftAdapter adapter;
    /**
     * Starts as the same list instance handed to the adapter in initData; loadTabs later replaces
     * it with the server list. Each bean's isClick flag marks the selected tab.
     */
    private List<CartSiftBean> siftList;

    /**
     * Requests the tab list. On non-empty content it marks the first tab selected, shows the
     * header and points both siftList and the adapter at the returned list. An empty response
     * changes nothing, so the view keeps its current visibility.
     */
    public void loadTabs(){
        MallApiRequests.cartTab().submit(new ApiCallback<ResponseData<List<CartSiftBean>>>() {
            @Override
            public void onSuccess(ResponseData<List<CartSiftBean>> data) {
                if (!CollectionUtils.isEmpty(data.getContent())){
                    setVisibility(VISIBLE);
                    // Selects the first tab by default, which makes isFirstClicked return true
                    // until another tab is tapped.
                    data.getContent().get(0).isClick = true;
                    // Reassigning the field keeps the click handler and isFirstClicked indexing
                    // the same list the adapter displays.
                    siftList = data.getContent();
                    adapter.setNewData(siftList);
                }
            }

            @Override
            public void onError(ERR err) {

            }
        });
    }
    @Override
    public void initData(Context context) {
        super.initData(context);
        siftList = new ArrayList<>();
        adapter = new CartSiftAdapter(siftList);
    }

    public CartAboveView(Context context) {
        super(context);
    }

    public CartAboveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CartAboveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_cart_above;
    }

    @Override
    public void initView() {
        super.initView();

        fanliView = findViewById(R.id.view_abcart_fllyout);
        fanliTxt = findViewById(R.id.view_abcart_fltxt);
        fanliOk = findViewById(R.id.view_abcart_ok);
        byView = findViewById(R.id.view_abcart_bytxt);

        specialTxt = findViewById(R.id.view_abcart_txt1);
        reduceTxt = findViewById(R.id.view_abcart_txt2);
        rebateTxt = findViewById(R.id.view_abcart_txt3);

        recycler = findViewById(R.id.view_abcart_re);
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        recycler.setNestedScrollingEnabled(false);


        // rebateType is read only here, so the banner's visibility follows the user info as it was
        // when the view was built.
        fanliView.setVisibility(AppConfig.getInstance().user_info.rebateType == 3 ? GONE : VISIBLE);
        // Hidden until loadTabs receives a non-empty tab list.
        setVisibility(GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View v, int i) {
                // Tapping the tab that is already selected does nothing, so no repeated change
                // event is sent.
                if (siftList.get(i).isClick){
                    return;
                }
                // Clears every flag and then sets the tapped one, keeping a single selection.
                // Example: tabs [A*, B, C], tap C, and the result is [A, B, C*].
                for (int k = 0; k < siftList.size(); k++){
                    siftList.get(k).isClick = false;
                }
                siftList.get(i).isClick = true;
                CartSiftBean item = siftList.get(i);
                // A full refresh is used because two rows change: the old selection and the new
                // one.
                adapter.notifyDataSetChanged();
                // Hands the selected bean to the base class listener with code 100.
                getListener().onViewChange(100,item);

            }
        });

        fanliOk.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                FanliCoudanListActivity.start(getContext());
            }
        });
    }

    /**
     * Returns true when no tabs are loaded or the first tab is selected. It returns false only
     * when a later tab is chosen, for example after tapping tab index 2.
     */
    public boolean isFirstClicked(){
        if (CollectionUtils.isEmpty(siftList)){
            return true;
        }
        if (siftList.get(0).isClick){
            return true;
        }
        return false;
    }

    /**
     * Reads root.discountDetail and root.coupon and dereferences both, so the caller must supply
     * them.
     */
    public void bindRoot(CartRoot root){
         FanliDiscount fanliDiscount = root.discountDetail;
        CartCoupon amounts = root.coupon;
        // rebateMessage is parsed as HTML. When it is null or empty, the text is cleared and
        // hidden.
        fanliTxt.setText(TextUtils.isEmpty(root.rebateMessage) ? "" : Html.fromHtml(root.rebateMessage));
        fanliTxt.setVisibility(TextUtils.isEmpty(root.rebateMessage) ? GONE : VISIBLE);


       // Each discount line is a dark label followed by the bold, colored amount from
       // MoneyUtils.formatPrice, rendered through Html.fromHtml.
       String specialHtml = "<b><font color='#FA3227'>" + MoneyUtils.formatPrice(fanliDiscount.special) + "</font></b>";
        String specialLine = "<font color='#222222'>特价/秒杀优惠</font>"+specialHtml;

        specialTxt.setText(Html.fromHtml(specialLine));


       String reduceHtml = "<b><font color='#FA3227'>" + MoneyUtils.formatPrice(fanliDiscount.single_reduce) + "</font></b>";
        String reduceLine = "<font color='#222222'>满减优惠</font>"+reduceHtml;

        reduceTxt.setText(Html.fromHtml(reduceLine));


        String rebateHtml = "<b><font color='#FA3227'>" + MoneyUtils.formatPrice(fanliDiscount.rebate_money) + "</font></b>";
        String rebateLine = "<font color='#222222'>预计返利</font>"+rebateHtml;

        rebateTxt.setText(Html.fromHtml(rebateLine));

        String orderTxt = "<font color='#E62129'>"+MoneyUtils.formatPrice(amounts.totalAmount)+"</font> ";
        String freeTxt ;
        // A non-zero freightGapAmount shows how much more must be bought for free freight.
        // Example: a gap of 12.5 is formatted into the middle of the hint. A gap of exactly 0
        // shows the fixed free-freight message instead.
        if (amounts.freightGapAmount != 0){
            freeTxt = "<font color='#222222'>在购买</font> <font color='#E62129'>"+MoneyUtils.formatPrice(amounts.freightGapAmount)+"</font> " +
                    "<font color='#222222'>即可免运费</font> ";
        }else {
            freeTxt = "<font color='#222222'>今日订单可减免运费</font> ";
        }
        String totalLine = "<font color='#222222'>当前购物车金额</font> "+orderTxt+freeTxt;
        // Hidden only when totalAmount is exactly 0; the text is still set either way.
        byView.setVisibility(amounts.totalAmount == 0 ? GONE : VISIBLE);
        byView.setText(Html.fromHtml(totalLine));
    }
}
