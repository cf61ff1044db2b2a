/*
 * Robolectric tests that open an order's detail page from its row in the order list and check what
 * the page shows and does against the server that ServerRule runs. Every test goes through
 * openDetail. It taps the row's button on list tab 0, opens the started intent and waits for the
 * expected status, so the assertions only run on a loaded page. copied reads back what a copy
 * button put on the clipboard. Edits to the server's JSON state are made while holding that
 * object's lock, and Orders.close is called after every test.
 */
package com.renratia.ygw.module.order;

import static com.renratia.ygw.Accounts.find;
import static com.renratia.ygw.Accounts.nextMessage;
import static com.renratia.ygw.Accounts.nextStarted;
import static com.renratia.ygw.Accounts.tap;
import static com.renratia.ygw.Accounts.tapText;
import static com.renratia.ygw.Accounts.text;
import static com.renratia.ygw.Accounts.type;
import static com.renratia.ygw.MainLooper.waitFor;
import static com.renratia.ygw.Orders.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.renratia.ygw.Accounts;
import com.renratia.ygw.Orders;
import com.renratia.ygw.R;
import com.renratia.ygw.ServerRule;
import com.renratia.ygw.bean.common.OrderPay;
import com.renratia.ygw.web.CommonWebActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The order detail that a row of the order list opens, against the mall server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class OrderDetailActivityTest {
    /**
     * JUnit builds a new test instance, and with it a new ServerRule, for every test method.
     */
    @Rule
    public final ServerRule serverRule = new ServerRule();

    /**
     * Runs after each test, whether it passed or failed.
     */
    @After
    public void close() {
        Orders.close();
    }

    /** The detail of the order, opened from its row in the list of all orders. */
    private static OrderDetailActivity openDetail(String number, String status) {
        // Tab 0 lists all orders; the scan button in the row carrying this order number is what
        // starts the detail.
        Orders.tapInRow(Orders.list(0), number, R.id.v_btn_scan);
        // nextStarted takes the intent the tap started, and the activity is opened from that exact
        // intent so the order's extras reach it.
        OrderDetailActivity detail = Accounts.open(OrderDetailActivity.class, nextStarted());
        // The status text fills in only after the detail has loaded, so waiting on it keeps later
        // reads off an empty page and also checks that the right order opened.
        waitFor(() -> status.equals(text(detail, R.id.tv_status)));
        return detail;
    }

    private static String copied() {
        // getPrimaryClip returns null when nothing was copied, so a copy button that did nothing
        // makes this throw instead of returning a stale value.
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void showsAReceivedOrderWithItsGoodsAndCopiesItsNumbers() {
        // Storage permissions are granted before the page opens; later in this test the report
        // button shares a PDF file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        OrderDetailActivity detail = openDetail("DD202601100002", "已完成");
        // The price rows read as label/value pairs in order: goods ￥59.00 minus the ￥10.00 coupon
        // gives ￥49.00 payable, and ￥49.00 was paid.
        assertEquals(Arrays.asList("商品总价", "￥59.00", "优惠券抵扣", "- ￥10.00", "优惠金额", "- ￥10.00", "应付金额", "￥49.00",
                "实付金额", "￥49.00"), texts(detail.findViewById(R.id.llPriceContent)));
        // The ￥4.15 shortfall refund is the same amount that shows as "(退款:￥4.15)" on the first
        // goods line below.
        assertEquals(Arrays.asList("出库短少退款金额", "￥4.15", "(退回余额)"), texts(detail.findViewById(R.id.ll_out_content)));
        assertEquals(Arrays.asList("支付方式", "在线支付", "发票类型", "增值税电子普通发票", "下单时间", "2026-01-10 09:30:00", "推荐码", "2",
                "备注留言", "请尽快发货"), texts(detail.findViewById(R.id.llContent)));
        // A completed order offers no pay button.
        assertFalse(detail.findViewById(R.id.tv_btn_pay).isShown());
        // Two copy buttons, checked in turn: the order number, then the tracking number.
        tap(detail, R.id.tv_btn_order);
        assertEquals("DD202601100002", copied());
        tap(detail, R.id.wl_fz);
        assertEquals("SF1300000002", copied());

        // the goods lines, the first with the order's gifts and its report
        tap(detail, R.id.tv_btn_open);
        // The goods lines are searched for in the whole window, because tv_btn_open only expands
        // them and they draw afterwards.
        View page = detail.getWindow().getDecorView();
        waitFor(() -> find(page, "维生素C片") != null);
        for (String shown : new String[]{"医用口罩", "X2", "结算价: ￥9.80", "折后价: ￥8.14", "实付小计: ￥40.69", "发货数: 1",
                "(退款:￥4.15)"}) {
            // The message argument names the text that could not be found when this fails.
            assertTrue(shown, find(page, shown) != null);
        }
        // The report button starts a chooser, and the send intent sits in the chooser's
        // EXTRA_INTENT.
        detail.findViewById(R.id.ll_info_xz).performClick();
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("102-BL2601.pdf"));

        // The after-sales button opens the shared web page, whose url carries the server id 9002
        // of order DD202601100002.
        tap(detail, R.id.tv_btn_sqsh);
        Intent afterSales = nextStarted();
        assertEquals(CommonWebActivity.class.getName(), afterSales.getComponent().getClassName());
        assertEquals("https://web.shop.example/#/sqsh?orderId=9002", afterSales.getStringExtra("url"));
    }

    @Test
    public void paysAnUnpaidOrderWithItsRulesOfTheBalanceAndShowsItPaid() {
        // The unpaid order DD202612150001 owes ￥50.00, and the buy-again button stays hidden until
        // it is cancelled.
        OrderDetailActivity detail = openDetail("DD202612150001", "待付款");
        assertEquals("￥50.00", text(detail, R.id.tv_pay_price));
        assertFalse(detail.findViewById(R.id.tv_btn_buy).isShown());

        // the balance to deduct: checked before it is sent, up to a cap that the order's binding keeps at 0
        String[][] refused = {{"", "请输入追加余额"}, {"1e", "请输入正确的金额"}, {"1.234", "请输入正确的金额"}, {"0.29", "最大追加余额为0.00"},
                {"60", "追加余额不能超过应付金额"}, {"10", "最大追加余额为0.00"}, {"0", "追加余额须大于0，且不超过可用余额与应付金额"}};
        // Each pair is an input and the message it must produce; the field is retyped every time,
        // so no earlier value lingers. Traced through the cases: empty asks for an amount, "1e"
        // and "1.234" fail the format, 60 is over the ￥50.00 payable, 0.29 and 10 hit the 0.00
        // cap, and 0 is refused as not above zero.
        for (String[] amount : refused) {
            type(detail, R.id.et_balance, amount[0]);
            tap(detail, R.id.tv_btn_balance);
            assertEquals(amount[1], nextMessage());
        }

        // The pay-method chooser appears only after the tap is handled, hence the wait.
        tap(detail, R.id.tv_btn_pay);
        waitFor(() -> Orders.chooser() != null);
        assertTrue(find(Orders.chooser().getWindow().getDecorView(), "支付宝支付") != null);

        // paid elsewhere: the pay event shows the order placed
        JsonObject state = serverRule.server().state();
        synchronized (state) {
            // The first order under the user key "1" is edited as this order being paid elsewhere.
            JsonObject order = state.getAsJsonObject("orders").getAsJsonArray("1").get(0).getAsJsonObject();
            order.addProperty("payment", 1);
            order.addProperty("paidAmount", 50);
        }
        // The OrderPay event with the order number makes the open detail reload, and it then shows
        // 待处理 with no pay button.
        EventBus.getDefault().post(new OrderPay(0, "DD202612150001"));
        waitFor(() -> "待处理".equals(text(detail, R.id.tv_status)));
        assertFalse(detail.findViewById(R.id.tv_btn_pay).isShown());
    }

    @Test
    public void cancelsAnUnpaidOrderAndBuysItAgain() {
        OrderDetailActivity detail = openDetail("DD202612150001", "待付款");
        // Cancelling asks first; the "确定" button of the latest dialog confirms it.
        tap(detail, R.id.tv_btn_cancel);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("取消成功", nextMessage());
        assertEquals("已取消", text(detail, R.id.tv_status));
        // On the server a cancelled order has status -1.
        assertEquals(-1, Orders.order(serverRule, "9001").get("status").getAsInt());

        // Only a cancelled order shows buy-again; afterwards the first cart line's count reads 8.
        tap(detail, R.id.tv_btn_buy);
        assertEquals("已添加到购物车", nextMessage());
        JsonObject state = serverRule.server().state();
        synchronized (state) {
            assertEquals(8, state.getAsJsonObject("carts").getAsJsonArray("1").get(0).getAsJsonObject().get("number").getAsInt());
        }
    }
}
