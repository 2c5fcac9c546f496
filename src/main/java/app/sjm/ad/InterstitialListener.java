package app.sjm.ad;

/**
 * Adds the dismiss, cache and close events to AdListener2.
 */
public interface InterstitialListener extends AdListener2{
    default void onSjmAdDismissed() { onAdClosed(); }

    default void onSjmAdCached() { onAdVideoComplete(); }

    default void onSjmAdClosed() { onAdVideoCached(); }

    /*
     * The same events under the names the plugin's listener overrides: dismissed is the close,
     * cached the end of the video and closed the video being cached.
     */
    default void onAdClosed() {}
    default void onAdVideoComplete() {}
    default void onAdVideoCached() {}
}
