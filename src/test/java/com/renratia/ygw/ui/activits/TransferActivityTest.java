/*
 * Runs TransferActivity against three server states: the bank info as seeded, an image path the
 * server cannot serve, and the bank info removed. Each test builds the activity in a
 * try-with-resources ActivityController, so it is torn down afterwards. The test waits until
 * bankImageUrl is filled, or until the activity finishes, then taps the title's right view to save
 * the image and reads the toast.
 */
package com.renratia.ygw.ui.activits;

import static com.renratia.ygw.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.renratia.ygw.R;

import com.renratia.ygw.ServerRule;
import com.renratia.ygw.tools.ShareHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;



/** "Show the company bank-transfer image and save it", against the mall server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransferActivityTest {
    @Rule
    public final ServerRule serverRule = new ServerRule();

    @Test
    public void showsTheTransferImageAndSavesIt() {
        // Both storage permissions are granted up front, so saving does not stop at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        try (ActivityController<TransferActivity> controller = Robolectric.buildActivity(TransferActivity.class).setup()) {
            TransferActivity activity = controller.get();
            waitFor(() -> !activity.bankImageUrl.isEmpty());
            // The expected URL is the server's base URL joined with the seeded image path.
            assertEquals(serverRule.server().url() + "/static/bank_transfer.png", activity.bankImageUrl);
            assertFalse(activity.isFinishing());

            activity.findViewById(R.id.tv_title_right).performClick();
            // Waits for any toast to appear, then checks that its text is the success message.
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void tellsWhenTheImageCannotBeSaved() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Edits the first seeded bank entry before the activity is built, so the activity's load
        // reads the unservable path.
        serverRule.server().state().getAsJsonArray("bank_info").get(0).getAsJsonObject()
                .addProperty("image_path", "/static/bank_transfer_old.png"); // a file the server does not have
        try (ActivityController<TransferActivity> controller = Robolectric.buildActivity(TransferActivity.class).setup()) {
            TransferActivity activity = controller.get();
            waitFor(() -> !activity.bankImageUrl.isEmpty());
            activity.findViewById(R.id.tv_title_right).performClick();
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
            // The failed save must still close ShareHelper's loading view.
            assertFalse(ShareHelper.loadingView.isShowing());
        }
    }

    @Test
    public void closesWhenTheServerHasNoTransferImage() {
        // With bank_info gone, the activity shows a toast, finishes, and leaves bankImageUrl at
        // the empty string.
        serverRule.server().state().remove("bank_info");
        try (ActivityController<TransferActivity> controller = Robolectric.buildActivity(TransferActivity.class).setup()) {
            TransferActivity activity = controller.get();
            waitFor(activity::isFinishing);
            assertEquals("暂无对公转账信息", ShadowToast.getTextOfLatestToast());
            assertEquals("", activity.bankImageUrl);
        }
    }

}
