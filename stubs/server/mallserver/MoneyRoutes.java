package mallserver;

import static mallserver.MallServer.envelope;
import static mallserver.MallServer.forUser;
import static mallserver.MallServer.userOf;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The money endpoints of the stand-in. Recharge: the schemes with their bonus tiers
 * ("recharge_schemes"), the pay methods of a recharge ("recharge_pay_methods"), making a recharge
 * order (its bonus by the first scheme's tiers) and the user's recharge orders ("recharge_orders"
 * by user id), and each user's balance ("balances"), which a paid recharge order raises by its
 * amount and bonus once (the order is then "credited"). Coupon packages ("coupon_packages"): each
 * with whether the user has bought it, making an order of one and the user's orders
 * ("coupon_package_orders" by user id). Rebates: the user's rebates ("rebates" by user id) by
 * order or by month, filtered by order number, dates and month, with their total; the rebate goods
 * ("rebate_goods"), on which CartRoutes works out the cart's rebate. Recharge orders (pay order
 * type 2) and coupon-package orders (type 4) are paid through the pay endpoints of OrderRoutes,
 * which read them under their own keys; they stay unpaid unless a test marks them paid.
 */
final class MoneyRoutes {
    /** The state key of the orders of a pay order type (order_type) other than goods orders. */
    private static final Map<String, String> ORDERS = Map.of("2", "recharge_orders", "4", "coupon_package_orders");

    private MoneyRoutes() {
    }

    /** Registers the money endpoints; OrderRoutes' pay endpoints must be registered before. */
    static void add(MallServer server) {
        Map<String, MallServer.Route> routes = server.routes;
        String url = server.url();
        routes.put("/api/recharge/index", (request, state) -> envelope(200, "", state.get("recharge_schemes")));
        routes.put("/api/recharge/pay/list", (request, state) -> envelope(200, "", state.get("recharge_pay_methods")));
        routes.put("/api/recharge/order", (request, state) -> forUser(request, state, user -> recharge(request, state, user)));
        routes.put("/api/user/transaction/getRechargeOrderList", (request, state) -> forUser(request, state, user -> {
            List<Object> rows = new ArrayList<>();
            for (JsonObject order : newestFirst(state, "recharge_orders", user)) {
                Map<String, Object> row = row(order, "order_number", "create_time");
                row.put("recharge_amount", order.get("recharge_amount"));
                row.put("give_amount", order.get("give_amount"));
                rows.add(row);
            }
            return page(rows, request, "page", "pageSize", "data", "current_page", "last_page");
        }));
        routes.put("/api/couponPackage/index", (request, state) -> forUser(request, state, user -> {
            List<JsonObject> packages = new ArrayList<>();
            for (JsonElement element : state.getAsJsonArray("coupon_packages")) {
                JsonObject bundle = element.getAsJsonObject().deepCopy();
                bundle.addProperty("pay_status", bought(state, user, bundle.get("id").getAsInt()) ? 1 : 0);
                packages.add(bundle);
            }
            return packages;
        }));
        routes.put("/api/couponPackage/order", (request, state) -> forUser(request, state, user -> buyPackage(request, state, user)));
        routes.put("/api/user/transaction/getCouponPackageOrderList", (request, state) -> forUser(request, state, user -> {
            List<Object> rows = new ArrayList<>();
            for (JsonObject order : newestFirst(state, "coupon_package_orders", user)) {
                Map<String, Object> row = row(order, "order_number", "create_time");
                row.put("id", order.get("id").getAsInt());
                row.put("total_amount", String.format("%.2f", order.get("payableAmount").getAsDouble()));
                rows.add(row);
            }
            return MinRoutes.page(rows, Integer.parseInt(request.params.getOrDefault("page", "1")), 10);
        }));
        for (String by : new String[]{"byNo", "byNow", "byMonth"}) {
            routes.put("/api/rebate/" + by, (request, state) -> forUser(request, state, user -> rebates(request, state, user, by.equals("byMonth"))));
        }
        routes.put("/api/rebate/goodsList", (request, state) -> {
            List<Object> goods = new ArrayList<>();
            String keyWords = request.params.getOrDefault("keyWords", "");
            for (JsonElement id : state.getAsJsonArray("rebate_goods")) {
                JsonObject one = GoodsRoutes.goods(state, id.getAsInt());
                if (one.get("goodsStatus").getAsInt() == 1 && one.get("name").getAsString().contains(keyWords)) {
                    goods.add(GoodsRoutes.forUser(one, request, state, url));
                }
            }
            return envelope(200, "", page(goods, request, "pageNumber", "pageSize", "list", "pageNumber", "totalPage"));
        });
        for (String pay : new String[]{"paymentStatus", "wechatPay", "aliPay", "agriculturalJspay", "fuYouAppPay"}) {
            MallServer.Route goodsOrderRoute = routes.get("/api/pay/" + pay);
            routes.put("/api/pay/" + pay, (request, state) -> {
                String key = ORDERS.get(request.params.get("order_type"));
                if (key == null) {
                    return goodsOrderRoute.answer(request, state);
                }
                JsonObject stateWithOrders = new JsonObject();
                state.entrySet().forEach(entry -> stateWithOrders.add(entry.getKey(), entry.getValue()));
                stateWithOrders.add("orders", state.get(key));
                return goodsOrderRoute.answer(request, stateWithOrders);
            });
        }
    }

