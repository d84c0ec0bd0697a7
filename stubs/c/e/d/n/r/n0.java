package c.e.d.n.r;

import c.e.d.n.c_2;

import java.util.Map;

/**
 * Stand-in for the realtime database client's path check for a write: the path with the value's
 * own levels stays within 32 keys, and the path within 768 bytes.
 */
public class n0 {
    public final k a;

    public n0(k path) {
        this.a = path;
    }

    public void e(Object value) {
        if (a.toString().getBytes().length > 768)
            throw new c_2("Path longer than 768 bytes: " + a);
        if (a.a.length + depth(value) > 32)
            throw new c_2("Path deeper than 32 keys: " + a);
    }

    private static int depth(Object value) {
        int depth = 0;
        if (value instanceof Map)
            for (Object child : ((Map<?, ?>) value).values())
                depth = Math.max(depth, 1 + depth(child));
        return depth;
    }
}
