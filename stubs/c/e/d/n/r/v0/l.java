package c.e.d.n.r.v0;

import c.e.d.n.c_2;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Stand-in for the realtime database client's write listener: it completes the task of its
 * source, with the error when the write failed.
 */
public class l {
    public final TaskCompletionSource<Void> source;

    public l(TaskCompletionSource<Void> source) {
        this.source = source;
    }

    public void a(c_2 error) {
        if (error == null) source.setResult(null);
        else source.setException(error);
    }
}
