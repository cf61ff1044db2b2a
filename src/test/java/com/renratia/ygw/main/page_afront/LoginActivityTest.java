/*
 * Drives LoginActivity under Robolectric against the server that ServerRule runs, using the
 * Accounts helpers to type, tap, and read the next started Intent and the next message shown. Each
 * test opens the screen through openLogin, which has LoginActivity.start record a launch with type
 * 1 and then builds the activity from that recorded Intent, so the screen gets the same extras a
 * real start gives it. Results are read from the Intent started next, the token and user that
 * AppConfig holds, and values saved with SpUtils. The password test relies on those saved values
 * carrying over from the first log-in to the second within one test.
 */
package com.renratia.ygw.main.page_afront;

import static com.renratia.ygw.Accounts.logIn;
import static com.renratia.ygw.Accounts.nextMessage;
import static com.renratia.ygw.Accounts.nextStarted;
import static com.renratia.ygw.Accounts.open;
import static com.renratia.ygw.Accounts.smsCode;
import static com.renratia.ygw.Accounts.tap;
import static com.renratia.ygw.Accounts.type;
import static com.renratia.ygw.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renratia.ygw.Accounts;
import com.renratia.ygw.R;
import com.renratia.ygw.Orders;
import com.renratia.ygw.ServerRule;
import com.renratia.ygw.main.MainActivity;
import com.renratia.ygw.main.page_afront.register.Register1Activity;
import com.renratia.ygw.main_ywy.YwyActivity;
import com.renratia.ygw.web.CommonWebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import config.AppConfig;
import prefs.SpUtils;

