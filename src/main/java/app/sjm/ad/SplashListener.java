package app.sjm.ad;

/**
 * Splash callbacks; they repeat AdListener2 plus dismissal rather than extending it.
 */
public interface SplashListener {
    void onSjmAdLoaded();
    void onSjmAdError(AdError2 adError);
    void onSjmAdClicked();
    void onSjmAdShow();
    void onSjmAdDismissed();
}
