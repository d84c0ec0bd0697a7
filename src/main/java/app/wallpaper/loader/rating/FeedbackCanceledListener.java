package app.wallpaper.loader.rating;

import android.widget.Toast;

/**
 * Shares feedbackSent, so a cancel shows a toast only if no earlier result showed one.
 */
public final class FeedbackCanceledListener implements c.e.b.b.g.b_2 {

    public final RatingDialog ratingDialog;

    public FeedbackCanceledListener(RatingDialog ratingDialog) {
        this.ratingDialog = ratingDialog;
    }

    @Override
    public final void b() {
        RatingDialog ratingDialog = this.ratingDialog;
        if (!ratingDialog.feedbackSent) {
            Toast.makeText(ratingDialog.context, "Something went wrong", Toast.LENGTH_SHORT).show();
            ratingDialog.feedbackSent = true;
        }
    }
}
