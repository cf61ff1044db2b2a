/*
 * Checks the system notice list and a notice's detail for the logged-in shop user, against the
 * test server held by ServerRule. row finds a notice's row by its title once the list has loaded.
 * Opening a notice should record it as read in the server state, which readsOfShopUser reads.
 * After a pause and resume, the list loads again and the unread dot is gone.
 */
package com.renratia.ygw.main.page_min.msg;

import static com.renratia.ygw.Accounts.find;
import static com.renratia.ygw.Accounts.nextStarted;
import static com.renratia.ygw.Accounts.open;
import static com.renratia.ygw.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renratia.ygw.Accounts;
import com.renratia.ygw.R;
import com.renratia.ygw.ServerRule;
import com.renratia.ygw.main.page_min.msg.detail.NoticeDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The system notices and a notice's detail, against the mall server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // both notices on the screen
public class MsgActivityTest {
    @Rule
    public final ServerRule serverRule = new ServerRule();

    /** The row of the notice titled title, once it shows. */
    private static View row(View page, String title) {
        // The rows come asynchronously, so the title is waited for first. The row is two levels
        // above the title text in the item layout.
        waitFor(() -> find(page, title) != null);
        return (View) find(page, title).getParent().getParent();
    }

    @Test
    public void listsTheNoticesAndAnOpenedOneIsRead() {
        Accounts.logInShopUser();
        // try-with-resources closes the controller at the end, tearing the activity down even when
        // an assert fails.
        try (ActivityController<MsgActivity> controller = Robolectric.buildActivity(MsgActivity.class).setup()) {
            View page = controller.get().getWindow().getDecorView();
            View ended = row(page, "元旦放假通知");
            // The ended notice shows no unread dot and shows the ended status. The ongoing notice
            // below is still unread and shows the ongoing status.
            assertEquals(View.GONE, ended.findViewById(R.id.v_pot).getVisibility());
            assertEquals(View.VISIBLE, ended.findViewById(R.id.tv_status_end).getVisibility());
            View going = row(page, "春季采购节");
            assertEquals(View.VISIBLE, going.findViewById(R.id.v_pot).getVisibility());
            assertEquals(View.VISIBLE, going.findViewById(R.id.tv_status_going).getVisibility());

            going.findViewById(R.id.tv_btn_scan).performClick();
            NoticeDetailActivity detail = open(NoticeDetailActivity.class, nextStarted());
            assertEquals("春季采购节", ((TextView) detail.findViewById(R.id.notice_title)).getText().toString());
            assertEquals("满1000元送50元券，查看活动", ((TextView) detail.findViewById(R.id.notice_content)).getText().toString().trim());
            // Opening the notice records it for user 1. The wait ends only when that user's read
            // list is exactly 1 and 2.
            waitFor(() -> readsOfShopUser().equals("[1,2]"));

            // Pausing and resuming makes the list load again. The dot of the notice just read must
            // then be hidden.
            controller.pause().resume();
            waitFor(() -> row(page, "春季采购节").findViewById(R.id.v_pot).getVisibility() == View.GONE);
        }
    }

    private String readsOfShopUser() {
        JsonObject state = serverRule.server().state();
        // Server threads change this state object, so it is read under its lock. toString gives
        // compact JSON such as [1,2].
        synchronized (state) {
            return state.getAsJsonObject("notice_reads").get("1").toString();
        }
    }
}
