/*
 * Covers changing the bound phone in two steps: Replace1Activity confirms the old phone with a
 * code sent to it and then starts Replace2Activity, which takes a new phone and that phone's code.
 * stepOne logs in as the shop user and sends the first code, and stepTwo builds on it and sends
 * the second, so each test starts at the point it checks. A successful change starts the log-in
 * screen, after which only the new phone logs in with the old password.
 */
package com.renratia.ygw.main.page_afront.replace;

import static com.renratia.ygw.Accounts.logIn;
import static com.renratia.ygw.Accounts.logInShopUser;
import static com.renratia.ygw.Accounts.nextMessage;
import static com.renratia.ygw.Accounts.nextStarted;
import static com.renratia.ygw.Accounts.open;
import static com.renratia.ygw.Accounts.smsCode;
import static com.renratia.ygw.Accounts.tap;
import static com.renratia.ygw.Accounts.type;
import static com.renratia.ygw.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.renratia.ygw.R;
import com.renratia.ygw.ServerRule;
import com.renratia.ygw.main.MainActivity;
import com.renratia.ygw.main.page_afront.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Changing the bound phone in two steps, against the mall server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReplaceTest {
    @Rule
    public final ServerRule serverRule = new ServerRule();

    /** Step one, its code sent to the bound phone. */
    private Replace1Activity stepOne() {
        logInShopUser();
        Replace1Activity one = open(Replace1Activity.class, new Intent(RuntimeEnvironment.getApplication(), Replace1Activity.class));
        TextView phone = one.findViewById(R.id.re1_phone);
        // The bound phone arrives by request, so the test waits for its label before tapping send.
        waitFor(() -> "已绑定的手机号: 13800000001".contentEquals(phone.getText()));
        tap(one, R.id.re1_fscode);
        assertEquals("发送成功", nextMessage());
        return one;
    }

    /** Step two, as step one opens it once the code is right, its code sent to the new phone. */
    private Replace2Activity stepTwo() {
        Replace1Activity one = stepOne();
        // The code is the one the server holds for the old phone, so the check passes and step two
        // starts carrying that phone.
        type(one, R.id.re1_code, smsCode(serverRule, "13800000001"));
        tap(one, R.id.rep1_ok);
        Intent next = nextStarted();
        assertEquals("13800000001", next.getStringExtra("phone"));
        Replace2Activity two = open(Replace2Activity.class, next);
        type(two, R.id.re2_phone, "13900000001");
        tap(two, R.id.re2_fscode);
        assertEquals("发送成功", nextMessage());
        return two;
    }

    @Test
    public void theNewPhoneLogsIn() {
        Replace2Activity two = stepTwo();
        type(two, R.id.re2_code, smsCode(serverRule, "13900000001"));
        tap(two, R.id.re2_ok);

        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The log-in screen is started with type 1, the same way LoginActivityTest opens it for a
        // log-out.
        assertEquals(1, next.getIntExtra("type", 0));
        assertEquals(MainActivity.class.getName(), logIn("13900000001", "123456"));
        // The old phone no longer logs in, because the account now answers to the new phone, still
        // with password 123456.
        assertEquals("账号或密码错误", logIn("13800000001", "123456"));
    }

    @Test
    public void refusesAMissingCodeAndAWrongOne() {
        tap(stepOne(), R.id.rep1_ok);
        // Confirming step one with an empty code field is refused.
        assertEquals("请填写验证码", nextMessage());

        Replace2Activity two = stepTwo();
        // The new phone is changed after a successful send; a number that does not start with 1 is
        // refused when a code is sent for it.
        type(two, R.id.re2_phone, "23900000001");
        tap(two, R.id.re2_fscode);
        assertEquals("请输入正确的手机号", nextMessage());
        type(two, R.id.re2_code, "000000");
        tap(two, R.id.re2_ok);
        // A code that was never sent for the new phone is refused on confirm.
        assertEquals("验证码错误", nextMessage());
    }
}
