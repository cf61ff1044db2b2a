package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Map;
import java.util.function.Function;

/**
 * The order endpoints of the stand-in. settleAccount confirms the chosen cart lines: CartRoutes
 * checks them and totals their goods, this adds the rows, the full-gift promotions the total
 * reaches, the discount activities, the coupon used, the freight, the balance deducted and the
 * amounts, by the rules under "order_rules" and the user's balance (MoneyRoutes).
 * submitOrder makes an order of a confirmation under "orders" (by user id), takes its lines out of
 * the cart and its deduction off the balance. The pay endpoints answer what the app needs to pay
 * an order, and its pay status: an order stays unpaid (payment 0) unless a test marks it paid.
 */
final class OrderRoutes {
    private static final String SETTLE = "/api/goods/cart/settleAccount";
    private static final String[] AMOUNTS = {"totalAmount", "freightAmount", "discountAmount", "couponAmount",
            "accountAmount", "preferentialAmount", "payableAmount"};
    private final MallServer.Route cartCheck;
    private final MallServer.Route cartCoupons;
    private final String url;

    private OrderRoutes(MallServer server) {
        url = server.url();
        cartCheck = server.routes.get(SETTLE);
        cartCoupons = server.routes.get("/api/goods/cart/getALlCouponAmount");
    }

    /** Registers the order endpoints; settleAccount of CartRoutes must be registered before. */
    static void add(MallServer server) {
        OrderRoutes orders = new OrderRoutes(server);
        Map<String, MallServer.Route> routes = server.routes;
        routes.put(SETTLE, (request, state) -> {
            JsonObject body = request.json();
            Object confirmation = orders.confirm(request, state, body.getAsJsonArray("list"), body);
            return confirmation instanceof JsonObject ? MallServer.envelope(200, "", confirmation) : confirmation;
        });
        routes.put("/api/user/order/submitOrder", orders::submit);
        routes.put("/api/pay/list", (request, state) -> MallServer.envelope(200, "", rules(state).get("pay_methods")));
        routes.put("/api/pay/paymentStatus", (request, state) -> withOrder(request, state, true,
                order -> order.get("payment").getAsInt() == 1));
        routes.put("/api/pay/wechatPay", (request, state) -> withOrder(request, state, false, order -> {
            JsonObject pay = new JsonObject();
            pay.add("partnerid", rules(state).get("merchant_id"));
            pay.addProperty("prepayid", "wx" + number(order));
            pay.addProperty("package", "Sign=WXPay");
            pay.addProperty("noncestr", Integer.toHexString(number(order).hashCode()));
            pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The sign is the hex of Java's String.hashCode over the JSON of the fields added so
            // far, and the prepayid above is only "wx" plus the order number. WeChat Pay instead
            // issues the prepay id from its ordering API and checks a signature made with the
            // merchant's key, so WeChat would not accept these values.
            pay.addProperty("sign", Integer.toHexString(pay.toString().hashCode()));
            return pay;
        }));
        routes.put("/api/pay/aliPay", (request, state) -> withOrder(request, state, false, order -> {
            JsonObject pay = new JsonObject();
            pay.addProperty("body", "partner=" + rules(state).get("merchant_id").getAsString() + "&out_trade_no=" + number(order)
                    + "&total_amount=" + order.get("payableAmount").getAsString());
            return pay;
        }));
        routes.put("/api/pay/unionpay", (request, state) -> withOrder(request, state, false,
                order -> Map.of("qrCode", orders.cashier(order, "unionpay"))));
        routes.put("/api/pay/payOrder", (request, state) -> withOrder(request, state, false, order -> orders.cashier(order, "bank")));
        routes.put("/api/pay/AppZfbInvestmentPromotionPayment", (request, state) -> withOrder(request, state, false,
                order -> Map.of("code_url", orders.cashier(order, "cmb-alipay"))));
        routes.put("/api/pay/agriculturalJspay", (request, state) -> withOrder(request, state, false, order -> Map.of(
                "order_id", number(order), "order_amt", order.get("payableAmount").getAsString(), "order_info", orders.cashier(order, "abc"))));
        routes.put("/api/pay/AppWxInvestmentPromotionPayment", (request, state) -> withOrder(request, state, false, order -> Map.of(
                "cmbMiniAppId", "gh_" + rules(state).get("merchant_id").getAsString(), "cmbOrderId", "cmb" + number(order),
                "orderId", order.get("id").getAsString(), "merId", rules(state).get("merchant_id").getAsString(),
                "encryptedTradeInfo", encoded(number(order) + "," + order.get("payableAmount").getAsString()),
                "encryptedCmbOrderId", encoded("cmb" + number(order)))));
        routes.put("/api/pay/fuYouAppPay", (request, state) -> withOrder(request, state, false, order -> {
            JsonObject pay = new JsonObject();
            pay.add("mchntCd", rules(state).get("merchant_id"));
            pay.addProperty("orderId", number(order));
            pay.addProperty("orderAmt", Math.round(order.get("payableAmount").getAsDouble() * 100));
            pay.addProperty("orderDate", order.get("createTime").getAsString().substring(0, 10).replace("-", ""));
            pay.addProperty("goodsName", "订单" + number(order));
            pay.addProperty("order_token", encoded(number(order) + request.params.get("payType")));
            pay.addProperty("backNotifyUrl", orders.url + "/api/pay/fuYouNotify");
            return pay;
        }));
        routes.put("/pay/cashier", (request, state) -> {
            JsonObject order = order(state, null, request);
            return order == null ? "<p>订单不存在</p>" : "<h3>订单 " + number(order) + "</h3><p>应付 ￥"
                    + order.get("payableAmount").getAsString() + "</p><p>" + (order.get("payment").getAsInt() == 1 ? "已支付" : "待支付") + "</p>";
        });
    }

