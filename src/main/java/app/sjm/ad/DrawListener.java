/*
 * Callbacks for DrawAd, including a countdown tick given in remaining milliseconds.
 */
package app.sjm.ad;

public interface DrawListener {
    void onSjmAdError(AdError2 adError);
    void onSjmAdClicked();
    void onSjmAdShow();
    void onSjmAdTick(long millisUntilFinished);
}
