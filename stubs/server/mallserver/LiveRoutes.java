package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The video endpoints of the stand-in: the red-packet video categories ("hongbao_video_categories",
 * each listing its video ids) with their goods, the goods whose "hongbaoVideo" is one of them, and
 * the video ads ("video_advertisements", each listing its goods ids). What a user has watched and
 * opened are GoodsRoutes' red-packet claims ("hongbao_claims": "id:0" watched, "id:1" opened).
 */
final class LiveRoutes {
    private LiveRoutes() {
    }

    static void add(MallServer server) {
        Map<String, MallServer.Route> routes = server.routes;
        String url = server.url();
        routes.put("/api/promotion/hongbaoVideo/category", (request, state) -> {
            JsonArray categories = new JsonArray();
            for (JsonElement category : state.getAsJsonArray("hongbao_video_categories")) {
                JsonObject tab = new JsonObject();
                tab.add("id", category.getAsJsonObject().get("id"));
                tab.add("name", category.getAsJsonObject().get("name"));
                categories.add(tab);
            }
            return MallServer.envelope(200, "", page(categories, request, "data", "current_page", "last_page"));
        });
        routes.put("/api/promotion/hongbaoVideo/list", (request, state) -> videos(request, state, url));
        routes.put("/api/videoAdvertisement/list", (request, state) -> {
            JsonArray ads = new JsonArray();
            for (JsonElement seeded : state.getAsJsonArray("video_advertisements")) {
                JsonObject ad = seeded.getAsJsonObject().deepCopy();
                JsonArray goods = new JsonArray();
                for (JsonElement id : ad.remove("goods_ids").getAsJsonArray()) {
                    goods.add(GoodsRoutes.forUser(GoodsRoutes.goods(state, id.getAsInt()), request, state, url));
                }
                ad.add("goods_info", goods);
                ads.add(ad);
            }
            return MallServer.envelope(200, "", page(ads, request, "data", "current_page", "last_page"));
        });
    }

    /**
     * The goods of the category's videos whose names hold the key words, with the user's totals:
     * videos not watched, the red packets not yet claimed, the amount of those opened.
     */
    private static Object videos(MallServer.Request request, JsonObject state, String url) {
        JsonObject user = MallServer.userOf(request, state);
        if (user == null) {
            return MallServer.envelope(401, "请先登录", null);
        }
        JsonArray claims = GoodsRoutes.list(state, "hongbao_claims", user.get("id").getAsString());
        String categoryId = request.params.get("category_id");
        String keyWords = request.params.getOrDefault("keyWords", "");
        JsonArray rows = new JsonArray();
        int unwatched = 0;
        double claimable = 0;
        double opened = 0;
        for (JsonElement each : state.getAsJsonArray("hongbao_video_categories")) {
            JsonObject category = each.getAsJsonObject();
            for (JsonElement one : state.getAsJsonArray("goods")) {
                JsonObject goods = one.getAsJsonObject();
                JsonElement video = goods.get("hongbaoVideo");
                if (video == null || !category.getAsJsonArray("videos").contains(video.getAsJsonObject().get("hongbao_video_id"))) {
                    continue;
                }
                String id = video.getAsJsonObject().get("hongbao_video_id").getAsString();
                double amount = video.getAsJsonObject().get("hongbao_amount").getAsDouble();
                boolean watched = claims.contains(new JsonPrimitive(id + ":0"));
                unwatched += watched ? 0 : 1;
                claimable += watched ? 0 : amount;
                opened += claims.contains(new JsonPrimitive(id + ":1")) ? amount : 0;
                if (category.get("id").getAsString().equals(categoryId) && goods.get("name").getAsString().contains(keyWords)) {
                    rows.add(GoodsRoutes.forUser(goods, request, state, url));
                }
            }
        }
        Map<String, Object> page = page(rows, request, "list", "pageNumber", "totalPage");
        page.put("totalHongbaoVideoCount", String.valueOf(unwatched));
        page.put("totalHongbaoAmout", String.format("%.2f", claimable));
        page.put("userHongbao", String.format("%.2f", opened));
        return MallServer.envelope(200, "", page);
    }

    /** The page of rows that pageNumber and pageSize ask for, under the names the caller reads. */
    private static Map<String, Object> page(JsonArray rows, MallServer.Request request, String key, String number, String total) {
        int pageNumber = Integer.parseInt(request.params.get("pageNumber"));
        int pageSize = Integer.parseInt(request.params.get("pageSize"));
        List<JsonElement> list = new ArrayList<>();
        for (int i = (pageNumber - 1) * pageSize; i < Math.min(rows.size(), pageNumber * pageSize); i++) {
            list.add(rows.get(i));
        }
        int last = Math.max(1, (rows.size() + pageSize - 1) / pageSize);
        Map<String, Object> page = new HashMap<>();
        page.put(key, list);
        page.put(number, pageNumber);
        page.put(total, last);
        return page;
    }
}
