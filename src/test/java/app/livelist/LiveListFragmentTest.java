/*
 * Routes the /shortVideo link through UrlRouter from a bare activity, then runs the
 * LiveListActivity that the router started. It waits until the list's adapter holds two entries
 * and shows a room title and its schedule text. It then taps a goods name and checks that the
 * goods detail screen opens with goodsId 102.
 */
package app.livelist;

import static com.renratia.ygw.Accounts.find;
import static com.renratia.ygw.Accounts.nextStarted;
import static com.renratia.ygw.Accounts.open;
import static com.renratia.ygw.Accounts.tapText;
import static com.renratia.ygw.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.renratia.ygw.R;
import com.renratia.ygw.ServerRule;
import com.renratia.ygw.main.page_home.live_list.LiveListActivity;
import com.renratia.ygw.main.page_home.live_list.view.LiveXListView;
import com.renratia.ygw.module.goods.GoodsDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.route.UrlRouter;

/** The live rooms and video ads: LiveListActivity (LiveListFragment) as the in-app link /shortVideo opens it, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LiveListFragmentTest {
    @Rule
    public final ServerRule serverRule = new ServerRule();

    @Test
    public void listsTheVideoAdsAndOpensAGoodsOfOne() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.routeUrl(home, "https://appweb.shop.example/#/shortVideo");
        // The intent passed to open is the one the routeUrl call just started, so this line must
        // come after the routing call.
        LiveListActivity activity = open(LiveListActivity.class, nextStarted());
        LiveXListView list = activity.findViewById(R.id.live_list_view);
        // The list fills asynchronously. waitFor polls until the condition holds instead of
        // asserting at once.
        waitFor(() -> list.getAdapter().getData().size() == 2);
        waitFor(() -> find(list, "儿童用药直播间") != null && find(list, "每周三晚八点直播") != null);

        // Tapping a goods name inside a list entry starts another activity, and the next
        // nextStarted call takes that intent.
        tapText(list, "布洛芬缓释胶囊");
        Intent detail = nextStarted();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(102, detail.getIntExtra("goodsId", 0));
    }
}
