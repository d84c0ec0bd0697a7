/*
 * Handles the submit button of the low-rating feedback form. It reads the typed message and closes
 * the dialog, and an empty message only shows an error toast. Otherwise it gathers the time,
 * device model, SDK level and app version. Each value goes to RatingDialog.logFeedback with a
 * reference got from reporter through a fresh random UUID and a field name, and the listeners
 * there report the result.
 */
package app.wallpaper.loader.rating;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import c.e.d.n.r.m;
import c.e.d.n.r.x;
import c.e.d.n.r.y;

import com.cyvorio.new_pubg_wallpapers.R;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.UUID;

public final class FeedbackSubmitListener implements View.OnClickListener {

    public final RatingDialog ratingDialog;
    public final c.e.d.n.h database;

    public FeedbackSubmitListener(RatingDialog ratingDialog, c.e.d.n.h database) {
        this.ratingDialog = ratingDialog;
        this.database = database;
    }

    @Override
    public final void onClick(View view) {
        String message = ((EditText) this.ratingDialog.dialog.findViewById(R.id.dialog_rating_feedback)).getText().toString();
        // The dialog closes before the check, so an empty submission also closes the form and
        // cannot be retried from it.
        this.ratingDialog.dialog.dismiss();
        if (message.length() <= 0) {
            Toast.makeText(this.ratingDialog.context, "Something went wrong", Toast.LENGTH_SHORT).show();

        } else {
            DateFormat df = DateFormat.getDateTimeInstance();
            String id = UUID.randomUUID().toString();
            String manufacturer = Build.MANUFACTURER + " - " + Build.MODEL;
            String androidVersion = String.valueOf(Build.VERSION.SDK_INT);
            // DateFormat.getDateTimeInstance() uses the device's default locale, so the format of
            // the time string varies by device.
            String time = df.format(Calendar.getInstance().getTime());
            String appVersion;
            try {
                appVersion = this.ratingDialog.context.getPackageManager().getPackageInfo(this.ratingDialog.context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // If the package lookup fails, the report still goes out, with appVersion set to
                // unknown.
                appVersion = "unknown";
            }

            c.e.d.n.e_2 child = this.ratingDialog.reporter.a(id);
            c.e.d.n.e_2 details = child.a("Details");
            database.a();
            m repo = database.c_4;
            y priority = y.a;
            repo.o(new x(repo));


            this.ratingDialog.logFeedback(details.a("time"), time);
            this.ratingDialog.logFeedback(details.a("model"), manufacturer);
            this.ratingDialog.logFeedback(details.a("androidVersion"), androidVersion);
            this.ratingDialog.logFeedback(details.a("appVersion"), appVersion);
            // The message is written last, beside the Details group rather than inside it.
            this.ratingDialog.logFeedback(child.a("issue"), message);
        }
    }
}
