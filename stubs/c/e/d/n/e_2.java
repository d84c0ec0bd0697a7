package c.e.d.n;

import c.e.d.n.r.k;
import c.e.d.n.r.m;
import c.e.d.n.r.v0.n;

/**
 * Stand-in for the realtime database client's reference: a path (b) in a repo (a).
 */
public class e_2 {
    public final m a;
    public final k b;

    public e_2(m repo, k path) {
        this.a = repo;
        this.b = path;
    }

    /**
     * The reference to pathString below this one.
     */
    public e_2 a(String pathString) {
        if (b.isEmpty()) n.b(pathString);
        else n.a(pathString);
        return new e_2(a, b.j(new k(pathString)));
    }
}
