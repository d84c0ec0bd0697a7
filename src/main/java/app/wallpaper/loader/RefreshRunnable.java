/*
 * Redraws the whole gallery through notifyDataSetChanged, but only while activity.autoRefresh is
 * true; otherwise a run does nothing.
 */
package app.wallpaper.loader;

import com.cyvorio.new_pubg_wallpapers.MainActivity;

public final class RefreshRunnable implements Runnable {
    public final MainActivity activity;

    public RefreshRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.autoRefresh) activity.adapter.notifyDataSetChanged();
    }
}
