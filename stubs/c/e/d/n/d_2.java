package c.e.d.n;

import c.e.d.n.r.v0.f_2;
import c.e.d.n.r.v0.l;

/**
 * Stand-in for the realtime database client's write: run on the repo's thread, it stores node at
 * the reference's path and completes through the listener of the pair.
 */
public class d_2 implements Runnable {
    public final e_2 reference;
    public final c.e.d.n.t.m node;
    public final f_2<?, l> completion;

    public d_2(e_2 reference, c.e.d.n.t.m node, f_2<?, l> completion) {
        this.reference = reference;
        this.node = node;
        this.completion = completion;
    }

    @Override
    public void run() {
        reference.a.write(reference.b, node, completion.b);
    }
}
