package app.sjm.ad;

/**
 * Adds the dismiss, cache and close events to AdListener2.
 */
public interface InterstitialListener extends AdListener2{
    void onSjmAdDismissed();

    void onSjmAdCached();

    void onSjmAdClosed();
}
