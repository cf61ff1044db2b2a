/*
 * Drives GoodsLiveActivity, opened by routing the /video2bonus link, through tab and search
 * filtering, playing a good's video and claiming the red packet that follows. claims() checks the
 * claims in the server's state by copying the "1" claim list under the state's lock, and row()
 * idles the main looper so that the list's first row exists before it is read. The test changes
 * the ygw.server system property once so that a claim fails, then sets it back to the rule's
 * server URL.
 */
package com.renratia.ygw.main.page_home.goods_live;

import static com.renratia.ygw.Accounts.names;
import static com.renratia.ygw.Accounts.nextStarted;
import static com.renratia.ygw.Accounts.open;
import static com.renratia.ygw.Accounts.tap;
import static com.renratia.ygw.Accounts.tapText;
import static com.renratia.ygw.Accounts.text;
import static com.renratia.ygw.Accounts.type;
import static com.renratia.ygw.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.renratia.ygw.R;
import com.renratia.ygw.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import app.route.UrlRouter;
import config.AppConfig;

/** Watching videos for red packets: GoodsLiveActivity as the in-app link /video2bonus opens it, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GoodsLiveActivityTest {
    @Rule
    public final ServerRule serverRule = new ServerRule();

    @Test
    public void watchesAVideoAndClaimsItsRedPacketWhichIsThenNoLongerOffered() {
        AppConfig.saveToken("seed-token-shop001");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.routeUrl(home, "https://appweb.shop.example/#/video2bonus");
        GoodsLiveActivity activity = open(GoodsLiveActivity.class, nextStarted());
        GoodsLiveListView list = activity.findViewById(R.id.gli_list_view);
        waitFor(() -> names(list).size() == 2);
        assertEquals("[阿莫西林胶囊, 布洛芬缓释胶囊]", names(list).toString());
        // The starting figures come from the server: videos not yet watched, packets on offer and
        // the account balance.
        assertEquals("视频未看: 3", text(activity, R.id.gli_wkt));
        assertEquals("可领红包: ￥2.30", text(activity, R.id.gli_hbt));
        assertEquals("账户金额: ￥0.00", text(activity, R.id.gli_jet));

        tapText(activity.findViewById(R.id.gli_xx_tab), "止咳化痰");
        waitFor(() -> names(list).toString().equals("[复方甘草片]"));
        // Switching back to the first tab brings back the two goods.
        tapText(activity.findViewById(R.id.gli_xx_tab), "常用药品");
        waitFor(() -> names(list).size() == 2);
        type(activity, R.id.gli_cd_edt, "布洛芬");
        tap(activity, R.id.gli_cd_ok);
        waitFor(() -> names(list).toString().equals("[布洛芬缓释胶囊]"));

        // The play control shows only for a good whose video has not been claimed, so it is
        // visible before any claim.
        View play = row(list).findViewById(R.id.regmn_play_lyout);
        assertEquals(View.VISIBLE, play.getVisibility());
        System.setProperty("ygw.server", "http://127.0.0.1:1"); // a claim that fails to reach the server closes the video
        play.performClick();
        // With the server unreachable, the video dialog closes, so the test waits until the latest
        // dialog is the video one and is no longer showing.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.pop_play_video) != null && !ShadowDialog.getLatestDialog().isShowing());
        // The property must point at the rule's server again before the replay, so that the second
        // attempt's claims reach it.
        System.setProperty("ygw.server", serverRule.server().url());
        play.performClick();
        // The first claim shows up as "8:0", then the packet dialog appears, and tapping its
        // button records "8:1".
        waitFor(() -> claims().contains(new JsonPrimitive("8:0")));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.pop_gph_price) != null);
        Dialog hongbao = ShadowDialog.getLatestDialog();
        hongbao.findViewById(R.id.pop_play_lyout).performClick();
        waitFor(() -> claims().contains(new JsonPrimitive("8:1")));
        // The claim brings the unwatched count down from 3 to 2.
        assertEquals("视频未看: 2", text(activity, R.id.gli_wkt));

        // Tapping search again reloads the list and the totals. The balance grows by 0.80, the
        // packets on offer fall by the same amount from 2.30 to 1.50, the row's play control is
        // gone, and the unwatched count stays at 2.
        tap(activity, R.id.gli_cd_ok);
        waitFor(() -> text(activity, R.id.gli_jet).equals("账户金额: ￥0.80"));
        assertEquals("可领红包: ￥1.50", text(activity, R.id.gli_hbt));
        assertEquals(View.GONE, row(list).findViewById(R.id.regmn_play_lyout).getVisibility());
        assertEquals("视频未看: 2", text(activity, R.id.gli_wkt));
    }

    private static View row(GoodsLiveListView list) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.getRecy().getChildAt(0);
    }

    private JsonArray claims() {
        // Reading under the state's lock and returning a deep copy keeps later server writes from
        // changing the array while the test compares it; a missing "hongbao_claims" key means no
        // claims have been made yet.
        synchronized (serverRule.server().state()) {
            JsonElement claims = serverRule.server().state().get("hongbao_claims");
            return claims == null ? new JsonArray() : claims.getAsJsonObject().getAsJsonArray("1").deepCopy();
        }
    }
}
