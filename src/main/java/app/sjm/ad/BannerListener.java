/*
 * Error callback for BannerAd, called by it when no factory exists.
 */
package app.sjm.ad;

public interface BannerListener {
    void onSjmAdError(AdError2 adError);
}
