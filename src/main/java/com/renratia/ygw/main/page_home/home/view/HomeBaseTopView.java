/*
 * Fills the home top bar with top apps in a flipper and one app on the right, which carries the
 * message badge. setTopApps supplies the content, and the host runs start and stop to control the
 * flipping. The badge is made in initView and unregistered when the view is detached.
 */
package com.renratia.ygw.main.page_home.home.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXViewGroup;
import com.renratia.ygw.bean.common.HomeItem;
import com.renratia.ygw.bean.common.HomeUnit;
import com.renratia.ygw.tools.PageRouter;

import app.messagebadge.MessageBadge;

/**
 * The home page's top bar: the top apps, shown in turn between start and stop, and the app on the
 * right, which carries the unread-message badge. A tap opens the app's link.
 */
public class HomeBaseTopView extends BaseXViewGroup {
    private ViewFlipper appsView;
    private TextView rightView;
    private MessageBadge messageBadge;

    public HomeBaseTopView(Context context) {
        super(context);
    }

    public HomeBaseTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeBaseTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_home_base_top;
    }

    @Override
    public void initView() {
        super.initView();
        appsView = findViewById(R.id.home_top_apps);
        rightView = findViewById(R.id.home_top_right);
        // The badge is attached to the right app's text view, so it shows whatever that view
        // displays.
        messageBadge = new MessageBadge(getContext(), rightView);
    }

    public void setTopApps(HomeUnit apps, HomeUnit rightApps) {
        // The top apps are rebuilt on each call; a null unit or null list leaves the flipper
        // empty.
        appsView.removeAllViews();
        if (apps != null && apps.getItems() != null) {
            for (HomeItem item : apps.getItems()) {
                TextView appView = new TextView(getContext());
                appView.setTextColor(Color.WHITE);
                appView.setText(item.title);
                appView.setOnClickListener(v -> PageRouter.openPage(getContext(), item.url, item.title));
                appsView.addView(appView);
            }
        }
        // Only the first right app is used. If the unit is null or empty, the right view keeps its
        // earlier text and tap action.
        if (rightApps != null && rightApps.getItems() != null && !rightApps.getItems().isEmpty()) {
            HomeItem right = rightApps.getItems().get(0);
            rightView.setText(right.title);
            rightView.setOnClickListener(v -> PageRouter.openPage(getContext(), right.url, right.title));
        }
    }

    public void start() {
        appsView.startFlipping();
    }

    public void stop() {
        appsView.stopFlipping();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters before the base class handles detach.
        messageBadge.unregister();
        super.onDetachedFromWindow();
    }
}
