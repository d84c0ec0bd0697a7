package c.e.d.n.t;

/**
 * Stand-in for the realtime database client's child key.
 */
public class b_2 {
    public final String f;

    public b_2(String key) {
        this.f = key;
    }
}
