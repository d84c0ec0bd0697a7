/*
 * Treats a tap on the rate button as a five-star choice by passing 5.0 with fromUser true to a new
 * RatingChangeListener, with null for the rating bar because no bar was touched.
 */
package app.wallpaper.loader.rating;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

public final class RateUsClick implements View.OnClickListener {
    public final RatingDialog ratingDialog;
    public final SharedPreferences prefs;
    public final Context context;

    public RateUsClick(RatingDialog ratingDialog, SharedPreferences prefs, Context context) {
        this.ratingDialog = ratingDialog;
        this.prefs = prefs;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        // Counts as a top rating: marks the app rated and opens the store page.
        new RatingChangeListener(ratingDialog, prefs, context).onRatingChanged(null, 5.0F, true);
    }
}
