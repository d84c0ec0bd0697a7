package c.e.b.c;

import c.e.d.n.t.m;

/**
 * Stand-in for the realtime database client's node builder.
 */
public class a_2 {
    public static m b(Object value, m priority) {
        return new m(value, priority);
    }
}
