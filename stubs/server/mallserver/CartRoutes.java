package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;
import java.util.function.Function;

/**
 * The cart endpoints of the stand-in, on each user's cart ("carts", the lines GoodsRoutes adds
 * goods to): a line is {goodsId, number, type, selection (1 when absent)}, and one whose goodsId and
 * type name a seeded pack ("cart_packs") holds that pack. Goods of a seeded group ("cart_groups")
 * show in the group's card, goods off the shelf or out of stock as invalid. The filter tabs
 * ("cart_tabs"), the rules of the totals ("cart_rules"), the coupons and the coupons each user has
 * claimed ("coupon_claims") come from the state as well.
 */
final class CartRoutes {
    private static final String[] GOODS_FIELDS = {"name", "unit", "specification", "manufacturerName",
            "expirationDate", "priceEnable", "quantity", "minimum", "maximum", "packages", "is_zbz", "restriction", "goodsTag"};

    private CartRoutes() {
    }

    static void add(MallServer server) {
        Map<String, MallServer.Route> routes = server.routes;
        String url = server.url();
        routes.put("/api/goods/cart/carTab", (request, state) -> MallServer.envelope(200, "", state.get("cart_tabs")));
        routes.put("/api/goods/cart/getAllBasketApp", (request, state) -> withCart(request, state, lines -> basket(request, state, lines, url)));
        routes.put("/api/goods/cart/updateGoodsCart", (request, state) -> withCart(request, state, lines -> changeNumber(request, state, lines)));
        routes.put("/api/goods/cart/updateSelect", (request, state) -> withCart(request, state, lines -> {
            for (JsonElement item : request.json().getAsJsonArray("list")) {
                JsonObject line = line(lines, item.getAsJsonObject());
                if (line != null) {
                    line.add("selection", item.getAsJsonObject().get("selection"));
                }
            }
            return MallServer.envelope(200, "", "");
        }));
        routes.put("/api/goods/cart/delBasket", (request, state) -> withCart(request, state, lines -> {
            for (JsonElement item : request.json().getAsJsonArray("list")) {
                lines.remove(line(lines, item.getAsJsonObject()));
            }
            return MallServer.envelope(200, "删除成功", "");
        }));
        routes.put("/api/goods/cart/getCouponAmount", (request, state) -> withCart(request, state, lines -> coupons(request, state, false)));
        routes.put("/api/goods/cart/getALlCouponAmount", (request, state) -> withCart(request, state, lines -> coupons(request, state, true)));
        routes.put("/api/promotion/coupon/orderNotReceivedTips", CartRoutes::unclaimedCoupons);
        routes.put("/api/goods/cart/settleAccount", (request, state) -> withCart(request, state, lines -> settle(request, state, lines)));
    }

    /** The answer for the user's cart lines, the lines of one goods and type merged first; 401 without a user. */
    private static Object withCart(MallServer.Request request, JsonObject state, Function<JsonArray, Object> answer) {
        JsonObject user = MallServer.userOf(request, state);
        if (user == null) {
            return MallServer.envelope(401, "请先登录", null);
        }
        JsonArray lines = GoodsRoutes.list(state, "carts", user.get("id").getAsString());
        for (int i = lines.size() - 1; i >= 0; i--) {
            JsonObject line = lines.get(i).getAsJsonObject();
            JsonObject first = line(lines, line);
            if (first != line) {
                first.addProperty("number", number(first) + number(line));
                if (line.has("price")) {
                    first.add("price", line.get("price"));
                }
                lines.remove(i);
            }
        }
        return answer.apply(lines);
    }

