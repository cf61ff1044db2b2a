// Stand-in for OkGo 3.x (com.lzy.okgo, not served by any registry): com.lzy.okgo.model.HttpParams,
// only the members the app calls.
package com.lzy.okgo.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The parameters of one request: names to values, sent as the query of a GET or the form of a POST. */
public class HttpParams {
    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();

    /** Puts a value under the key; isReplace (default true) replaces the values the key had, false adds it. */
    public void put(String key, String value, boolean... isReplace) {
        // A null value is stored here, unlike OkGo, which skips the put when the key or value is
        // null.
        List<String> values = urlParamsMap.get(key);
        if (values == null || isReplace.length == 0 || isReplace[0]) {
            values = new ArrayList<>();
            urlParamsMap.put(key, values);
        }
        values.add(value);
    }

    public void put(String key, int value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    /** The pairs in order, one per value. */
    public List<Map.Entry<String, String>> pairs() {
        List<Map.Entry<String, String>> pairs = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                pairs.add(new java.util.AbstractMap.SimpleEntry<>(entry.getKey(), value));
            }
        }
        return pairs;
    }
}
