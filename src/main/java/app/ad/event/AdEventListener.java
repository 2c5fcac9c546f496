/*
 * Callback contract for a rendered DSP feed ad. Each method receives the ad that raised it, so one
 * listener can serve several ads, and a render ends either with the rendered view or with an
 * error.
 */
package app.ad.event;

import android.view.View;

import app.ad.event.error.ErrorInfo;

/**
 * Events of a rendered DSP feed ad.
 */
public interface AdEventListener {
    void onAdRendered(FeedAdListener ad, View renderView);

    void onRenderError(FeedAdListener ad, ErrorInfo error);

    void onAdExposed(FeedAdListener ad);

    void onAdClicked(FeedAdListener ad);

    void onAdClosed(FeedAdListener ad);
}
