/*
 * Wraps every page in the shared activity_base_x layout and inflates the subclass layout into its
 * base_content container, so subclass views are found by id from the whole window. Registration
 * with ActivityStack in onCreate pairs with removal in onDestroy. Title bar visibility and status
 * bar colour are settled before the hooks run, so initToolbar and the later hooks can change them.
 */
package com.renratia.ygw.base.xxbase;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.renratia.ygw.R;
import com.renratia.ygw.base.loading.LoadingView;

/**
 * Base of the app's pages: a title bar (back, title, right) over the subclass layout. onCreate
 * runs the hooks in the order the pages rely on: initToolbar, initData, initView, initListener,
 * loadData. The page is kept on the ActivityStack while it lives.
 */
public abstract class BaseXActivity extends FragmentActivity implements View.OnClickListener {
    private View titleBar;
    private TextView backView;
    private TextView titleView;
    private TextView rightView;
    private LoadingView loadingView;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
        setContentView(R.layout.activity_base_x);
        titleBar = findViewById(R.id.base_title_bar);
        backView = findViewById(R.id.base_back);
        titleView = findViewById(R.id.base_title);
        rightView = findViewById(R.id.base_right);
        // attachToRoot true adds the subclass layout straight into base_content, and its root's
        // layout params resolve against that container.
        getLayoutInflater().inflate(getLayoutId(), findViewById(R.id.base_content), true);
        // The back view ends the page the same way as the system back key, so an onBackPressed
        // override covers both.
        backView.setOnClickListener(v -> onBackPressed());
        // Takes the overridable isTitleBarVisible; a page can still change this later through
        // setTitleBarEnabled.
        setTitleBarEnabled(isTitleBarVisible());
        // Runs before the hooks, so a setStatusBarDark call in initToolbar or later comes after
        // the primary colour is applied.
        if (isImmersive()) {
            ImmersionBar.with(this).statusBarColor(R.color.primary).init();
        }
        // savedInstanceState is null on a fresh start and holds the saved state when the page is
        // re-created.
        initToolbar(savedInstanceState);
        initData(savedInstanceState);
        initView();
        initListener();
        loadData();
    }

    /** Title bar set-up: title, back and right views. */
    protected void initToolbar(Bundle savedInstanceState) {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void loadData() {
    }

    public boolean isTitleBarVisible() {
        return true;
    }

    /** Whether the status bar takes the app's colour (ImmersionBar). */
    public boolean isImmersive() {
        return true;
    }

    /** Whether the page may be closed with a swipe; this base offers no swipe gesture of its own. */
    public boolean canSwipeBack() {
        return true;
    }

    /** Clicks on the views given to setOnClickViews. */
    @Override
    public void onClick(View v) {
    }

    protected void setOnClickViews(int... ids) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    protected void setTitleText(String title) {
        titleView.setText(title);
    }

    protected void setShowBack(boolean show) {
        // INVISIBLE rather than GONE keeps the back view's space in the bar layout.
        backView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    protected void setTitleBarEnabled(boolean enabled) {
        titleBar.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    protected void setRightVisible(boolean visible) {
        rightView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void setStatusBarDark(boolean dark) {
        ImmersionBar.with(this).statusBarDarkFont(dark).init();
    }

    public void showLoading() {
        // Made lazily on the first call and reused afterwards.
        if (loadingView == null) {
            loadingView = new LoadingView(this);
        }
        loadingView.show();
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        // The only removal from ActivityStack, matching the add in onCreate.
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
