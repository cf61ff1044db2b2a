/*
 * Builds the request body by turning the GoodsWords filters into a JSON object with Gson and
 * adding the paging fields to it.
 */
package params;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renratia.ygw.bean.common.GoodsWords;

/** The JSON body of a goods search: the filters of the goods words, and the page asked for (30 goods a page). */
public class GoodsKeyBuilder {
    private static final Gson GSON = new Gson();

    public static String build(int page, GoodsWords goodsWords) {
        JsonObject body = GSON.toJsonTree(goodsWords).getAsJsonObject();
        // These fields are added after the filters, so they replace any pageNumber or pageSize
        // that GoodsWords itself carries.
        body.addProperty("pageNumber", page);
        body.addProperty("pageSize", 30);
        return body.toString();
    }
}
