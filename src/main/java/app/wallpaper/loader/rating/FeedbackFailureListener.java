package app.wallpaper.loader.rating;

import android.widget.Toast;

/**
 * Shares feedbackSent with the other listeners, so the toast appears only if no earlier result
 * showed one. The exception is logged every time.
 */
public final class FeedbackFailureListener implements c.e.b.b.g.c_2 {

    public final RatingDialog ratingDialog;

    public FeedbackFailureListener(RatingDialog ratingDialog) {
        this.ratingDialog = ratingDialog;
    }

    @Override
    public final void d(Exception e) {
        RatingDialog ratingDialog = this.ratingDialog;
        if (!ratingDialog.feedbackSent) {
            Toast.makeText(ratingDialog.context, "Something went wrong", Toast.LENGTH_SHORT).show();
            ratingDialog.feedbackSent = true;
        }

        e.printStackTrace();
    }
}
