/*
 * Tests cancelling an account from ClearXUserActivity once its box is ticked and confirm is
 * pressed. With a known token, the server marks the seeded user cancelled, the token is cleared
 * and the log-in screen starts; with an unknown token, all of these stay as they were. Each test
 * builds the activity in a try-with-resources controller so it is closed when the test ends, and
 * seededUser reads the server's first user under the state's lock.
 */
package com.renratia.ygw.main.page_min.clear_user;

import static com.renratia.ygw.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.renratia.ygw.R;
import com.renratia.ygw.main.page_afront.LoginActivity;

import com.renratia.ygw.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import config.AppConfig;

/** "Cancel my account", against the mall server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ClearXUserActivityTest {
    @Rule
    public final ServerRule serverRule = new ServerRule();

    @Test
    public void cancelsTheAccountOfTheLoggedInUser() {
        AppConfig.saveToken("seed-token-shop001");
        try (ActivityController<ClearXUserActivity> controller = Robolectric.buildActivity(ClearXUserActivity.class).setup()) {
            ClearXUserActivity activity = controller.get();
            ((CheckBox) activity.findViewById(R.id.zx_checkbox)).setChecked(true);
            activity.findViewById(R.id.zx_ok).performClick();
            // The cancellation finishes asynchronously, so the test waits until a start is queued,
            // only peeking so the Intent is still there to be taken next.
            waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            // Type 1 is the same extra the log-in tests see when a log-out starts the log-in
            // screen.
            assertEquals(1, next.getIntExtra("type", 0));
            assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
            assertEquals("cancelled", seededUser().get("status").getAsString());
            assertEquals("", AppConfig.getToken());
        }
    }

    @Test
    public void staysWhenTheServerDoesNotKnowTheToken() {
        AppConfig.saveToken("not-a-token");
        try (ActivityController<ClearXUserActivity> controller = Robolectric.buildActivity(ClearXUserActivity.class).setup()) {
            ClearXUserActivity activity = controller.get();
            ((CheckBox) activity.findViewById(R.id.zx_checkbox)).setChecked(true);
            activity.findViewById(R.id.zx_ok).performClick();
            // A loading dialog shows as soon as the request is sent, and waiting for it to close
            // marks the arrival of the refusal.
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            waitFor(() -> !loading.isShowing());

            // After the refusal, no screen has started, the user is still "normal" and the unknown
            // token is kept.
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertEquals("normal", seededUser().get("status").getAsString());
            assertEquals("not-a-token", AppConfig.getToken());
        }
    }

    private JsonObject seededUser() {
        synchronized (serverRule.server().state()) {
            // A deep copy taken under the lock gives a snapshot that later server writes cannot
            // change.
            return serverRule.server().state().getAsJsonArray("users").get(0).getAsJsonObject().deepCopy();
        }
    }

}
