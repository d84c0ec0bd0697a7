/*
 * Wraps the static showApplying call so that it can be posted to the UI thread;
 * HideApplyingRunnable undoes its effects once the apply returns.
 */
package app.wallpaper.loader;

import com.cyvorio.new_pubg_wallpapers.FullSizeImageViewActivity;

public final class ShowApplyingRunnable implements Runnable {
    public final FullSizeImageViewActivity activity;

    public ShowApplyingRunnable(FullSizeImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        FullSizeImageViewActivity.showApplying(activity);
    }
}
