package c.e.d.n.t;

/**
 * Stand-in for the realtime database client's node: a plain value (a) and its priority node (b).
 */
public class m {
    public final Object a;
    public final m b;

    public m(Object value, m priority) {
        this.a = value;
        this.b = priority;
    }
}
