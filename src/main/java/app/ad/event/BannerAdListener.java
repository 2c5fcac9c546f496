/*
 * Callback contract for one banner's life, from load through show, click and close, with a single
 * error path.
 */
package app.ad.event;

import app.ad.event.error.ErrorInfo;

/**
 * Events of a DSP banner ad, as the "Sjm" banner adapter takes them.
 */
public interface BannerAdListener {
    void onAdLoaded();

    void onAdShown();

    void onAdClicked();

    void onAdClosed();

    void onAdError(ErrorInfo error);
}
