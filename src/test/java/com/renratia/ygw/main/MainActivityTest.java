/*
 * Checks MainActivity as the launcher entry and its tab selection. The manifest's launcher must
 * resolve to MainActivity, the application must be MyApp, a fresh launch must select tab 0, and
 * start with an index, delivered through onNewIntent by controller.newIntent, must select that
 * tab. Selection is judged only by the text color of each tab in the main_tabs bar. ServerRule
 * keeps the mall server running, so the screen's requests are answered.
 */
package com.renratia.ygw.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renratia.ygw.R;
import com.renratia.ygw.ServerRule;
import com.renratia.ygw.app.MyApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final ServerRule serverRule = new ServerRule();

    @Test
    public void launcherStartsMainActivityOnHome() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // The first launcher match must be MainActivity.
        assertEquals(MainActivity.class.getName(), found.get(0).activityInfo.name);
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);

        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            assertSelected(controller.get(), 0);
        }
    }

    @Test
    public void startOpensTheTabTheCallerNames() {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            // The started intent is only queued, not run, so it can be checked and then
            // redelivered.
            MainActivity.start(activity, 3);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            // Delivers the intent to the same instance instead of building a second one, so the
            // check reads that activity's bar.
            controller.newIntent(next);
            assertSelected(activity, 3);
        }
    }

    private static void assertSelected(MainActivity activity, int index) {
        LinearLayout bar = activity.findViewById(R.id.main_tabs);
        // Exactly four tabs are expected.
        assertEquals(4, bar.getChildCount());
        for (int i = 0; i < bar.getChildCount(); i++) {
            // The selected color for the given index, the normal one for all others, e.g. index 3
            // gives normal for tabs 0 to 2 and selected for tab 3; each child must be a TextView.
            int color = ContextCompat.getColor(activity, i == index ? R.color.tab_selected : R.color.tab_normal);
            assertEquals("tab " + i, color, ((TextView) bar.getChildAt(i)).getCurrentTextColor());
        }
    }
}
