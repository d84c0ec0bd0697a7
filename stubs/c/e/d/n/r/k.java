package c.e.d.n.r;

import c.e.d.n.t.b_2;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in for the realtime database client's path: its keys, root first. c_4 is the root.
 */
public class k {
    public static final k c_4 = new k("");
    public final String[] a;

    public k(String path) {
        ArrayList<String> keys = new ArrayList<>();
        for (String key : path.split("/"))
            if (!key.isEmpty()) keys.add(key);
        a = keys.toArray(new String[0]);
    }

    private k(String[] keys) {
        a = keys;
    }

    public boolean isEmpty() {
        return a.length == 0;
    }

    /**
     * This path followed by child's keys.
     */
    public k j(k child) {
        String[] keys = Arrays.copyOf(a, a.length + child.a.length);
        System.arraycopy(child.a, 0, keys, a.length, child.a.length);
        return new k(keys);
    }

    /**
     * The last key, or null for the root.
     */
    public b_2 w() {
        return isEmpty() ? null : new b_2(a[a.length - 1]);
    }

    @Override
    public String toString() {
        return "/" + String.join("/", a);
    }
}
