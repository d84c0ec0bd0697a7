/*
 * Shows an error toast for a failed feedback write if no outcome has been shown yet, then marks
 * the dialog as reported. The stack trace is printed on every failure, even when the toast is
 * skipped.
 */
package app.wallpaper.loader.rating;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

public final class FeedbackFailureListener implements OnFailureListener {

    public final RatingDialog ratingDialog;

    public FeedbackFailureListener(RatingDialog ratingDialog) {
        this.ratingDialog = ratingDialog;
    }

    @Override
    public final void onFailure(Exception e) {
        RatingDialog ratingDialog = this.ratingDialog;
        if (!ratingDialog.feedbackSent) {
            Toast.makeText(ratingDialog.context, "Something went wrong", Toast.LENGTH_SHORT).show();
            ratingDialog.feedbackSent = true;
        }

        e.printStackTrace();
    }
}
