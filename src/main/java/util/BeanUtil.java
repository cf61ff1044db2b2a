/*
 * Static helpers around one shared Gson instance. convert serialises a bean and parses the JSON
 * into the target class. Fields missing from the target are dropped, and target fields the source
 * lacks keep whatever Gson gives a new instance. The list form applies this to each item's own
 * runtime class.
 */
package util;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns beans into JSON and back with Gson, and copies one bean into another class through JSON:
 * the fields of the same name carry over, e.g. a Goods into a PopAddBean.
 */
public class BeanUtil {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T fromJsonType(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    /**
     * A new T holding the values of source's fields of the same names.
     */
    public static <T> T convert(Object source, Class<T> clazz) {
        // For example, a source with name and price copied into a class with only name gives a new
        // object that holds just that name.
        return GSON.fromJson(GSON.toJson(source), clazz);
    }

    /**
     * A copy of the list: each item copied through JSON into its own class, so the copy shares
     * nothing with the original; as an ArrayList it can go into an Intent.
     */
    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> convert(List<T> list) {
        ArrayList<T> copy = new ArrayList<>();
        for (T item : list) {
            // item.getClass keeps each item's runtime subclass, so the unchecked cast to T holds.
            copy.add((T) convert(item, item.getClass()));
        }
        return copy;
    }
}
