/*
 * Registers the salesman handlers in the server's shared route map, and each handler first passes
 * through forSalesman, which answers 403 unless the request's token account carries a "salesman"
 * object. Customers are found by scanning every user for a "salesman_id" equal to the salesman's
 * id. choose_customer writes that customer's id into the salesman's "acting_for" field, and
 * actingFor later turns it back into the user object. The statistics step filters the salesman's
 * "sales" by goods name and day, sums them per goods id in first-sold order, and optionally sorts
 * them. It then turns the sums into formatted strings before MinRoutes.page slices out the
 * requested page.
 */
package mallserver;

import static mallserver.MallServer.envelope;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * The salesman's endpoints of the stand-in: the salesman's customers (the users whose
 * "salesman_id" is the salesman's id) and the one the salesman acts for ("acting_for": the requests
 * of the salesman's token are then made for that customer, see MallServer.userOf), the signature,
 * the statistics of the goods the customers bought (the salesman's "sales": goods, number, amount,
 * buyer and time) and the commission goods ("commission_goods", the rules of the seeded goods).
 */
final class YwyRoutes {
    private static final String[] SORT_FIELDS = {"sales_amount", "sales_number", "buyer_number"};

    private YwyRoutes() {
    }

    static void add(MallServer server) {
        Map<String, MallServer.Route> routes = server.routes;
        String url = server.url();
        routes.put("/api/salesman/customer_list", (request, state) -> forSalesman(request, state, salesman -> {
            List<JsonElement> customers = new ArrayList<>();
            for (JsonObject customer : customers(salesman, state)) {
                JsonObject info = new JsonObject();
                for (String key : new String[]{"username", "business_name", "mobile"}) {
                    info.add(key, customer.get(key));
                }
                customers.add(info);
            }
            return envelope(200, "", customers);
        }));
        routes.put("/api/salesman/choose_customer", (request, state) -> forSalesman(request, state, salesman -> {
            for (JsonObject customer : customers(salesman, state)) {
                if (customer.get("username").getAsString().equals(request.params.get("username"))) {
                    salesman.add("acting_for", customer.get("id"));
                    return envelope(200, "", "");
                }
            }
            return envelope(400, "不是您的客户", null);
        }));
        routes.put("/api/salesman/edit_sign", (request, state) -> forSalesman(request, state, salesman -> {
            salesman.getAsJsonObject("salesman").addProperty("sign", request.params.get("sign"));
            return envelope(200, "保存成功", "");
        }));
        routes.put("/api/salesman/center/goods_sale_statistics", (request, state) -> forSalesman(request, state,
                salesman -> envelope(200, "", MinRoutes.page(statistics(request.params, salesman, state),
                        Integer.parseInt(request.params.get("pageNumber")), Integer.parseInt(request.params.get("pageSize"))))));
        routes.put("/api/salesman/commissionGoods", (request, state) -> forSalesman(request, state, salesman -> {
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement element : state.getAsJsonArray("commission_goods")) {
                JsonObject row = element.getAsJsonObject().deepCopy();
                JsonObject goods = GoodsRoutes.goods(state, row.remove("goodsId").getAsInt());
                row.add("picture", GoodsRoutes.absolute(goods.get("picture"), url));
                row.add("goods_name", goods.get("name"));
                row.add("manufacturer_name", goods.get("manufacturerName"));
                row.add("specification", goods.get("specification"));
                rows.add(row);
            }
            return envelope(200, "", MinRoutes.page(rows,
                    Integer.parseInt(request.params.get("page")), Integer.parseInt(request.params.get("page_size"))));
        }));
    }

    /** The customer the salesman account acts for, else the account itself. */
    static JsonObject actingFor(JsonObject account, JsonObject state) {
        if (account != null && account.has("acting_for")) {
            for (JsonElement user : state.getAsJsonArray("users")) {
                if (user.getAsJsonObject().get("id").equals(account.get("acting_for"))) {
                    return user.getAsJsonObject();
                }
            }
        }
        return account;
    }

    /** The answer for the salesman whose token came with the request; 403 for any other user. */
    private static Object forSalesman(MallServer.Request request, JsonObject state, Function<JsonObject, Object> answer) {
        JsonObject account = MallServer.accountOf(request, state);
        return account == null || !account.has("salesman") ? envelope(403, "您不是业务员", null) : answer.apply(account);
    }

    private static List<JsonObject> customers(JsonObject salesman, JsonObject state) {
        List<JsonObject> customers = new ArrayList<>();
        for (JsonElement user : state.getAsJsonArray("users")) {
            if (salesman.get("id").equals(user.getAsJsonObject().get("salesman_id"))) {
                customers.add(user.getAsJsonObject());
            }
        }
        return customers;
    }

    /**
     * The salesman's sales of goods whose name holds "keyword", from "start" to "end" (days, either
     * may be empty), summed by goods: amount, number and buyers, sorted by "sortField" (0 amount,
     * 1 number, 2 buyers) in "sortOrder" (asc, desc), else in the order first sold.
     */
    private static List<Map<String, Object>> statistics(Map<String, String> params, JsonObject salesman, JsonObject state) {
        Map<JsonElement, Map<String, Object>> byGoods = new LinkedHashMap<>();
        Map<JsonElement, Set<JsonElement>> buyers = new LinkedHashMap<>();
        String start = params.getOrDefault("start", "");
        String end = params.getOrDefault("end", "");
        for (JsonElement element : salesman.getAsJsonArray("sales")) {
            JsonObject sale = element.getAsJsonObject();
            JsonObject goods = GoodsRoutes.goods(state, sale.get("goodsId").getAsInt());
            String day = sale.get("time").getAsString().substring(0, 10);
            if (!goods.get("name").getAsString().contains(params.getOrDefault("keyword", ""))
                    || !start.isEmpty() && day.compareTo(start) < 0 || !end.isEmpty() && day.compareTo(end) > 0) {
                continue;
            }
            Map<String, Object> row = byGoods.computeIfAbsent(goods.get("id"), id -> {
                Map<String, Object> created = new LinkedHashMap<>();
                created.put("goods_name", goods.get("name").getAsString());
                created.put("sales_amount", 0.0);
                created.put("sales_number", 0.0);
                return created;
            });
            row.put("sales_amount", (double) row.get("sales_amount") + sale.get("amount").getAsDouble());
            row.put("sales_number", (double) row.get("sales_number") + sale.get("number").getAsDouble());
            buyers.computeIfAbsent(goods.get("id"), id -> new HashSet<>()).add(sale.get("user_id"));
            row.put("buyer_number", buyers.get(goods.get("id")).size());
        }
        List<Map<String, Object>> rows = new ArrayList<>(byGoods.values());
        String field = params.getOrDefault("sortField", "");
        if (!field.isEmpty()) {
            Comparator<Map<String, Object>> order = Comparator.comparingDouble(
                    row -> ((Number) row.get(SORT_FIELDS[Integer.parseInt(field)])).doubleValue());
            rows.sort("desc".equals(params.get("sortOrder")) ? order.reversed() : order);
        }
        for (Map<String, Object> row : rows) {
            row.put("sales_amount", String.format("%.2f", (double) row.get("sales_amount")));
            row.put("sales_number", String.format("%.0f", (double) row.get("sales_number")));
        }
        return rows;
    }
}
