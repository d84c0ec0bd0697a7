/*
 * Reports the outcome of a feedback write once it finishes, whether it worked or not. Like the
 * failure and cancel listeners, it toasts only while ratingDialog.feedbackSent is false and then
 * sets it. So the five writes of one submission give a single toast, and which message appears
 * depends on which callback runs first.
 */
package app.wallpaper.loader.rating;

import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class FeedbackCompleteListener implements OnCompleteListener {

    public final RatingDialog ratingDialog;

    public FeedbackCompleteListener(RatingDialog ratingDialog) {
        this.ratingDialog = ratingDialog;
    }

    @Override
    public final void onComplete(Task task) {
        RatingDialog ratingDialog = this.ratingDialog;
        // The first branch toasts "Feedback sent"; the other toasts an error and logs task.getException()
        // when it is non-null.
        if (task.isSuccessful()) {
            if (!ratingDialog.feedbackSent) {
                Toast.makeText(ratingDialog.context, "Feedback sent", Toast.LENGTH_SHORT).show();
                ratingDialog.feedbackSent = true;
            }
        } else {
            if (!ratingDialog.feedbackSent) {
                Toast.makeText(ratingDialog.context, "Something went wrong", Toast.LENGTH_SHORT).show();
                ratingDialog.feedbackSent = true;
            }

            if (task.getException() != null) task.getException().printStackTrace();

        }
    }
}
