/*
 * Loads the salesman's customers into a list, and a tap posts the chosen customer's username to
 * the server. Only after the server accepts does the page broadcast event 32 and close, so a
 * failed request leaves the page open with its list unchanged. The adapter is the one piece of
 * state shared by the list, the loader and the tap handler.
 */
package com.renratia.ygw.main_ywy.page_contxt;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;
import com.renratia.ygw.bean.user_bean.XUserBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ApiClient;
import callback.ResultCallback;
import event.EventReporter;
import model.ApiResult;

/**
 * The salesman's choice of the customer to act for, in its plainest form: the salesman's customers
 * (name, shop, phone). A tapped one is chosen on the server, which then answers the app's requests
 * (the user's home page, cart, prices) for that customer; the pages hear of it as event 32 (the
 * home page reloads), and the page closes (the salesman's my page reloads the customer when shown).
 */
public class ChooseUserActivity extends BaseXActivity {
    /**
     * Holds the rows set by loadData; its data list is also what a tapped position indexes into.
     */
    private BaseQuickAdapter<XUserBean.UserInfo, BaseViewHolder> adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ChooseUserActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_user;
    }

    @Override
    protected void initView() {
        setTitleText("选择客户");
        // Starts with null data, which gives an empty list until the first answer arrives.
        adapter = new BaseQuickAdapter<XUserBean.UserInfo, BaseViewHolder>(R.layout.item_choose_user, null) {
            @Override
            protected void convert(BaseViewHolder holder, XUserBean.UserInfo customer) {
                holder.setText(R.id.choose_user_name, customer.username);
                holder.setText(R.id.choose_user_dian, customer.business_name);
                holder.setText(R.id.choose_user_phone, customer.mobile);
            }
        };
        // The position is looked up in the adapter's current data, so a tap chooses the row as
        // shown after the latest load.
        adapter.setOnItemClickListener((list, view, position) -> choose(adapter.getData().get(position)));
        RecyclerView recyclerView = findViewById(R.id.choose_user_re);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        ApiClient.get("https://shop.example/api/salesman/customer_list", new ResultCallback<ApiResult<List<XUserBean.UserInfo>>>(this) {
            @Override
            public void onResultSuccess(Response<ApiResult<List<XUserBean.UserInfo>>> response) {
                // setNewData replaces the whole list rather than appending to it.
                adapter.setNewData(response.body().content);
            }
        });
    }

    private void choose(XUserBean.UserInfo customer) {
        Map<String, Object> params = new HashMap<>();
        // Only the username identifies the customer to the server.
        params.put("username", customer.username);
        ApiClient.postWithMap(params, "https://shop.example/api/salesman/choose_customer", new ResultCallback<ApiResult<String>>(this) {
            @Override
            public void onResultSuccess(Response<ApiResult<String>> response) {
                // The event goes out before finish, so listeners hear of the new customer while
                // this page is still closing.
                EventReporter.send(32);
                finish();
            }
        });
    }
}
