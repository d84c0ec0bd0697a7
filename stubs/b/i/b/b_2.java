package b.i.b;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the download library's entry point (the library is not served). U initialises it,
 * f cancels a running download by the id that c.c.i.a_2.d returned.
 */
public class b_2 {
    public static final AtomicInteger ids = new AtomicInteger();
    public static final Map<Integer, c.c.i.a_2> running = new ConcurrentHashMap<>();

    public static void U(Context context) {
        // Nothing to set up: each download runs on its own thread.
    }

    public static void f(int id) {
        c.c.i.a_2 request = running.remove(id);
        if (request != null) request.cancelled = true;
    }
}
