/*
 * Tests the forgotten-password screen against the mall server that ServerRule runs. One test
 * resets with an SMS code the server really issued, after which only the new password logs in. The
 * other walks through the screen's refusals in the order it checks them. openForget fills the
 * account and both password fields, and each test then sets the phone and the code; messages are
 * compared with the exact toast texts.
 */
package com.renratia.ygw.main.page_afront;

import static com.renratia.ygw.Accounts.logIn;
import static com.renratia.ygw.Accounts.nextMessage;
import static com.renratia.ygw.Accounts.open;
import static com.renratia.ygw.Accounts.smsCode;
import static com.renratia.ygw.Accounts.tap;
import static com.renratia.ygw.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.renratia.ygw.R;
import com.renratia.ygw.ServerRule;
import com.renratia.ygw.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Resetting a forgotten password, against the mall server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ForgetActivityTest {
    @Rule
    public final ServerRule serverRule = new ServerRule();

    private ForgetActivity openForget() {
        // The screen is opened directly with an explicit intent, not from the log-in screen.
        ForgetActivity forget = open(ForgetActivity.class, new Intent(RuntimeEnvironment.getApplication(), ForgetActivity.class));
        type(forget, R.id.forg_name, "shop001");
        type(forget, R.id.forg_pass, "654321");
        type(forget, R.id.forg_cfpass, "654321");
        return forget;
    }

    @Test
    public void theNewPasswordLogsInAndTheOldOneNoLonger() {
        ForgetActivity forget = openForget();
        type(forget, R.id.forg_phone, "13800000001");
        // The send-code tap makes the server record a code for this phone, which smsCode then
        // reads from the server's state, so the code must be requested before it is read.
        tap(forget, R.id.forg_fscode);
        assertEquals("发送成功", nextMessage());
        type(forget, R.id.forg_code, smsCode(serverRule, "13800000001"));
        tap(forget, R.id.forg_ok);

        assertEquals("重置密码成功", nextMessage());
        // A successful reset finishes the screen.
        assertTrue(forget.isFinishing());
        // Each logIn opens a fresh log-in screen: the old password gives back the refusal text,
        // the new one MainActivity's class name.
        assertEquals("账号或密码错误", logIn("shop001", "123456"));
        assertEquals(MainActivity.class.getName(), logIn("shop001", "654321"));
    }

    @Test
    public void refusesPasswordsThatDifferAPhoneNotTheAccountsAndOneTheServerRefuses() {
        ForgetActivity forget = openForget();
        // Differs from a valid number only in its leading digit, which the screen must refuse.
        type(forget, R.id.forg_phone, "23800000002");
        tap(forget, R.id.forg_fscode);
        assertEquals("请输入正确的手机号", nextMessage());
        type(forget, R.id.forg_phone, "13800000002");
        // A code that was never requested, with a confirmation that differs: the mismatch is
        // reported first.
        type(forget, R.id.forg_code, "000000");
        type(forget, R.id.forg_cfpass, "654320");
        tap(forget, R.id.forg_ok);
        assertEquals("密码不一致", nextMessage());
        // With the passwords matching, the server refuses because this phone is not the account's,
        // whose phone is 13800000001 in the test above.
        type(forget, R.id.forg_cfpass, "654321");
        tap(forget, R.id.forg_ok);
        assertEquals("账号与手机号不符", nextMessage());
    }
}
