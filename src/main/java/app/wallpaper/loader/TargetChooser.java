/*
 * Below API 24 it applies at once with target -1; otherwise it shows a list dialog whose picked
 * index becomes the target passed to applyWallpaper. The dialog is kept in a static field so that
 * clearState can close it from elsewhere, as the back test relies on.
 */
package app.wallpaper.loader;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.cyvorio.new_pubg_wallpapers.FullSizeImageViewActivity;

/**
 * Runs on the UI thread: offers home, lock or both and applies the one picked (0, 1 or 2).
 */
public final class TargetChooser implements Runnable, DialogInterface.OnClickListener {
    /**
     * The chooser on screen, or null.
     */
    public static AlertDialog dialog;
    public final FullSizeImageViewActivity activity;
    public final CharSequence[] targets;

    public TargetChooser(FullSizeImageViewActivity activity, CharSequence[] targets) {
        this.activity = activity;
        this.targets = targets;
    }

    /**
     * Dismisses a chooser left on screen and forgets it; when none is shown, it only sets the
     * field to null.
     */
    public static void clearState() {
        if (dialog != null) dialog.dismiss();
        dialog = null;
    }

    @Override
    public final void run() {
        // The home and lock flags need API 24; before it the wallpaper is set with no target.
        if (FullSizeImageViewActivity.sdkVersion < 24) {
            activity.applyWallpaper(-1);
            return;
        }
        dialog = new AlertDialog.Builder(activity).setItems(targets, this).show();
    }

    @Override
    public final void onClick(DialogInterface chooser, int which) {
        // Cleared before applying, so a later tap on apply builds a fresh chooser.
        dialog = null;
        activity.applyWallpaper(which);
    }
}
