package mallserver;

import static mallserver.MallServer.envelope;
import static mallserver.MallServer.forUser;
import static mallserver.MallServer.userOf;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The "my page" endpoints of the stand-in, answered from the logged-in user and the state: the
 * page's counts and the company's bank account ("company_account"), the user's rebate total,
 * assets, salesman, address, licences and qualification (its certificates by the shop types'
 * "qualifications"), the user's orders ("orders" by user id; one seeded without a time is placed when the
 * server starts, an unpaid one then has 30 minutes to be paid), their invoices, the system
 * notices ("notices") with what each user has read ("notice_reads"), uploaded pictures
 * (placeholder images at new addresses of this server) and the company's qualification document
 * (a PDF made as the e-invoices are).
 */
final class MinRoutes {
    private static final Gson GSON = new Gson();
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private MinRoutes() {
    }

    static void add(MallServer server) {
        Map<String, MallServer.Route> routes = server.routes;
        String url = server.url();
        placeOrders(server.state());
        routes.put("/api/user/info/myHomePageApp", (request, state) -> forUser(request, state, user -> homePageApp(user, state)));
        routes.put("/api/rebate/totalAmount", (request, state) -> forUser(request, state, user -> text(user, "rebate_total", "0")));
        routes.put("/api/user/assets/allAmount", (request, state) -> forUser(request, state, user -> {
            JsonObject assets = user.has("assets") ? user.getAsJsonObject("assets").deepCopy() : new JsonObject();
            assets.addProperty("balance", String.format("%.2f", MoneyRoutes.balance(state, user)));
            return assets;
        }));
        routes.put("/api/user/info/salesman", (request, state) -> forUser(request, state, user -> salesman(user, state)));
        routes.put("/api/user/info/deliveryAddress", (request, state) -> forUser(request, state, user -> user.get("delivery_address")));
        routes.put("/api/user/transaction/getGoodsOrderList", (request, state) -> forUser(request, state, user -> orders(request, state, user, url)));
        routes.put("/api/user/transaction/getInvoiceList", (request, state) -> forUser(request, state, user -> invoices(request, state, user, url)));
        routes.put("/api/user/qualification/licence", (request, state) -> forUser(request, state, user -> {
            Map<String, Object> licence = new HashMap<>();
            licence.put("button", qualification(user).get("authState").getAsInt() == 0 ? "上传资质" : "更新资质");
            licence.put("licence", licences(user));
            return licence;
        }));
        routes.put("/api/user/qualification/getUserQualification", (request, state) -> forUser(request, state, user -> userQualification(user, state, url)));
        routes.put("/api/user/qualification/submitQualification", MinRoutes::submitQualification);
        routes.put("/api/common/uploadPicture", (request, state) -> forUser(request, state, user -> upload(server, state, url)));
        routes.put("/api/user/message/systemMessage", (request, state) -> forUser(request, state, user -> notices(request, state, user, url)));
        routes.put("/api/user/message/readSystemMessage", (request, state) -> forUser(request, state, user -> {
            JsonArray reads = reads(state, user);
            JsonPrimitive id = new JsonPrimitive(Integer.valueOf(request.params.get("id")));
            if (!reads.contains(id)) {
                reads.add(id);
            }
            return null;
        }));
        byte[] document = OrderListRoutes.pdf("Company qualifications");
        routes.put("/app/20250612new.pdf", (request, state) -> document);
    }

    private static String text(JsonObject object, String key, String otherwise) {
        return object.has(key) ? object.get(key).getAsString() : otherwise;
    }

    private static String now(long plusMillis) {
        return new SimpleDateFormat(TIME).format(new Date(System.currentTimeMillis() + plusMillis));
    }

    private static void placeOrders(JsonObject state) {
        for (JsonElement orders : state.getAsJsonObject("orders").asMap().values()) {
            for (JsonElement order : orders.getAsJsonArray()) {
                JsonObject o = order.getAsJsonObject();
                if (!o.has("createTime")) {
                    o.addProperty("createTime", now(0));
                    if (o.get("payment").getAsInt() == 0 && o.get("status").getAsInt() >= 0) {
                        o.addProperty("cancelTime", now(30 * 60 * 1000));
                    }
                }
            }
        }
    }

