/*
 * Checks my invoices against the test server held by ServerRule: the invoiced and uninvoiced order
 * tabs, preview of an invoice's PDF, and search by order number and by date. Rows are found by
 * their order number text. A row's preview button is looked up inside that text's parent. Each
 * search sets its criteria, taps the search button and then waits until the expected number is
 * shown and the other is gone.
 */
package com.renratia.ygw.main.page_min.my_invoice;

import static com.renratia.ygw.Accounts.find;
import static com.renratia.ygw.Accounts.nextStarted;
import static com.renratia.ygw.Accounts.open;
import static com.renratia.ygw.Accounts.tap;
import static com.renratia.ygw.Accounts.tapText;
import static com.renratia.ygw.Accounts.type;
import static com.renratia.ygw.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.renratia.ygw.Accounts;
import com.renratia.ygw.R;
import com.renratia.ygw.ServerRule;
import com.renratia.ygw.tools.pdf_tools.ShowPdfActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** My invoices: the invoiced and uninvoiced orders, searched by number and date, against the mall server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class MyInvoiceActivityTest {
    @Rule
    public final ServerRule serverRule = new ServerRule();

    /**
     * These are the two invoiced orders. A search that keeps one and drops the other proves that
     * the filter worked.
     */
    private static final String INVOICED = "订单编号: DD202602120004";
    private static final String INVOICED_EARLIER = "订单编号: DD202601100002";

    @Test
    public void listsSearchesAndPreviewsMyInvoices() {
        Accounts.logInShopUser();
        MyInvoiceActivity invoices = open(MyInvoiceActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyInvoiceActivity.class));
        View page = invoices.getWindow().getDecorView();
        waitFor(() -> find(page, INVOICED) != null && find(page, INVOICED_EARLIER) != null);

        ((View) find(page, INVOICED).getParent()).findViewById(R.id.inmy_yulan).performClick();
        Intent preview = nextStarted();
        assertEquals(ShowPdfActivity.class.getName(), preview.getComponent().getClassName());
        // The extra is a one-item list holding the invoice file's URL on the test server.
        assertEquals(Collections.singletonList(serverRule.server().url() + "/static/invoices/DD202602120004.pdf"),
                preview.getSerializableExtra("pdfUrl"));

        tapText(page, "未开票订单");
        // The wait ends only once the invoiced order is gone, so the uninvoiced list has replaced
        // it. An uninvoiced order has no preview to show.
        waitFor(() -> find(page, "订单编号: DD202512200003") != null && find(page, INVOICED) == null);
        assertFalse(((View) find(page, "订单编号: DD202512200003").getParent()).findViewById(R.id.inmy_yulan).isShown());

        tapText(page, "已开票订单");
        // Part of the number is enough: 0002 keeps DD202601100002 only.
        type(invoices, R.id.invo_sear_edt, "0002");
        tap(invoices, R.id.invo_sear_ok);
        waitFor(() -> find(page, INVOICED_EARLIER) != null && find(page, INVOICED) == null);

        // made on or after the picked day
        type(invoices, R.id.invo_sear_edt, "");
        tap(invoices, R.id.invo_sear_time);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's month is zero based: 0 is January, so this picks 2026-01-15.
        picker.updateDate(2026, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2026-01-15", ((TextView) invoices.findViewById(R.id.invo_sear_time)).getText().toString());
        tap(invoices, R.id.invo_sear_ok);
        // The order from 2026-02-12 stays and the one from 2026-01-10 goes.
        waitFor(() -> find(page, INVOICED) != null && find(page, INVOICED_EARLIER) == null);
    }
}