    /**
     * The confirmation of the items (goods ids, types and numbers) with the body's pay type,
     * discount activity and gift choice, or the cart's refusal of the items.
     */
    private Object confirm(MallServer.Request request, JsonObject state, JsonArray items, JsonObject body) {
        MallServer.Request cartRequest = new MallServer.Request(request.params,
                "{\"list\":" + items + "}", request.token);
        Map<?, ?> checked = (Map<?, ?>) cartCheck.answer(cartRequest, state);
        if (!Integer.valueOf(200).equals(checked.get("code"))) {
            return checked;
        }
        JsonObject user = MallServer.userOf(request, state);
        JsonObject rules = rules(state);
        double total = ((JsonObject) checked.get("content")).get("totalAmount").getAsDouble();
        JsonObject confirmation = new JsonObject();
        confirmation.add("address", user.get("delivery_address"));
        JsonArray goods = new JsonArray();
        for (JsonElement item : items) {
            goods.add(row(state, item.getAsJsonObject()));
        }
        confirmation.add("goods", goods);
        confirmation.add("freightLine", rules.get("freight_line"));
        confirmation.add("invoiceInfo", rules.get("invoice_info"));
        JsonArray gifts = new JsonArray();
        for (JsonElement element : rules.getAsJsonArray("gifts")) {
            JsonObject promotion = element.getAsJsonObject().deepCopy();
            if (promotion.get("full").getAsDouble() <= total) {
                JsonArray chosen = chosenGifts(body, promotion.get("id").getAsInt());
                for (JsonElement gift : OrderListRoutes.list(promotion, "gift")) {
                    boolean all = promotion.get("discount_type").getAsInt() == 0;
                    gift.getAsJsonObject().addProperty("select", all || chosen.contains(gift.getAsJsonObject().get("gift_id")) ? 1 : 0);
                }
                gifts.add(promotion);
            }
        }
        confirmation.add("gifts", gifts);
        int activity = body.has("activityDiscount") ? body.get("activityDiscount").getAsInt() : -1;
        double discount = 0;
        JsonArray discounts = new JsonArray();
        for (JsonElement element : rules.getAsJsonArray("discounts")) {
            JsonObject info = element.getAsJsonObject().deepCopy();
            boolean chosen = info.get("id").getAsInt() == activity;
            info.addProperty("select", chosen ? 1 : 0);
            discount += chosen ? CartRoutes.cents(total * (1 - info.get("rate").getAsDouble())) : 0;
            discounts.add(info);
        }
        confirmation.add("discounts", discounts);
        confirmation.addProperty("activityDiscount", activity);
        JsonObject reached = (JsonObject) ((Map<?, ?>) cartCoupons.answer(cartRequest, state)).get("content");
        double coupon = reached.get("denomination").getAsDouble();
        JsonArray coupons = new JsonArray();
        for (JsonElement element : reached.getAsJsonArray("list")) {
            if (coupons.isEmpty() && element.getAsJsonObject().get("denomination").getAsDouble() == coupon) {
                coupons.add(element);
            }
        }
        confirmation.add("coupons", coupons);
        JsonArray payTypes = rules.getAsJsonArray("pay_types");
        confirmation.add("payTypes", payTypes);
        confirmation.add("paymentMethod", payTypes.contains(body.get("paymentMethod")) ? body.get("paymentMethod") : payTypes.get(0));
        double free = state.getAsJsonObject("cart_rules").get("free_freight").getAsDouble();
        double freight = total < free ? rules.get("freight").getAsDouble() : 0;
        double due = CartRoutes.cents(total + freight - discount - coupon);
        double account = Math.min(MoneyRoutes.balance(state, user), due);
        double[] amounts = {total, freight, discount, coupon, account, CartRoutes.cents(discount + coupon), CartRoutes.cents(due - account)};
        for (int i = 0; i < AMOUNTS.length; i++) {
            confirmation.addProperty(AMOUNTS[i], amounts[i]);
        }
        confirmation.addProperty("tip", freight > 0 ? String.format("再买%.2f元免运费", free - total) : "");
        confirmation.addProperty("postInfo", String.format("满%.0f元免运费，未满收取运费%.2f元", free, rules.get("freight").getAsDouble()));
        return confirmation;
    }