    private static List<JsonObject> ordersOf(JsonObject state, JsonObject user) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement order : GoodsRoutes.list(state, "orders", user.get("id").getAsString())) {
            found.add(order.getAsJsonObject());
        }
        return found;
    }

    /** My page's counts: goods viewed, goods bought (the frequent list), favourites; and the company's account. */
    private static Object homePageApp(JsonObject user, JsonObject state) {
        Set<JsonElement> bought = new HashSet<>();
        for (JsonObject order : ordersOf(state, user)) {
            order.getAsJsonArray("goods").forEach(goods -> bought.add(goods.getAsJsonObject().get("id")));
        }
        JsonElement favorites = state.getAsJsonObject("favorites").get(user.get("id").getAsString());
        Map<String, Object> data = new HashMap<>();
        data.put("view_log_count", user.has("viewed_goods") ? user.getAsJsonArray("viewed_goods").size() : 0);
        data.put("normal_buy_count", bought.size());
        data.put("favorites_count", favorites == null ? 0 : favorites.getAsJsonArray().size());
        data.put("bank_info", state.get("company_account"));
        return data;
    }

    /** The user's salesman (the user "salesman_id" names): name and phone; none gives an empty object. */
    private static Object salesman(JsonObject user, JsonObject state) {
        Map<String, String> salesman = new HashMap<>();
        for (JsonElement other : state.getAsJsonArray("users")) {
            JsonObject o = other.getAsJsonObject();
            if (user.has("salesman_id") && o.get("id").equals(user.get("salesman_id"))) {
                salesman.put("username", o.getAsJsonObject("salesman").get("user_name").getAsString());
                salesman.put("mobile", o.get("mobile").getAsString());
            }
        }
        return salesman;
    }

    /** One page of rows, as the app pages them (current_page, last_page). */
    static Map<String, Object> page(List<?> rows, int pageNumber, int pageSize) {
        Map<String, Object> page = new HashMap<>();
        int from = Math.min(rows.size(), (pageNumber - 1) * pageSize);
        page.put("data", rows.subList(from, Math.min(rows.size(), from + pageSize)));
        page.put("current_page", pageNumber);
        page.put("last_page", Math.max(1, (rows.size() + pageSize - 1) / pageSize));
        return page;
    }

    private static int intParam(MallServer.Request request, String key, int otherwise) {
        String value = request.params.get(key);
        return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
    }

    /** The user's orders of the order list's tab "type" (0 all; OrderListRoutes.tab), as its rows, newest first. */
    private static Object orders(MallServer.Request request, JsonObject state, JsonObject user, String url) {
        int type = intParam(request, "type", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : ordersOf(state, user)) {
            if (type == 0 || OrderListRoutes.tab(order) == type) {
                rows.add(0, OrderListRoutes.row(order, url));
            }
        }
        rows.sort((a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
        return page(rows, intParam(request, "pageNumber", 1), intParam(request, "pageSize", 40));
    }

    /**
     * The user's paid orders with an invoice (type 1) or without (type 2), whose number holds
     * "orderNumber" and that were made on or after "start_time".
     */
    private static Object invoices(MallServer.Request request, JsonObject state, JsonObject user, String url) {
        boolean invoiced = intParam(request, "type", 1) == 1;
        String number = request.params.getOrDefault("orderNumber", "");
        String from = request.params.getOrDefault("start_time", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject order : ordersOf(state, user)) {
            String time = order.get("createTime").getAsString();
            if (order.has("invoices") == invoiced && order.get("payment").getAsInt() == 1
                    && order.get("orderNumber").getAsString().contains(number) && time.compareTo(from) >= 0) {
                Map<String, Object> row = new HashMap<>();
                row.put("orderNumber", order.get("orderNumber"));
                row.put("createTime", time);
                row.put("totalAmount", order.get("payableAmount"));
                row.put("link", invoiced ? url + order.getAsJsonArray("invoices").get(0).getAsString() : "");
                rows.add(row);
            }
        }
        return page(rows, intParam(request, "page", 1), intParam(request, "pageSize", 30));
    }

    private static JsonObject qualification(JsonObject user) {
        if (!user.has("qualification")) {
            JsonObject none = new JsonObject();
            none.addProperty("authState", 0);
            none.addProperty("authType", 1);
            none.addProperty("userType", user.has("type") ? user.get("type").getAsInt() : 8);
            none.add("pictures", new JsonObject());
            user.add("qualification", none);
        }
        return user.getAsJsonObject("qualification");
    }

    /** The user's licences, each with its state (已过期, 即将过期 within 30 days, 有效) as its value. */
    static JsonArray licences(JsonObject user) {
        JsonArray licences = new JsonArray();
        String today = now(0);
        String soon = now(30L * 24 * 60 * 60 * 1000);
        for (JsonElement element : user.has("licence") ? user.getAsJsonArray("licence") : new JsonArray()) {
            JsonObject licence = element.getAsJsonObject().deepCopy();
            String time = licence.get("licenceTime").getAsString();
            licence.addProperty("value", time.compareTo(today) < 0 ? "已过期" : time.compareTo(soon) < 0 ? "即将过期" : "有效");
            licences.add(licence);
        }
        return licences;
    }

    /**
     * The qualification form: for every shop type its certificates ("qualifications"; a type id per
     * certificate name) with the user's pictures in their slots, the user's review state, and the
     * licences that have expired or soon will.
     */
    private static Object userQualification(JsonObject user, JsonObject state, String url) {
        JsonObject qualification = qualification(user);
        JsonObject pictures = qualification.getAsJsonObject("pictures");
        Map<String, Object> form = new HashMap<>();
        List<String> names = new ArrayList<>();
        for (Map.Entry<String, JsonElement> type : state.getAsJsonObject("qualifications").entrySet()) {
            List<Map<String, Object>> items = new ArrayList<>();
            for (JsonElement certificate : type.getValue().getAsJsonArray()) {
                String name = certificate.getAsJsonObject().get("name").getAsString();
                if (!names.contains(name)) {
                    names.add(name);
                }
                int id = names.indexOf(name) + 1;
                List<Map<String, String>> slots = new ArrayList<>();
                for (JsonElement picture : pictures.has("" + id) ? pictures.getAsJsonArray("" + id) : new JsonArray()) {
                    slots.add(Map.of("url", url + picture.getAsString()));
                }
                if (slots.isEmpty()) {
                    slots.add(Map.of("url", ""));
                }
                Map<String, Object> item = new HashMap<>();
                item.put("qualifyTypeId", id);
                item.put("qualifyTypeName", name);
                item.put("qualifyTemplateTitle", certificate.getAsJsonObject().get("value").getAsString());
                item.put("qualifyTypeMust", 1);
                item.put("qualifyTypeNumber", 1);
                item.put("qualifyPicture", slots);
                items.add(item);
            }
            form.put(type.getKey(), items);
        }
        Map<String, Object> authentication = new HashMap<>();
        for (String key : new String[]{"authType", "authState", "userType", "authRefuseReason"}) {
            authentication.put(key, qualification.get(key));
        }
        form.put("authentication", authentication);
        JsonArray expired = new JsonArray();
        JsonArray expiring = new JsonArray();
        for (JsonElement licence : licences(user)) {
            String value = licence.getAsJsonObject().get("value").getAsString();
            if (!"有效".equals(value)) {
                ("已过期".equals(value) ? expired : expiring).add(licence);
            }
        }
        form.put("expire", expired);
        form.put("expireWill", expiring);
        form.put("expireStatusName", expired.size() == 0 ? "" : "证照已过期，去更新");
        form.put("submitButton", true);
        return form;
    }

    /** Keeps the certificates' pictures (by type id, as this server's paths) and puts the qualification under review. */
    private static Object submitQualification(MallServer.Request request, JsonObject state) {
        JsonObject user = userOf(request, state);
        if (user == null) {
            return envelope(401, "请先登录", null);
        }
        JsonObject post = GSON.fromJson(request.body, JsonObject.class);
        JsonObject pictures = new JsonObject();
        for (JsonElement certificate : post.getAsJsonArray("certificates")) {
            JsonArray paths = new JsonArray();
            for (String picture : certificate.getAsJsonObject().get("picture").getAsString().split(",")) {
                if (!picture.isEmpty()) {
                    paths.add(picture.replaceFirst("^https?://[^/]+", ""));
                }
            }
            pictures.add(certificate.getAsJsonObject().get("typeId").getAsString(), paths);
        }
        JsonObject qualification = qualification(user);
        qualification.add("pictures", pictures);
        qualification.add("userType", post.get("userType"));
        qualification.addProperty("authState", 1);
        qualification.addProperty("authRefuseReason", "");
        return envelope(200, "提交成功", "");
    }

    /** An uploaded picture: a new address of this server, which shows a placeholder image. */
    private static Object upload(MallServer server, JsonObject state, String url) {
        int number = state.has("uploads") ? state.get("uploads").getAsInt() + 1 : 1;
        state.addProperty("uploads", number);
        String path = "/static/uploads/" + number + ".png";
        byte[] image = GoodsRoutes.png(0x6A1B9A);
        server.routes.put(path, (request, held) -> image);
        return List.of(url + path);
    }

    /** The ids of the notices the user has read. */
    private static JsonArray reads(JsonObject state, JsonObject user) {
        JsonObject reads = state.getAsJsonObject("notice_reads");
        String id = user.get("id").getAsString();
        if (!reads.has(id)) {
            reads.add(id, new JsonArray());
        }
        return reads.getAsJsonArray(id);
    }

    /** The system notices, newest first, each read (1) or not (0) by the user. */
    private static Object notices(MallServer.Request request, JsonObject state, JsonObject user, String url) {
        JsonArray reads = reads(state, user);
        List<JsonElement> rows = new ArrayList<>();
        for (JsonElement notice : state.getAsJsonArray("notices")) {
            JsonObject row = GoodsRoutes.absolute(notice, url).getAsJsonObject();
            row.addProperty("read", reads.contains(row.get("id")) ? 1 : 0);
            rows.add(0, row);
        }
        return page(rows, intParam(request, "pageNumber", 1), intParam(request, "pageSize", 40));
    }
}
