/*
 * Walks registration through Register1Activity (phone, SMS code, password), Register2Activity
 * (shop details, with user type and region picked in popups) and Register3Activity (user type and
 * licences), then logs in with the new account. Each step is opened from the Intent the step
 * before it started, except step two, which stepTwo builds itself with the "phone" and "pass"
 * extras that step one is shown to pass. The refusal test reuses stepTwo with a phone that already
 * has an account, so that refusal comes only when step two is submitted.
 */
package com.renratia.ygw.main.page_afront.register;

import static com.renratia.ygw.Accounts.find;
import static com.renratia.ygw.Accounts.logIn;
import static com.renratia.ygw.Accounts.nextMessage;
import static com.renratia.ygw.Accounts.nextStarted;
import static com.renratia.ygw.Accounts.open;
import static com.renratia.ygw.Accounts.smsCode;
import static com.renratia.ygw.Accounts.tap;
import static com.renratia.ygw.Accounts.tapText;
import static com.renratia.ygw.Accounts.type;
import static org.junit.Assert.assertEquals;
import static com.renratia.ygw.MainLooper.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renratia.ygw.R;
import com.renratia.ygw.ServerRule;
import com.renratia.ygw.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import config.AppConfig;

/** Registering in three steps, against the mall server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    @Rule
    public final ServerRule serverRule = new ServerRule();

    /** Step two, opened as step one opens it, filled in; its user type and region picked in its popups. */
    private Register2Activity stepTwo(String phone, String userName) {
        // Building the Intent by hand with the same extras lets the refusal test reach step two
        // without sending a code first.
        Register2Activity two = open(Register2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), Register2Activity.class).putExtra("phone", phone).putExtra("pass", "abc123"));
        type(two, R.id.reg2_yhm, userName);
        type(two, R.id.reg2_qymc, "新开大药房");
        // Tapping the user-type field shows a dialog, and the option is picked by its text in the
        // latest dialog's view tree.
        tap(two, R.id.reg2_yhlx);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "诊所");
        tap(two, R.id.reg2_shdz);
        // All three region taps go to the same captured view, so the region popup must stay the
        // one in front until the district is picked; the field then shows the three names joined
        // by spaces.
        View regions = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tapText(regions, "浙江省");
        tapText(regions, "杭州市");
        tapText(regions, "拱墅区");
        type(two, R.id.reg2_xxshdz, "湖墅南路 8 号");
        assertEquals("浙江省 杭州市 拱墅区", ((TextView) two.findViewById(R.id.reg2_shdz)).getText().toString());
        return two;
    }

    @Test
    public void registersAndGoesHome() {
        Register1Activity one = open(Register1Activity.class, new Intent(RuntimeEnvironment.getApplication(), Register1Activity.class));
        type(one, R.id.register_phone, "13900000009");
        tap(one, R.id.register_fscode);
        assertEquals("发送成功", nextMessage());
        type(one, R.id.register_code, smsCode(serverRule, "13900000009"));
        type(one, R.id.register_pass, "abc123");
        ((CheckBox) one.findViewById(R.id.checkbox)).setChecked(true);
        tap(one, R.id.register_ok);
        // Step one starts step two carrying the phone and password, which step two submits along
        // with its own fields.
        Intent next = nextStarted();
        assertEquals(Register2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("13900000009", next.getStringExtra("phone"));
        assertEquals("abc123", next.getStringExtra("pass"));

        tap(stepTwo("13900000009", "newshop"), R.id.reg2_ok);
        Register3Activity three = open(Register3Activity.class, nextStarted());
        // Step three shows the user name typed in step two.
        assertEquals("newshop", ((TextView) three.findViewById(R.id.tv_name)).getText().toString());
        View screen = three.getWindow().getDecorView();
        tapText(screen, "诊所");
        // Picking the clinic user type loads its required licences by request, so the test waits
        // until that licence's label appears.
        waitFor(() -> find(screen, "医疗机构执业许可证") != null);
        tap(three, R.id.reg3_home);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Clearing the session first makes logIn a fresh log-in, which proves the account was
        // stored with the step-one password.
        AppConfig.clearSession();
        assertEquals(MainActivity.class.getName(), logIn("13900000009", "abc123"));
    }

    @Test
    public void refusesAPhoneTheServerRefusesAMissingCodeAndATakenPhone() {
        Register1Activity one = open(Register1Activity.class, new Intent(RuntimeEnvironment.getApplication(), Register1Activity.class));
        type(one, R.id.register_phone, "23900000009");
        tap(one, R.id.register_fscode);
        assertEquals("请输入正确的手机号", nextMessage());
        // After the refused send, the button still shows its first label, so no countdown has
        // started.
        assertEquals("获取验证码", ((TextView) one.findViewById(R.id.register_fscode)).getText().toString());
        type(one, R.id.register_phone, "13900000009");
        tap(one, R.id.register_ok);
        assertEquals("请填验证码", nextMessage());

        // 13800000001 is the phone the log-in tests use, so it already belongs to an account and
        // step two's submit is refused.
        tap(stepTwo("13800000001", "newshop"), R.id.reg2_ok);
        assertEquals("该手机号已注册", nextMessage());
    }
}
