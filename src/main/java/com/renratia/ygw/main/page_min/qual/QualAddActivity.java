/*
 * Screen for viewing and submitting the user's qualification certificates. initToolbar seeds two
 * item lists from QualCacheManager, for the default apply type 1 and user type 8, and builds
 * shop-type tabs; initView binds them to two RecyclerViews. loadData fetches the server record,
 * and renderQualification caches it and uses it to choose the lists, status text, radio button,
 * tab and edit mode. The tab bar and radio group swap userItems or qualItems and reapply the
 * current edit flag through setEditable. Submitting passes through a confirmation popup, checks
 * required pictures in userItems and posts them as JSON; on success the screen relaunches itself.
 */
package com.renratia.ygw.main.page_min.qual;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.ActivityStack;
import com.renratia.ygw.base.xxbase.BaseXActivity;
import com.renratia.ygw.base.xxbase.XXPopup;
import com.renratia.ygw.base.xxbase.xx_tabs.XXReTabsView;
import com.renratia.ygw.bean.base.XXTabBean;
import com.renratia.ygw.bean.min_bean.qual.PictureItem;
import com.renratia.ygw.bean.min_bean.qual.PostQualBean;
import com.renratia.ygw.bean.min_bean.qual.QualBean;
import com.renratia.ygw.bean.min_bean.qual.QualItemBean;
import com.renratia.ygw.bean.min_bean.qual.QualMsg;
import com.renratia.ygw.bean.min_bean.qual.QualPost;
import com.renratia.ygw.main.MainActivity;
import com.renratia.ygw.tools.AppUtils;
import com.renratia.ygw.tools.CollectionUtils;
import com.renratia.ygw.tools.ErrorHandler;
import com.renratia.ygw.tools.SafeClickListener;
import com.renratia.ygw.tools.ViewChangeListener;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiClient;
import model.ApiResult;
import log.LogUtil;
import util.BeanUtil;
import callback.ResultCallback;
import qualadapter.QualItemAdapter;
import qualadapter.UserItemAdapter;
import qualcache.QualCacheManager;
import com.lzy.okgo.model.Response;

public class QualAddActivity extends BaseXActivity {


    public static void launch(Context context) {
        Intent intent = new Intent(context, QualAddActivity.class);
        context.startActivity(intent);
    }

    private LinearLayout qualLayout;

    private LinearLayout applyLayout;

    /**
     * Apply type passed to QualCacheManager.getItemsByAuthType. Only the radio ids rb_apply_1 and
     * rb_apply_2 change it, to 1 and 2 respectively.
     */
    private int applyType = 1;

    private XXReTabsView tabsView;

    private RadioGroup applyGroup;

    private RecyclerView userRecycler;

    private RecyclerView itemRecycler;

    private List<XXTabBean> tabs;

    private ArrayList<String> typeNames;

    private List<QualItemBean> qualItems;

    private List<QualItemBean> userItems;

    private QualItemAdapter qualItemAdapter;

    private UserItemAdapter userItemAdapter;

    /**
     * Numeric shop type sent with the certificates. It starts at 8, then takes its value from the
     * first tab label, the server record (where 0 is read as 8) or the selected tab.
     */
    private int userType = 8;

    private TextView submitButton;

    private TextView statusText;

    private TextView editButton;

    private LinearLayout msgListLayout;

    /**
     * Last edit flag applied by setEditable. It is reused whenever a list is swapped, so new items
     * take on the current mode.
     */
    private boolean editable;

    /**
     * Converts the tab label at position into a code with AppUtils.shopTypeToCode. Tab positions
     * index typeNames, so position must stay within its range.
     */
    private void updateUserType(int position) {
        String val = typeNames.get(position);
        userType = AppUtils.shopTypeToCode(val);
    }

