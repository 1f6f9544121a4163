// The app's base library class, written from its callers in com.mirelor.cmyj.
package net.lll0.base.utils.json;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** JSON helpers on one shared Gson. */
public final class GsonUtil {
    private static final Gson GSON = new Gson();
    /**
     * The anonymous subclass keeps the generic Map<String, String> type, which Map.class would
     * lose.
     */
    private static final Type STRING_MAP = new TypeToken<Map<String, String>>() {
    }.getType();

    private GsonUtil() {
    }

    /** Object to JSON text. */
    public static String GsonString(Object object) {
        return GSON.toJson(object);
    }

    /**
     * JSON text to an object of cls; null for null, blank or malformed input. For Map.class
     * the values are read as strings where they are scalars ("id": 5 gives "5").
     */
    @SuppressWarnings("unchecked")
    public static <T> T jsonToBean(String json, Class<T> cls) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        if (cls == Map.class) {
            try {
                // Gson writes scalar values into the string map as text. An object or array value
                // makes this read throw.
                return (T) GSON.fromJson(json, STRING_MAP);
            } catch (JsonParseException | IllegalStateException nested) {
                // Nested objects or arrays as values: fall through to a plain map.
            }
        }
        try {
            // A plain Map comes back with Gson's default types, so numbers there are Double ("id":
            // 5 gives 5.0).
            return GSON.fromJson(json, cls);
        } catch (JsonParseException | IllegalStateException | ClassCastException e) {
            return null;
        }
    }

    /**
     * A JSON array to a list (an ArrayList). Null, blank or "null" input gives an empty list;
     * malformed JSON throws JsonParseException, which callers catch as their error path.
     */
    public static <T> List<T> stringToArray(String json, Class<T[]> cls) {
        if (json == null || json.trim().isEmpty()) {
            return new ArrayList<>();
        }
        T[] array = GSON.fromJson(json, cls);
        // Gson gives null for the literal null. The result is copied into an ArrayList because
        // Arrays.asList is fixed-size.
        return array == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(array));
    }
}
