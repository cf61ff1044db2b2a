/*
 * Covers the WeChat log-in paths through WXEntryActivity. A known code logs the seeded shop user
 * in and stores its token. An unknown code leads to LoginBindActivity, where the account's right
 * password binds the new openid to the first user. The third test drives the other
 * LoginBindActivity, under page_min.bind_wx, which takes the WeChat user as a JSON string extra
 * and shows the refusal of a wrong password.
 */
package com.renratia.ygw.wxapi;

import static com.renratia.ygw.Accounts.fromWeChat;
import static com.renratia.ygw.Accounts.nextMessage;
import static com.renratia.ygw.Accounts.nextStarted;
import static com.renratia.ygw.Accounts.open;
import static com.renratia.ygw.Accounts.tap;
import static com.renratia.ygw.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.renratia.ygw.R;
import com.renratia.ygw.ServerRule;
import com.renratia.ygw.main.MainActivity;
import com.renratia.ygw.main.page_afront.LoginActivity;
import com.renratia.ygw.main.page_afront.LoginBindActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import config.AppConfig;

/** Logging in with WeChat: the request from the log-in screen, WeChat's answer to WXEntryActivity. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    @Rule
    public final ServerRule serverRule = new ServerRule();

    @Test
    public void aBoundWeChatUserLogsIn() {
        // start queues the LoginActivity Intent, and nextStarted takes it so that open can build
        // the screen from it.
        LoginActivity.start(RuntimeEnvironment.getApplication(), 1);
        LoginActivity login = open(LoginActivity.class, nextStarted());
        // While the agreement checkbox is unticked, the WeChat button only shows a message.
        tap(login, R.id.login_wx);
        assertEquals("请认真阅读用户协议", nextMessage());
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        tap(login, R.id.login_wx);
        // WeChat is not installed here: the request goes nowhere, and WeChat's answer is handed over below.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        open(WXEntryActivity.class, fromWeChat("wechat_login", "wx-code-shop001"));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The stored token is the shop user's seeded token, the same one GoodsRowsTest saves
        // directly.
        assertEquals("seed-token-shop001", AppConfig.getToken());
    }

    @Test
    public void aNewWeChatUserBindsAnExistingAccount() {
        // wx-code-new leads to no existing account, so the entry sends the user on to
        // LoginBindActivity and finishes.
        WXEntryActivity entry = open(WXEntryActivity.class, fromWeChat("wechat_login", "wx-code-new"));
        Intent next = nextStarted();
        assertEquals(LoginBindActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(entry.isFinishing());

        LoginBindActivity bind = open(LoginBindActivity.class, next);
        type(bind, R.id.et_account, "shop001");
        type(bind, R.id.et_psd, "654321");
        tap(bind, R.id.tv_btn_login);
        // A wrong password is refused first, so binding needs the account's real password.
        assertEquals("账号或密码错误", nextMessage());
        type(bind, R.id.et_psd, "123456");
        tap(bind, R.id.tv_btn_login);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("seed-token-shop001", AppConfig.getToken());
        JsonObject state = serverRule.server().state();
        synchronized (state) {
            // After binding, the openid from the reply for wx-code-new sits on the first user in
            // the server state.
            assertEquals("wx-open-new", state.getAsJsonArray("users").get(0).getAsJsonObject().get("openid").getAsString());
        }
    }

    @Test
    public void theOtherBindPageSendsTheAccountWithTheWeChatUserItIsGivenAndShowsARefusal() {
        // The extra carries the WeChat user as JSON with openid, unionid, nickname and
        // profilePicture. This page sends that user along with the typed account.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.renratia.ygw.main.page_min.bind_wx.LoginBindActivity.class)
                .putExtra("wxcode", "{\"openid\": \"wx-open-new\", \"unionid\": \"wx-union-new\", \"nickname\": \"新用户\", \"profilePicture\": \"\"}");
        android.app.Activity bind = open(com.renratia.ygw.main.page_min.bind_wx.LoginBindActivity.class, intent);
        type(bind, R.id.et_account, "shop001");
        type(bind, R.id.et_psd, "654321");
        tap(bind, R.id.tv_btn_login);
        assertEquals("账号或密码错误", nextMessage());
    }
}