    /** The cart's rows under the filter (goodsLabel, keywords) and the totals of its chosen lines. */
    private static Object basket(MallServer.Request request, JsonObject state, JsonArray lines, String url) {
        String label = request.params.getOrDefault("goodsLabel", "");
        String keyword = request.params.getOrDefault("keywords", "");
        JsonArray goodsRows = new JsonArray();
        JsonArray groups = new JsonArray();
        JsonArray packs = new JsonArray();
        JsonArray invalid = new JsonArray();
        for (JsonElement element : lines) {
            JsonObject line = element.getAsJsonObject();
            JsonObject pack = pack(state, line);
            if (pack != null) {
                JsonObject item = new JsonObject();
                item.addProperty("packId", pack.get("id").getAsInt());
                item.add("basketType", line.get("type"));
                item.addProperty("selection", selection(line));
                item.addProperty("packNum", number(line));
                item.add("minimum", pack.get("minimum"));
                item.add("quantity", pack.get("quantity"));
                item.add("msg", pack.get("msg"));
                JsonArray list = new JsonArray();
                boolean shown = false;
                for (JsonElement entry : pack.getAsJsonArray("goods")) {
                    JsonObject goods = GoodsRoutes.goods(state, entry.getAsJsonObject().get("goodsId").getAsInt());
                    shown |= matches(goods, label, keyword);
                    list.add(row(goods, number(entry.getAsJsonObject()), line, false, url));
                }
                item.add("list", list);
                if (shown) {
                    packs.add(item);
                }
                continue;
            }
            JsonObject goods = GoodsRoutes.goods(state, line.get("goodsId").getAsInt());
            if (goods == null || !matches(goods, label, keyword)) {
                continue;
            }
            JsonObject row = row(goods, number(line), line, valid(goods), url);
            JsonObject group = group(state, goods);
            if (!valid(goods)) {
                invalid.add(row);
            } else if (group == null) {
                goodsRows.add(row);
            } else {
                card(groups, group).getAsJsonArray("list").add(row);
            }
        }
        JsonObject root = totals(state, lines);
        root.add("goods", goodsRows);
        root.add("groups", groups);
        root.add("packs", packs);
        root.add("invalid", invalid);
        return MallServer.envelope(200, "", root);
    }

    /**
     * The totals of the chosen lines: amounts, special-price saving, full reduction, freight gap,
     * and the rebate, which the cart rule gives on the chosen rebate goods ("rebate_goods"), with its tips.
     */
    private static JsonObject totals(JsonObject state, JsonArray lines) {
        JsonObject rules = state.getAsJsonObject("cart_rules");
        JsonObject reduce = rules.getAsJsonObject("reduce");
        JsonObject rebate = rules.getAsJsonObject("rebate");
        double total = 0;
        double usable = 0;
        double special = 0;
        double reduceBase = 0;
        double rebateBase = 0;
        for (JsonElement element : lines) {
            JsonObject line = element.getAsJsonObject();
            JsonObject pack = pack(state, line);
            JsonObject goods = GoodsRoutes.goods(state, line.get("goodsId").getAsInt());
            if (selection(line) != 1 || pack == null && (goods == null || !valid(goods))) {
                continue;
            }
            double amount = (pack != null ? packPrice(state, pack) : price(goods, line)) * number(line);
            total += amount;
            if (pack == null && goods.has("ac_price")) {
                special += (goods.get("sellingPrice").getAsDouble() - price(goods)) * number(line);
            } else if (pack == null) {
                usable += amount;
            }
            if (pack == null && hasLabel(goods, reduce.get("label").getAsString())) {
                reduceBase += amount;
            }
            if (pack == null && state.getAsJsonArray("rebate_goods").contains(goods.get("id"))) {
                rebateBase += amount;
            }
        }
        double rebateFull = rebate.get("full").getAsDouble();
        JsonObject coupon = new JsonObject();
        coupon.addProperty("totalAmount", cents(total));
        coupon.addProperty("couponAmount", cents(usable));
        coupon.addProperty("unCouponAmount", cents(total - usable));
        coupon.addProperty("freightGapAmount", cents(Math.max(0, rules.get("free_freight").getAsDouble() - total)));
        JsonObject discount = new JsonObject();
        discount.addProperty("special", cents(special));
        discount.addProperty("single_reduce", reduceBase >= reduce.get("full").getAsDouble() ? reduce.get("minus").getAsDouble() : 0);
        rebateBase = cents(rebateBase);
        double rebateMoney = rebateBase >= rebateFull ? cents(rebateBase * rebate.get("rate").getAsDouble()) : 0;
        discount.addProperty("rebate_money", rebateMoney);
        JsonObject root = new JsonObject();
        root.add("coupon", coupon);
        root.add("discountDetail", discount);
        root.addProperty("rebateMessage", rebateBase >= rebateFull ? "本单可享返利"
                : "再买<font color='#FA3227'>" + String.format("%.2f", rebateFull - rebateBase) + "</font>元可享返利");
        JsonObject info = new JsonObject();
        info.addProperty("msg", String.format("返利商品满%.0f元返%.0f%%，", rebateFull, rebate.get("rate").getAsDouble() * 100)
                + (rebateBase >= rebateFull ? String.format("本单可返<font color='#FA3227'>%.2f</font>元", rebateMoney)
                : String.format("再买<font color='#FA3227'>%.2f</font>元返利商品可享返利", rebateFull - rebateBase)));
        info.add("total_amount", coupon.get("totalAmount"));
        info.addProperty("rebate_no_amount", rebateBase);
        info.addProperty("rebate_money", rebateMoney);
        root.add("rebateInfo", info);
        return root;
    }