    /** A recharge order of the amount, with the bonus the first scheme's tiers give it; no amount above 0 is refused. */
    private static Object recharge(MallServer.Request request, JsonObject state, JsonObject user) {
        double amount;
        try {
            amount = Double.parseDouble(request.params.getOrDefault("recharge_amount", ""));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (!(amount > 0)) {
            return envelope(500, "请输入充值金额", null);
        }
        double give = 0;
        JsonArray tiers = state.getAsJsonArray("recharge_schemes").get(0).getAsJsonObject().getAsJsonArray("prize");
        for (JsonElement element : tiers) {
            JsonObject tier = element.getAsJsonObject();
            if (amount >= tier.get("moneyPass").getAsDouble()) {
                // as the recharge screen works it out: the whole steps of the quotient rounded to one decimal
                int steps = new BigDecimal(Double.toString(amount))
                        .divide(new BigDecimal(tier.get("moneyStep").getAsString()), 1, RoundingMode.HALF_UP).intValue();
                give = steps * tier.get("moneyGive").getAsDouble();
            }
        }
        JsonObject order = order(state, "recharge_orders", user, "CZ", amount);
        order.addProperty("recharge_amount", amount);
        order.addProperty("give_amount", give);
        return created(order);
    }

    /** The user's balance, raised first by the paid recharge orders not yet credited. */
    static double balance(JsonObject state, JsonObject user) {
        JsonObject balances = state.getAsJsonObject("balances");
        String id = user.get("id").getAsString();
        double balance = balances.has(id) ? balances.get(id).getAsDouble() : 0;
        for (JsonElement element : GoodsRoutes.list(state, "recharge_orders", id)) {
            JsonObject order = element.getAsJsonObject();
            if (order.get("payment").getAsInt() == 1 && !order.has("credited")) {
                balance += order.get("recharge_amount").getAsDouble() + order.get("give_amount").getAsDouble();
                order.addProperty("credited", true);
            }
        }
        balances.addProperty(id, CartRoutes.cents(balance));
        return balances.get(id).getAsDouble();
    }

    /** Adds the amount to the user's balance (a refund; a deduction below 0). */
    static void addToBalance(JsonObject state, JsonObject user, double amount) {
        state.getAsJsonObject("balances").addProperty(user.get("id").getAsString(), CartRoutes.cents(balance(state, user) + amount));
    }

    /** An order of the coupon package the request names; an unknown one or one bought already is refused. */
    private static Object buyPackage(MallServer.Request request, JsonObject state, JsonObject user) {
        for (JsonElement element : state.getAsJsonArray("coupon_packages")) {
            JsonObject bundle = element.getAsJsonObject();
            if (bundle.get("id").getAsString().equals(request.params.get("id"))) {
                if (bought(state, user, bundle.get("id").getAsInt())) {
                    return envelope(500, "您已抢购过该券包", null);
                }
                JsonObject order = order(state, "coupon_package_orders", user, "QB", bundle.get("recharge_amount").getAsDouble());
                order.add("package_id", bundle.get("id"));
                return created(order);
            }
        }
        return envelope(500, "券包不存在", null);
    }

    private static boolean bought(JsonObject state, JsonObject user, int packageId) {
        for (JsonElement order : GoodsRoutes.list(state, "coupon_package_orders", user.get("id").getAsString())) {
            if (order.getAsJsonObject().get("package_id").getAsInt() == packageId && order.getAsJsonObject().get("payment").getAsInt() == 1) {
                return true;
            }
        }
        return false;
    }

    /** A new unpaid order of the user under key, as the pay endpoints read orders. */
    private static JsonObject order(JsonObject state, String key, JsonObject user, String prefix, double amount) {
        int id = key.equals("recharge_orders") ? 5001 : 7001;
        for (JsonElement orders : state.getAsJsonObject(key).asMap().values()) {
            id += orders.getAsJsonArray().size();
        }
        LocalDateTime now = LocalDateTime.now();
        JsonObject order = new JsonObject();
        order.addProperty("id", String.valueOf(id));
        order.addProperty("orderNumber", prefix + now.format(DateTimeFormatter.BASIC_ISO_DATE) + id);
        order.addProperty("payableAmount", amount);
        order.addProperty("payment", 0);
        order.addProperty("createTime", now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        GoodsRoutes.list(state, key, user.get("id").getAsString()).add(order);
        return order;
    }

    private static Object created(JsonObject order) {
        Map<String, Object> created = new HashMap<>();
        created.put("order_id", order.get("id").getAsString());
        created.put("order_number", order.get("orderNumber").getAsString());
        created.put("payableAmount", order.get("payableAmount").getAsDouble());
        return envelope(200, "下单成功", created);
    }

    private static List<JsonObject> newestFirst(JsonObject state, String key, JsonObject user) {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement order : GoodsRoutes.list(state, key, user.get("id").getAsString())) {
            orders.add(0, order.getAsJsonObject());
        }
        return orders;
    }

    /** An order's row of a list: its number, time (under the names given) and pay status. */
    private static Map<String, Object> row(JsonObject order, String number, String time) {
        Map<String, Object> row = new HashMap<>();
        row.put(number, order.get("orderNumber").getAsString());
        row.put(time, order.get("createTime").getAsString());
        row.put("pay_status", order.get("payment").getAsInt());
        return row;
    }

    /**
     * The user's rebates whose order number holds order_number, whose day lies from start_time to
     * end_time and in the month time (each filter only when given): a page of them, by order or
     * summed by month, with their total.
     */
    private static Object rebates(MallServer.Request request, JsonObject state, JsonObject user, boolean byMonth) {
        String number = request.params.getOrDefault("order_number", "");
        String start = request.params.getOrDefault("start_time", "");
        String end = request.params.getOrDefault("end_time", "");
        String month = request.params.getOrDefault("time", "");
        Map<String, Object> rows = new LinkedHashMap<>();
        double total = 0;
        for (JsonElement element : GoodsRoutes.list(state, "rebates", user.get("id").getAsString())) {
            JsonObject rebate = element.getAsJsonObject();
            String day = rebate.get("create_time").getAsString().substring(0, 10);
            if (!rebate.get("order_number").getAsString().contains(number) || !start.isEmpty() && day.compareTo(start) < 0
                    || !end.isEmpty() && day.compareTo(end) > 0 || !day.startsWith(month)) {
                continue;
            }
            double amount = rebate.get("rebate_amount").getAsDouble();
            total += amount;
            if (byMonth) {
                Map<?, ?> sum = (Map<?, ?>) rows.get(day.substring(0, 7));
                double sofar = sum == null ? 0 : (Double) sum.get("rebate_amount");
                rows.put(day.substring(0, 7), Map.of("time", day.substring(0, 7), "rebate_amount", CartRoutes.cents(sofar + amount)));
            } else {
                rows.put(rebate.get("order_number").getAsString(), rebate);
            }
        }
        Map<String, Object> root = new HashMap<>();
        root.put("data", page(new ArrayList<>(rows.values()), request, "page", "page_size", "data", "current_page", "last_page"));
        root.put("rebateAmountAll", String.format("%.2f", total));
        return root;
    }

    /** The page of rows that the request's page and size parameters ask for, under the names the caller reads. */
    private static Map<String, Object> page(List<?> rows, MallServer.Request request, String pageParam, String sizeParam,
                                            String list, String number, String last) {
        int page = Integer.parseInt(request.params.get(pageParam));
        int size = Integer.parseInt(request.params.get(sizeParam));
        int from = Math.min(rows.size(), (page - 1) * size);
        Map<String, Object> answer = new HashMap<>();
        answer.put(list, rows.subList(from, Math.min(rows.size(), from + size)));
        answer.put(number, page);
        answer.put(last, Math.max(1, (rows.size() + size - 1) / size));
        return answer;
    }
}
