package c.e.d.n.r.v0.o;

import c.e.d.n.c_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the realtime database client's value mapper: strings, numbers, booleans and maps
 * of them become plain values; anything else is refused.
 */
public class a_2 {
    public static Object a(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean)
            return value;
        if (value instanceof Map) {
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet())
                map.put(String.valueOf(entry.getKey()), a(entry.getValue()));
            return map;
        }
        // Lists and objects with getters are refused here, whereas the client's mapper stores
        // them.
        throw new c_2("Can't store a value of type " + value.getClass().getName());
    }
}
