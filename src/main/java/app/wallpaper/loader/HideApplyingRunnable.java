/*
 * Runs after the wallpaper call: restores full image opacity, hides the loading layout, lets the
 * window take touches again, records whether the apply succeeded and, unless an ad is showing,
 * reports the result.
 */
package app.wallpaper.loader;

import android.view.View;
import android.view.WindowManager;

import com.cyvorio.new_pubg_wallpapers.FullSizeImageViewActivity;

/**
 * Undoes showApplying once the wallpaper call has returned, and shows its result.
 */
public final class HideApplyingRunnable implements Runnable {
    public final FullSizeImageViewActivity activity;

    public HideApplyingRunnable(FullSizeImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        FullSizeImageViewActivity activity = this.activity;
        activity.imageView.setAlpha(1f);
        activity.loadingLayout.setVisibility(View.INVISIBLE);
        // Without this, the window would keep ignoring every touch after an apply.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // Only a success counts as applied, so a failed target can be tried again.
        activity.wallpaperApplied = activity.applySucceeded.get();
        // With an ad on screen, onResume shows the result once the ad is closed.
        if (!activity.adShown) activity.showResult(activity.applySucceeded);
    }
}
