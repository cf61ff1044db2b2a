/*
 * Shows the user's delivery address by fetching it from MallApiRequests.deliveryAddress and
 * filling the name, phone and address views. A LoadView switches between loading, content and
 * error states. initContent binds the views, then sets the title, wires the LoadView retry and
 * starts the first request. A retry repeats the same showLoading-then-request pair.
 */
package com.renratia.ygw.ui.activits;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.xui.load.LoadView;
import com.renratia.ygw.R;
import com.renratia.ygw.base.BaseActivity;
import com.renratia.ygw.bean.base.ResponseData;
import com.renratia.ygw.bean.place_bean.PlaceAddress;

import api.request.MallApiRequests;
import dialog.DialogHelper;
import com.enjoy.xbase.xui.load.LoadViewProvider;
import callback.ApiCallback;
import com.enjoy.xbase.ui.load.LoadRefreshListener;

public class AddressActivity extends BaseActivity {
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.iv_btn_more)
    ImageView ivBtnMore;
    @BindView(R.id.v_laod)
    LoadView loadingView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_address);
        // Binding has to come before the init calls below, since each of them uses the bound
        // fields.
        ButterKnife.bind(this);
        initTitle();
        initLoadView();
        initLoadingData();

    }

    private void initLoadingData() {
        loadingView.showLoading();
        requestAddress();
    }

    private void initLoadView() {
        loadingView.setLoad(new LoadViewProvider());
        // Tapping retry in the error state repeats the initial load.
        loadingView.setLoadRefresh(new LoadRefreshListener() {
            @Override
            public void onRefresh() {
                loadingView.showLoading();
                requestAddress();
            }
        });
    }

    private void initTitle() {
        tvTitleCenter.setText("");
    }

    @OnClick({R.id.iv_btn_more, R.id.iv_btn_back})
    public void onViewClicked(View view) {
        // Both the more and back buttons are routed here, but only the back id leads to an action.
        int id = view.getId();
        if (id == R.id.iv_btn_back) {
            finish();
        }
    }


    private void requestAddress() {
        MallApiRequests.deliveryAddress()
                .submit(new ApiCallback<ResponseData<PlaceAddress>>() {

                    @Override
                    public void onSuccess(ResponseData<PlaceAddress> data) {
                        // Only code 200 counts as success. Any other code closes the screen and
                        // shows the server's message.
                        if (data.getCode() == 200) {
                            loadingView.showContent();
                            showAddress(data.getContent());
                        } else {
                            finish();
                            loadingView.showError();
                            DialogHelper.show(AddressActivity.this, data.getMessage());
                        }
                    }

                    @Override
                    public void onError(ERR err) {
                        loadingView.showError();
                        DialogHelper.show(AddressActivity.this,
                                "");
                    }
                });
    }


    private void showAddress(PlaceAddress address) {
        tvName.setText(address.getConsignee());
        tvPhone.setText(address.getMobile());
        // District and street are joined with one space, so district A and address B give "A B".
        tvAddress.setText(address.getDistrict() + " " + address.getAddress());
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, AddressActivity.class);
        context.startActivity(intent);
    }

}
