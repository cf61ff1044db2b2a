/*
 * Checks the list of personal information the app keeps, and the delivery address screens, against
 * the test server held by ServerRule. Each list row has to start the screen where that data is
 * shown. The licences row passes the licences along as an extra, and the back row finishes the
 * list. The second test reads the address loaded from the server on one screen and the saved
 * address on another.
 */
package com.renratia.ygw.main.page_min.msg_user;

import static com.renratia.ygw.Accounts.nextStarted;
import static com.renratia.ygw.Accounts.open;
import static com.renratia.ygw.Accounts.tap;
import static com.renratia.ygw.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.renratia.ygw.Accounts;
import com.renratia.ygw.R;
import com.renratia.ygw.ServerRule;
import com.renratia.ygw.bean.user_bean.LicenceBean;
import com.renratia.ygw.main.page_min.address.AddressShowActivity;
import com.renratia.ygw.main.page_min.qual.QualActivity;
import com.renratia.ygw.module.hunt_list.HuntNewActivity;
import com.renratia.ygw.module.order.OrderMangerActivity;
import com.renratia.ygw.ui.activits.AddressActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/** The list of the personal information the app keeps, and the delivery address, against the mall server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserMsgListActivityTest {
    @Rule
    public final ServerRule serverRule = new ServerRule();

    @Test
    public void eachRowOpensWhereItsDataShows() {
        Accounts.logInShopUser();
        // The list opens with a plain Intent, so no extras reach it.
        UserMsgListActivity list = open(UserMsgListActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserMsgListActivity.class));
        tap(list, R.id.msg_user_dindan);
        Intent orders = nextStarted();
        assertEquals(OrderMangerActivity.class.getName(), orders.getComponent().getClassName());
        // The orders row opens the order manager on tab 0. The -1 default makes a missing extra
        // fail.
        assertEquals(0, orders.getIntExtra("index", -1));
        tap(list, R.id.msg_user_dzhi);
        assertEquals(AddressActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(list, R.id.msg_user_sous);
        assertEquals(HuntNewActivity.class.getName(), nextStarted().getComponent().getClassName());

        // the licences as the home page has them now, the expired one marked
        tap(list, R.id.msg_user_zizhi);
        Intent qual = nextStarted();
        assertEquals(QualActivity.class.getName(), qual.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<LicenceBean> licences = (List<LicenceBean>) qual.getSerializableExtra("nameVals");
        assertEquals("药品经营许可证", licences.get(1).name);
        assertEquals("已过期", licences.get(1).value);
        // After two more seconds on the main looper's clock, nothing else may have been started. A
        // delayed second start of the same screen would fail here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull("opened once", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        tap(list, R.id.msg_user_xm);
        // The back row finishes the list rather than starting a screen.
        assertTrue(list.isFinishing());
    }

    @Test
    public void showsTheDeliveryAddress() {
        Accounts.logInShopUser();
        AddressActivity address = open(AddressActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class));
        TextView where = address.findViewById(R.id.tv_address);
        // The address arrives asynchronously, so the test waits for any text before comparing the
        // whole line.
        waitFor(() -> where.getText().length() > 0);
        assertEquals("浙江省 杭州市 西湖区 文三路 100 号", where.getText().toString());
        assertEquals("张明", ((TextView) address.findViewById(R.id.tv_name)).getText().toString());

        // This screen shows the same address with a dot before the street part, and its phone
        // number. Its texts are read without waiting.
        AddressShowActivity saved = open(AddressShowActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddressShowActivity.class));
        assertEquals("浙江省 杭州市 西湖区·文三路 100 号", ((TextView) saved.findViewById(R.id.address_diz)).getText().toString());
        assertEquals("13800000001", ((TextView) saved.findViewById(R.id.address_phone)).getText().toString());
    }
}
