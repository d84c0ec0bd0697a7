package c.e.d.n.r.v0;

/**
 * Stand-in for the realtime database client's pair.
 */
public class f_2<A, B> {
    public final A a;
    public final B b;

    public f_2(A first, B second) {
        this.a = first;
        this.b = second;
    }
}
