/*
 * The worker run only reposts this same object with runOnUiThread, and the reposted run finds the
 * main looper and calls showImage; calling run directly on the UI thread goes straight to
 * showImage.
 */
package app.wallpaper.loader;

import android.os.Looper;

import com.cyvorio.new_pubg_wallpapers.FullSizeImageViewActivity;

/**
 * Shows a file that an earlier apply recorded: started as a thread, it runs again on the UI
 * thread, where showImage must run.
 */
public class ExistingImageLoader extends Thread {
    public final FullSizeImageViewActivity activity;

    public ExistingImageLoader(FullSizeImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (Looper.myLooper() != Looper.getMainLooper()) activity.runOnUiThread(this);
        else FullSizeImageViewActivity.showImage(activity);
    }
}
