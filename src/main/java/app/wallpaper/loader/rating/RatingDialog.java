/*
 * Prompts for an app rating and sends feedback. The constructor stores the reporter and context,
 * then starts a thread that waits two seconds and runs a RatingDialogTask on the main executor.
 * That task decides whether to show the dialog and fills the dialog field. The other rating
 * classes share this object: they read dialog, context and reporter, and use feedbackSent to show
 * one result toast. logFeedback writes one string value and attaches the complete, failure and
 * cancel listeners to the task of that write.
 */
package app.wallpaper.loader.rating;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;
import c.e.d.n.r.k;
import c.e.d.n.r.n0;
import c.e.d.n.r.v0.l;
import c.e.d.n.r.v0.n;
import c.e.d.n.t.m;
import c.e.d.n.t.o;

import java.util.concurrent.Executor;
import java.util.regex.Pattern;

@SuppressLint("UseCompatLoadingForDrawables")
public class RatingDialog {
    public Dialog dialog;
    /**
     * Starts false and is only ever set to true, so at most one result toast appears for the life
     * of this object.
     */
    public boolean feedbackSent;
    public c.e.d.n.e_2 reporter;
    public Context context;

    public RatingDialog(final c.e.d.n.e_2 reporter, final Context context, final int sessionThreshold,
                 final String message) {

        this.reporter = reporter;
        this.context = context;

        Runnable ratingDialogTask = new RatingDialogTask(this, context, sessionThreshold, message);

        final Executor executor;
        // using support library for older devices
        if (Build.VERSION.SDK_INT >= 28)
            executor = context.getMainExecutor();
        else
            executor = ContextCompat.getMainExecutor(context);


        new Thread() {
            @Override
            public void run() {
                try {

                    // An interrupted sleep only shortens the delay, and the task still runs.
                    Thread.sleep(2000);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                executor.execute(ratingDialogTask);
            }
        }.start();

    }

    /**
     * Writes the given value at the given database reference and reports the result with a toast.
     *
     * @param reference path to the node to be written
     * @param log       value to store at that path
     */
    public final void logFeedback(c.e.d.n.e_2 reference, String log) {
        m settings = o.b(reference.b, null);
        k path = reference.b;
        Pattern pattern = n.a;
        c.e.d.n.t.b_2 back = path.w();
        // A location whose w() segment exists with text starting with a dot is rejected with an
        // exception, before anything is written or any listener is attached.
        boolean isValid = !(back != null && back.f.startsWith("."));
        if (!isValid) {
            throw new c.e.d.n.c_2("Invalid write location: " + path.toString());
        } else {
            k writePath = reference.b;
            new n0(writePath).e(log);
            Object node = c.e.d.n.r.v0.o.a_2.a(log);
            n.c(node);
            m settings2 = c.e.b.c.a_2.b(node, settings);
            char[] chars = c.e.d.n.r.v0.m.a;
            TaskCompletionSource src = new TaskCompletionSource<>();
            l target = new l(src);
            Task task;
            c.e.d.n.r.v0.f_2 completion = new c.e.d.n.r.v0.f_2<>(task = src.getTask(), target);
            reference.a.o(new c.e.d.n.d_2(reference, settings2, completion));
            // With no executor given, Tasks calls the complete listener on the main thread, as it
            // does the other two through TaskExecutors.MAIN_THREAD. The toasts depend on that.
            task.addOnCompleteListener(new FeedbackCompleteListener(this));
            FeedbackFailureListener failureListener = new FeedbackFailureListener(this);
            Executor executor = TaskExecutors.MAIN_THREAD;
            task.addOnFailureListener(executor, failureListener);
            task.addOnCanceledListener(executor, new FeedbackCanceledListener(this));


        }
    }

}
