/*
 * Shows an error toast when a feedback write is cancelled. The feedbackSent flag on the shared
 * RatingDialog lets only the first outcome reported by the complete, failure and cancel listeners
 * show a toast, across all writes of one dialog.
 */
package app.wallpaper.loader.rating;

import android.widget.Toast;

import com.google.android.gms.tasks.OnCanceledListener;

public final class FeedbackCanceledListener implements OnCanceledListener {

    public final RatingDialog ratingDialog;

    public FeedbackCanceledListener(RatingDialog ratingDialog) {
        this.ratingDialog = ratingDialog;
    }

    @Override
    public final void onCanceled() {
        RatingDialog ratingDialog = this.ratingDialog;
        if (!ratingDialog.feedbackSent) {
            Toast.makeText(ratingDialog.context, "Something went wrong", Toast.LENGTH_SHORT).show();
            ratingDialog.feedbackSent = true;
        }
    }
}
