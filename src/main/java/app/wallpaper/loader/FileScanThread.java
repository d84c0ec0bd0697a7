/*
 * Polls MainActivity.ready every 100 ms, then sizes itemFiles and loadedFlags to referencesList
 * and starts the thumbnail loads of the first page.
 */
package app.wallpaper.loader;

import com.cyvorio.new_pubg_wallpapers.MainActivity;

import java.io.File;

/**
 * Waits until MainActivity is ready, then loads the thumbnails of the first page.
 */
public class FileScanThread extends Thread {
    public final MainActivity activity;

    public FileScanThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // ready is set by StorageCleanupUiTask on the UI thread; the loop has no timeout.
        while (!MainActivity.ready) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        int size = MainActivity.referencesList.size();
        activity.itemFiles = new File[size];
        activity.loadedFlags = new boolean[size];
        activity.pageStart = 0;
        // A page holds at most 18 items: 36 references give [0, 18), 5 give [0, 5) and none give
        // [0, 0).
        activity.pageEnd = Math.min(18, size);
        for (int i = activity.pageStart; i < activity.pageEnd; i++)
            MainActivity.loadThumbnail(activity, i);
        // An empty page has nothing to load, so it completes here.
        if (activity.pageEnd == 0) activity.checkAllLoaded();
    }
}
