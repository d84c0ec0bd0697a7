/*
 * Handles a tap on the apply control by starting a new thread that calls the activity's
 * loadBitmap, so the UI thread is never blocked by decoding; every tap starts a thread of its own.
 */
package app.wallpaper.loader;

import android.view.View;

import com.cyvorio.new_pubg_wallpapers.FullSizeImageViewActivity;

public final class ApplyClickListener implements View.OnClickListener {
    public final FullSizeImageViewActivity activity;

    public ApplyClickListener(FullSizeImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // loadBitmap decodes on the calling thread, so it runs off the UI thread.
        new Thread() {
            @Override
            public void run() {
                activity.loadBitmap();
            }
        }.start();
    }
}