    /** Sets a line's number: a pack's within its minimum and quantity, goods' within their stock. */
    private static Object changeNumber(MallServer.Request request, JsonObject state, JsonArray lines) {
        JsonObject body = request.json();
        JsonObject line = line(lines, body);
        if (line == null) {
            return MallServer.envelope(500, "商品不在购物车中", null);
        }
        double number = body.get("number").getAsDouble();
        JsonObject pack = pack(state, line);
        JsonObject goods = GoodsRoutes.goods(state, line.get("goodsId").getAsInt());
        if (pack != null ? number < pack.get("minimum").getAsDouble() || number > pack.get("quantity").getAsDouble()
                : number <= 0 || number > goods.get("quantity").getAsDouble()) {
            return MallServer.envelope(500, "库存不足", null);
        }
        line.addProperty("number", number);
        return MallServer.envelope(200, "修改成功", "");
    }

    /**
     * The best coupon that the coupon-usable amount of the chosen goods reaches (goods at a special
     * price and packs take none); with the coupons reached (the detail), or with a reminder of
     * what the next coupon needs.
     */
    private static Object coupons(MallServer.Request request, JsonObject state, boolean detail) {
        double amount = 0;
        for (JsonElement element : request.json().getAsJsonArray("list")) {
            JsonObject item = element.getAsJsonObject();
            JsonObject goods = GoodsRoutes.goods(state, item.get("goodsId").getAsInt());
            if (goods != null && pack(state, item) == null && !goods.has("ac_price")) {
                amount += price(goods) * number(item);
            }
        }
        JsonArray reached = new JsonArray();
        double best = 0;
        JsonObject next = null;
        for (JsonElement element : state.getAsJsonArray("coupons")) {
            JsonObject coupon = element.getAsJsonObject();
            double full = coupon.get("full").getAsDouble();
            if (full <= amount) {
                reached.add(coupon);
                best = Math.max(best, coupon.get("denomination").getAsDouble());
            } else if (next == null || full < next.get("full").getAsDouble()) {
                next = coupon;
            }
        }
        JsonObject content = new JsonObject();
        content.addProperty("denomination", best);
        if (detail) {
            content.add("list", reached);
        } else {
            content.addProperty("reminder", next == null ? "" : "再买<font color='#FA3227'>"
                    + String.format("%.2f", next.get("full").getAsDouble() - amount) + "</font>元可用" + next.get("name").getAsString() + "券");
        }
        return MallServer.envelope(200, "", content);
    }

    /** Code 200926 with a reminder while the user has coupons not claimed. */
    private static Object unclaimedCoupons(MallServer.Request request, JsonObject state) {
        JsonObject user = MallServer.userOf(request, state);
        if (user == null) {
            return MallServer.envelope(401, "请先登录", null);
        }
        JsonArray claims = GoodsRoutes.list(state, "coupon_claims", user.get("id").getAsString());
        int unclaimed = 0;
        for (JsonElement coupon : state.getAsJsonArray("coupons")) {
            unclaimed += claims.contains(coupon.getAsJsonObject().get("id")) ? 0 : 1;
        }
        return unclaimed > 0 ? MallServer.envelope(200926, "您有" + unclaimed + "张优惠券未领取", false)
                : MallServer.envelope(200, "", true);
    }

    /** Settles the chosen lines when each is still in the cart and valid; 500 otherwise. */
    private static Object settle(MallServer.Request request, JsonObject state, JsonArray lines) {
        double total = 0;
        for (JsonElement element : request.json().getAsJsonArray("list")) {
            JsonObject item = element.getAsJsonObject();
            JsonObject line = line(lines, item);
            JsonObject pack = line == null ? null : pack(state, line);
            JsonObject goods = GoodsRoutes.goods(state, item.get("goodsId").getAsInt());
            if (line == null || pack == null && !valid(goods)) {
                return MallServer.envelope(500, "购物车已变更，请重新选择", null);
            }
            total += (pack != null ? packPrice(state, pack) : price(goods, line)) * number(item);
        }
        JsonObject content = new JsonObject();
        content.addProperty("totalAmount", cents(total));
        return MallServer.envelope(200, "", content);
    }

