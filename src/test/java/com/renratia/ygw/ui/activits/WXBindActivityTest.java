/*
 * Opens WXBindActivity for a user whose extras say it is bound (status 1). The test unbinds
 * through the confirm dialog, then binds again by handing WeChat's reply to WXEntryActivity.
 * bound() reads whether the first seeded user has an openid in the server state, so each step is
 * checked on the server as well as on screen.
 */
package com.renratia.ygw.ui.activits;

import static com.renratia.ygw.Accounts.fromWeChat;
import static com.renratia.ygw.Accounts.logInShopUser;
import static com.renratia.ygw.Accounts.nextMessage;
import static com.renratia.ygw.Accounts.open;
import static com.renratia.ygw.Accounts.tap;
import static com.renratia.ygw.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renratia.ygw.R;
import com.renratia.ygw.ServerRule;
import com.renratia.ygw.wxapi.WXEntryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Seeing, unbinding and binding the account's WeChat, against the mall server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WXBindActivityTest {
    @Rule
    public final ServerRule serverRule = new ServerRule();

    /**
     * Looks only at the first seeded user and holds the state lock while reading.
     */
    private boolean bound() {
        JsonObject state = serverRule.server().state();
        synchronized (state) {
            return state.getAsJsonArray("users").get(0).getAsJsonObject().has("openid");
        }
    }

    @Test
    public void unbindsAndBindsWeChat() {
        logInShopUser();
        // The extras supply what the screen shows, and status 1 makes it open in the bound layout.
        WXBindActivity bind = open(WXBindActivity.class, new Intent(RuntimeEnvironment.getApplication(), WXBindActivity.class)
                .putExtra("userName", "shop001").putExtra("phone", "13800000001").putExtra("msn", "仁和大药房").putExtra("status", 1));
        assertEquals("仁和大药房", ((TextView) bind.findViewById(R.id.tv_unit)).getText().toString());
        assertTrue(bind.findViewById(R.id.ll_status_bind).isShown());

        tap(bind, R.id.tv_btn_unbind);
        // Unbinding asks for confirmation first, and the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("解绑成功", nextMessage());
        assertTrue(bind.findViewById(R.id.ll_status_unbind).isShown());
        assertFalse(bound());

        // WeChat is not installed here: the bind request goes nowhere, and WeChat's answer is handed over.
        tap(bind, R.id.tv_btn_bind);
        open(WXEntryActivity.class, fromWeChat("wechat_bind", "wx-code-shop001"));
        // The bound layout comes back only after the handed-over reply is handled, so the test
        // polls for it.
        waitFor(() -> bind.findViewById(R.id.ll_status_bind).isShown());
        assertTrue(bound());
    }
}
