/*
 * Robolectric tests of the order list. OrderMangerActivity shows one OrderGroupFragment per tab,
 * and Orders.list(n) opens the list on tab n. Helpers read the shown tab's adapter data, read a
 * row's view by finding its order-number label, and tap dialog text once the dialog shows it.
 * Tests press row buttons and then check the started intent, the next activity or the server's
 * JSON state, which they read and edit while holding its lock. Two tests point the ygw.server
 * system property at an unreachable address to make loads fail, then point it back at the server.
 */
package com.renratia.ygw.module.order;

import static com.renratia.ygw.Accounts.find;
import static com.renratia.ygw.Accounts.nextStarted;
import static com.renratia.ygw.Accounts.open;
import static com.renratia.ygw.Accounts.tap;
import static com.renratia.ygw.Accounts.tapText;
import static com.renratia.ygw.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.renratia.ygw.Accounts;
import com.renratia.ygw.Orders;
import com.renratia.ygw.R;
import com.renratia.ygw.ServerRule;
import com.renratia.ygw.bean.common.OrderItem;
import com.renratia.ygw.module.order.express.ExpressActivity;
import com.renratia.ygw.module.order.up_von.UpVoncherActivity;
import com.renratia.ygw.module.pay.PayActivity;
import com.renratia.ygw.tools.ShareHelper;
import com.renratia.ygw.tools.pdf_tools.ShowPdfActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adapters.OrderAdapter;
import app.orderlist.OrderGroupFragment;

