package mallserver;

import static mallserver.MallServer.envelope;
import static mallserver.MallServer.userOf;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The endpoints of what a user does with an order (the order list, its detail and its goods,
 * cancelling, buying again, confirming receipt, the deliveries and the delivery lines, the payment
 * voucher, the balance deduction and invoicing), answered from the user's orders under "orders"
 * (one model with OrderRoutes: "status" below 0 cancelled, 0 placed, 1 to 3 being picked, 4
 * shipped, 5 received; "payment" 0 unpaid, 1 paid, -1 refunded), each user's balance (MoneyRoutes) and
 * "invoicing" details. An order's e-invoices ("invoices") are PDFs this server makes.
 */
final class OrderListRoutes {
    private static final Gson GSON = new Gson();

    private OrderListRoutes() {
    }

    static void add(MallServer server) {
        Map<String, MallServer.Route> routes = server.routes;
        String url = server.url();
        for (JsonElement orders : server.state().getAsJsonObject("orders").asMap().values()) {
            for (JsonElement order : orders.getAsJsonArray()) {
                serveInvoices(server, order.getAsJsonObject());
            }
        }
        routes.put("/api/user/transaction/getOrderItem", (request, state) -> withOrder(request, state, "orderNumber", OrderListRoutes::detail));
        routes.put("/api/user/transaction/goods", (request, state) -> withOrder(request, state, "orderNumber",
                (order, user) -> envelope(200, "", goods(order, state, url))));
        routes.put("/api/user/transaction/cancel", (request, state) -> withOrder(request, state, "orderNumber", (order, user) -> {
            if (order.get("payment").getAsInt() != 0 || order.get("status").getAsInt() < 0 || order.get("status").getAsInt() > 1) {
                return envelope(500, "订单不可取消", null);
            }
            order.addProperty("status", -1);
            MoneyRoutes.addToBalance(state, user, amount(order, "accountAmount"));
            return envelope(200, "取消成功", "");
        }));
        routes.put("/api/goods/cart/addGoods", (request, state) -> withOrder(request, state, "orderNumber", (order, user) -> rebuy(order, user, state)));
        routes.put("/api/user/order/comfirmGet", (request, state) -> withOrder(request, state, "order_id", (order, user) -> {
            if (order.get("status").getAsInt() != 4) {
                return envelope(500, "订单未出库", null);
            }
            order.addProperty("status", 5);
            return envelope(200, "已确认收货", "");
        }));
        routes.put("/api/user/logistics", (request, state) -> withOrder(request, state, "orderNo", (order, user) -> envelope(200, "", logistics(order))));
        routes.put("/api/user/orderShipping", (request, state) -> withOrder(request, state, "orderNo", (order, user) -> envelope(200, "", shipping(order, state))));
        routes.put("/api/user/order/getPayImg", (request, state) -> withOrder(request, state, "order_id",
                (order, user) -> envelope(200, "", GoodsRoutes.absolute(list(order, "pay_images"), url))));
        routes.put("/api/user/order/uploadPayImg", (request, state) -> withOrder(request, state, "order_id", (order, user) -> {
            JsonArray images = new JsonArray();
            for (String image : values(request.body, "img_url")) {
                images.add(image.replaceFirst("^https?://[^/]+", ""));
            }
            if (images.isEmpty()) {
                return envelope(500, "请上传支付凭证", null);
            }
            order.add("pay_images", images);
            order.addProperty("pay_remarks", request.params.getOrDefault("remarks", ""));
            return envelope(200, "上传成功", "");
        }));
        routes.put("/api//DeductionAccount/deduction", (request, state) -> withOrder(request, state, "orderNumber", (order, user) -> {
            double deduct = Double.parseDouble(request.params.get("amount"));
            if (order.get("payment").getAsInt() != 0 || order.get("status").getAsInt() < 0) {
                return envelope(500, "订单不可追加余额", null);
            }
            if (deduct <= 0 || deduct > MoneyRoutes.balance(state, user) || deduct > amount(order, "payableAmount")) {
                return envelope(500, "追加余额须大于0，且不超过可用余额与应付金额", null);
            }
            MoneyRoutes.addToBalance(state, user, -deduct);
            order.addProperty("accountAmount", CartRoutes.cents(amount(order, "accountAmount") + deduct));
            order.addProperty("payableAmount", CartRoutes.cents(amount(order, "payableAmount") - deduct));
            order.addProperty("payment", amount(order, "payableAmount") == 0 ? 1 : 0);
            return envelope(200, "追加成功", "");
        }));
        routes.put("/api/user/invoicing", (request, state) -> {
            JsonObject user = userOf(request, state);
            return user == null ? envelope(401, "请先登录", null)
                    : envelope(200, "", state.getAsJsonObject("invoicing").get(user.get("id").getAsString()));
        });
        routes.put("/api/user/invoicing_order", (request, state) -> invoice(server, request, state));
    }

