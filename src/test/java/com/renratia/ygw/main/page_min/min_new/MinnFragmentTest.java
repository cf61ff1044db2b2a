/*
 * Checks my page, tab 3 of MainActivity, for the logged-in shop user against the test server held
 * by ServerRule. openMyPage logs in, starts MainActivity on that tab and waits until several
 * independently loaded parts have arrived. The tests then read the shown values, tap entries and
 * check each started Intent through nextStarted. The last test runs the order countdown view on
 * its own in a bare activity, driving the main looper's clock.
 */
package com.renratia.ygw.main.page_min.min_new;

import static com.renratia.ygw.Accounts.find;
import static com.renratia.ygw.Accounts.nextStarted;
import static com.renratia.ygw.Accounts.tap;
import static com.renratia.ygw.Accounts.tapText;
import static com.renratia.ygw.Accounts.text;
import static com.renratia.ygw.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.renratia.ygw.Accounts;
import com.renratia.ygw.R;
import com.renratia.ygw.ServerRule;
import com.renratia.ygw.main.MainActivity;
import com.renratia.ygw.main.page_min.address.AddressShowActivity;
import com.renratia.ygw.main.page_min.chongz_order.ChongzOrderActivity;
import com.renratia.ygw.main.page_min.coupon_order.CouponOrderActivity;
import com.renratia.ygw.main.page_min.coupon_shop.CouponShopActivity;
import com.renratia.ygw.main.page_min.fanli_del.FanliBynoActivity;
import com.renratia.ygw.main.page_min.min_new.view.MinnTimeView;
import com.renratia.ygw.main.page_min.msg.MsgActivity;
import com.renratia.ygw.main.page_min.msg_user.UserMsgListActivity;
import com.renratia.ygw.main.page_min.my_invoice.MyInvoiceActivity;
import com.renratia.ygw.main.page_min.news.NewsActivity;
import com.renratia.ygw.main.page_min.qiye_img.QyDelActivity;
import com.renratia.ygw.main.page_min.qual.QualActivity;
import com.renratia.ygw.main.page_min.recharge.RechargeActivity;
import com.renratia.ygw.main.page_min.set.SetActivity;
import com.renratia.ygw.main.page_min.switch_user.SwitchActivity;
import com.renratia.ygw.module.order.OrderDetailActivity;
import com.renratia.ygw.module.order.OrderMangerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** My page (MainActivity's tab 3) of the logged-in shop user, against the mall server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MinnFragmentTest {
    /**
     * The rule provides the server that the app's requests reach during each test.
     */
    @Rule
    public final ServerRule serverRule = new ServerRule();

    /** Logs the shop user in and opens my page as the app opens it, once its data has come. */
    private static MainActivity openMyPage() {
        // The login has to come before the start, because the page loads the logged-in user's data
        // as it opens.
        Accounts.logInShopUser();
        MainActivity.start(RuntimeEnvironment.getApplication(), 3);
        MainActivity main = Accounts.open(MainActivity.class, nextStarted());
        // The page's data comes from separate responses. Waiting for a value from each of three of
        // them (an asset count, the order count and the second contact's name) makes the later
        // asserts see a fully loaded page.
        waitFor(() -> find(main.getWindow().getDecorView(), "20") != null
                && "1".equals(text(main, R.id.minn_order_sc_num)) && "李强".equals(text(main, R.id.kefu2_name)));
        return main;
    }

    @Test
    public void showsTheUsersPage() {
        MainActivity main = openMyPage();
        View page = main.getWindow().getDecorView();
        assertEquals("shop001", text(main, R.id.minn_top_name));
        assertEquals("仁和大药房", text(main, R.id.minn_top_gs));
        assertEquals("单体药店", text(main, R.id.minn_top_sf));
        assertEquals("￥36.80", text(main, R.id.minn_fl_price));
        // These asset values have no fixed view ids to read, so each is looked up as text anywhere
        // on the page. The value is the assert message, so a failure names the missing one.
        for (String asset : new String[]{"8", "320", "3"}) {
            assertTrue(asset, find(page, asset) != null);
        }
        // viewed, frequently bought (the goods of the orders), favourites
        assertEquals("4", text(main, R.id.minn_order_jl_num));
        assertEquals("4", text(main, R.id.minn_order_cg_num));
        // the latest unpaid order, to be paid within 30 minutes
        assertEquals("￥50.00", text(main, R.id.view_minn_order_price));
        assertTrue(main.findViewById(R.id.view_minn_pay).isShown());
        // The countdown counts down from a 30-minute deadline in real time. The pattern accepts
        // 30:00 and anything from 29:00 to 29:59, so it allows for time passing before the text is
        // read.
        waitFor(() -> text(main, R.id.view_time_txt).matches("00:(29:[0-5]\\d|30:00)"));
        assertEquals("王经理", text(main, R.id.kefu1_name));
        assertEquals("13800000002", text(main, R.id.kefu2_phone));

        assertEquals("1202021209001234567", text(main, R.id.minn_duig_khhh));
        // Copying has to show the success message and also put the exact account text on the
        // system clipboard, which is read back here.
        tap(main, R.id.minn_duig_khhh_fz);
        assertEquals("复制成功", Accounts.nextMessage());
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("1202021209001234567", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        tap(main, R.id.kefu1_go);
        // The contact button only opens the dialer with the number; it does not place a call.
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000009", dial.getDataString());
    }

    @Test
    public void entriesOpenTheirScreens() {
        MainActivity main = openMyPage();
        View page = main.getWindow().getDecorView();
        // A LinkedHashMap keeps the taps in the listed order. Each tap is checked against the
        // single Intent it starts, so any extra or missing start shifts the remaining checks.
        Map<String, Class<?>> tools = new LinkedHashMap<>();
        tools.put("充值", RechargeActivity.class);
        tools.put("充值订单", ChongzOrderActivity.class);
        tools.put("券包活动", CouponShopActivity.class);
        tools.put("券包订单", CouponOrderActivity.class);
        tools.put("我的发票", MyInvoiceActivity.class);
        tools.put("我的资质", QualActivity.class);
        tools.put("企业资质", QyDelActivity.class);
        tools.put("收货地址", AddressShowActivity.class);
        tools.put("个人信息清单", UserMsgListActivity.class);
        tools.put("消息设置", NewsActivity.class);
        for (Map.Entry<String, Class<?>> tool : tools.entrySet()) {
            tapText(page, tool.getKey());
            // The tool's label is the assert message, so a failure names the entry that opened the
            // wrong screen.
            assertEquals(tool.getKey(), tool.getValue().getName(), nextStarted().getComponent().getClassName());
        }
        Map<Integer, Class<?>> header = new LinkedHashMap<>();
        header.put(R.id.minn_top_set, SetActivity.class);
        header.put(R.id.minn_top_msg, MsgActivity.class);
        header.put(R.id.minn_top_qh, SwitchActivity.class);
        header.put(R.id.minn_fl_lyout, FanliBynoActivity.class); // the shop user's rebates are by order number
        for (Map.Entry<Integer, Class<?>> entry : header.entrySet()) {
            tap(main, entry.getKey());
            assertEquals(entry.getValue().getName(), nextStarted().getComponent().getClassName());
        }

        tap(main, R.id.minn_order_all);
        // The all-orders entry opens the order manager at tab index 0, and the shipped-status
        // entry opens it at index 4. The -1 default makes a missing extra fail.
        assertEquals(0, nextStarted().getIntExtra("index", -1));
        tapText(page, "已出库");
        Intent shipped = nextStarted();
        assertEquals(OrderMangerActivity.class.getName(), shipped.getComponent().getClassName());
        assertEquals(4, shipped.getIntExtra("index", -1));
        // Tapping the latest order opens its detail, passing its number as orderId.
        tap(main, R.id.view_minn_order_lyout);
        Intent detail = nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("DD202612150001", detail.getStringExtra("orderId"));
    }

    @Test
    public void savesTheManagersWeChatQr() {
        // Storage permissions are granted before the page opens, so saving the image proceeds
        // without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = openMyPage();
        tap(main, R.id.min_kf_ewm);
        // The QR image sits in a dialog, so it is found in the latest dialog rather than on the
        // page.
        View qr = ShadowDialog.getLatestDialog().findViewById(R.id.kfe_img);
        assertTrue(qr.isShown());
        qr.performLongClick();
        assertEquals("保存成功", Accounts.nextMessage());
    }

    @Test
    public void theOrderCountdownReportsItsEndAtTheDeadlineAndOnce() {
        // The countdown view is tested alone, hosted in a plain activity, so its ticks and end
        // reports come only from it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(host);
        host.setContentView(frame);
        MinnTimeView time = new MinnTimeView(host);
        frame.addView(time);
        List<Integer> reports = new ArrayList<>();
        // Every reported type is recorded, so the checks see both how many reports came and which
        // type they were.
        time.setOnViewChangeListener((type, args) -> reports.add(type));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The deadline is five hours ahead. After idling the main looper's clock by 4 hours and 1
        // minute, no report may have come.
        time.setTime(format.format(new Date(System.currentTimeMillis() + 5 * 3600_000L)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(4).plusMinutes(1));
        assertEquals(Collections.emptyList(), reports);
        // a deadline 2 to 3 s ahead ends at the first tick; taking the view off and back on reports no second end
        time.setTime(format.format(new Date(System.currentTimeMillis() + 3000)));
        shadowOf(Looper.getMainLooper()).idle();
        // The first tick reports type 100 once. The re-attach below checks that showing the view
        // again does not start a second report for the same, already passed, deadline.
        assertEquals(Collections.singletonList(100), reports);
        frame.removeView(time);
        frame.addView(time);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Collections.singletonList(100), reports);
    }
}