    /**
     * Inflates one message row with a 1-based index, so the third message with name "N" reads
     * "3.N". An empty name, value or time leaves that field as the layout sets it.
     */
    private View buildMsgItem(int index, QualMsg msg) {
        View view = View.inflate(this, R.layout.item_qual_item, null);
        TextView nameText = view.findViewById(R.id.qua_name);
        TextView contentText = view.findViewById(R.id.qua_contxt);
        TextView timeText = view.findViewById(R.id.qua_time);
        if (!TextUtils.isEmpty(msg.name)) {
            nameText.setText(index + "." + msg.name);
        }
        if (!TextUtils.isEmpty(msg.value)) {
            contentText.setText(msg.value);
        }
        if (!TextUtils.isEmpty(msg.licenceTime)) {
            timeText.setText(msg.licenceTime);
        }
        return view;
    }

    /**
     * Builds a titled block with one numbered row per message; an empty list yields only the
     * title.
     */
    private View buildMsgList(String title, List<QualMsg> msgs) {
        View view = View.inflate(this, R.layout.item_qual_list, null);
        LinearLayout msgLayout = view.findViewById(R.id.qual_list_layout);
        TextView titleText = view.findViewById(R.id.qual_list_title);
        titleText.setText(title);
        msgLayout.removeAllViews();
        for (int i = 0; i < msgs.size(); i++) {
            View itemView = buildMsgItem(i + 1, msgs.get(i));
            msgLayout.addView(itemView);
        }
        return view;
    }

