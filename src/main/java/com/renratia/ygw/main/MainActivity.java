/*
 * Hosts one fragment per tab in the main_content container and switches between them by hiding the
 * current page and then adding or showing the chosen one, in a single transaction. Pages are made
 * on first selection and kept in pages, so each tab keeps its state while hidden. The tab views
 * are built from the main_tabs string array, so their count and order come from that resource. The
 * log-in state seen at creation is kept in loggedIn, and a later intent arriving under a different
 * state restarts the activity instead of reusing the old pages.
 */
package com.renratia.ygw.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.renratia.ygw.R;
import com.renratia.ygw.main.page_afront.LoginActivity;
import com.renratia.ygw.main.page_min.min_new.MinnFragment;

import app.cart.CartFragment;
import app.api.MallDataManager;
import config.AppConfig;
import app.home.HomeFragment;
import menu.BottomMenuData;

/**
 * The tab host the app starts with: a bottom bar of tabs (0 home, 3 my page) over the page of
 * the selected tab. start/launch open it on the tab the caller names.
 */
public class MainActivity extends FragmentActivity {
    /**
     * Intent extra holding the tab to open; a missing extra opens tab 0.
     */
    private static final String KEY_INDEX = "index";

    /**
     * One view per title in R.array.main_tabs, indexed like pages.
     */
    private TextView[] tabViews;
    private Fragment[] pages;
    /**
     * The tab now shown; it is -1 until the first selectTab, so that first call has nothing to
     * hide.
     */
    private int current = -1;
    /**
     * The log-in state when the pages were made; onNewIntent compares it with the current state.
     */
    private boolean loggedIn;

    public static void start(Context context, int index) {
        context.startActivity(intent(context, index));
    }

    /**
     * Opens the same intent as start.
     */
    public static void launch(Context context, int index) {
        start(context, index);
    }

    public static void launch(Context context, int index, int type) {
        start(context, index);
    }

    private static Intent intent(Context context, int index) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(KEY_INDEX, index);
        // Starting an activity from a non-Activity context, such as the application or a service,
        // needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        String[] titles = getResources().getStringArray(R.array.main_tabs);
        LinearLayout bar = findViewById(R.id.main_tabs);
        // Both arrays are sized by the titles, so an index that is valid for one is valid for the
        // other.
        tabViews = new TextView[titles.length];
        pages = new Fragment[titles.length];
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(this);
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> selectTab(index));
            // tab 1 (分类) has no page in the app: it is not shown, and the others keep their indexes
            tab.setVisibility(i == 1 ? View.GONE : View.VISIBLE);
            // Width 0 with weight 1 gives each visible tab an equal share of the bar; a GONE tab
            // takes no space.
            bar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            tabViews[i] = tab;
        }
        // The tab is selected before loggedIn is read, so the cart check in selectTab asks
        // AppConfig directly.
        selectTab(getIntent().getIntExtra(KEY_INDEX, 0));
        loggedIn = AppConfig.isLoggedIn();
        if (loggedIn) {
            // the logged-in user, which the pages read from AppConfig
            MallDataManager.getInstance().getHomePage(null);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (loggedIn != AppConfig.isLoggedIn()) {
            // its pages were made for the other log-in state: a new MainActivity makes them again
            finish();
            // The new intent keeps its index extra, so the restarted activity opens on the
            // requested tab.
            startActivity(intent);
            return;
        }
        // setIntent keeps getIntent in step with the latest request.
        setIntent(intent);
        selectTab(intent.getIntExtra(KEY_INDEX, 0));
    }

    /** Shows the page of tab index (an index out of range or of a tab not shown opens home). */
    public void selectTab(int index) {
        // Falls back to home; for example, index 1, which is hidden, and index 7, past the tabs,
        // both become 0.
        if (index < 0 || index >= tabViews.length || tabViews[index].getVisibility() != View.VISIBLE) {
            index = 0;
        }
        if (index == 2 && !AppConfig.isLoggedIn()) {
            // the cart needs the user: a logged-out user meets the log-in screen instead
            LoginActivity.start(this, 1);
            // Stays on the tab already shown, or on home at the first selection; for example, a
            // first start asking for tab 2 while logged out shows tab 0 and opens the log-in
            // screen.
            index = Math.max(current, 0);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // When index equals current, the same page is hidden and then shown in one transaction, so
        // it stays visible.
        if (current >= 0 && pages[current] != null) {
            transaction.hide(pages[current]);
        }
        if (pages[index] == null) {
            // createPage returns null for tabs with no page (1, and any index past 3); then
            // nothing is added, and creation is tried again on the next selection.
            pages[index] = createPage(index);
            if (pages[index] != null) {
                transaction.add(R.id.main_content, pages[index]);
            }
        } else {
            transaction.show(pages[index]);
        }
        // commitAllowingStateLoss lets a selection made after the state was saved, for example
        // from onNewIntent, still commit, but that change is not restored with the state.
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < tabViews.length; i++) {
            // Colours every tab, so the previous selection loses the selected colour in the same
            // pass.
            tabViews[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.tab_selected : R.color.tab_normal));
        }
        // current is set last, so the hide above still targets the page being left.
        current = index;
    }

    /** The page of each tab. */
    protected Fragment createPage(int index) {
        if (index == 2) {
            // The cart page is made with argument 0.
            return CartFragment.newInstance(0);
        }
        if (index == 0) {
            HomeFragment home = HomeFragment.newInstance();
            // Home reads the bottom bar and tab 0's title from this activity's views, so it can
            // only be made after onCreate has built the tabs.
            home.setBottomBar(findViewById(R.id.main_tabs));
            home.setBottomMenuData(new BottomMenuData(0, tabViews[0].getText().toString()));
            return home;
        }
        if (index == 3) {
            // The my page is a new MinnFragment, made with no arguments.
            return new MinnFragment();
        }
        return null;
    }
}
