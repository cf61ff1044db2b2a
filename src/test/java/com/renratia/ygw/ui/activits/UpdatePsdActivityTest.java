/*
 * Checks UpdatePsdActivity while logged in as the seeded shop user. openUpdate fills in the phone,
 * requests a code and types the same new password twice, leaving only the code to enter. The tests
 * then submit with the code read via smsCode, try mismatched passwords and a wrong code, or tap
 * the eye icon.
 */
package com.renratia.ygw.ui.activits;

import static com.renratia.ygw.Accounts.logIn;
import static com.renratia.ygw.Accounts.logInShopUser;
import static com.renratia.ygw.Accounts.nextMessage;
import static com.renratia.ygw.Accounts.nextStarted;
import static com.renratia.ygw.Accounts.open;
import static com.renratia.ygw.Accounts.smsCode;
import static com.renratia.ygw.Accounts.tap;
import static com.renratia.ygw.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;

import com.renratia.ygw.R;
import com.renratia.ygw.ServerRule;
import com.renratia.ygw.main.MainActivity;
import com.renratia.ygw.main.page_afront.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Changing the password while logged in, against the mall server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePsdActivityTest {
    @Rule
    public final ServerRule serverRule = new ServerRule();

    /**
     * This shared setup leaves et_code empty, so each test decides which code to submit.
     */
    private UpdatePsdActivity openUpdate() {
        logInShopUser();
        UpdatePsdActivity update = open(UpdatePsdActivity.class, new Intent(RuntimeEnvironment.getApplication(), UpdatePsdActivity.class));
        type(update, R.id.et_phone, "13800000001");
        tap(update, R.id.tv_btn_code);
        // The code request must succeed here, or smsCode has nothing to read later.
        assertEquals("验证码发送成功,请注意查收", nextMessage());
        type(update, R.id.et_psd, "654321");
        type(update, R.id.et_psd_r, "654321");
        return update;
    }

    @Test
    public void theNewPasswordLogsInAndTheOldOneNoLonger() {
        UpdatePsdActivity update = openUpdate();
        type(update, R.id.et_code, smsCode(serverRule, "13800000001"));
        tap(update, R.id.tv_btn_submit);

        assertEquals("修改成功", nextMessage());
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // After a successful change the app goes to LoginActivity with the extra type set to 1.
        // Opening that screen finishes the update screen behind it.
        assertEquals(1, next.getIntExtra("type", 0));
        open(LoginActivity.class, next);
        assertTrue("the log-in closes the pages behind it", update.isFinishing());
        assertEquals(MainActivity.class.getName(), logIn("shop001", "654321"));
        // The old password is refused afterwards with the same text as any wrong pair.
        assertEquals("账号或密码错误", logIn("shop001", "123456"));
    }

    @Test
    public void refusesPasswordsThatDifferAndAWrongCode() {
        UpdatePsdActivity update = openUpdate();
        // A wrong code is typed and the repeat password is changed before the first submit. The
        // mismatch is reported first, so the password comparison comes before the code check.
        type(update, R.id.et_code, "000000");
        type(update, R.id.et_psd_r, "654320");
        tap(update, R.id.tv_btn_submit);
        assertEquals("前后两次输入密码不一致", nextMessage());
        // Once the passwords match, the same wrong code now gets its own refusal.
        type(update, R.id.et_psd_r, "654321");
        tap(update, R.id.tv_btn_submit);
        assertEquals("验证码错误", nextMessage());
    }

    @Test
    public void theEyeShowsBothPasswordsAsText() {
        UpdatePsdActivity update = openUpdate();
        // A single tap on iv_btn_scan_1 switches both password fields to visible text.
        tap(update, R.id.iv_btn_scan_1);
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[]{R.id.et_psd, R.id.et_psd_r}) {
            assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                    ((EditText) update.findViewById(id)).getInputType());
        }
    }
}
