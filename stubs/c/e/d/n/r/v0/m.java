package c.e.d.n.r.v0;

/**
 * Stand-in for the realtime database client's utilities: a holds the hex digits.
 */
public class m {
    public static final char[] a = "0123456789abcdef".toCharArray();
}
