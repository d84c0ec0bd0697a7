package app.wallpaper.loader.rating;

import android.widget.Toast;

/**
 * Only the first result shown across all listeners for one RatingDialog gets a toast, because each
 * listener checks and sets feedbackSent.
 */
public final class FeedbackCompleteListener {

    public final RatingDialog ratingDialog;

    public FeedbackCompleteListener(RatingDialog ratingDialog) {
        this.ratingDialog = ratingDialog;
    }

    public final void onFeedbackResult(c.e.b.b.g.g task) {
        RatingDialog ratingDialog = this.ratingDialog;
        // The first branch toasts "Feedback sent"; the other toasts an error and logs task.i()
        // when it is non-null.
        if (task.l()) {
            if (!ratingDialog.feedbackSent) {
                Toast.makeText(ratingDialog.context, "Feedback sent", Toast.LENGTH_SHORT).show();
                ratingDialog.feedbackSent = true;
            }
        } else {
            if (!ratingDialog.feedbackSent) {
                Toast.makeText(ratingDialog.context, "Something went wrong", Toast.LENGTH_SHORT).show();
                ratingDialog.feedbackSent = true;
            }

            if (task.i() != null) task.i().printStackTrace();

        }
    }
}
