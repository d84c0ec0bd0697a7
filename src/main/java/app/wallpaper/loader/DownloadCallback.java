/*
 * Tracks one thumbnail download by index i: a() logs the elapsed time, sets loadedFlags[i], saves
 * the file path once, removes the id from pendingIds and then asks the activity to check the page,
 * while b() only logs.
 */
package app.wallpaper.loader;

import android.util.Log;

import com.cyvorio.new_pubg_wallpapers.MainActivity;

/**
 * Download listener of one thumbnail: marks index i loaded and records its file.
 */
public final class DownloadCallback implements c.c.b_2 {
    public final MainActivity activity;
    /**
     * A one-element array read at call time, so whatever id slot 0 holds when a() runs is the one
     * removed from pendingIds.
     */
    public final int[] downloadId;
    public final int i;
    public final long startTime;

    public DownloadCallback(MainActivity activity, int[] downloadId, int i, long startTime) {
        this.activity = activity;
        this.downloadId = downloadId;
        this.i = i;
        this.startTime = startTime;
    }

    @Override
    public final void a() {
        MainActivity activity = this.activity;
        Log.i("Downloaded", activity.itemFiles[i].getName() + " in " + (System.currentTimeMillis() - startTime) + " ms");
        activity.loadedFlags[i] = true;
        String path = activity.itemFiles[i].getAbsolutePath();
        // The contains check keeps one entry per path even if a() runs again for the same index.
        if (!activity.smallDownloaded.contains(path)) {
            activity.smallDownloaded.add(path);
            MainActivity.saveList(activity.smallDownloaded, "fullyDownloadedSmallFiles");
        }
        activity.pendingIds.remove(String.valueOf(downloadId[0]));
        // Runs after the flag and the pending id are updated, so the check sees this download as
        // finished.
        activity.checkAllLoaded();
    }

    @Override
    public final void b(c.c.a_2 error) {
        // DownloadWatchdog starts it again.
        Log.i("Downloading ", "Error :>" + activity.itemFiles[i].getName(), error.cause);
    }
}
