/*
 * Checks my licences and qualification certificates, and the company's qualification images,
 * against the test server held by ServerRule. The first test walks from the licence list to the
 * qualification form. There it asks to update, picks a new image through the picker Intent,
 * uploads it and submits. It then checks the saved qualification in the server state and the
 * reopened form's under-review state. The second test counts the company's images and checks that
 * its document is shared through a send Intent.
 */
package com.renratia.ygw.main.page_min.qual;

import static com.renratia.ygw.Accounts.nextMessage;
import static com.renratia.ygw.Accounts.nextStarted;
import static com.renratia.ygw.Accounts.open;
import static com.renratia.ygw.Accounts.tap;
import static com.renratia.ygw.Accounts.tapText;
import static com.renratia.ygw.Accounts.text;
import static com.renratia.ygw.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.renratia.ygw.Accounts;
import com.renratia.ygw.R;
import com.renratia.ygw.ServerRule;
import com.renratia.ygw.main.page_min.qiye_img.QyDelActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** My licences and qualification certificates, and the company's, against the mall server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QualActivityTest {
    @Rule
    public final ServerRule serverRule = new ServerRule();

    @Test
    @Config(qualifiers = "h1000dp") // the form's lists get what the views above them leave
    public void showsTheLicencesAndPutsNewCertificatesUnderReview() throws Exception {
        Accounts.logInShopUser();
        QualActivity licences = open(QualActivity.class, new Intent(RuntimeEnvironment.getApplication(), QualActivity.class));
        // The next button shows only once the licences have loaded, so the rows can be read after
        // this wait.
        waitFor(() -> licences.findViewById(R.id.qual_next).isShown());
        ViewGroup rows = licences.findViewById(R.id.qual_layout);
        // Row 1 is the expired licence, with its date, in red. Row 0 is valid until its date.
        TextView expired = rows.getChildAt(1).findViewById(R.id.qual_item_msg);
        assertEquals("已过期 2024-06-30", expired.getText().toString());
        assertEquals(Color.parseColor("#e14541"), expired.getCurrentTextColor());
        assertEquals("有效 2030-12-31", ((TextView) rows.getChildAt(0).findViewById(R.id.qual_item_msg)).getText().toString());
        assertEquals("更新资质", text(licences, R.id.qual_next));
        tap(licences, R.id.qual_next);

        QualAddActivity form = open(QualAddActivity.class, nextStarted());
        waitFor(() -> "审核通过".equals(text(form, R.id.qual_status_text)));
        assertTrue(form.findViewById(R.id.qual_msglist_layout).isShown());
        assertEquals("证照已过期，去更新", text(form, R.id.qual_btn_edit));
        tap(form, R.id.qual_btn_edit);

        // the applicant's documents (the legal person's ID card, front and back) in their own list
        RecyclerView documents = form.findViewById(R.id.qual_item_re);
        // The two documents load asynchronously into their own list.
        waitFor(() -> documents.getChildCount() == 2);
        assertEquals("*身份证正面", ((TextView) documents.getChildAt(0).findViewById(R.id.qual_upload_name)).getText().toString());
        // a new picture for the business licence, picked on the device and uploaded
        RecyclerView certificates = form.findViewById(R.id.qual_user_re);
        View[] slot = new View[1];
        // A lambda cannot assign a local variable, so the first upload slot is kept in a
        // one-element array. The wait needs both certificate rows and a slot that already has its
        // click handler.
        waitFor(() -> certificates.getChildCount() == 2 && (slot[0] = ((ViewGroup) certificates.getChildAt(0)
                .findViewById(R.id.qual_upload_pictures)).getChildAt(0)).hasOnClickListeners());
        slot[0].performClick();
        ShadowActivity.IntentForResult pick;
        // Activities started earlier for result are drained until the content-picking one comes,
        // so the result goes to the picker request.
        do { // the image picker, after the screens started before
            pick = shadowOf(form).getNextStartedActivityForResult();
        } while (!Intent.ACTION_GET_CONTENT.equals(pick.intent.getAction()));
        File picked = File.createTempFile("licence", ".png");
        // The temporary file holds only the four opening bytes of the PNG signature, enough to be
        // taken as an image file.
        Files.write(picked.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The upload is done once the server state has an uploads entry. Submitting before then
        // would not carry the new picture.
        waitFor(() -> serverRule.server().state().has("uploads"));

        tap(form, R.id.qual_btn_submit);
        // Submitting asks for confirmation in a dialog; the confirm button is found by its text.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认无误");
        assertEquals("提交成功", nextMessage());
        JsonObject qualification = qualification();
        // Submission sets authState to 1. Picture slot 1 gets the uploaded file, and slot 2 keeps
        // its earlier picture.
        assertEquals(1, qualification.get("authState").getAsInt());
        assertEquals("/static/uploads/1.png", qualification.getAsJsonObject("pictures").getAsJsonArray("1").get(0).getAsString());
        assertEquals("/static/qual/2.png", qualification.getAsJsonObject("pictures").getAsJsonArray("2").get(0).getAsString());

        // The started form is opened again to show the state after submission: under review, with
        // no submit button.
        QualAddActivity again = open(QualAddActivity.class, nextStarted());
        waitFor(() -> "审核中".equals(text(again, R.id.qual_status_text)));
        assertFalse(again.findViewById(R.id.qual_btn_submit).isShown());
    }

    @Test
    public void showsTheCompanysQualificationsAndSharesItsDocument() {
        // Storage permissions are granted first, so sharing can write the document without a
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        QyDelActivity company = open(QyDelActivity.class, new Intent(RuntimeEnvironment.getApplication(), QyDelActivity.class));
        RecyclerView images = company.findViewById(R.id.qy_del_re);
        waitFor(() -> images.getChildCount() == 1);
        // The single row holds the company's 18 images.
        assertEquals(18, ((ViewGroup) images.getChildAt(0).findViewById(R.id.image_list_icons)).getChildCount());

        tap(company, R.id.qy_del_ok);
        // The app starts a chooser wrapping the send Intent, so the send Intent is read from
        // EXTRA_INTENT.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("20250612new.pdf"));
    }

    private JsonObject qualification() {
        // Server threads change the state, so the qualification is deep copied under the lock. The
        // asserts then read a copy that later changes cannot touch.
        synchronized (serverRule.server().state()) {
            return serverRule.server().state().getAsJsonArray("users").get(0).getAsJsonObject()
                    .getAsJsonObject("qualification").deepCopy();
        }
    }
}
