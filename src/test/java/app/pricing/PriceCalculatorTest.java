/*
 * Checks the quantity rules in PriceCalculator on Goods parsed from JSON, and how PriceTextWatcher
 * corrects typed text. checkQuantity, checkIncrease and checkDecrease each return a PriceResult:
 * amount is the corrected quantity and message explains any change. getMinPurchase and
 * getMaxQuantity give the bounds once package sizes apply. The watcher test moves the main
 * looper's clock forward to show that correction waits until typing rests.
 */
package app.pricing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.Gson;
import com.renratia.ygw.bean.goods.Goods;
import com.renratia.ygw.tools.PriceTextWatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The quantity rules of adding goods to the cart: minimum, limit and stock, package step. */
@RunWith(RobolectricTestRunner.class)
public class PriceCalculatorTest {
    /** Minimum 3, limit 20, 12 in stock, sold in packages of 5. */
    private static final Goods PACKAGED = goods("{\"minimum\":3,\"maximum\":20,\"quantity\":12,\"is_zbz\":1,\"packages\":5}");

    /**
     * Gson sets only the fields named in the JSON. Fields left out keep the default that Goods
     * gives them.
     */
    private static Goods goods(String json) {
        return new Gson().fromJson(json, Goods.class);
    }

    @Test
    public void raisesToTheMinimumAndLowersToTheLimitOrTheStock() {
        // A maximum of -1 leaves stock as the only upper bound. In the next case, 31 requested
        // against 30 in stock comes back as 30, with a message.
        PriceCalculator.PriceResult below = PriceCalculator.checkQuantity(null, goods("{\"minimum\":2,\"maximum\":-1,\"quantity\":500}"), 1);
        assertEquals(2, below.amount, 0);
        assertEquals("该商品最低购买量为2", below.message);
        PriceCalculator.PriceResult aboveStock = PriceCalculator.checkQuantity(null, goods("{\"maximum\":-1,\"quantity\":30}"), 31);
        assertEquals(30, aboveStock.amount, 0);
        assertEquals("该商品最大可购买30", aboveStock.message);
        // Here the limit of 8 is below the stock of 30, so a request for 9 is cut to 8.
        assertEquals(8, PriceCalculator.checkQuantity(null, goods("{\"maximum\":8,\"quantity\":30}"), 9).amount, 0);
    }

    @Test
    public void stepsByWholePackagesWithinMinimumAndMaximum() {
        // The minimum 3 rounds up to one whole package of 5. The limit 20 is first cut to the
        // stock of 12, then down to whole packages, giving 10. A request for 7 falls between
        // packages and goes up to 10.
        assertEquals(5, PriceCalculator.getMinPurchase(PACKAGED), 0);
        assertEquals(10, PriceCalculator.getMaxQuantity(PACKAGED), 0);
        assertEquals(10, PriceCalculator.checkQuantity(null, PACKAGED, 7).amount, 0);
        // Increasing from 5 adds one package to reach 10. Increasing from 10 stays at the maximum
        // of 10. Decreasing from 5 stays at the minimum of 5.
        assertEquals(10, PriceCalculator.checkIncrease(null, PACKAGED, 5).amount, 0);
        assertEquals(10, PriceCalculator.checkIncrease(null, PACKAGED, 10).amount, 0);
        assertEquals(5, PriceCalculator.checkDecrease(null, PACKAGED, 5).amount, 0);
        // With packages of 0.1, increasing 0.2 must give exactly 0.3 (delta 0). Plain double
        // addition gives 0.30000000000000004, so the step cannot be a bare sum.
        Goods tenths = goods("{\"maximum\":-1,\"quantity\":500,\"is_zbz\":1,\"packages\":0.1}");
        assertEquals(0.3, PriceCalculator.checkIncrease(null, tenths, 0.2).amount, 0);
    }

    @Test
    public void typedQuantitiesAreCorrectedAfterTheInputRests() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText edit = new EditText(activity);
        double[] heard = {0};
        PriceTextWatcher watcher = new PriceTextWatcher(activity, edit, PACKAGED);
        // The listener's first value is the corrected quantity. A one-slot array lets the lambda
        // write it.
        watcher.setOnViewChangeListener((type, values) -> heard[0] = (double) values[0]);
        edit.setText("50");
        // At 400 ms the typed 50 is still there. After another 200 ms the delayed correction has
        // run, cutting 50 to the package maximum of 10, and the listener hears 10.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("50", edit.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("10", edit.getText().toString());
        assertEquals(10, heard[0], 0);

        EditText soldOut = new EditText(activity);
        // recalculate corrects at once, with no delay. With 0 in stock, any quantity becomes 0 and
        // a toast says so.
        new PriceTextWatcher(activity, soldOut, goods("{\"maximum\":-1,\"quantity\":0}")).recalculate("3");
        assertEquals("0", soldOut.getText().toString());
        assertEquals("暂无库存", ShadowToast.getTextOfLatestToast());
    }
}
