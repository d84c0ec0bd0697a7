/*
 * Expects pageStart and pageEnd to name the new page already, then clears completionStarted and
 * calls loadThumbnail for each index in [pageStart, pageEnd).
 */
package app.wallpaper.loader;

import com.cyvorio.new_pubg_wallpapers.MainActivity;

/**
 * Loads the thumbnails of the page that ImageAdapter has just moved to.
 */
public class NextPageLoader extends Thread {
    public final MainActivity activity;

    public NextPageLoader(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The new page completes once, as the first did.
        activity.completionStarted = false;
        for (int i = activity.pageStart; i < activity.pageEnd; i++)
            MainActivity.loadThumbnail(activity, i);
    }
}
