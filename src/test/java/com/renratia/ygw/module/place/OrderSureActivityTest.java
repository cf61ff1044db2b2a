/*
 * Robolectric tests of the order confirmation page. Orders.confirm opens it from the cart, and the
 * tests check the address, goods, delivery, promotions, pay method and price rows it shows. Each
 * test then submits and reads the newest order, the cart and the balance from the server's JSON
 * state, taking that object's lock for every read or edit. Changing a promotion, the pay type or
 * the gifts makes the page settle again, and the tests wait for the new rows before asserting.
 */
package com.renratia.ygw.module.place;

import static com.renratia.ygw.Accounts.find;
import static com.renratia.ygw.Accounts.nextMessage;
import static com.renratia.ygw.Accounts.nextStarted;
import static com.renratia.ygw.Accounts.tap;
import static com.renratia.ygw.Accounts.tapText;
import static com.renratia.ygw.Accounts.text;
import static com.renratia.ygw.Accounts.type;
import static com.renratia.ygw.MainLooper.waitFor;
import static com.renratia.ygw.Orders.answered;
import static com.renratia.ygw.Orders.chooser;
import static com.renratia.ygw.Orders.confirm;
import static com.renratia.ygw.Orders.lastOrder;
import static com.renratia.ygw.Orders.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renratia.ygw.R;
import com.renratia.ygw.Orders;
import com.renratia.ygw.ServerRule;
import com.renratia.ygw.ui.activits.TransferActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * Confirming the cart's selection (OrderSureActivity, opened by the cart's settle button) and
 * submitting it, against the mall server stand-in: the seeded selection is 阿莫西林胶囊 x4,
 * 维生素C片 x2, 感冒灵颗粒 x1 and the 感冒套餐 pack, ￥80.30 in all; the user's balance is ￥20.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class OrderSureActivityTest {
    @Rule
    public final ServerRule serverRule = new ServerRule();

    @After
    public void close() {
        Orders.close();
    }

    @Test
    public void confirmsTheCartSelectionAndSubmitsIt() {
        OrderSureActivity sure = confirm();
        View root = sure.getWindow().getDecorView();
        assertEquals("张明  13800000001", text(sure, R.id.tv_name));
        assertEquals("浙江省 杭州市 西湖区 文三路 100 号", text(sure, R.id.tv_address));
        // The goods list is collapsed until tv_btn_open expands it.
        assertNull(find(root, "阿莫西林胶囊"));
        tap(sure, R.id.tv_btn_open);
        waitFor(() -> find(root, "阿莫西林胶囊") != null);
        assertNotNull(find(root, "感冒套餐"));
        assertNotNull(find(root, "x4"));
        // Tapping tv_post loads the shipping details: a ￥8.00 fee and the delivery weekdays.
        tap(sure, R.id.tv_post);
        assertEquals("运费 ￥8.00", text(sure, R.id.tv_post));
        waitFor(() -> find(root, "星期一，星期三，星期五") != null);
        // 80.30 + 19.70 = 100.00, so shipping becomes free at ￥100.00 of goods; the coupon test
        // reaches ￥130.30 and shows 免运费.
        assertEquals("再买19.70元免运费", text(sure, R.id.sure_tip_msg));
        assertNotNull(find(root, "满50元任选赠品"));
        assertNotNull(find(root, "赠品：创可贴 x1"));
        // The 满200元赠 promotion is not offered, since ￥80.30 is far below ￥200.
        assertNull(find(root, "满200元赠"));
        assertNotNull(find(root, "会员日9折"));
        assertEquals("在线支付", text(sure, R.id.tv_pay_type));
        // 80.30 + 8.00 − 20.00 = 68.30; the whole ￥20 balance is used.
        assertEquals(Arrays.asList("商品总价", "￥80.30", "运费", "+ ￥8.00", "余额抵扣", "- ￥20.00"),
                texts(sure.findViewById(R.id.ll_price_content)));
        assertEquals("合计: ￥68.30", text(sure, R.id.tv_price_sum));

        type(sure, R.id.et_remark, "请尽快发货");
        tap(sure, R.id.tv_sure_submit);
        waitFor(() -> chooser() != null);
        // The chooser opens only after the order is created, so lastOrder reads the submitted
        // order here.
        JsonObject order = lastOrder(serverRule);
        assertEquals("请尽快发货", order.get("remark").getAsString());
        assertEquals(68.3, order.get("payableAmount").getAsDouble(), 0);
        assertEquals(0, order.get("payment").getAsInt());
        // The order keeps four goods lines: three items and the pack.
        assertEquals(4, order.getAsJsonArray("goods").size());
        synchronized (serverRule.server().state()) {
            JsonArray cart = serverRule.server().state().getAsJsonObject("carts").getAsJsonArray("1");
            // The cart lines left after submitting, listed by goodsId in cart order.
            assertEquals("[106, 105, 107]", Arrays.toString(cart.asList().stream().mapToInt(line -> line.getAsJsonObject().get("goodsId").getAsInt()).toArray()));
            // The balance was spent in full, from ￥20 down to 0.
            assertEquals(0, serverRule.server().state().getAsJsonObject("balances").get("1").getAsDouble(), 0);
        }
    }

    @Test
    public void giftsDiscountActivityAndPayTypeSettleAgain() {
        OrderSureActivity sure = confirm();
        View root = sure.getWindow().getDecorView();
        // 会员日9折 takes 10% of ￥80.30, which is ￥8.03, leaving 80.30 + 8.00 − 8.03 − 20.00 = 60.27.
        tapText(root, "会员日9折");
        waitFor(() -> texts(sure.findViewById(R.id.ll_price_content)).contains("活动优惠"));
        assertEquals(Arrays.asList("商品总价", "￥80.30", "运费", "+ ￥8.00", "活动优惠", "- ￥8.03", "余额抵扣", "- ￥20.00"),
                texts(sure.findViewById(R.id.ll_price_content)));
        assertEquals("合计: ￥60.27", text(sure, R.id.tv_price_sum));
        assertEquals("已优惠 ￥8.03", text(sure, R.id.tv_price_yh));

        // Choosing 对公转账 from the pay-type dialog is reflected in tv_pay_type once the page settles
        // again.
        tap(sure, R.id.tv_pay_type);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "对公转账");
        waitFor(() -> "对公转账".equals(text(sure, R.id.tv_pay_type)));

        // up to 2 of the 3 gifts of 满50元任选赠品; 满80元赠 gives all of its gifts
        tap(sure, R.id.re_gift_ok);
        View pop = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tapText(pop, "医用口罩 x1");
        tapText(pop, "医用棉签 x2");
        tapText(pop, "酒精棉片 x1");
        // The third pick is refused with 最多选择 2 个, and the first two picks stay selected.
        assertEquals("最多选择 2 个", nextMessage());
        tapText(pop, "确定");
        answered();
        assertNotNull(find(root, "已选择：医用口罩 x1，医用棉签 x2"));
        // A bank-transfer order starts TransferActivity instead of opening the pay chooser.
        tap(sure, R.id.tv_sure_submit);
        assertEquals(TransferActivity.class.getName(), nextStarted().getComponent().getClassName());
        JsonObject order = lastOrder(serverRule);
        assertEquals(0, order.get("paymentMethod").getAsInt());
        assertEquals(2, order.get("activityDiscount").getAsInt());
        assertEquals(8.03, order.get("discountAmount").getAsDouble(), 0);
        // Combination 11 carries the two picked gifts, 201 and 202. Combination 12 carries its
        // only gift, 204, without being picked.
        assertEquals("[{\"full_combination_id\":11,\"gift_id\":[201,202]},{\"full_combination_id\":12,\"gift_id\":[204]}]",
                order.get("gifts").toString());
    }

    @Test
    public void giftsPickedAndClosedWithoutOkShowAndSettle() {
        OrderSureActivity sure = confirm();
        tap(sure, R.id.re_gift_ok);
        Dialog pop = ShadowDialog.getLatestDialog();
        tapText(pop.getWindow().getDecorView(), "医用口罩 x1");
        // pop_gift_clear closes the gift dialog without 确定, yet the pick is kept and shown on the
        // page.
        pop.findViewById(R.id.pop_gift_clear).performClick();
        answered();
        assertNotNull(find(sure.getWindow().getDecorView(), "已选择：医用口罩 x1"));
    }

    @Test
    public void aPromotionWithoutItsGiftListIsShownAndSubmitted() {
        synchronized (serverRule.server().state()) {
            // Removing "gift" from the first gift rule leaves that promotion with no gifts to
            // choose.
            serverRule.server().state().getAsJsonObject("order_rules").getAsJsonArray("gifts").get(0).getAsJsonObject().remove("gift");
        }
        OrderSureActivity sure = confirm();
        assertNotNull(find(sure.getWindow().getDecorView(), "未选择赠品"));
        tap(sure, R.id.tv_sure_submit);
        waitFor(() -> chooser() != null);
        // The promotion is still submitted, with an empty gift_id list.
        assertEquals("[{\"full_combination_id\":11,\"gift_id\":[]},{\"full_combination_id\":12,\"gift_id\":[204]}]",
                lastOrder(serverRule).get("gifts").toString());
    }

    @Test
    public void aCouponAndTheBalancePayTheWholeOrder() {
        JsonObject state = serverRule.server().state();
        synchronized (state) {
            // Raising the first cart line's count lifts the goods total from ￥80.30 to ￥130.30,
            // and a ￥200 balance covers everything left.
            state.getAsJsonObject("carts").getAsJsonArray("1").get(0).getAsJsonObject().addProperty("number", 8);
            state.getAsJsonObject("balances").addProperty("1", 200);
        }
        OrderSureActivity sure = confirm();
        // The 满100减10 coupon applies over ￥100 and takes ￥10.00. The balance then pays the
        // remaining 130.30 − 10.00 = 120.30. Shipping is free above ￥100, so its tip is hidden.
        assertEquals(Arrays.asList("商品总价", "￥130.30", "优惠券抵扣", "- ￥10.00", "余额抵扣", "- ￥120.30"),
                texts(sure.findViewById(R.id.ll_price_content)));
        assertEquals("免运费", text(sure, R.id.tv_post));
        assertFalse(sure.findViewById(R.id.sure_tip_lyout).isShown());
        assertEquals("合计: ￥0.00", text(sure, R.id.tv_price_sum));
        // Tapping the coupon row opens the list of coupons in use.
        tapText(sure.findViewById(R.id.ll_price_content), "优惠券抵扣");
        Dialog pop = ShadowDialog.getLatestDialog();
        assertEquals("共使用1张优惠券", ((TextView) pop.findViewById(R.id.psu_num)).getText().toString().trim());
        waitFor(() -> find(pop.getWindow().getDecorView(), "满100减10") != null);

        // paid in full: no pay method to choose
        tap(sure, R.id.tv_sure_submit);
        // With nothing left to pay, submitting finishes the page and opens no chooser, and the
        // order is stored as paid.
        waitFor(sure::isFinishing);
        assertNull(chooser());
        JsonObject order = lastOrder(serverRule);
        assertEquals(1, order.get("payment").getAsInt());
        assertEquals(10, order.get("couponAmount").getAsDouble(), 0);
        assertEquals(120.3, order.get("accountAmount").getAsDouble(), 0);
        synchronized (state) {
            // 200 − 120.30 = 79.70 remains in the balance.
            assertEquals(79.7, state.getAsJsonObject("balances").get("1").getAsDouble(), 0);
        }
    }
}
