/*
 * Callbacks a single splash ad produces; in SjmFullScreenAd a user skip and the end of the
 * countdown arrive separately, as onAdSkipped and onAdClosed.
 */
package app.ad.event;

import app.ad.event.error.ErrorInfo;

/**
 * Events of the DSP's full-screen splash (SjmFullScreenAd): shown, clicked, skipped, closed when
 * its countdown ends, and the no-op of its dismissal after that.
 */
public interface SjmFullScreenListener {
    void onAdLoaded();

    void onAdNoop();

    void onAdSkipped();

    void onAdClosed();

    void onAdShown();

    void onAdClicked();

    void onAdError(ErrorInfo error);
}
