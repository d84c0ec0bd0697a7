/*
 * Closes the rating dialog when the view it is set on is clicked. RatingChangeListener sets it on
 * the cancel button of the feedback form.
 */
package app.wallpaper.loader.rating;

import android.view.View;

public final class DismissClick implements View.OnClickListener {

    public final RatingDialog ratingDialog;

    public DismissClick(RatingDialog ratingDialog) {
        this.ratingDialog = ratingDialog;
    }

    @Override
    public final void onClick(View view) {
        this.ratingDialog.dialog.dismiss();
    }
}