    /** A goods row of the cart; number is the line's, or one pack's for goods in a pack. */
    private static JsonObject row(JsonObject goods, double number, JsonObject line, boolean editable, String url) {
        JsonObject row = new JsonObject();
        for (String field : GOODS_FIELDS) {
            if (goods.has(field)) {
                row.add(field, goods.get(field));
            }
        }
        row.add("id", goods.get("id"));
        row.add("cartGoodsId", goods.get("id"));
        row.add("basketType", line.get("type"));
        row.addProperty("selection", selection(line));
        row.addProperty("isUpdateNumber", editable ? 1 : 0);
        row.addProperty("cartNumber", number);
        row.addProperty("cartTempNumber", number);
        row.addProperty("price", price(goods, line));
        if (goods.has("picture")) {
            row.addProperty("thumbnail", url + goods.get("picture").getAsString());
        }
        return row;
    }

    /** The card of this group among the cards, added (without its goods ids) when missing. */
    private static JsonObject card(JsonArray cards, JsonObject group) {
        for (JsonElement card : cards) {
            if (card.getAsJsonObject().get("combinationId").equals(group.get("combinationId"))) {
                return card.getAsJsonObject();
            }
        }
        JsonObject card = group.deepCopy();
        card.remove("goodsIds");
        card.add("list", new JsonArray());
        cards.add(card);
        return card;
    }

    private static JsonObject group(JsonObject state, JsonObject goods) {
        for (JsonElement group : state.getAsJsonArray("cart_groups")) {
            if (group.getAsJsonObject().getAsJsonArray("goodsIds").contains(goods.get("id"))) {
                return group.getAsJsonObject();
            }
        }
        return null;
    }

    /** The pack a line (or a request's item: goodsId and type) holds, null for goods. */
    static JsonObject pack(JsonObject state, JsonObject line) {
        for (JsonElement pack : state.getAsJsonArray("cart_packs")) {
            if (pack.getAsJsonObject().get("id").equals(line.get("goodsId")) && pack.getAsJsonObject().get("type").equals(line.get("type"))) {
                return pack.getAsJsonObject();
            }
        }
        return null;
    }

    static double packPrice(JsonObject state, JsonObject pack) {
        double price = 0;
        for (JsonElement entry : pack.getAsJsonArray("goods")) {
            price += price(GoodsRoutes.goods(state, entry.getAsJsonObject().get("goodsId").getAsInt())) * number(entry.getAsJsonObject());
        }
        return price;
    }

    /** The first line of the item's goodsId and type. */
    static JsonObject line(JsonArray lines, JsonObject item) {
        for (JsonElement line : lines) {
            if (line.getAsJsonObject().get("goodsId").getAsInt() == item.get("goodsId").getAsInt()
                    && line.getAsJsonObject().get("type").getAsInt() == item.get("type").getAsInt()) {
                return line.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean matches(JsonObject goods, String label, String keyword) {
        return (label.isEmpty() || hasLabel(goods, label)) && goods.get("name").getAsString().contains(keyword);
    }

    private static boolean hasLabel(JsonObject goods, String label) {
        return goods.has("label") && goods.getAsJsonArray("label").contains(new JsonPrimitive(label));
    }

    private static boolean valid(JsonObject goods) {
        return goods.get("goodsStatus").getAsInt() == 1 && goods.get("quantity").getAsDouble() > 0;
    }

    static double price(JsonObject goods) {
        return goods.has("ac_price") ? goods.get("ac_price").getAsDouble() : goods.get("sellingPrice").getAsDouble();
    }

    /** The price the salesman set on the line, else the goods'. */
    private static double price(JsonObject goods, JsonObject line) {
        return line.has("price") ? line.get("price").getAsDouble() : price(goods);
    }

    private static int selection(JsonObject line) {
        return line.has("selection") ? line.get("selection").getAsInt() : 1;
    }

    private static double number(JsonObject line) {
        return line.get("number").getAsDouble();
    }

    static double cents(double amount) {
        return Math.round(amount * 100) / 100.0;
    }
}
