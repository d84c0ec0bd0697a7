package c.e.d.n.r.w0;

/**
 * Stand-in for the realtime database client's query parameters; a is the unfiltered default.
 */
public class d_2 {
    public static final d_2 a = new d_2();
}
