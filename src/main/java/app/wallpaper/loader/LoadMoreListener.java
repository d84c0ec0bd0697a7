/*
 * Holds only the MainActivity it was built with and defines no behaviour of its own.
 */
package app.wallpaper.loader;

import com.cyvorio.new_pubg_wallpapers.MainActivity;

/**
 * Tells ImageAdapter which gallery loads the next page when the list is scrolled to its end.
 */
public class LoadMoreListener {
    public final MainActivity activity;

    public LoadMoreListener(MainActivity activity) {
        this.activity = activity;
    }
}