    /** Makes an order of the confirmation of the body's cart lines, as the user submitted it. */
    private Object submit(MallServer.Request request, JsonObject state) {
        JsonObject body = request.json();
        Object answer = confirm(request, state, body.getAsJsonArray("cartParams"), body);
        if (!(answer instanceof JsonObject)) {
            return answer;
        }
        JsonObject confirmation = (JsonObject) answer;
        JsonObject user = MallServer.userOf(request, state);
        String userId = user.get("id").getAsString();
        int id = 1001;
        for (Map.Entry<String, JsonElement> orders : state.getAsJsonObject("orders").entrySet()) {
            id += orders.getValue().getAsJsonArray().size();
        }
        LocalDateTime now = LocalDateTime.now();
        JsonObject address = user.getAsJsonObject("delivery_address");
        JsonObject order = new JsonObject();
        order.addProperty("id", String.valueOf(id));
        order.addProperty("orderNumber", "YG" + now.format(DateTimeFormatter.BASIC_ISO_DATE) + id);
        order.addProperty("status", 0);
        boolean paid = confirmation.get("payableAmount").getAsDouble() == 0;
        order.addProperty("payment", paid ? 1 : 0);
        order.add("paymentMethod", confirmation.get("paymentMethod"));
        order.addProperty("category", 0);
        order.add("electronicInvoice", body.get("invoice"));
        order.add("consignee", address.get("consignee"));
        order.add("mobile", address.get("mobile"));
        order.addProperty("address", address.get("district").getAsString() + " " + address.get("address").getAsString());
        order.addProperty("createTime", now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        String referral = body.has("referralCode") ? body.get("referralCode").getAsString() : "";
        order.addProperty("referralUserId", referral.isEmpty() ? "0" : referral);
        order.add("remark", body.get("remark"));
        for (String amount : AMOUNTS) {
            order.add(amount, confirmation.get(amount));
        }
        order.addProperty("paidAmount", 0);
        order.add("activityDiscount", confirmation.get("activityDiscount"));
        JsonArray gifts = new JsonArray();
        for (JsonElement element : confirmation.getAsJsonArray("gifts")) {
            JsonObject post = new JsonObject();
            post.add("full_combination_id", element.getAsJsonObject().get("id"));
            JsonArray ids = new JsonArray();
            for (JsonElement gift : OrderListRoutes.list(element.getAsJsonObject(), "gift")) {
                if (gift.getAsJsonObject().get("select").getAsInt() == 1) {
                    ids.add(gift.getAsJsonObject().get("gift_id"));
                }
            }
            post.add("gift_id", ids);
            gifts.add(post);
        }
        order.add("gifts", gifts);
        order.add("coupons", confirmation.get("coupons"));
        order.add("goods", confirmation.get("goods"));
        GoodsRoutes.list(state, "orders", userId).add(order);
        JsonArray lines = GoodsRoutes.list(state, "carts", userId);
        for (JsonElement item : body.getAsJsonArray("cartParams")) {
            lines.remove(CartRoutes.line(lines, item.getAsJsonObject()));
        }
        MoneyRoutes.addToBalance(state, user, -confirmation.get("accountAmount").getAsDouble());
        return MallServer.envelope(200, "提交成功", order);
    }

    /** A goods (or pack) row of the confirmation: what the goods list shows, at the item's number. */
    private JsonObject row(JsonObject state, JsonObject item) {
        JsonObject row = new JsonObject();
        row.add("id", item.get("goodsId"));
        row.add("number", item.get("number"));
        JsonObject pack = CartRoutes.pack(state, item);
        if (pack != null) {
            row.add("name", pack.get("msg"));
            row.add("quantity", pack.get("quantity"));
            row.addProperty("price", CartRoutes.packPrice(state, pack));
            return row;
        }
        JsonObject goods = GoodsRoutes.goods(state, item.get("goodsId").getAsInt());
        for (String field : new String[]{"name", "specification", "manufacturerName", "unit", "quantity", "expirationDate"}) {
            if (goods.has(field)) {
                row.add(field, goods.get(field));
            }
        }
        row.addProperty("price", CartRoutes.price(goods));
        if (goods.has("picture")) {
            row.addProperty("thumbnail", url + goods.get("picture").getAsString());
        }
        return row;
    }

    /** The page of this server where the order is paid through the given channel. */
    private String cashier(JsonObject order, String channel) {
        return url + "/pay/cashier?channel=" + channel + "&orderNumber=" + number(order);
    }

    /** The gift ids the body chose for the promotion (full_combination_gift_select), none when absent. */
    private static JsonArray chosenGifts(JsonObject body, int promotion) {
        if (body.has("full_combination_gift_select")) {
            for (JsonElement post : body.getAsJsonArray("full_combination_gift_select")) {
                if (post.getAsJsonObject().get("full_combination_id").getAsInt() == promotion) {
                    return post.getAsJsonObject().getAsJsonArray("gift_id");
                }
            }
        }
        return new JsonArray();
    }

    /**
     * The answer for the user's order that the request names (orderId, else orderNumber): 401
     * without a user, 500 for no such order or, unless paidToo, for a paid one.
     */
    private static Object withOrder(MallServer.Request request, JsonObject state, boolean paidToo, Function<JsonObject, Object> content) {
        JsonObject user = MallServer.userOf(request, state);
        if (user == null) {
            return MallServer.envelope(401, "请先登录", null);
        }
        JsonObject order = order(state, user.get("id").getAsString(), request);
        if (order == null) {
            return MallServer.envelope(500, "订单不存在", null);
        }
        if (!paidToo && order.get("payment").getAsInt() == 1) {
            return MallServer.envelope(500, "订单已支付", null);
        }
        return MallServer.envelope(200, "", content.apply(order));
    }

    /** The order the request's orderId (else orderNumber) names, of the user (of any user for null). */
    private static JsonObject order(JsonObject state, String userId, MallServer.Request request) {
        String id = request.params.get("orderId");
        String key = id != null ? "id" : "orderNumber";
        String value = id != null ? id : request.params.get("orderNumber");
        for (Map.Entry<String, JsonElement> orders : state.getAsJsonObject("orders").entrySet()) {
            for (JsonElement order : userId == null || userId.equals(orders.getKey()) ? orders.getValue().getAsJsonArray() : new JsonArray()) {
                if (order.getAsJsonObject().get(key).getAsString().equals(value)) {
                    return order.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static String number(JsonObject order) {
        return order.get("orderNumber").getAsString();
    }

    private static String encoded(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject rules(JsonObject state) {
        return state.getAsJsonObject("order_rules");
    }
}
