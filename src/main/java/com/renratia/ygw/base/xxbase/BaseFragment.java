/*
 * Hosts a subclass layout and drives its set-up: onCreateView inflates the layout, and
 * onViewCreated registers with EventBus and then runs the init hooks. onResume and onHiddenChanged
 * both lead into pageShown, so a page counts as shown only when it is both resumed and not hidden.
 * The shown flag makes onFirstShow run once per fragment instance. onDestroyView hides the loading
 * view and unregisters from EventBus, pairing with the registration in onViewCreated.
 */
package com.renratia.ygw.base.xxbase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.renratia.ygw.R;
import com.renratia.ygw.base.loading.LoadingView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.LoginEvent;

/**
 * Base of the app's fragments: inflates getLayoutId, then runs initData, initViews,
 * initListener and loadData. Each time the page is shown (resumed while not hidden, or shown
 * again in a tab host) onPageShown runs, and onFirstShow before it the first time.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Root of the inflated layout; findView and setOnClickIds search only under it, so they work
     * only after onCreateView.
     */
    private View contentView;
    private LoadingView loadingView;
    /**
     * Set on the first pageShown and never cleared, so it lasts as long as the fragment object,
     * even when the view is created again.
     */
    private boolean shown;

    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself;
        // container is passed only so the layout root's params resolve.
        contentView = inflater.inflate(getLayoutId(), container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus.register fails on an object that is already registered; the check makes a
        // repeated onViewCreated harmless.
        if (isEventBusEnabled() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The hooks run in this fixed order each time the view is created, always after EventBus
        // registration.
        initData(view);
        initViews();
        initListener();
        loadData();
    }

    protected void initData(View view) {
    }

    protected void initViews() {
    }

    protected void initListener() {
    }

    protected void loadData() {
    }

    /** Runs the first time the page is shown. */
    protected void onFirstShow() {
    }

    /** Runs every time the page is shown. */
    protected void onPageShown() {
        if (isImmersive()) {
            ImmersionBar.with(this).statusBarColor(R.color.primary).init();
        }
    }

    protected boolean isImmersive() {
        return false;
    }

    /** Whether the fragment receives EventBus events (onEventBusCome and its own subscribers). */
    protected boolean isEventBusEnabled() {
        return true;
    }

    /** Log-in state changes posted by EventReporter. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(LoginEvent event) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment added hidden in a tab host still gets onResume; this check keeps it from
        // counting as shown.
        if (!isHidden()) {
            pageShown();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A tab shown before the fragment has resumed is left to onResume, so pageShown runs only
        // once for that showing.
        if (!hidden && isResumed()) {
            pageShown();
        }
    }

    private void pageShown() {
        // Example: the first resume runs onFirstShow and then onPageShown; hiding and showing
        // again runs only onPageShown.
        if (!shown) {
            shown = true;
            onFirstShow();
        }
        onPageShown();
    }

    protected <T extends View> T findView(int id) {
        return contentView.findViewById(id);
    }

    /** Clicks on the views given to setOnClickIds. */
    @Override
    public void onClick(View v) {
    }

    protected void setOnClickIds(int... ids) {
        for (int id : ids) {
            findView(id).setOnClickListener(this);
        }
    }

    public void showLoading() {
        // A request started on a page since left shows no loading
        if (getActivity() == null) {
            return;
        }
        // Made lazily on the first call and reused for every later one.
        if (loadingView == null) {
            loadingView = new LoadingView(getActivity());
        }
        loadingView.show();
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Dismisses an open loading view so it does not outlive the page's views.
        hideLoading();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
