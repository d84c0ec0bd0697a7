package c.e.d.n;

/**
 * Stand-in for the realtime database client's exception: a refused path, key or value.
 */
public class c_2 extends RuntimeException {
    public c_2(String message) {
        super(message);
    }
}
