package c.e.d.n.r;

/**
 * Stand-in for the realtime database client's registry of repos; a is the shared one.
 */
public class y {
    public static final y a = new y();
}
