/*
 * Clears the static MainActivity.interstitialAd each time a() is invoked, so later reads of that
 * field find null until another ad is stored there.
 */
package app.wallpaper.loader;

import com.cyvorio.new_pubg_wallpapers.FullSizeImageViewActivity;
import com.cyvorio.new_pubg_wallpapers.MainActivity;

public final class AdDismissListener implements c.e.b.b.a.t.a {
    public final FullSizeImageViewActivity activity;

    public AdDismissListener(FullSizeImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        // An interstitial shows once.
        MainActivity.interstitialAd = null;
    }
}
