package mallserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The home page's endpoints of the stand-in, from the state under "home": the main-venue switch,
 * the colour style, the home page (its "index", the hot goods block built from "hot_goods", and
 * the user's unclaimed red packet from "red_packets"), the password check, the recommended goods,
 * the goods of a top tab ("packages", "categories"), of a DIY zone ("districts"), and the unread
 * message counts ("unread_messages"). Goods are the seeded "goods" on sale, as GoodsRoutes answers them.
 */
final class HomeRoutes {
    private static final Gson GSON = new Gson();

    private HomeRoutes() {
    }

    static void add(MallServer server) {
        Map<String, MallServer.Route> routes = server.routes;
        String url = server.url();
        routes.put("/api/common/rechargeSwitch", (request, state) -> MallServer.envelope(200, "", home(state).get("main_venue")));
        routes.put("/api/promotion/ad/intact/style_info", (request, state) ->
                MallServer.envelope(200, "", GoodsRoutes.absolute(home(state).get("style"), url)));
        routes.put("/api/promotion/ad/index", (request, state) -> index(request, state, url));
        routes.put("/api/promotion/ad/intact/judge_pass", HomeRoutes::judgePass);
        routes.put("/api/promotion/coupon/receiveHongbao", HomeRoutes::receiveRedPacket);
        routes.put("/api/promotion/ad/adIndexByPosition", (request, state) -> {
            List<JsonElement> goods = "indexRecommendFor".equals(request.params.get("position")) ? onSale(state, null) : new ArrayList<>();
            return MallServer.envelope(200, "", page(goods, request.params, request, state, url));
        });
        routes.put("/api/goods/search/onCondition", HomeRoutes::search);
        routes.put("/api/goods/goodsInfo/list", (request, state) -> {
            JsonArray rows = new JsonArray();
            for (JsonElement id : GSON.fromJson(request.body, JsonObject.class).getAsJsonArray("goodsIdList")) {
                rows.add(GoodsRoutes.forUser(GoodsRoutes.goods(state, id.getAsInt()), request, state, url));
            }
            return MallServer.envelope(200, "", rows);
        });
        routes.put("/api/promotion/specialDistrictList", (request, state) -> {
            JsonArray ids = ids(state, "districts", request.params.get("specialDistrictId"));
            return MallServer.envelope(200, "", page(onSale(state, ids), request.params, request, state, url));
        });
        routes.put("/api/user/message/getUnreadMessageNumber", (request, state) -> {
            JsonObject user = MallServer.userOf(request, state);
            if (user == null) {
                return MallServer.envelope(401, "请先登录", null);
            }
            Map<String, Object> counts = new HashMap<>();
            JsonObject unread = home(state).getAsJsonObject("unread_messages").getAsJsonObject(user.get("id").getAsString());
            for (String kind : new String[]{"feedback", "system", "proposal"}) {
                Map<String, Object> count = new HashMap<>();
                count.put("number", unread == null ? 0 : unread.get(kind).getAsInt());
                counts.put(kind, count);
            }
            return MallServer.envelope(200, "", counts);
        });
    }

    private static JsonObject home(JsonObject state) {
        return state.getAsJsonObject("home");
    }

    /** The home page: the seeded index, the hot goods block and, while unclaimed, the user's red packet. */
    private static Object index(MallServer.Request request, JsonObject state, String url) {
        JsonObject index = GoodsRoutes.absolute(home(state).get("index"), url).getAsJsonObject();
        JsonArray hot = new JsonArray();
        for (JsonElement id : home(state).getAsJsonArray("hot_goods")) {
            JsonObject goods = GoodsRoutes.goods(state, id.getAsInt());
            JsonObject tile = new JsonObject();
            tile.add("pic", GoodsRoutes.absolute(goods.get("picture"), url));
            tile.add("name", goods.get("name"));
            tile.add("specification", goods.get("specification"));
            tile.add("price", goods.get("sellingPrice"));
            tile.add("crossed_price", goods.get("marketPrice"));
            tile.add("priceEnable", goods.get("priceEnable"));
            hot.add(tile);
        }
        index.getAsJsonObject("indexHot").add("list", hot);
        JsonObject redPacket = redPacket(request, state);
        if (redPacket != null && !redPacket.has("claimed")) {
            JsonObject item = new JsonObject();
            item.add("img", GoodsRoutes.absolute(redPacket.get("img"), url));
            JsonObject unit = new JsonObject();
            JsonArray items = new JsonArray();
            items.add(item);
            unit.add("items", items);
            index.add("indexHongbao", unit);
        }
        return MallServer.envelope(200, "", index);
    }

    private static JsonObject redPacket(MallServer.Request request, JsonObject state) {
        JsonObject user = MallServer.userOf(request, state);
        return user == null ? null : home(state).getAsJsonObject("red_packets").getAsJsonObject(user.get("id").getAsString());
    }

    /** A password of digits only or shorter than 8 is weak: the user is asked to change it. */
    private static Object judgePass(MallServer.Request request, JsonObject state) {
        JsonObject user = MallServer.userOf(request, state);
        Map<String, Object> judge = new HashMap<>();
        String password = user == null ? null : user.get("password").getAsString();
        boolean weak = password != null && (password.length() < 8 || password.matches("\\d+"));
        judge.put("is_tag", weak ? 1 : 0);
        judge.put("msg", weak ? "您的密码过于简单，请尽快修改密码" : "");
        return MallServer.envelope(200, "", judge);
    }

    /** Claims the user's red packet, once. */
    private static Object receiveRedPacket(MallServer.Request request, JsonObject state) {
        if (MallServer.userOf(request, state) == null) {
            return MallServer.envelope(401, "请先登录", null);
        }
        JsonObject redPacket = redPacket(request, state);
        if (redPacket == null || redPacket.has("claimed")) {
            return MallServer.envelope(500, "没有可领取的红包", null);
        }
        redPacket.addProperty("claimed", true);
        return MallServer.envelope(200, "领取成功", redPacket.get("amount").getAsString());
    }

    /** Goods ids matching the search's package label, category label and key words, a page of them. */
    private static Object search(MallServer.Request request, JsonObject state) {
        JsonObject body = GSON.fromJson(request.body, JsonObject.class);
        JsonArray ids = null;
        if (body.get("customizedLabel").getAsInt() > 0) {
            ids = ids(state, "packages", body.get("customizedLabel").getAsString());
        } else if (body.get("newCategoryLabelId").getAsInt() >= 0) {
            ids = ids(state, "categories", body.get("newCategoryLabelId").getAsString());
        }
        List<JsonElement> found = new ArrayList<>();
        String keyWords = body.has("keyWords") ? body.get("keyWords").getAsString() : "";
        for (JsonElement goods : onSale(state, ids)) {
            if (goods.getAsJsonObject().get("name").getAsString().contains(keyWords)) {
                JsonObject key = new JsonObject();
                key.add("goodsId", goods.getAsJsonObject().get("id"));
                found.add(key);
            }
        }
        Map<String, String> paging = new HashMap<>();
        paging.put("pageNumber", body.get("pageNumber").getAsString());
        paging.put("pageSize", body.get("pageSize").getAsString());
        return MallServer.envelope(200, "", page(found, paging, null, state, null));
    }

    /** The goods ids listed under home[key][id]; none when nothing is listed there. */
    private static JsonArray ids(JsonObject state, String key, String id) {
        JsonArray ids = home(state).getAsJsonObject(key).getAsJsonArray(id);
        return ids == null ? new JsonArray() : ids;
    }

    /** The goods on sale: all of them, or those whose ids are listed. */
    private static List<JsonElement> onSale(JsonObject state, JsonArray ids) {
        List<JsonElement> goods = new ArrayList<>();
        for (JsonElement one : state.getAsJsonArray("goods")) {
            if (one.getAsJsonObject().get("goodsStatus").getAsInt() == 1 && (ids == null || ids.contains(one.getAsJsonObject().get("id")))) {
                goods.add(one);
            }
        }
        return goods;
    }

    /** One page of rows ({list, pageNumber, totalPage}); goods rows are answered for the request's user. */
    private static Map<String, Object> page(List<JsonElement> rows, Map<String, String> paging, MallServer.Request request,
                                            JsonObject state, String url) {
        int pageNumber = Integer.parseInt(paging.get("pageNumber"));
        int pageSize = Integer.parseInt(paging.get("pageSize"));
        List<JsonElement> list = new ArrayList<>();
        for (int i = (pageNumber - 1) * pageSize; i < Math.min(rows.size(), pageNumber * pageSize); i++) {
            list.add(request == null ? rows.get(i) : GoodsRoutes.forUser(rows.get(i).getAsJsonObject(), request, state, url));
        }
        Map<String, Object> page = new HashMap<>();
        page.put("list", list);
        page.put("pageNumber", pageNumber);
        page.put("totalPage", Math.max(1, (rows.size() + pageSize - 1) / pageSize));
        return page;
    }
}
