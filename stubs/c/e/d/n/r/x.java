package c.e.d.n.r;

/**
 * Stand-in for the realtime database client's "go online" step for a repo. The in-memory server
 * of m is always reachable, so there is no connection to resume.
 */
public class x implements Runnable {
    public final m a;

    public x(m repo) {
        this.a = repo;
    }

    @Override
    public void run() {
    }
}
