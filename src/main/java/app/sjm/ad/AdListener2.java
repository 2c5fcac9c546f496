/*
 * Load, error, click and show callbacks that several other ad listener interfaces extend.
 */
package app.sjm.ad;

public interface AdListener2 {
    void onSjmAdLoaded();

    void onSjmAdError(AdError2 adError);

    void onSjmAdClicked();

    void onSjmAdShow();
}
