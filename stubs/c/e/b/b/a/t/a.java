package c.e.b.b.a.t;

/**
 * Stand-in for the ads library's interstitial callback: a() when the ad is dismissed.
 */
public interface a {
    void a();
}
