/*
 * Shows the screen that follows a successful registration: a horizontal strip of seven category
 * tabs, and below it one fragment per category listing the qualifications that category needs.
 * initData builds the tab titles and tab beans with the first tab checked, and creates the
 * adapter. initView and initListener both use that adapter, and initView also shows the name, so
 * initData must run before them. loadData fetches a map keyed by the same category names and
 * builds the fragments in tab order, then shows the first one. Tab clicks do nothing until those
 * fragments exist; after that, selectTab moves the check flag and swaps the visible fragment
 * through showFragment.
 */
package com.renratia.ygw.main.page_afront.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.ActivityStack;
import com.renratia.ygw.base.xxbase.BaseXActivity;
import com.renratia.ygw.bean.base.XXTabBean;
import com.renratia.ygw.main.MainActivity;
import com.renratia.ygw.main.page_afront.LoginActivity;
import com.renratia.ygw.main.page_min.qual.QualAddActivity;
import com.renratia.ygw.tools.SafeClickListener;
import com.renratia.ygw.tools.ToastUtil;
import com.renratia.ygw.views.CenterLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import com.lzy.okgo.model.Response;

import model.ApiResult;

import callback.ResultCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;

import qual.QualListFragment;

import adapter.TabAdapter;

public class Register3Activity extends BaseXActivity {
    /**
     * tvName displays the name extra passed to start.
     */
    private TextView btnAddQual,  btnHome,tvName;
    private RecyclerView tabRecycler;
    /**
     * Index i of tabBeans, tabTitles and fragments refers to the same category, so the three lists
     * must stay in the same order.
     */
    private List<XXTabBean> tabBeans;
    /**
     * Stays empty until the qualification request succeeds; the tab click handler relies on that
     * to ignore early clicks.
     */
    private List<Fragment> fragments;
    private ArrayList<String> tabTitles;
    private TabAdapter tabAdapter;
    private CenterLayoutManager layoutManager;
    private String name;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register3;
    }


    /**
     * 加载认证列表
     */
    private void loadQualifications(){
        // The loading indicator shown here is hidden in onFinish, which runs whether the request
        // succeeds or fails.
        showLoading();
        ApiClient.get("https://shop.example/api/user/qualification/getNeedQualification", new ResultCallback<ApiResult<HashMap<String,List<HashMap<String,String>>>>>(this) {
            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuccess(Response<ApiResult<HashMap<String, List<HashMap<String, String>>>>> response) {
                HashMap<String, List<HashMap<String, String>>> map = response.body().content;
                // The keys are read in the same order as tabTitles in initData, so fragment 0
                // belongs to tab 0 and so on; reordering either list would show the wrong category
                // under a tab.
                fragments.add(QualListFragment.createFragment(map.get("单体药店")));
                fragments.add(QualListFragment.createFragment(map.get("诊所")));
                fragments.add(QualListFragment.createFragment(map.get("卫生室")));
                fragments.add(QualListFragment.createFragment(map.get("零售企业")));
                fragments.add(QualListFragment.createFragment(map.get("明星连锁")));
                fragments.add(QualListFragment.createFragment(map.get("医院")));
                fragments.add(QualListFragment.createFragment(map.get("批发企业")));
                // The tag "0" matches the index-string tag that selectTab uses later, so returning
                // to tab 0 finds this same fragment by tag instead of adding it again.
                showFragment(R.id.reg3_frame, fragments.get(0), "0");
            }

            @Override
            public void onError(Response<ApiResult<HashMap<String, List<HashMap<String, String>>>>> response) {
                // Shows the message of the exception carried by the failed response.
                ToastUtil.show(response.getException().getMessage());
            }
        });
    }

    /**
     * 选中tab
     */
    private void selectTab(int index) {
        // Clearing every flag before setting one keeps exactly one tab checked.
        for (int i = 0; i < tabBeans.size(); i++) {
            tabBeans.get(i).isCheck = false;
        }
        tabBeans.get(index).isCheck = true;
        // The tag is the tab index as text; for example, index 3 gives "3", so each category's
        // fragment is added once and reshown afterwards.
        showFragment(R.id.reg3_frame, fragments.get(index), index + "");
        tabAdapter.notifyDataSetChanged();
    }

    /**
     * 显示fragment
     */
    private void showFragment(int containerId, Fragment target, String TAG) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();

        // Hides every fragment this manager currently holds, so only the target stays visible; the
        // loop stops at the first null entry.
        List<Fragment> fragments = manager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment == null)
                break;
            ft.hide(fragment);
        }
        // The target is added only when it is not attached and no fragment has its tag yet;
        // otherwise the fragment registered under that tag is shown instead.
        if (!target.isAdded() && manager.findFragmentByTag(TAG) == null) {
            ft.add(containerId, target, TAG);
        } else {
            target = manager.findFragmentByTag(TAG);
            // Throws if the target is already added but nothing is registered under this tag.
            Objects.requireNonNull(target);
            ft.show(target);
        }
        // Lets the transaction commit even after the activity's state has been saved, at the cost
        // that this change may be lost if that state is restored.
        ft.commitAllowingStateLoss();
    }

    public static void start(Context context, String name) {
        Intent intent = new Intent(context, Register3Activity.class);
        intent.putExtra("name", name);
        // The two flags clear the existing task so this screen starts as its root; the login
        // screen is also finished explicitly through ActivityStack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ActivityStack.getInstance().finishActivity(LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitleText("注册成功");
        name = getIntent().getStringExtra("name");
        fragments = new ArrayList<>();
        // 创建一个包含自定义Tab名称的列表
        tabTitles = new ArrayList<>();
        tabTitles.add("单体药店");
        tabTitles.add("诊所");
        tabTitles.add("卫生室");
        tabTitles.add("零售企业");
        tabTitles.add("明星连锁");
        tabTitles.add("医院");
        tabTitles.add("批发企业");

        tabBeans = new ArrayList<>();
        for (int i = 0; i < tabTitles.size(); i++) {
            tabBeans.add(new XXTabBean(tabTitles.get(i)));
        }
        // Checking tab 0 here matches the fragment that the load callback shows first.
        tabBeans.get(0).isCheck = true;
        tabAdapter = new TabAdapter(tabBeans);
    }

    @Override
    protected void loadData() {
        super.loadData();
        loadQualifications();
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnHome.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                MainActivity.start(Register3Activity.this, 0);
            }
        });

        btnAddQual.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                QualAddActivity.launch(Register3Activity.this);
                // Closes this screen once the add-qualification screen is launched, so Back does
                // not return to it.
                finish();
            }
        });
        tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Before the fragments load, selectTab would fail on fragments.get(position), so
                // clicks are ignored until then.
                if (fragments.size() > 0) {
                    selectTab(position);
                    // Scrolls the tab strip so the clicked tab is brought into view.
                    layoutManager.smoothScrollToPosition(tabRecycler, new RecyclerView.State(), position);
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        tvName = findViewById(R.id.tv_name);
        btnHome = findViewById(R.id.reg3_home);
        btnAddQual = findViewById(R.id.reg3_zzz);
        tabRecycler = findViewById(R.id.reg3_re);
        tabRecycler.setAdapter(tabAdapter);
        // Horizontal and not reversed, so tab 0 is at the left end.
        layoutManager = new CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        tabRecycler.setLayoutManager(layoutManager);
        tvName.setText(name);
    }
}
