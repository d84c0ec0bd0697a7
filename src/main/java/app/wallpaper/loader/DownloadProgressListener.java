/*
 * Turns the byte counts passed to a() into activity.progress.
 */
package app.wallpaper.loader;

import com.cyvorio.new_pubg_wallpapers.FullSizeImageViewActivity;

/**
 * Keeps activity.progress as the percentage of the full image downloaded so far.
 */
public final class DownloadProgressListener implements c.c.e {
    public final FullSizeImageViewActivity activity;

    public DownloadProgressListener(FullSizeImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(long downloaded, long total) {
        // Integer percent: 512 of 2048 bytes gives 25, and a total of zero or less leaves the
        // previous value.
        if (total > 0) activity.progress = (int) (downloaded * 100 / total);
    }
}
