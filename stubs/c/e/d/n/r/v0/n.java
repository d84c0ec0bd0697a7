package c.e.d.n.r.v0;

import c.e.d.n.c_2;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * Stand-in for the realtime database client's validation of paths, keys and values.
 */
public class n {
    public static final Pattern a = Pattern.compile("[\\[\\]\\.#$]");

    /**
     * A path from the root, which may start with the reserved ".info".
     */
    public static void b(String pathString) {
        a(pathString.startsWith(".info") ? pathString.substring(5) : pathString);
    }

    public static void a(String pathString) {
        if (a.matcher(pathString).find())
            throw new c_2("Invalid path: " + pathString + ". It can't contain '.', '#', '$', '[' or ']'");
    }

    /**
     * Every key of a map value must be a valid, non-empty key.
     */
    public static void c(Object value) {
        if (value instanceof Map)
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                String key = String.valueOf(entry.getKey());
                // Unlike the client, this check lets control characters in keys pass.
                if (key.isEmpty() || key.contains("/") || a.matcher(key).find())
                    throw new c_2("Invalid key: " + key);
                c(entry.getValue());
            }
    }
}
