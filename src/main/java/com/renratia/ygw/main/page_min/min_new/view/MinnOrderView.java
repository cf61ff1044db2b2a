/*
 * Builds the order section of the page: a four-column grid of order-state entries from
 * INIData.getMinTop, counts for three link rows, and a card for the first order returned by
 * MallDataManager.loadGoodsOrders. loadOrders fetches the orders, and on result code 1001
 * showOrder does three things: it writes the order count into topList entry 0, fills the card from
 * the first order, and starts that order's countdown in MinnTimeView. Any change the countdown
 * reports triggers loadOrders again. Clicks on the all and link rows are passed to the parent
 * listener as codes 101 to 104, the pay button opens payment options, and the card opens the order
 * details.
 */
package com.renratia.ygw.main.page_min.min_new.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXViewGroup;
import com.renratia.ygw.bean.common.OrderItem;
import com.renratia.ygw.bean.min_bean.INIData;
import com.renratia.ygw.bean.min_bean.MinTopBean;
import com.renratia.ygw.bean.min_bean.MinnData;
import com.renratia.ygw.module.order.OrderDetailActivity;
import com.renratia.ygw.tools.AppUtils;
import com.renratia.ygw.tools.CollectionUtils;
import com.renratia.ygw.tools.ImageLoader;
import com.renratia.ygw.tools.MoneyUtils;
import com.renratia.ygw.tools.ResultCallback;
import com.renratia.ygw.tools.SafeClickListener;
import com.renratia.ygw.tools.ViewChangeListener;

import java.util.Arrays;
import java.util.List;

import app.api.MallDataManager;

import adapter.OrderStateAdapter;

public class MinnOrderView extends BaseXViewGroup {

    LinearLayout allLayout;
    LinearLayout jlLayout;
    LinearLayout cgLayout;
    LinearLayout scLayout;
    LinearLayout orderLayout;

    LinearLayout timeLayout;
    TextView priceView;
    ImageView imageView;

    MinnTimeView timeView;
    TextView payView;

    TextView jlNumView;
    TextView cgNumView;
    TextView scNumView;

    /**
     * Shared with orderAdapter. showOrder edits entry 0 in place and then notifies the adapter, so
     * the first grid entry shows how many orders were loaded.
     */
    private List<MinTopBean> topList;
    private OrderStateAdapter orderAdapter;
    RecyclerView orderRecycler;

    /**
     * Set from the first order of a non-empty load and read by the pay and card clicks. An empty
     * load hides the card but does not clear this field.
     */
    private OrderItem currentItem;

    public MinnOrderView(Context context) {
        super(context);
    }

    private void showOrder(List<OrderItem> data){

        // A null or empty list sets the count to 0 and hides the card. The adapter is still
        // notified at the end, so entry 0 redraws.
        if (CollectionUtils.isEmpty(data)){
            topList.get(0).number=0;


            orderLayout.setVisibility(GONE);
        }else {


            // Example: three loaded orders set entry 0's number to 3, while the card shows only
            // the first one.
            topList.get(0).number=data.size();

            orderLayout.setVisibility(VISIBLE);

            currentItem=data.get(0);


            // payment methods 3 and 4 offer no pay button
            payView.setVisibility(currentItem.getPaymentMethod()==4 || currentItem.getPaymentMethod()==3?GONE:VISIBLE);

            priceView.setText(MoneyUtils.formatPrice(currentItem.getPayableAmount()));
            // With no pictures the image is not reloaded, so it keeps whatever an earlier order
            // put there.
            if (currentItem.getGoodsPictures().size()>0){
                ImageLoader.loadImageClearOnEmpty(imageView,currentItem.getGoodsPictures().get(0));
            }


            // Shows timeLayout and counts down when the cancel time is in the future, and hides
            // timeLayout otherwise.
            timeView.setTimeOrHide(currentItem.getCancelTime(),timeLayout);


            // Any change reported by the countdown, such as running out, reloads the orders so the
            // card shows the order's new state.
            timeView.setOnViewChangeListener(new ViewChangeListener() {
                @Override
                public void onViewChange(int actionType, Object... args) {
                    loadOrders();
                }
            });
        }

        orderAdapter.notifyDataSetChanged();
    }



    public OrderStateAdapter getOrderAdapter() {
        return orderAdapter;
    }

    @Override
    public void initData(Context context) {
        super.initData(context);


        // initView attaches orderAdapter to the recycler, so initData must have run before
        // initView.
        topList= INIData.getMinTop(context);
        orderAdapter=new OrderStateAdapter(topList);
    }

    @Override
    public void loadData() {
        super.loadData();

        loadOrders();
    }

    @Override
    public void initView() {
        super.initView();

        jlLayout=findViewById(R.id.minn_order_jl);
        cgLayout=findViewById(R.id.minn_order_cg);
        scLayout=findViewById(R.id.minn_order_sc);

        jlNumView=findViewById(R.id.minn_order_jl_num);
        cgNumView=findViewById(R.id.minn_order_cg_num);
        scNumView=findViewById(R.id.minn_order_sc_num);

        orderLayout=findViewById(R.id.view_minn_order_lyout);
        priceView=findViewById(R.id.view_minn_order_price);
        imageView=findViewById(R.id.view_minn_order_img);

        timeLayout=findViewById(R.id.view_minn_time_lyout);
        timeView=findViewById(R.id.view_minn_time);
        payView=findViewById(R.id.view_minn_pay);

        allLayout=findViewById(R.id.minn_order_all);
        orderRecycler=findViewById(R.id.minn_order_re);
        orderRecycler.setAdapter(orderAdapter);
        orderRecycler.setLayoutManager(new GridLayoutManager(getContext(),4));
        orderRecycler.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initListener() {
        super.initListener();

        allLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Each tap sends a distinct code to the parent listener: 101 here, then 102, 103
                // and 104 for the three link rows below.
                getListener().onViewChange(101);
            }
        });


        jlLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                getListener().onViewChange(102);
            }
        });


        cgLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                getListener().onViewChange(103);
            }
        });

        scLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                getListener().onViewChange(104);
            }
        });

        payView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                if (currentItem!=null){
                    // Casts the context to Activity, so this view must be created with an Activity
                    // context. The order id is passed as text, followed by the order number and
                    // the payable amount.
                    AppUtils.fetchPayOptions((Activity) getContext(),1,currentItem.getId()+"",currentItem.getOrderNumber(),currentItem.getPayableAmount(), Arrays.asList(1,2,3));
                }
            }
        });


        orderLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                if (currentItem!=null){
                    OrderDetailActivity.start(getContext(),currentItem.getOrderNumber());
                }

            }
        });

    }

    /**
     * Fills only the three link-row counts; the grid's entry 0 count comes from showOrder alone.
     */
    public void updateCounts(MinnData data){
        jlNumView.setText(data.view_log_count+"");
        cgNumView.setText(data.normal_buy_count+"");
        scNumView.setText(data.favorites_count+"");
    }


    /**
     * Results other than 1001 are ignored, so on failure the card keeps its previous state. Called
     * from loadData and from the countdown listener.
     */
    public void loadOrders(){
        MallDataManager.getInstance().loadGoodsOrders(1, new ResultCallback() {
            @Override
            public void onResult(int resultCode, Object... args) {
                if (resultCode==1001){
                    // For code 1001, args[0] is taken to be the list of orders.
                    List<OrderItem> data = (List<OrderItem>) args[0];
                    showOrder(data);
                }
            }
        });

    }


    @Override
    protected int getLayoutId() {
        return R.layout.view_minn_order;
    }

    public MinnOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public MinnOrderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }



}