    /**
     * The order list's tab of the order: 1 unpaid, 2 placed, 3 being picked, 4 shipped, 5
     * received; 0 (on the tab of all orders only) when cancelled or refunded.
     */
    static int tab(JsonObject order) {
        int status = order.get("status").getAsInt();
        int payment = order.get("payment").getAsInt();
        return status < 0 || payment < 0 ? 0 : payment == 0 ? 1 : status == 0 ? 2 : status < 4 ? 3 : status;
    }

    /** The order as a row of the order list: its state, amount, pictures, voucher and invoices. */
    static JsonObject row(JsonObject order, String url) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"id", "orderNumber", "status", "payment", "category", "paymentMethod", "payableAmount",
                "createTime", "cancelTime"}) {
            if (order.has(field)) {
                row.add(field, order.get(field));
            }
        }
        JsonArray pictures = new JsonArray();
        for (JsonElement goods : order.getAsJsonArray("goods")) {
            if (goods.getAsJsonObject().has("thumbnail")) {
                pictures.add(goods.getAsJsonObject().get("thumbnail"));
            }
        }
        row.add("goodsPictures", pictures);
        row.addProperty("payImgFlag", order.has("pay_images"));
        JsonArray invoices = new JsonArray();
        for (JsonElement link : list(order, "invoices")) {
            JsonObject invoice = new JsonObject();
            invoice.add("link", link);
            invoices.add(invoice);
        }
        row.add("electronicInvoice", invoices);
        row.addProperty("invoiceStatus", invoices.isEmpty() ? 0 : 2);
        row.addProperty("url", invoices.isEmpty() ? "" : list(order, "invoices").get(0).getAsString());
        return GoodsRoutes.absolute(row, url).getAsJsonObject();
    }

    private interface OrderAnswer {
        Object answer(JsonObject order, JsonObject user);
    }

    /** The answer for the user's order that the parameter names (an order number, or an id for order_id). */
    private static Object withOrder(MallServer.Request request, JsonObject state, String key, OrderAnswer answer) {
        JsonObject user = userOf(request, state);
        if (user == null) {
            return envelope(401, "请先登录", null);
        }
        String value = request.params.get(key);
        for (JsonElement order : GoodsRoutes.list(state, "orders", user.get("id").getAsString())) {
            if (order.getAsJsonObject().get("order_id".equals(key) ? "id" : "orderNumber").getAsString().equals(value)) {
                return answer.answer(order.getAsJsonObject(), user);
            }
        }
        return envelope(500, "订单不存在", null);
    }

    /** The order's detail: the order with its deliveries (company and number) and refunds. */
    private static Object detail(JsonObject order, JsonObject user) {
        JsonObject detail = order.deepCopy();
        JsonArray deliveries = new JsonArray();
        for (JsonElement delivery : list(order, "deliveries")) {
            JsonObject item = new JsonObject();
            item.add("deliveryCompany", delivery.getAsJsonObject().get("delivery_company"));
            item.add("deliverySn", delivery.getAsJsonObject().get("delivery_sn"));
            deliveries.add(item);
        }
        detail.add("logisticsinfo", deliveries);
        detail.add("refund", list(order, "refund"));
        return envelope(200, "", detail);
    }

    /**
     * The order's goods lines: the price, the price and subtotal after the order's discounts, the
     * numbers ordered and shipped, the refund and the report; the first line carries the gifts of
     * the order's full-gift promotions.
     */
    private static JsonArray goods(JsonObject order, JsonObject state, String url) {
        double total = amount(order, "totalAmount");
        double rate = total == 0 ? 1 : (total - amount(order, "preferentialAmount")) / total;
        boolean shipped = order.get("status").getAsInt() >= 4;
        JsonArray lines = new JsonArray();
        for (JsonElement element : order.getAsJsonArray("goods")) {
            JsonObject goods = element.getAsJsonObject();
            double price = goods.get("price").getAsDouble();
            double number = goods.get("number").getAsDouble();
            JsonObject line = new JsonObject();
            line.add("id", goods.get("id"));
            line.add("name", goods.get("name"));
            line.add("picture", goods.get("thumbnail"));
            line.addProperty("sellingPrice", String.format("%.2f", price));
            line.addProperty("discountPrice2", CartRoutes.cents(price * rate));
            line.addProperty("subtotal2", CartRoutes.cents(price * rate * number));
            line.addProperty("quantity", number);
            line.addProperty("deliveryQuantity", !shipped ? 0 : goods.has("delivered") ? goods.get("delivered").getAsDouble() : number);
            line.addProperty("refundAmount", amount(goods, "refundAmount"));
            line.add("reportUrl", goods.get("reportUrl"));
            line.add("giveaways", lines.isEmpty() ? gifts(order, state) : new JsonArray());
            lines.add(line);
        }
        return GoodsRoutes.absolute(lines, url).getAsJsonArray();
    }

    /** The gifts the order's chosen full-gift promotions give (by "order_rules"), each with its name and number. */
    private static JsonArray gifts(JsonObject order, JsonObject state) {
        JsonArray gifts = new JsonArray();
        for (JsonElement chosen : list(order, "gifts")) {
            for (JsonElement promotion : state.getAsJsonObject("order_rules").getAsJsonArray("gifts")) {
                if (!promotion.getAsJsonObject().get("id").equals(chosen.getAsJsonObject().get("full_combination_id"))) {
                    continue;
                }
                for (JsonElement gift : promotion.getAsJsonObject().getAsJsonArray("gift")) {
                    if (chosen.getAsJsonObject().getAsJsonArray("gift_id").contains(gift.getAsJsonObject().get("gift_id"))) {
                        JsonObject give = new JsonObject();
                        give.add("giftName", gift.getAsJsonObject().get("name"));
                        give.add("giftNumber", gift.getAsJsonObject().get("num"));
                        give.addProperty("giftPrice", 0);
                        gifts.add(give);
                    }
                }
            }
        }
        return gifts;
    }

    /** Puts the order's goods that are on sale back into the user's cart (by their basket type, added to a line of the same goods). */
    private static Object rebuy(JsonObject order, JsonObject user, JsonObject state) {
        JsonArray cart = GoodsRoutes.list(state, "carts", user.get("id").getAsString());
        int added = 0;
        for (JsonElement element : order.getAsJsonArray("goods")) {
            JsonObject goods = GoodsRoutes.goods(state, element.getAsJsonObject().get("id").getAsInt());
            if (goods == null || goods.get("goodsStatus").getAsInt() != 1) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.add("goodsId", goods.get("id"));
            item.addProperty("type", goods.has("cartBasketType") ? goods.get("cartBasketType").getAsInt() : 0);
            JsonObject line = CartRoutes.line(cart, item);
            double number = element.getAsJsonObject().get("number").getAsDouble();
            if (line == null) {
                item.addProperty("number", number);
                cart.add(item);
            } else {
                line.addProperty("number", line.get("number").getAsDouble() + number);
            }
            added++;
        }
        return added == 0 ? envelope(500, "商品已下架", null) : envelope(200, "已加入购物车", "");
    }

    /** The order's deliveries, each with its company, number, quantity and log (ExpQsInfo). */
    private static JsonObject logistics(JsonObject order) {
        JsonObject info = new JsonObject();
        info.add("order_number", order.get("orderNumber"));
        info.add("payment", order.get("payment"));
        info.add("status", order.get("status"));
        JsonArray deliveries = new JsonArray();
        for (JsonElement element : list(order, "deliveries")) {
            JsonObject delivery = element.getAsJsonObject().deepCopy();
            JsonArray log = delivery.remove("log").getAsJsonArray();
            JsonObject item = new JsonObject();
            item.add("info", delivery);
            item.add("log", log);
            deliveries.add(item);
        }
        info.add("delivery", deliveries);
        return info;
    }

    /** When the order was made, the first day after it that a delivery line runs (0 Sunday), and the lines (XluBean). */
    private static JsonObject shipping(JsonObject order, JsonObject state) {
        JsonArray lines = state.getAsJsonObject("order_rules").getAsJsonArray("freight_line");
        String time = order.get("createTime").getAsString();
        LocalDate day = LocalDate.parse(time.substring(0, 10)).plusDays(1);
        for (int i = 0; i < 7 && !runs(lines, day.getDayOfWeek().getValue() % 7); i++) {
            day = day.plusDays(1);
        }
        JsonObject shipping = new JsonObject();
        shipping.addProperty("order_time", time);
        shipping.addProperty("expected_time", day.toString());
        shipping.add("freight_line", lines);
        return shipping;
    }

    private static boolean runs(JsonArray lines, int weekday) {
        for (JsonElement line : lines) {
            if (line.getAsJsonObject().getAsJsonArray("freight_time_type").contains(new com.google.gson.JsonPrimitive(weekday))) {
                return true;
            }
        }
        return false;
    }

    /** Issues the e-invoice of each order the body names: received or shipped, paid and not yet invoiced. */
    private static Object invoice(MallServer server, MallServer.Request request, JsonObject state) {
        JsonObject user = userOf(request, state);
        if (user == null) {
            return envelope(401, "请先登录", null);
        }
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement id : GSON.fromJson(request.body, JsonObject.class).getAsJsonArray("order_ids")) {
            for (JsonElement order : GoodsRoutes.list(state, "orders", user.get("id").getAsString())) {
                JsonObject o = order.getAsJsonObject();
                if (o.get("id").getAsString().equals(id.getAsString())) {
                    if (o.get("payment").getAsInt() != 1 || o.get("status").getAsInt() < 4 || o.has("invoices")) {
                        return envelope(500, "订单" + o.get("orderNumber").getAsString() + "不可开票", null);
                    }
                    orders.add(o);
                }
            }
        }
        for (JsonObject order : orders) {
            JsonArray invoices = new JsonArray();
            invoices.add("/static/invoices/" + order.get("orderNumber").getAsString() + ".pdf");
            order.add("invoices", invoices);
            serveInvoices(server, order);
        }
        return envelope(200, "开票成功", new JsonArray());
    }

    private static void serveInvoices(MallServer server, JsonObject order) {
        for (JsonElement link : list(order, "invoices")) {
            byte[] pdf = pdf("Invoice " + order.get("orderNumber").getAsString() + " " + order.get("payableAmount").getAsString());
            server.routes.put(link.getAsString(), (request, state) -> pdf);
        }
    }

    /** A one-page PDF that shows the text. */
    static byte[] pdf(String text) {
        String content = "BT /F1 18 Tf 30 140 Td (" + text + ") Tj ET";
        String[] objects = {"<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
                "<</Type/Page/Parent 2 0 R/MediaBox[0 0 420 297]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>",
                "<</Length " + content.length() + ">>stream\n" + content + "\nendstream", "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        out.writeBytes("%PDF-1.4\n".getBytes(StandardCharsets.US_ASCII));
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.size()));
            out.writeBytes(((i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n").getBytes(StandardCharsets.US_ASCII));
        }
        int start = out.size();
        out.writeBytes((xref + "trailer\n<</Size " + (objects.length + 1) + "/Root 1 0 R>>\nstartxref\n" + start + "\n%%EOF\n")
                .getBytes(StandardCharsets.US_ASCII));
        return out.toByteArray();
    }

    /** Every value of the key in a form body (a list comes as one entry per element). */
    private static List<String> values(String body, String key) {
        List<String> values = new ArrayList<>();
        for (String pair : body.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2 && URLDecoder.decode(parts[0], StandardCharsets.UTF_8).equals(key)) {
                values.add(URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    static JsonArray list(JsonObject object, String key) {
        return object.has(key) ? object.getAsJsonArray(key) : new JsonArray();
    }

    private static double amount(JsonObject object, String key) {
        return object.has(key) ? object.get(key).getAsDouble() : 0;
    }
}
