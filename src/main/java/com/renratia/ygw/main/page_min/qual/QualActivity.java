/*
 * Lists the user's licences, each with a colour-coded status line, and offers a button that opens
 * the qualification upload screen. launch passes a licence list as a Serializable extra, and
 * initToolbar reads it back; loadData then requests the current list from the server, and
 * renderLicences redraws the container from whichever list arrives. If the request fails, the
 * cached licence data from AppConfig is drawn instead and the next button stays hidden, because
 * only a successful response supplies its label and makes it visible.
 */
package com.renratia.ygw.main.page_min.qual;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXActivity;
import com.renratia.ygw.bean.min_bean.qual.QualLicenceBean;
import com.renratia.ygw.bean.user_bean.LicenceBean;
import com.renratia.ygw.tools.SafeClickListener;

import java.io.Serializable;
import java.util.List;

import app.api.ApiClient;
import model.ApiResult;
import config.AppConfig;
import callback.ResultCallback;
import com.lzy.okgo.model.Response;

public class QualActivity extends BaseXActivity {

    private TextView nextButton;

    private List<LicenceBean> licences;

    private LinearLayout licenceLayout;

    /**
     * Clears the container first so repeated calls replace rows rather than add to them. Each
     * licence gets one row, inflated with the container as layout parent but not attached, then
     * added explicitly at the end of the pass.
     */
    private void renderLicences(List<LicenceBean> licences) {
        licenceLayout.removeAllViews();
        for (LicenceBean licenceBean : licences) {
            View itemView  = LayoutInflater.from(this).inflate(R.layout.item_qual_view,licenceLayout,false);
            TextView nameText =itemView.findViewById(R.id.qual_item_name);
            TextView msgText  =itemView.findViewById(R.id.qual_item_msg);
            nameText.setText(licenceBean.name);
            // The status line is the value followed by the licence time when one exists: value "A"
            // with time "T" shows "A T", and with an empty time just "A".
            String text = licenceBean.value;
            if (!TextUtils.isEmpty(licenceBean.licenceTime)){
                text+=" "+licenceBean.licenceTime;
            }
            msgText.setText(text);
            // Colour depends on the value alone: red for the expired label, amber for the
            // about-to-expire label, grey for anything else.
            if ("已过期".equals(licenceBean.value)){
                msgText.setTextColor(Color.parseColor("#e14541"));
            }else
            if ("即将过期".equals(licenceBean.value)){
                msgText.setTextColor(Color.parseColor("#ffbd21"));
            }else {
                msgText.setTextColor(Color.parseColor("#666666"));
            }
            this.licenceLayout.addView(itemView);
        }
    }
    public static void launch(Context context,List<LicenceBean> items) {
        Intent intent = new Intent(context, QualActivity.class);
        // The cast means the caller must pass a List that really is Serializable, such as
        // ArrayList; any other List fails at runtime.
        intent.putExtra("nameVals", (Serializable) items);
        context.startActivity(intent);
    }
    public void loadLicences() {
        showLoading();
        String url = "https://mall.pharmacy.example/api/user/qualification/licence";
        ApiClient.get(url, new ResultCallback<ApiResult<QualLicenceBean>>(this) {
            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuccess(Response<ApiResult<QualLicenceBean>> response) {
                licences=response.body().content.licence;
                renderLicences(licences);
                // The button label comes from the same response content as the rows, and the
                // button only becomes visible on this success path.
                nextButton.setText(response.body().content.button);
                nextButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Response<ApiResult<QualLicenceBean>> response) {
                // fall back to the locally cached licence list
                QualLicenceBean licence = AppConfig.getCachedLicence();
                licences=licence.licence;
                renderLicences(licences);
            }
        });
    }
    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        setShowBack(true);
        setTitleText("我的资质");
        // Restores the list handed over by launch; it is null when the activity is started without
        // the extra.
        licences= (List<LicenceBean>) getIntent().getSerializableExtra("nameVals");
    }

    @Override
    protected void loadData() {
        super.loadData();
        loadLicences();

    }
    @Override
    protected void initListener() {
        super.initListener();
        nextButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                QualAddActivity.launch(QualActivity.this);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        licenceLayout=findViewById(R.id.qual_layout);
        nextButton=findViewById(R.id.qual_next);
        nextButton.setVisibility(View.GONE);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_qual;
    }
}