/** Logging in (password, SMS code) and reading the agreements, against the mall server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * JUnit creates this rule anew for every test method, because the field belongs to the test
     * instance.
     */
    @Rule
    public final ServerRule serverRule = new ServerRule();

    /** The log-in screen as a log-out opens it. */
    private LoginActivity openLogin() {
        // Under Robolectric, start only records the launch; nextStarted picks up that Intent and
        // open builds the activity from it, which is why the two calls come in this order.
        LoginActivity.start(RuntimeEnvironment.getApplication(), 1);
        return open(LoginActivity.class, nextStarted());
    }

    @Test
    public void logsInWithPasswordRemembersTheAccountAndHoldsTheUserAndForgetsThePasswordUnticked() {
        // Both boxes are ticked: checkbox_mm is the one whose state decides whether the password
        // is kept, as the second half shows, and every successful log-in in these tests ticks
        // checkbox first.
        LoginActivity login = openLogin();
        ((CheckBox) login.findViewById(R.id.checkbox_mm)).setChecked(true);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        type(login, R.id.login_phone, "shop001");
        type(login, R.id.login_pass, "123456");
        tap(login, R.id.login_ok);

        // For a shop account the log-in starts MainActivity, and by then the token the server
        // issued for shop001 is already saved.
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("seed-token-shop001", AppConfig.getToken());
        open(MainActivity.class, next);
        // The user details arrive by a later request after MainActivity opens, so the test polls
        // until Accounts reports them loaded before it reads the business name.
        waitFor(Accounts::userLoaded);
        assertEquals("仁和大药房", AppConfig.getInstance().user_info.business_name);

        Orders.answered(); // the home page's own requests, before the log-out clears the user
        // Opening the screen again shows the phone and password saved by the first log-in, because
        // the remember box was ticked then.
        LoginActivity again = openLogin();
        assertEquals("shop001", ((TextView) again.findViewById(R.id.login_phone)).getText().toString());
        assertEquals("123456", ((TextView) again.findViewById(R.id.login_pass)).getText().toString());
        // a log-in with "remember" unticked keeps no password
        ((CheckBox) again.findViewById(R.id.checkbox_mm)).setChecked(false);
        ((CheckBox) again.findViewById(R.id.checkbox)).setChecked(true);
        tap(again, R.id.login_ok);
        // Picking up the started Intent shows that the second log-in went through before the saved
        // "Pass" value is read; with checkbox_mm unticked, that value is empty.
        nextStarted();
        assertEquals("", SpUtils.get(again, "Pass", ""));
    }

    @Test
    public void aSalesmanGoesToTheSalesmanHome() {
        // logIn returns the started screen's class name on success and the shown message on
        // refusal; for ywy001 the result is the salesman home, and AppConfig then reports a
        // salesman session.
        assertEquals(YwyActivity.class.getName(), logIn("ywy001", "123456"));
        assertTrue(AppConfig.isYwyUser());
    }

    @Test
    public void logsInWithPhoneAndSmsCode() {
        LoginActivity login = openLogin();
        ((ViewGroup) ((ViewGroup) login.findViewById(R.id.simple_common_tab)).getChildAt(0)).getChildAt(1).performClick();
        type(login, R.id.login_phone, "13800000001");
        tap(login, R.id.login_fscode);
        // smsCode then reads back the code the rule's server holds for that phone, so no fixed
        // code is needed.
        assertEquals("发送成功", nextMessage());
        type(login, R.id.login_pass, smsCode(serverRule, "13800000001"));
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        tap(login, R.id.login_ok);

        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("seed-token-shop001", AppConfig.getToken());
    }

    @Test
    public void refusesAnEmptyOrMalformedPhoneAMissingCodeAndWhatTheServerRefusesSendingNoCode() {
        // A wrong password for an existing account is refused with the server's message before the
        // screen checks start.
        assertEquals("账号或密码错误", logIn("shop001", "654321"));
        LoginActivity login = openLogin();
        ((ViewGroup) ((ViewGroup) login.findViewById(R.id.simple_common_tab)).getChildAt(0)).getChildAt(1).performClick();
        tap(login, R.id.login_fscode);
        // An empty phone and then a 7-digit one each get their own message; an 11-digit number
        // that does not start with 1 gets a third, differently worded one.
        assertEquals("请填写手机号码", nextMessage());
        type(login, R.id.login_phone, "1380000");
        tap(login, R.id.login_fscode);
        assertEquals("请填写正确的手机号码", nextMessage());
        type(login, R.id.login_phone, "23800000001");
        tap(login, R.id.login_fscode);
        assertEquals("请输入正确的手机号", nextMessage());
        type(login, R.id.login_phone, "13800000001");
        // A valid phone with an empty code field is refused, even before the agreement box is
        // ticked.
        tap(login, R.id.login_ok);
        assertEquals("请输入验证码", nextMessage());
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        type(login, R.id.login_pass, "000000");
        tap(login, R.id.login_ok);
        // A code that was never sent is refused, and no token is saved, so AppConfig still reports
        // an empty token.
        assertEquals("验证码错误", nextMessage());
        assertEquals("", AppConfig.getToken());
    }

    @Test
    public void readsTheAgreementAndThePrivacyPolicyFromTheStandIn() {
        // The first clickable span in login_info opens the agreement, which CommonWebActivity
        // loads from the rule's server URL plus a hash route.
        clickSpan(openLogin(), R.id.login_info, 0);
        CommonWebActivity agreement = open(CommonWebActivity.class, nextStarted());
        WebView page = agreement.findViewById(R.id.common_web_view);
        assertEquals(serverRule.server().url() + "/#/agreement", shadowOf(page).getLastLoadedUrl());

        // Register1Activity carries the same links, and its second span opens the privacy policy.
        clickSpan(open(Register1Activity.class, new Intent(RuntimeEnvironment.getApplication(), Register1Activity.class)),
                R.id.register_info, 1);
        CommonWebActivity privacy = open(CommonWebActivity.class, nextStarted());
        page = privacy.findViewById(R.id.common_web_view);
        assertEquals(serverRule.server().url() + "/#/Privacy", shadowOf(page).getLastLoadedUrl());
    }

    /** Taps the index-th link of the text view. */
    private static void clickSpan(android.app.Activity activity, int id, int index) {
        // The text must be a Spanned with at least index + 1 ClickableSpans, or the cast or the
        // array access throws and fails the test; onClick is called directly, with no touch
        // dispatch.
        TextView text = activity.findViewById(id);
        Spanned spanned = (Spanned) text.getText();
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[index].onClick(text);
    }
}
