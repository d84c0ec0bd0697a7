/*
 * Checks the rating prompt against the in-memory database and Robolectric's records of dialogs,
 * toasts and started intents. One test launches the gallery as the fifth session and submits
 * low-rated feedback; the others drive RatingDialog and RatingDialogTask directly on a
 * SplashActivity. Shared state lives in the "Utility" preferences, which hold the session
 * counters, and in the single repo that h.b() hands out. feedback() copies that repo's tree under
 * the same lock the repo's writes take.
 */
package com.cyvorio.new_pubg_wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import app.wallpaper.loader.rating.RatingDialog;
import app.wallpaper.loader.rating.RatingDialogTask;
import c.e.d.n.c_2;
import c.e.d.n.e_2;
import c.e.d.n.r.k;
import c.e.d.n.r.m;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class RatingTest {
    static final String STORE = "details?id=com.cyvorio.new_pubg_wallpapers";

    static SharedPreferences utility() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Utility", Context.MODE_PRIVATE);
    }

    /**
     * h.b() always returns one shared instance, so this repo is the one the app writes to; a()
     * creates it if nothing has yet.
     */
    static m repo() {
        c.e.d.n.h database = c.e.d.n.h.b();
        database.a();
        return database.c_4;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> feedback() {
        // The lock is the one m.write holds, so no write from the repo thread lands mid-copy; the
        // copy is shallow, so the entry maps inside it are still the live ones.
        synchronized (repo().tree) {
            Object feedback = repo().tree.get("Feedback");
            // A missing "Feedback" key gives an empty map, so size() can be taken before the first
            // write.
            return feedback == null ? new HashMap<>() : new HashMap<>((Map<String, Object>) feedback);
        }
    }

    /**
     * A rating dialog that shows at once, writing under "Feedback" as MainActivity's does.
     */
    static RatingDialog showDialog(Activity activity) {
        // A count of 1 lets the single run below show the dialog, just as the 5 in the session
        // test lets the fifth run show it.
        RatingDialog ratingDialog = new RatingDialog(new e_2(repo(), k.c_4).a("Feedback"), activity, 1, "Rate");
        new RatingDialogTask(ratingDialog, activity, 1, "Rate").run();
        return ratingDialog;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theFifthStartPromptsAndALowRatingSendsFeedbackToTheDatabase() throws Exception {
        // Four sessions are already counted, so this launch is the fifth and brings up the prompt.
        utility().edit().putInt("currentSession", 4).commit();
        Host.launchGallery();
        Host.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Rate 5 star for your favorite wallpapers", ((TextView) dialog.findViewById(R.id.textView)).getText().toString());
        // After the prompt at session 5, the next one is set to 10, twice as far.
        assertEquals(10, utility().getInt("rateSession", 0));

        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(2);
        // A low rating swaps the stars for the feedback form instead of opening the store.
        assertEquals(View.GONE, dialog.findViewById(R.id.ratingLayout).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.feedbackLayout).getVisibility());
        ((EditText) dialog.findViewById(R.id.dialog_rating_feedback)).setText("Too dark");
        dialog.findViewById(R.id.submit_button).performClick();

        // A one-slot array is used because the lambda can only capture effectively final locals.
        Map<String, Object>[] entry = new Map[1];
        Host.waitUntil(() -> {
            for (Object value : feedback().values())
                if ("Too dark".equals(((Map<String, Object>) value).get("issue"))
                        && ((Map<String, Object>) ((Map<String, Object>) value).get("Details")).size() == 4)
                    entry[0] = (Map<String, Object>) value;
            // The test waits for the toast as well as the entry, since neither has to be there yet
            // when the click returns.
            return entry[0] != null && ShadowToast.shownToastCount() > 0;
        });
        Map<String, Object> details = (Map<String, Object>) entry[0].get("Details");
        assertEquals("1.0.5", details.get("appVersion"));
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), details.get("androidVersion"));
        assertEquals(Build.MANUFACTURER + " - " + Build.MODEL, details.get("model"));
        assertTrue(details.containsKey("time"));
        // A short wait and a full idle let any late callback run, so the count of 1 proves that
        // only one toast was shown.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Feedback sent", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sessionsPromptAtFiveThenAtEachDoubleUntilRated() {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // There is no reference here because this test never submits; it only counts prompts.
        RatingDialog ratingDialog = new RatingDialog(null, activity, 5, "Rate");
        RatingDialogTask task = new RatingDialogTask(ratingDialog, activity, 5, "Rate");
        List<Integer> prompted = new ArrayList<>();
        for (int session = 1; session <= 20; session++) {
            // The dialog is cleared before each run, so a non-null dialog afterwards means that
            // run prompted.
            ratingDialog.dialog = null;
            task.run();
            if (ratingDialog.dialog != null) prompted.add(session);
        }
        // Prompts come at 5, then 10 and 20: each prompt doubles the session at which the next one
        // shows.
        assertEquals(Arrays.asList(5, 10, 20), prompted);

        // Once the app is rated, no run prompts, not even session 40, which is the next doubling
        // after 20.
        utility().edit().putBoolean("isAlreadyRated", true).commit();
        ratingDialog.dialog = null;
        for (int session = 21; session <= 40; session++) task.run();
        assertNull(ratingDialog.dialog);
    }

    @Test
    public void aGoodRatingOrRateUsOpensTheStorePageOrElseItsWebPage() {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // This takes the MainActivity intent that SplashActivity started, so the next read gets
        // the intent the rating opens.
        shadowOf(activity).getNextStartedActivity();
        RatingDialog ratingDialog = showDialog(activity);
        ((RatingBar) ratingDialog.dialog.findViewById(R.id.ratingBar)).setRating(4);
        // Setting 4 stars alone opens the market link; no button click is needed.
        assertEquals("market://" + STORE, shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(ratingDialog.dialog.isShowing());
        assertTrue(utility().getBoolean("isAlreadyRated", false));

        // No app takes market:// links: the web page opens instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, starting an intent that nothing resolves throws. This browser
        // entry makes only the web link resolvable, so the dialog's fallback can start it.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + STORE));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        // The dialog is shown again because the rating above closed it.
        ratingDialog.dialog.show();
        ratingDialog.dialog.findViewById(R.id.rateUs).performClick();
        assertEquals(web.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(ratingDialog.dialog.isShowing());
    }

    @Test
    public void anEmptyMessageWritesNothingAndCancelCloses() throws Exception {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        RatingDialog ratingDialog = showDialog(activity);
        ((RatingBar) ratingDialog.dialog.findViewById(R.id.ratingBar)).setRating(1);
        int before = feedback().size();
        // When no message has been typed, submitting shows an error toast and closes the dialog
        // without a write.
        ratingDialog.dialog.findViewById(R.id.submit_button).performClick();
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertFalse(ratingDialog.dialog.isShowing());
        // The sleep gives the repo thread time to finish any write before the count is compared.
        Thread.sleep(200);
        assertEquals(before, feedback().size());

        ratingDialog.dialog.show();
        ratingDialog.dialog.findViewById(R.id.cancel_button).performClick();
        assertFalse(ratingDialog.dialog.isShowing());
    }

    @Test
    public void aWriteWhoseLastKeyStartsWithADotIsRefused() {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        RatingDialog ratingDialog = new RatingDialog(null, activity, 5, "Rate");
        try {
            // ".info" gets past a() because n.b drops that reserved prefix before its character
            // check. The write then refuses it, naming the path as k.toString prints it: a slash
            // followed by the keys.
            ratingDialog.logFeedback(new e_2(repo(), k.c_4).a(".info"), "x");
            fail();
        } catch (c_2 e) {
            assertEquals("Invalid write location: /.info", e.getMessage());
        }
    }
}
