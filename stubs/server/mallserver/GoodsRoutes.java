package mallserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The goods endpoints of the stand-in: the seeded goods ("goods"; paths under /static/ are served
 * by this server), the detail page's extras, and each user's cart ("carts"), favourites
 * ("favorites"), linked accounts ("linked_accounts") and red-packet claims ("hongbao_claims"),
 * all keyed by user id and changed by the requests.
 */
final class GoodsRoutes {
    private static final Gson GSON = new Gson();

    private GoodsRoutes() {
    }

    static void add(MallServer server) {
        Map<String, MallServer.Route> routes = server.routes;
        String url = server.url();
        routes.put("/api/goods/goodsInfo/detail", (request, state) -> detail(request, state, url));
        routes.put("/api/goods/goodsInfo/instruction", (request, state) -> {
            JsonObject goods = goods(state, intParam(request, "id"));
            return MallServer.envelope(goods == null ? 404 : 200, "", goods == null ? null : absolute(goods.get("instruction"), url));
        });
        routes.put("/api/promotion/ad/intact/recommended_floor", (request, state) -> recommended(request, state, url));
        routes.put("/api/goods/ad/byPage", (request, state) -> {
            Map<String, Object> units = new HashMap<>();
            units.put("detailRecommendFor", absolute(state.get("detail_recommend"), url));
            return MallServer.envelope(200, "", units);
        });
        routes.put("/api/common/getConfig", (request, state) -> MallServer.envelope(200, "", absolute(state.get("detail_config"), url)));
        routes.put("/api/promotion/coupon/couponHomePage", (request, state) -> {
            Map<String, Object> page = new HashMap<>();
            page.put("data", state.get("coupons"));
            return MallServer.envelope(200, "", page);
        });
        routes.put("/api/goods/cart/addCart", GoodsRoutes::addCart);
        routes.put("/api/goods/favorite/addGoods", (request, state) -> favorite(request, state, true));
        routes.put("/api/goods/favorite/delGoods", (request, state) -> favorite(request, state, false));
        routes.put("/api/user/common/multipleList", (request, state) -> {
            JsonObject user = MallServer.userOf(request, state);
            if (user == null) {
                return MallServer.envelope(401, "请先登录", null);
            }
            Map<String, Object> accounts = new HashMap<>();
            accounts.put("list", userList(state, "linked_accounts", user));
            return MallServer.envelope(200, "", accounts);
        });
        routes.put("/api/promotion/hongbaoVideo/hongbaoGet", GoodsRoutes::claimHongbao);
        addStatic(routes, server.state(), png(0x2E7D32));
    }

    /** The goods with its user's cart count and favourite status; an unknown id is answered 500. */
    private static Object detail(MallServer.Request request, JsonObject state, String url) {
        JsonObject goods = goods(state, intParam(request, "goodsId"));
        if (goods == null) {
            return MallServer.envelope(500, "商品不存在", null);
        }
        return MallServer.envelope(200, "", forUser(goods, request, state, url));
    }

    private static Object recommended(MallServer.Request request, JsonObject state, String url) {
        JsonArray rows = new JsonArray();
        for (JsonElement goods : state.getAsJsonArray("goods")) {
            if (goods.getAsJsonObject().get("goodsStatus").getAsInt() == 1) {
                rows.add(forUser(goods.getAsJsonObject(), request, state, url));
            }
        }
        Map<String, Object> page = new HashMap<>();
        page.put("data", rows);
        page.put("current_page", 1);
        page.put("last_page", 1);
        return MallServer.envelope(200, "", page);
    }

    /** Adds number of the goods to the cart of the user, or of the linked account other_user_id. */
    private static Object addCart(MallServer.Request request, JsonObject state) {
        JsonObject user = MallServer.userOf(request, state);
        if (user == null) {
            return MallServer.envelope(401, "请先登录", null);
        }
        JsonObject body = GSON.fromJson(request.body, JsonObject.class);
        String owner = user.get("id").getAsString();
        if (body.has("other_user_id")) {
            String other = body.get("other_user_id").getAsString();
            boolean linked = false;
            for (JsonElement account : userList(state, "linked_accounts", user)) {
                linked |= account.getAsJsonObject().get("id").getAsString().equals(other);
            }
            if (!linked) {
                return MallServer.envelope(500, "账号不存在", null);
            }
            owner = other;
        }
        JsonObject goods = goods(state, body.get("goodsId").getAsInt());
        double number = body.get("number").getAsDouble();
        if (goods == null || goods.get("goodsStatus").getAsInt() != 1) {
            return MallServer.envelope(500, "商品已下架", null);
        }
        if (number <= 0 || number + cartCount(state, owner, goods) > goods.get("quantity").getAsDouble()) {
            return MallServer.envelope(500, "库存不足", null);
        }
        JsonObject line = new JsonObject();
        line.addProperty("goodsId", goods.get("id").getAsInt());
        line.addProperty("number", number);
        line.addProperty("type", body.get("type").getAsInt());
        if (body.has("price")) {
            line.add("price", body.get("price"));
        }
        list(state, "carts", owner).add(line);
        return MallServer.envelope(200, "添加成功", "");
    }

