package c.e.d.n.t;

import c.e.d.n.c_2;
import c.e.d.n.r.k;

/**
 * Stand-in for the realtime database client's priority parser.
 */
public class o {
    /**
     * The priority node for a write at path: none for null; a string or a number otherwise.
     */
    public static m b(k path, Object priority) {
        if (priority != null && !(priority instanceof String) && !(priority instanceof Number))
            throw new c_2("Invalid priority at " + path);
        return new m(priority, null);
    }
}
