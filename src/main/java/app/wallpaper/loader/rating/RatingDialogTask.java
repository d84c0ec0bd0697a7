/*
 * Runs on the main thread after RatingDialog's delay and counts one session per run in the Utility
 * preferences. Unless the user has already rated, it shows the dialog when the count equals the
 * stored rateSession value, which defaults to sessionThreshold. It doubles that value each time
 * the dialog appears. The dialog is built from its layout and stored in ratingDialog.dialog for
 * the listeners, an optional title is set, and the rating bar and rate button listeners are
 * attached.
 */
package app.wallpaper.loader.rating;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cyvorio.new_pubg_wallpapers.R;

public final class RatingDialogTask implements Runnable {

    public final RatingDialog ratingDialog;
    public final Context context;
    public final int sessionThreshold;
    public final String message;

    public RatingDialogTask(RatingDialog ratingDialog, Context context, int sessionThreshold, String message) {
        this.ratingDialog = ratingDialog;
        this.context = context;
        this.sessionThreshold = sessionThreshold;
        this.message = message;
    }

    @Override
    public final void run() {
        RatingDialog ratingDialog = this.ratingDialog;
        Context context = this.context;
        int sessionThreshold = this.sessionThreshold;
        String message = this.message;
        SharedPreferences prefs = context.getSharedPreferences("Utility", Context.MODE_PRIVATE);
        // The count is saved on every run, even after the user has rated, so it keeps rising.
        int currentSession = prefs.getInt("currentSession", 0) + 1;
        prefs.edit().putInt("currentSession", currentSession).apply();
        if (!prefs.getBoolean("isAlreadyRated", false)) {
            int newSessionThreshold = prefs.getInt("rateSession", sessionThreshold);
            // The test is equality, and the doubled value is written only on a match. With a
            // threshold of 3 the dialog shows on sessions 3, 6, 12 and so on.
            if (currentSession == newSessionThreshold) {
                prefs.edit().putInt("rateSession", newSessionThreshold * 2).apply();
                ratingDialog.dialog = new Dialog(context);
                Dialog dialog = ratingDialog.dialog;
                int layoutId = R.layout.dialog_rate;
                dialog.setContentView(layoutId);
                // Context.getDrawable() needs API 21, so older devices keep the default window
                // background.
                if (Build.VERSION.SDK_INT >= 21)
                    ratingDialog.dialog.getWindow().setBackgroundDrawable(context.getDrawable(R.drawable.rate_dialog_background));

                // Wrap-content on both axes sizes the window to its layout.
                ratingDialog.dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                Button rateButton = ratingDialog.dialog.findViewById(R.id.rateUs);
                TextView titleView = ratingDialog.dialog.findViewById(R.id.textView);
                // A null or empty message keeps the layout's own title text.
                if (message != null && !message.isEmpty()) titleView.setText(message);

                ((RatingBar) ratingDialog.dialog.findViewById(R.id.ratingBar)).setOnRatingBarChangeListener(new RatingChangeListener(ratingDialog, prefs, context));
                rateButton.setOnClickListener(new RateUsClick(ratingDialog, prefs, context));
                ratingDialog.dialog.show();
            }
        }
    }
}
