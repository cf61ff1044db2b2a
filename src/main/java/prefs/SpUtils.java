/*
 * Reads and writes one private preferences file through a static helper. put and get choose their
 * typed calls from the runtime type of the value or the default. A key should therefore always be
 * written and read with the same type, Integer or String.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps small settings (ints and strings) in the app's SharedPreferences.
 */
public class SpUtils {
    private static final String NAME = "ygw_sp";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Any value that is not an Integer is cast to String, so only Integer, String or null values
     * are accepted; a Long, for example, throws ClassCastException.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, (String) value);
        }
        // apply shows the new value to readers at once and writes it to disk in the background.
        editor.apply();
    }

    /** Returns the stored value, of the type of defaultValue (Integer or String). */
    public static Object get(Context context, String key, Object defaultValue) {
        // The default's type decides the getter; a null default reads a string. Reading a key with
        // a default of a type other than the stored one throws ClassCastException.
        if (defaultValue instanceof Integer) {
            return sp(context).getInt(key, (Integer) defaultValue);
        }
        return sp(context).getString(key, (String) defaultValue);
    }
}
