/*
 * Checks that routing the in-app link for /replacement opens ExcListActivity, which fills a
 * GoodsAutoListView with the trade-in goods from the server and opens GoodsDetailActivity when a
 * row is tapped. The token is saved directly instead of logging in, and Orders.close runs after
 * each test.
 */
package com.renratia.ygw.main.page_home.exchange;

import static com.renratia.ygw.Accounts.nextStarted;
import static com.renratia.ygw.Accounts.open;
import static com.renratia.ygw.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.renratia.ygw.Orders;
import com.renratia.ygw.R;
import com.renratia.ygw.ServerRule;
import com.renratia.ygw.bean.goods.Goods;
import com.renratia.ygw.main.page_home.goods_list.view.GoodsAutoListView;
import com.renratia.ygw.module.goods.GoodsDetailActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.route.UrlRouter;
import config.AppConfig;

/** The trade-in (换购) goods as the in-app link /replacement opens them, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ExcListActivityTest {
    @Rule
    public final ServerRule serverRule = new ServerRule();

    @After
    public void close() {
        Orders.close();
    }

    @Test
    public void listsTheTradeInGoodsAndOpensOne() {
        AppConfig.saveToken("seed-token-shop001");
        // routeUrl needs a running activity to start from, so a bare Activity is built and set up
        // for it.
        UrlRouter.routeUrl(Robolectric.buildActivity(Activity.class).setup().get(), "https://appweb.shop.example/#/replacement");
        ExcListActivity exchange = open(ExcListActivity.class, nextStarted());
        GoodsAutoListView list = exchange.findViewById(R.id.exc_goods_view);
        List<String> names = new ArrayList<>();
        // The list fills by request, so the test waits until the adapter has data before it reads
        // the names in adapter order.
        waitFor(() -> !list.getAdapter().getData().isEmpty());
        for (Object goods : list.getAdapter().getData()) {
            names.add(((Goods) goods).getName());
        }
        assertEquals("[布洛芬缓释胶囊, 复方甘草片]", names.toString());
        assertTrue(Orders.texts(exchange.getWindow().getDecorView()).contains("换购活动"));

        // Idling the main looper lets the RecyclerView lay out its rows, so getChildAt(0) returns
        // the first row and not null.
        shadowOf(Looper.getMainLooper()).idle();
        list.getRecy().getChildAt(0).findViewById(R.id.regmn_lyout).performClick();
        Intent detail = nextStarted();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first row's good is passed to the detail screen as goodsId 102.
        assertEquals(102, detail.getIntExtra("goodsId", 0));
    }
}
