package c.e.d.n.r;

import c.e.d.n.r.v0.l;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the realtime database client's repo and, as no server can be had, for the server
 * too: o runs work on the repo's own thread, and each write lands in the in-memory tree and then
 * completes.
 */
public class m {
    public final Map<String, Object> tree = new HashMap<>();
    private final ExecutorService thread = Executors.newSingleThreadExecutor(runnable -> {
        Thread worker = new Thread(runnable, "repo");
        worker.setDaemon(true);
        return worker;
    });

    public void o(Runnable runnable) {
        thread.execute(runnable);
    }

    /**
     * Stores node's value at path, making the parents it needs; a null value removes the key.
     */
    @SuppressWarnings("unchecked")
    public void write(k path, c.e.d.n.t.m node, l listener) {
        synchronized (tree) {
            Map<String, Object> parent = tree;
            for (int i = 0; i < path.a.length - 1; i++) {
                Object child = parent.get(path.a[i]);
                if (!(child instanceof Map)) parent.put(path.a[i], child = new HashMap<String, Object>());
                parent = (Map<String, Object>) child;
            }
            String key = path.a[path.a.length - 1];
            if (node.a == null) parent.remove(key);
            else parent.put(key, node.a);
        }
        // The write completes at once here, whereas the client completes a write only after the
        // server acknowledges it.
        listener.a(null);
    }
}
