/*
 * Sets activity.progress to 100 when run; the full-size tests read exactly that value after a
 * completed download.
 */
package app.wallpaper.loader;

import com.cyvorio.new_pubg_wallpapers.FullSizeImageViewActivity;

public class FinishLoadThread extends Thread {
    public final FullSizeImageViewActivity activity;

    public FinishLoadThread(FullSizeImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The image shows, so the restart check in startDownload leaves the download alone.
        activity.progress = 100;
    }
}