/** The order list (OrderMangerActivity's tabs of OrderGroupFragment) and what its rows do, against the mall server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class OrderMangerActivityTest {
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

    /**
     * The tab fragments are all attached and only one is not hidden. Returns the first
     * OrderGroupFragment that is visible, or null before any tab is attached.
     */
    private static Fragment shownTab(OrderMangerActivity list) {
        for (Fragment fragment : list.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OrderGroupFragment && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    /** The numbers of the orders the shown tab lists. */
    private static List<String> numbers(OrderMangerActivity list) {
        List<String> numbers = new ArrayList<>();
        // Reads the adapter's data rather than the drawn rows, so every loaded order counts, even
        // rows off screen. This throws while no tab is shown, so waitFor keeps polling through
        // that.
        RecyclerView rows = shownTab(list).getView().findViewById(R.id.group_re);
        for (OrderItem order : ((OrderAdapter) rows.getAdapter()).getData()) {
            numbers.add(order.getOrderNumber());
        }
        return numbers;
    }

    private static String rowText(OrderMangerActivity list, String number, int id) {
        // Finds the "订单编号: " label of the order and climbs two parents to its row, then reads the
        // view with the given id there. It returns null while the row is not drawn, so callers can
        // wait on it.
        View text = find(list.getWindow().getDecorView(), "订单编号: " + number);
        return text == null ? null : ((TextView) ((View) text.getParent().getParent()).findViewById(id)).getText().toString();
    }

    /** Taps the text in the dialog showing last. */
    private static void tapInDialog(String text) {
        // Dialogs open only after the server answers, so this waits until the latest dialog shows
        // the text before tapping it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    @Test
    public void listsMyOrdersByTabRefreshesAndLoadsMore() {
        OrderMangerActivity list = Orders.list(0);
        View page = list.getWindow().getDecorView();
        // All six seeded orders come out newest first, from DD202612150001 down to DD202512200003.
        waitFor(() -> numbers(list).size() == 6);
        assertEquals(Arrays.asList("DD202612150001", "DD202603020005", "DD202602200006", "DD202602120004", "DD202601100002",
                "DD202512200003"), numbers(list));
        tapText(page, "已完成");
        // The 已完成 tab holds three of the six, in the same newest-first order.
        waitFor(() -> numbers(list).equals(Arrays.asList("DD202602200006", "DD202601100002", "DD202512200003")));
        tapText(page, "待处理");
        // A tab with no orders shows the 暂无数据 placeholder instead of rows.
        waitFor(() -> find(page, "暂无数据") != null);

        // 40 more received orders: a page holds 40, the next page the rest
        synchronized (serverRule.server().state()) {
            // i runs from 10 to 49, giving 40 orders with ids 9010 to 9049 and numbers
            // DD202511010010 to DD202511010049. All of them are dated 2025-11-01, older than every
            // seeded order.
            for (int i = 10; i < 50; i++) {
                JsonObject copy = Orders.order(serverRule, "9003");
                copy.addProperty("id", "90" + i);
                copy.addProperty("orderNumber", "DD2025110100" + i);
                copy.addProperty("createTime", "2025-11-01 10:00:00");
                serverRule.server().state().getAsJsonObject("orders").getAsJsonArray("1").add(copy);
            }
        }
        // Opening 已完成 again reloads it: the 3 seeded orders plus these 40 make 43, and the first
        // page holds 40.
        tapText(page, "已完成");
        waitFor(() -> numbers(list).size() == 40);
        SmartRefreshLayout refresh = shownTab(list).getView().findViewById(R.id.group_fresh);
        refresh.autoLoadMore();
        // The next page brings the last 3 orders. The 43rd, at index 42, is the copy with i = 10.
        waitFor(() -> numbers(list).size() == 43);
        assertEquals("DD202511010010", numbers(list).get(42));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the footer's animation
        System.setProperty("ygw.server", "http://127.0.0.1:1"); // a later page that fails to load keeps the orders shown
        // With the server unreachable, the next page fails and an AlertDialog shows, while all 43
        // loaded orders stay listed.
        refresh.autoLoadMore();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(43, numbers(list).size());
        ShadowDialog.getLatestDialog().dismiss();
        // The server is pointed back before the pull-to-refresh. The refresh reloads from the
        // first page, so the list drops back to 40.
        System.setProperty("ygw.server", serverRule.server().url());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        refresh.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the header's
        waitFor(() -> numbers(list).size() == 40);
    }

    @Test
    public void paysOnOrCancelsAnUnpaidOrder() {
        // Tab 1 lists only the unpaid order.
        OrderMangerActivity list = Orders.list(1);
        waitFor(() -> numbers(list).equals(Arrays.asList("DD202612150001")));
        // tv_btn_1 opens the pay-method chooser. 微信支付 starts PayActivity with type 1 and the order
        // number.
        Orders.tapInRow(list, "DD202612150001", R.id.tv_btn_1);
        waitFor(() -> Orders.chooser() != null);
        tapText(Orders.chooser().getWindow().getDecorView(), "微信支付");
        Intent pay = nextStarted();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("DD202612150001", pay.getStringExtra("orderNumber"));
        assertEquals(1, pay.getIntExtra("type", 0));

        // tv_btn_2 cancels after a confirmation. The order leaves the unpaid tab, and its server
        // status becomes -1.
        Orders.tapInRow(list, "DD202612150001", R.id.tv_btn_2);
        tapInDialog("确定");
        waitFor(() -> numbers(list).isEmpty());
        assertEquals(-1, Orders.order(serverRule, "9001").get("status").getAsInt());
    }

    @Test
    public void followsAShippedOrderConfirmsItAndBuysItAgain() {
        // Tab 4 lists only the shipped order DD202602120004.
        OrderMangerActivity list = Orders.list(4);
        waitFor(() -> numbers(list).equals(Arrays.asList("DD202602120004")));
        // tv_btn_6 starts ExpressActivity, which is opened from that intent and loads the tracking
        // lines.
        Orders.tapInRow(list, "DD202602120004", R.id.tv_btn_6);
        ExpressActivity express = open(ExpressActivity.class, nextStarted());
        View deliveries = express.getWindow().getDecorView();
        waitFor(() -> find(deliveries, "顺丰速运 SF1300000004 共2件") != null);
        assertTrue(find(deliveries, "2026-02-13 18:20:00 运输中，已到达杭州转运中心") != null);

        // tv_btn_7 confirms receipt. The row's status turns to 已完成 in place, and the server stores
        // status 5.
        Orders.tapInRow(list, "DD202602120004", R.id.tv_btn_7);
        waitFor(() -> "已完成".equals(rowText(list, "DD202602120004", R.id.order_status)));
        assertEquals(5, Orders.order(serverRule, "9004").get("status").getAsInt());

        // tv_btn_0 buys the order again. The cart is changed by the server, so the lock is taken
        // inside the lambda on every poll.
        Orders.tapInRow(list, "DD202602120004", R.id.tv_btn_0);
        JsonObject state = serverRule.server().state();
        // 4 in the cart and 2 bought again
        waitFor(() -> {
            synchronized (state) {
                return state.getAsJsonObject("carts").getAsJsonArray("1").get(0).getAsJsonObject().get("number").getAsInt() == 6;
            }
        });
    }

    @Test
    public void showsThePlacedOrdersDeliveryAndSendsAVoucher() throws Exception {
        OrderMangerActivity list = Orders.list(0);
        // tv_btn_8 of the placed order starts OrderXluActivity, which shows the delivery line for
        // the order's date.
        Orders.tapInRow(list, "DD202603020005", R.id.tv_btn_8);
        OrderXluActivity delivery = open(OrderXluActivity.class, nextStarted());
        View lines = delivery.getWindow().getDecorView();
        waitFor(() -> find(lines, "预计送达: 2026-03-03") != null); // a Monday's order goes with Tuesday's line
        assertTrue(find(lines, "下单时间: 2026-03-02 10:00:00") != null);
        assertTrue(find(lines, "星期二，星期四，星期六") != null);

        // the bank-transfer order's voucher: a picture picked on the device, uploaded and sent
        Orders.tapInRow(list, "DD202602200006", R.id.tv_btn_3);
        UpVoncherActivity voucher = open(UpVoncherActivity.class, nextStarted());
        tap(voucher, R.id.up_von_add);
        // The add button asks for a picture with ACTION_GET_CONTENT for a result. The test answers
        // that request itself with the URI of a temporary file.
        ShadowActivity.IntentForResult pick = shadowOf(voucher).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The file only needs some content so the picked URI points at something readable.
        File picked = File.createTempFile("voucher", ".png");
        Files.write(picked.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(voucher).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The picture counts as picked once one thumbnail is added to up_von_pictures.
        waitFor(() -> ((ViewGroup) voucher.findViewById(R.id.up_von_pictures)).getChildCount() == 1);
        Accounts.type(voucher, R.id.up_von_remark, "已转账");
        // Submitting uploads the picture and then sends the voucher. The server keeps the upload
        // path in pay_images and the remark in pay_remarks on order 9006.
        tap(voucher, R.id.up_von_submit);
        assertEquals("上传成功", Accounts.nextMessage());
        assertEquals("/static/uploads/1.png", Orders.order(serverRule, "9006").getAsJsonArray("pay_images").get(0).getAsString());
        assertEquals("已转账", Orders.order(serverRule, "9006").get("pay_remarks").getAsString());
    }

    /** The tab of received orders, whose invoices may be downloaded. */
    private static OrderMangerActivity receivedOrders() {
        // Storage permissions come first because invoice PDFs are downloaded to files. Tab 5 lists
        // received orders, whose rows offer invoices.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        return Orders.list(5);
    }

    @Test
    public void invoicesTickedOrOneOrderAndShowsTheInvoice() {
        OrderMangerActivity list = receivedOrders();
        // Ticking a row's check box counts it in order_hb_num. order_hb_ok then invoices every
        // ticked order after the 确认开票 confirmation.
        Orders.tapInRow(list, "DD202512200003", R.id.order_check);
        assertEquals("1", ((TextView) shownTab(list).getView().findViewById(R.id.order_hb_num)).getText().toString());
        tap(list, R.id.order_hb_ok);
        tapInDialog("确认开票");
        waitFor(() -> Orders.order(serverRule, "9003").has("invoices"));
        // tv_btn_9 invoices just its own row's order, with the same confirmation.
        Orders.tapInRow(list, "DD202602200006", R.id.tv_btn_9);
        tapInDialog("确认开票");
        waitFor(() -> Orders.order(serverRule, "9006").has("invoices"));
        // Once invoiced, DD202512200003's tv_btn_9 turns into the button for its invoice file.
        waitFor(() -> "发票文件".equals(rowText(list, "DD202512200003", R.id.tv_btn_9)));

        // tv_btn_5 starts ShowPdfActivity with pdfUrl, a list of URLs; this order has one.
        Orders.tapInRow(list, "DD202512200003", R.id.tv_btn_5);
        Intent intent = nextStarted();
        assertEquals(Arrays.asList(serverRule.server().url() + "/static/invoices/DD202512200003.pdf"), intent.getSerializableExtra("pdfUrl"));
        ShowPdfActivity pdf = open(ShowPdfActivity.class, intent);
        // The indicator reads page/count, so "1/1" means the single invoice loaded.
        waitFor(() -> "1/1".equals(((TextView) pdf.findViewById(R.id.pdf_indicator)).getText().toString()));
        // The pager's first child is taken as its RecyclerView of pages, whose one child is the
        // image of the drawn page.
        RecyclerView pages = (RecyclerView) ((ViewGroup) pdf.findViewById(R.id.pdf_viewpager)).getChildAt(0);
        waitFor(() -> pages.getChildCount() == 1 && ((ImageView) pages.getChildAt(0)).getDrawable() != null); // the page drawn
        // With a single invoice, pdf_down shares it at once. The send intent sits in the chooser's
        // EXTRA_INTENT.
        tap(pdf, R.id.pdf_down);
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", share.getType());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("DD202512200003.pdf"));
    }

    @Test
    public void picksTheInvoiceToShareFromAList() {
        OrderMangerActivity list = receivedOrders();
        Orders.tapInRow(list, "DD202601100002", R.id.tv_btn_5);
        ShowPdfActivity pdf = open(ShowPdfActivity.class, nextStarted());
        // DD202601100002 has two invoices, so the indicator reads "1/2" and pdf_down first asks
        // which one to share.
        waitFor(() -> "1/2".equals(((TextView) pdf.findViewById(R.id.pdf_indicator)).getText().toString()));
        tap(pdf, R.id.pdf_down);
        // Picking "2" shares the second file, whose name ends in "-2".
        tapInDialog("2");
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("DD202601100002-2.pdf"));
    }

    @Test
    public void tellsOnceWhenTheInvoicesCannotBeDownloaded() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Two URLs that the server does not serve, so both downloads fail.
        ArrayList<String> gone = new ArrayList<>(Arrays.asList(serverRule.server().url() + "/static/invoices/DD209901010001.pdf",
                serverRule.server().url() + "/static/invoices/DD209901010002.pdf")); // invoices the server does not have
        ShowPdfActivity pdf = open(ShowPdfActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShowPdfActivity.class).putExtra("pdfUrl", gone));
        // ShareHelper's static loading view hides when the downloading ends.
        waitFor(() -> !ShareHelper.loadingView.isShowing());
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        // Both downloads failed, yet only one 下载失败 toast is shown.
        assertEquals(1, ShadowToast.shownToastCount());
        // Nothing loaded, so the page indicator stays empty.
        assertEquals("", ((TextView) pdf.findViewById(R.id.pdf_indicator)).getText().toString());
    }
}