    /**
     * Any other checked id keeps the previous applyType, but the list is still reloaded from the
     * cache.
     */
    private void onApplyChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_apply_1) {
            applyType = 1;
        } else if (checkedId == R.id.rb_apply_2) {
            applyType = 2;
        }
        qualItems = QualCacheManager.getInstance().getItemsByAuthType(applyType);
        // Running setEditable again with the stored flag marks the new items and pushes qualItems
        // to its adapter; without this call the adapter would keep showing the old list.
        setEditable(editable);
    }

    /**
     * Builds one ImgInfo per user item. It stops with a message, before showing loading or sending
     * anything, as soon as a required item has a picture with an empty URL.
     */
    private void submitQualification() {
        List<PostQualBean.ImgInfo> certificates = new ArrayList<>();
        for (QualItemBean bean : userItems) {
            String url = "";
            for (PictureItem p : bean.qualifyPicture) {
                if (!TextUtils.isEmpty(p.url)) {
                    // Spaces are removed on the picture object itself, so the cleaned URL stays on
                    // the bean even if a later item fails the check.
                    p.url = p.url.replaceAll(" ", "");
                }
                // An item is treated as required only when it has a type name and qualifyTypeMust
                // equals 1; a null name skips the check whatever the flag says.
                if (!(bean.qualifyTypeName == null || bean.qualifyTypeMust != 1)) {
                    if (TextUtils.isEmpty(p.url)) {
                        String name = bean.qualifyTypeName;
                        String errMsg = "请完善" + name + "信息";
                        ErrorHandler.showError(errMsg);
                        return;
                    }
                }
                if (!TextUtils.isEmpty(p.url)) {
                    // Non-empty URLs are joined with a trailing comma: on an optional item,
                    // pictures "a", "" and "b" give "a,b,", and an item with no usable picture
                    // sends an empty string.
                    url += p.url + ",";
                }
            }
            PostQualBean.ImgInfo imgInfo = new PostQualBean.ImgInfo(bean.qualifyTypeId, url);
            certificates.add(imgInfo);
        }
        showLoading();
        // The body carries userType and the certificate list; only userItems are sent, and
        // qualItems are not included.
        QualPost qualPost = new QualPost();
        qualPost.userType = userType;
        qualPost.certificates = certificates;
        String json = BeanUtil.toJson(qualPost);
        String url = "https://mall.pharmacy.example/api/user/qualification/submitQualification";
        ApiClient.postJson(json, url, new ResultCallback<ApiResult<String>>(this) {

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuccess(Response<ApiResult<String>> response) {
                ErrorHandler.showError("提交成功");
                // Starting a fresh instance and finishing this one reloads the record from the
                // server, so the screen shows the new state.
                QualAddActivity.launch(QualAddActivity.this);
                finish();
            }

            @Override
            public void onError(Response<ApiResult<String>> response) {
                ErrorHandler.showError(response.getException().getMessage());

            }

        });
    }

    private int currentAuthState = 0;

    private void confirmSubmit() {
        String title = "确认上传前请仔细检查资质是否完整！\n是否确认上传？";
        // Submission runs only from the first button; the second listener does nothing of its own.
        XXPopup confirmPopup = new XXPopup(this, title, "确认无误", "返回检查", new SafeClickListener() {

            @Override
            protected void onSafeClick(View v) {
                submitQualification();
            }

        }, new SafeClickListener() {

            @Override
            protected void onSafeClick(View v) {

            }

        });
        confirmPopup.showPopup();
    }

    /**
     * Resets the container to hidden and empty, then adds sections for the refusal reason, the
     * expired list and the expiring list, in that order and each only when present. The container
     * becomes visible once any section is added.
     */
    private void showMsgs(QualBean bean) {
        msgListLayout.setVisibility(View.GONE);
        msgListLayout.removeAllViews();
        if (!TextUtils.isEmpty(bean.authentication.authRefuseReason)) {
            List<QualMsg> reasonMsgs = new ArrayList<>();
            // The reason is wrapped as a single message that has only a name, so it renders as
            // "1." followed by the reason.
            QualMsg reasonMsg = new QualMsg();
            reasonMsg.name = bean.authentication.authRefuseReason;
            reasonMsgs.add(reasonMsg);
            msgListLayout.addView(buildMsgList("审核失败:", reasonMsgs));
            msgListLayout.setVisibility(View.VISIBLE);
        }
        if (!CollectionUtils.isEmpty(bean.expire)) {
            msgListLayout.addView(buildMsgList("证照过期:", bean.expire));
            msgListLayout.setVisibility(View.VISIBLE);
        }
        if (!CollectionUtils.isEmpty(bean.expireWill)) {
            msgListLayout.addView(buildMsgList("即将过期:", bean.expireWill));
            msgListLayout.setVisibility(View.VISIBLE);
        }
    }


    public void loadQualification() {
        showLoading();
        String url = "https://mall.pharmacy.example/api/user/qualification/getUserQualification";
        ApiClient.get(url, new ResultCallback<ApiResult<QualBean>>(this) {

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuccess(Response<ApiResult<QualBean>> response) {
                // content is passed on without a check; renderQualification returns early on a
                // null bean or missing authentication.
                QualBean bean = response.body().content;
                renderQualification(bean);
            }

            @Override
            public void onError(Response<ApiResult<QualBean>> response) {
                ErrorHandler.showError(response.getException().getMessage());
            }

        });
    }

    /**
     * Stores the flag and enables or disables the tab bar, the radio group and both radio buttons
     * one by one, since disabling a RadioGroup does not disable its children. It then marks every
     * item in both lists and pushes each list to its adapter.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        tabsView.setEnabled(this.editable);
        applyGroup.setEnabled(this.editable);
        findViewById(R.id.rb_apply_1).setEnabled(this.editable);
        findViewById(R.id.rb_apply_2).setEnabled(this.editable);
        // A null or empty list is replaced by a new empty list, so the loop and the adapters never
        // receive null.
        if (CollectionUtils.isEmpty(userItems)) {
            userItems = new ArrayList<>();
        }
        for (int i = 0; i < userItems.size(); i++) {
            QualItemBean bean = userItems.get(i);
            bean.setEdit(this.editable);
        }
        userItemAdapter.setData(userItems);
        if (CollectionUtils.isEmpty(qualItems)) {
            qualItems = new ArrayList<>();
        }
        for (int i = 0; i < qualItems.size(); i++) {
            QualItemBean bean = qualItems.get(i);
            bean.setEdit(this.editable);
        }
        qualItemAdapter.setData(qualItems);
    }

    public void renderQualification(QualBean bean) {
        if (bean == null) {
            return;
        }
        if (bean.authentication == null) {
            return;
        }
        // The record is saved to the cache before the item lists are read from the cache.
        QualCacheManager.getInstance().save(bean);
        // A server user type of 0 falls back to 8, the same default as the field.
        userType = bean.authentication.userType == 0 ? 8 : bean.authentication.userType;
        userItems = QualCacheManager.getInstance().getItemsByUserType(bean.authentication.userType);
        qualItems = QualCacheManager.getInstance().getItemsByAuthType(bean.authentication.authType);
        currentAuthState = bean.authentication.authState;
        showMsgs(bean);
        // State 0 means nothing has been uploaded: the upload button shows and the form is
        // editable. Any other state is read-only, with the submit button hidden but relabelled for
        // updating; the edit button appears only when expireStatusName is non-empty.
        if (bean.authentication.authState == 0) {
            submitButton.setVisibility(View.VISIBLE);
            submitButton.setText("上传资质");
            qualLayout.setVisibility(View.VISIBLE);
            editButton.setText(bean.expireStatusName);
            editButton.setVisibility(View.GONE);
            setEditable(true);
        } else {
            submitButton.setVisibility(View.GONE);
            submitButton.setText("更新资质");
            qualLayout.setVisibility(View.GONE);
            editButton.setText(bean.expireStatusName);
            editButton.setVisibility(TextUtils.isEmpty(bean.expireStatusName) ? View.GONE : View.VISIBLE);
            setEditable(false);
        }
        // States 1 and 5 both read as under review; a state not listed here leaves the status view
        // unchanged.
        switch (bean.authentication.authState) {
            case 0:
                statusText.setText("未上传资质");
                statusText.setBackgroundResource(R.drawable.icon_zz_state2_bg);
                statusText.setTextColor(Color.parseColor("#ffbd21"));
                break;
            case 5:
            case 1:
                statusText.setText("审核中");
                statusText.setBackgroundResource(R.drawable.icon_zz_state2_bg);
                statusText.setTextColor(Color.parseColor("#ffbd21"));
                break;
            case 2:
                statusText.setText("审核通过");
                statusText.setBackgroundResource(R.drawable.icon_zz_state3_bg);
                statusText.setTextColor(Color.parseColor("#3CBC2B"));
                break;
            case 3:
                statusText.setText("审核未通过");
                statusText.setBackgroundResource(R.drawable.icon_zz_state4_bg);
                statusText.setTextColor(Color.parseColor("#FF3D3D"));
                break;
            case 6:
                statusText.setText("证照过期");
                statusText.setBackgroundResource(R.drawable.icon_zz_state4_bg);
                statusText.setTextColor(Color.parseColor("#FF3D3D"));
                break;
        }
        // Checking a radio button notifies the group's listener, so once that listener is
        // registered this also runs onApplyChanged and reloads qualItems for that type.
        switch (bean.authentication.authType) {
            case 1:
                RadioButton rb1 = findViewById(R.id.rb_apply_1);
                rb1.setChecked(true);
                break;
            case 2:
                RadioButton rb2 = findViewById(R.id.rb_apply_2);
                rb2.setChecked(true);
                break;
        }
        // map the user type code to its tab position
        switch (bean.authentication.userType) {
            // Positions must match the order of AppUtils.getShopTypes: 8 maps to 0, 3 to 1, 7 to
            // 2, 2 to 3, 6 to 4, 5 to 5 and 1 to 6. Any other code leaves the selected tab as it
            // was.
            case 8:
                tabsView.setCheck(0);
                break;
            case 3:
                tabsView.setCheck(1);
                break;
            case 7:
                tabsView.setCheck(2);
                break;
            case 2:
                tabsView.setCheck(3);
                break;
            case 6:
                tabsView.setCheck(4);
                break;
            case 5:
                tabsView.setCheck(5);
                break;
            case 1:
                tabsView.setCheck(6);
                break;
        }
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first. After it, the activity is finished when a QualActivity
        // is on the stack; otherwise MainActivity is started with arguments 0 and 1.
        super.onBackPressed();
        if (ActivityStack.getInstance().containsActivity(QualActivity.class)) {
            finish();
        } else {
            MainActivity.launch(QualAddActivity.this, 0, 1);
        }
    }
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.qual_btn_submit:
                confirmSubmit();
                break;
            // Edit swaps the edit button for the submit button and unlocks the form without
            // reloading any data.
            case R.id.qual_btn_edit:
                editButton.setVisibility(View.GONE);
                submitButton.setVisibility(View.VISIBLE);
                setEditable(true);
                break;
        }
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        setTitleText("上传资质");
        // Adapters and tab data are built here because initView attaches them. The lists use the
        // field defaults, applyType 1 and userType 8.
        qualItems = QualCacheManager.getInstance().getItemsByAuthType(applyType);
        qualItemAdapter = new QualItemAdapter(qualItems);
        userItems = QualCacheManager.getInstance().getItemsByUserType(userType);
        userItemAdapter = new UserItemAdapter(userItems);
        // The cast requires getShopTypes to return an ArrayList.
        typeNames = (ArrayList<String>) AppUtils.getShopTypes();
        tabs = new ArrayList<>();
        for (int i = 0; i < typeNames.size(); i++) {
            tabs.add(new XXTabBean(typeNames.get(i)));
        }
        // Replaces userType with the code for the first tab label.
        updateUserType(0);
    }

    @Override
    protected void loadData() {
        super.loadData();
        loadQualification();
    }

    @Override
    protected void initListener() {
        super.initListener();
        tabsView.setOnViewChangeListener(new ViewChangeListener() {

            @Override
            public void onViewChange(int viewId, Object... params) {
                try {
                    // params[0] must be the tab position as an Integer. A missing or differently
                    // typed value throws, the exception is only logged, and the lists stay as they
                    // were.
                    int position = (int) params[0];
                    updateUserType(position);
                    userItems = QualCacheManager.getInstance().getItemsByUserType(userType);
                    setEditable(editable);
                } catch (Exception e) {
                    LogUtil.logError(e);
                }
            }

        });
        applyGroup.setOnCheckedChangeListener((group, checkedId) -> {
            onApplyChanged(group, checkedId);
        });
    }

    @Override
    protected void initView() {
        super.initView();
        msgListLayout = findViewById(R.id.qual_msglist_layout);
        applyLayout = findViewById(R.id.apply_layout);
        qualLayout = findViewById(R.id.qual_layout);
        applyGroup = findViewById(R.id.qual_apply);
        statusText = findViewById(R.id.qual_status_text);
        submitButton = findViewById(R.id.qual_btn_submit);
        editButton = findViewById(R.id.qual_btn_edit);
        tabsView = findViewById(R.id.qual_xx_tab);
        // The tabs come from initToolbar, which therefore has to run before this.
        tabsView.setTabData(tabs);
        userRecycler = findViewById(R.id.qual_user_re);
        userRecycler.setAdapter(userItemAdapter);
        userRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Both lists opt out of nested scrolling with their parent.
        userRecycler.setNestedScrollingEnabled(false);
        itemRecycler = findViewById(R.id.qual_item_re);
        itemRecycler.setAdapter(qualItemAdapter);
        itemRecycler.setLayoutManager(new LinearLayoutManager(this));
        itemRecycler.setNestedScrollingEnabled(false);
        setOnClickViews(R.id.qual_btn_submit, R.id.qual_btn_edit);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qual_add;
    }

}
