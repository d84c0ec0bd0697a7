package c.e.d.n;

import c.e.d.n.r.m;

/**
 * Stand-in for the realtime database client (not served): b() gives the shared instance, a()
 * makes its repo c_4 on first use.
 */
public class h {
    private static h instance;
    public m c_4;

    public static synchronized h b() {
        if (instance == null) instance = new h();
        return instance;
    }

    public synchronized void a() {
        if (c_4 == null) c_4 = new m();
    }
}
