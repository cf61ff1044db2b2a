/*
 * Logs in the seeded shop user, opens BindPhoneActivity and walks its second step: a new number,
 * an SMS code read from the server through smsCode, and the submit tap. It then checks that the
 * app returns to MainActivity at index 3 and that the new number logs in with the password 123456.
 */
package com.renratia.ygw.ui.activits;

import static com.renratia.ygw.Accounts.logIn;
import static com.renratia.ygw.Accounts.logInShopUser;
import static com.renratia.ygw.Accounts.nextStarted;
import static com.renratia.ygw.Accounts.open;
import static com.renratia.ygw.Accounts.smsCode;
import static com.renratia.ygw.Accounts.tap;
import static com.renratia.ygw.Accounts.type;
import static com.renratia.ygw.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.renratia.ygw.R;
import com.renratia.ygw.ServerRule;
import com.renratia.ygw.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Changing the bound phone on one screen, against the mall server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {
    @Rule
    public final ServerRule serverRule = new ServerRule();

    @Test
    public void bindsTheNewPhoneWhichThenLogsIn() {
        logInShopUser();
        BindPhoneActivity bind = open(BindPhoneActivity.class, new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class));
        // Typing starts only once ll_unit_2 is visible, since the fields filled below are in it.
        waitFor(() -> bind.findViewById(R.id.ll_unit_2).getVisibility() == android.view.View.VISIBLE);
        type(bind, R.id.et_phone_2, "13900000002");
        tap(bind, R.id.tv_btn_code_2);
        // The code button being hidden is the sign that the code request has finished, so smsCode
        // can read the code afterwards.
        waitFor(() -> !bind.findViewById(R.id.tv_btn_code_2).isShown());
        type(bind, R.id.et_code_2, smsCode(serverRule, "13900000002"));
        tap(bind, R.id.tv_btn_2);

        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("index", 0));
        // logIn gives back the started screen's class name on success; elsewhere it gives the
        // refusal text.
        assertEquals(MainActivity.class.getName(), logIn("13900000002", "123456"));
    }
}
