/*
 * Reacts to the user setting a star value in the rating dialog. Any change records isAlreadyRated,
 * after which RatingDialogTask stops showing the dialog. A rating below 3 swaps the rating layout
 * for the feedback form and wires its submit and cancel buttons, but only when the dialog has a
 * reporter. A rating of 3 or more closes the dialog and opens the app's store listing.
 */
package app.wallpaper.loader.rating;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyvorio.new_pubg_wallpapers.R;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    public final RatingDialog ratingDialog;
    public final SharedPreferences prefs;
    public final Context context;


    public RatingChangeListener(RatingDialog ratingDialog, SharedPreferences prefs, Context context) {
        this.ratingDialog = ratingDialog;
        this.prefs = prefs;
        this.context = context;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        RatingDialog ratingDialog = this.ratingDialog;
        SharedPreferences prefs = this.prefs;
        Context context = this.context;
        // This is stored before the branch, so even a low rating with no reporter counts as rated.
        prefs.edit().putBoolean("isAlreadyRated", true).apply();
        // The comparison is on floats, so 2.5 is a low rating and 3.0 a good one.
        float minGoodRating = 3.0F;
        if (rating < minGoodRating) {
            c.e.d.n.h database;
            // Without a reporter nothing happens here, and the dialog stays open with the rating
            // layout showing.
            if (ratingDialog.reporter != null) {
                database = c.e.d.n.h.b();
                ViewGroup ratingLayout = (ConstraintLayout) ratingDialog.dialog.findViewById(R.id.ratingLayout);
                ViewGroup feedbackLayout = (ConstraintLayout) ratingDialog.dialog.findViewById(R.id.feedbackLayout);
                ratingLayout.setVisibility(View.GONE);
                feedbackLayout.setVisibility(View.VISIBLE);
                Button submit = ratingDialog.dialog.findViewById(R.id.submit_button);
                Button cancel = ratingDialog.dialog.findViewById(R.id.cancel_button);
                submit.setOnClickListener(new FeedbackSubmitListener(ratingDialog, database));
                cancel.setOnClickListener(new DismissClick(ratingDialog));
            }
        } else {
            ratingDialog.dialog.dismiss();
            String appPackageName = context.getPackageName();
            // The store app's market link is tried first. If no installed activity handles it, the
            // same listing opens from its web address instead.
            try {
                Intent marketIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + appPackageName));
                context.startActivity(marketIntent);
            } catch (ActivityNotFoundException e) {
                Intent webIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                context.startActivity(webIntent);
            }
        }
    }
}
