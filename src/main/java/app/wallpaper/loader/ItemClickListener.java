/*
 * Turns a gallery tap into a FullSizeImageViewActivity launch that carries the thumbnail reference
 * as its url extra.
 */
package app.wallpaper.loader;

import android.content.Intent;

import com.cyvorio.new_pubg_wallpapers.FullSizeImageViewActivity;
import com.cyvorio.new_pubg_wallpapers.MainActivity;

public class ItemClickListener {
    public final MainActivity activity;

    public ItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the full-size view of the wallpaper at index of referencesList.
     */
    public void onItemClick(int index) {
        // Set before the launch, so it already holds when the new activity starts.
        MainActivity.loadingAllowed = true;
        Intent intent = new Intent(activity, FullSizeImageViewActivity.class);
        // The extra is the referencesList entry itself; tapping the second image of row 1 sends
        // index 4.
        intent.putExtra("url", MainActivity.referencesList.get(index));
        activity.startActivity(intent);
    }
}
