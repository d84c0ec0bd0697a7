package c.e.b.b.a.t;

import android.app.Activity;

/**
 * Stand-in for the ads library's interstitial (ads are not rebuilt): it has no ad to show, so c
 * ends at once and tells the callback that the ad was dismissed. Nothing in the app loads one.
 */
public class b_2 {
    public boolean immersive;
    public a callback;

    public void b(boolean immersive) {
        this.immersive = immersive;
    }

    public void a(a callback) {
        this.callback = callback;
    }

    /**
     * This shows no ad and reports dismissal at once, whereas a real interstitial reports
     * dismissal only after the user closes the ad.
     */
    public void c(Activity activity) {
        if (callback != null) callback.a();
    }
}
