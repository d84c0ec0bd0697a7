/*
 * Started alongside a thumbnail download, it waits and then, if loadedFlags[i] is still false,
 * calls b.i.b.b_2.f with the current id and loadThumbnail again.
 */
package app.wallpaper.loader;

import android.util.Log;

import com.cyvorio.new_pubg_wallpapers.MainActivity;

/**
 * Restarts the download of thumbnail i when it has not completed after five seconds. The new
 * download gets its own watchdog.
 */
public class DownloadWatchdog extends Thread {
    public final MainActivity activity;
    public final int[] downloadId;
    public final int i;

    public DownloadWatchdog(MainActivity activity, int[] downloadId, int i) {
        this.activity = activity;
        this.downloadId = downloadId;
        this.i = i;
    }

    @Override
    public void run() {
        try {
            // An interrupt cuts the wait short, but the check below still runs.
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // A failed download never sets the flag, so it is retried here just like a stalled one.
        if (!activity.loadedFlags[i]) {
            Log.i("Downloading ", "Restarted :>" + activity.itemFiles[i].getName());
            b.i.b.b_2.f(downloadId[0]);
            MainActivity.loadThumbnail(activity, i);
        }
    }
}