    private static Object favorite(MallServer.Request request, JsonObject state, boolean add) {
        JsonObject user = MallServer.userOf(request, state);
        if (user == null) {
            return MallServer.envelope(401, "请先登录", null);
        }
        JsonArray favorites = list(state, "favorites", user.get("id").getAsString());
        for (JsonElement id : GSON.fromJson(request.body, JsonObject.class).getAsJsonArray("ids")) {
            favorites.remove(new JsonPrimitive(id.getAsInt()));
            if (add) {
                favorites.add(id.getAsInt());
            }
        }
        return MallServer.envelope(200, add ? "收藏成功" : "取消收藏成功", "");
    }

    /** Status 0 claims the red packet of a watched video, status 1 opens it; each only once. */
    private static Object claimHongbao(MallServer.Request request, JsonObject state) {
        JsonObject user = MallServer.userOf(request, state);
        if (user == null) {
            return MallServer.envelope(401, "请先登录", null);
        }
        int videoId = intParam(request, "hongbao_video_id");
        String claim = videoId + ":" + request.params.get("status");
        JsonArray claims = list(state, "hongbao_claims", user.get("id").getAsString());
        for (JsonElement goods : state.getAsJsonArray("goods")) {
            JsonElement video = goods.getAsJsonObject().get("hongbaoVideo");
            if (video != null && video.getAsJsonObject().get("hongbao_video_id").getAsInt() == videoId) {
                if (claims.contains(new JsonPrimitive(claim))) {
                    return MallServer.envelope(500, "红包已领取", null);
                }
                claims.add(claim);
                return MallServer.envelope(200, "", video.getAsJsonObject().get("hongbao_amount").getAsString());
            }
        }
        return MallServer.envelope(500, "红包不存在", null);
    }

    /** The goods with the user's cart count and favourite status; its red packet only until the user claims it. */
    static JsonElement forUser(JsonObject goods, MallServer.Request request, JsonObject state, String url) {
        JsonObject answer = absolute(goods, url).getAsJsonObject();
        answer.remove("instruction");
        JsonObject user = MallServer.userOf(request, state);
        if (user != null) {
            String id = user.get("id").getAsString();
            answer.addProperty("cartBasketCount", cartCount(state, id, goods));
            answer.addProperty("favoriteStatus", list(state, "favorites", id).contains(goods.get("id")) ? 1 : 0);
            JsonElement video = goods.get("hongbaoVideo");
            if (video != null && list(state, "hongbao_claims", id).contains(
                    new JsonPrimitive(video.getAsJsonObject().get("hongbao_video_id").getAsString() + ":0"))) {
                answer.remove("hongbaoVideo");
            }
        }
        return answer;
    }

    private static double cartCount(JsonObject state, String userId, JsonObject goods) {
        double count = 0;
        for (JsonElement line : list(state, "carts", userId)) {
            if (line.getAsJsonObject().get("goodsId").equals(goods.get("id"))) {
                count += line.getAsJsonObject().get("number").getAsDouble();
            }
        }
        return count;
    }

    static JsonObject goods(JsonObject state, int id) {
        for (JsonElement goods : state.getAsJsonArray("goods")) {
            if (goods.getAsJsonObject().get("id").getAsInt() == id) {
                return goods.getAsJsonObject();
            }
        }
        return null;
    }

    /** The array under state[key][userId], made empty when missing. */
    static JsonArray list(JsonObject state, String key, String userId) {
        if (!state.has(key)) {
            state.add(key, new JsonObject());
        }
        JsonObject byUser = state.getAsJsonObject(key);
        if (!byUser.has(userId)) {
            byUser.add(userId, new JsonArray());
        }
        return byUser.getAsJsonArray(userId);
    }

    private static JsonArray userList(JsonObject state, String key, JsonObject user) {
        return list(state, key, user.get("id").getAsString());
    }

    private static int intParam(MallServer.Request request, String key) {
        String value = request.params.get(key);
        if (value == null && request.body.startsWith("{")) {
            value = GSON.fromJson(request.body, JsonObject.class).get(key).getAsString();
        }
        return Integer.parseInt(value);
    }

    /** A copy with every "/static/..." text made a URL of this server. */
    static JsonElement absolute(JsonElement element, String url) {
        if (element == null || element.isJsonNull()) {
            return element;
        }
        String json = GSON.toJson(element).replace("\"/static/", "\"" + url + "/static/");
        return GSON.fromJson(json, JsonElement.class);
    }

    /** Serves every "/static/..." path the element names: images as PNGs, documents as text. */
    private static void addStatic(Map<String, MallServer.Route> routes, JsonElement element, byte[] image) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                addStatic(routes, entry.getValue(), image);
            }
        } else if (element.isJsonArray()) {
            for (JsonElement child : element.getAsJsonArray()) {
                addStatic(routes, child, image);
            }
        } else if (element.isJsonPrimitive() && element.getAsString().startsWith("/static/")) {
            String path = element.getAsString();
            byte[] bytes = path.endsWith(".png") ? image : ("document " + path).getBytes(StandardCharsets.UTF_8);
            routes.putIfAbsent(path, (request, state) -> bytes);
        }
    }

    static byte[] png(int rgb) {
        try {
            return MallServer.png(rgb);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
