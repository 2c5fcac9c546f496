/*
 * Builds an interstitial on top of a single native ad. loadAd requests one native ad for the
 * placement and keeps it, and then reports through the listener. show wires the ad's interaction
 * and video callbacks to the interstitial listener, picks a template view from the "template_id"
 * option, and adds that view over the activity's content; the close action removes it again. The
 * listener must be set before loadAd, because every callback calls it directly. The ready flag is
 * set on load and cleared on show or destroy.
 */
package com.velrilio.sdk.interstitial;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.natives.WMNativeAd;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRequest;
import com.velrilio.sdk.widget.InterstitialBaseView;
import com.velrilio.sdk.widget.InterstitialConfig;

import java.util.Map;

/**
 * The WindMill interstitial: loads one native ad for its placement and shows it over the activity in an
 * interstitial template (the request's "template_id" option: 4012002 is 3:2, 4012003 is 9:16, else 1:1).
 */
public class WMInterstitialAd {
    private final Activity activity;
    private final WMInterstitialAdRequest request;
    private WMInterstitialAdListener listener;
    private WMNativeAdData nativeAdData;
    private AdInfo adInfo;
    /**
     * True only between a successful load and the next show or destroy.
     */
    private boolean ready;

    public WMInterstitialAd(Activity activity, WMInterstitialAdRequest request) {
        this.activity = activity;
        this.request = request;
    }

    public void setInterstitialAdListener(WMInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // The native request uses an empty user id, a count of 1 and the same options, so "eCPM"
        // and "template_id" reach the native load unchanged.
        WMNativeAd nativeAd = new WMNativeAd(activity, new WMNativeAdRequest(request.getPlacementId(), "", 1, request.getOptions()));
        nativeAd.loadAd(new WMNativeAd.NativeAdLoadListener() {
            @Override
            public void onError(WindMillError error, String placementId) {
                listener.onInterstitialAdLoadError(error, placementId);
            }

            @Override
            public void onFeedAdLoad(String placementId) {
                // Only one ad was requested, so the first entry of the list is the one that will
                // be shown.
                nativeAdData = nativeAd.getNativeADDataList().get(0);
                // The flag is set before the listener runs, so isReady() already returns true
                // inside onInterstitialAdLoadSuccess.
                ready = true;
                listener.onInterstitialAdLoadSuccess(placementId);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Covers the activity with the template: shown once it is attached, a tap on the ad is a click, its close closes. */
    public void show(Activity activity, Map<String, Object> options) {
        // The flag is cleared at the start of show, so a loaded ad reports ready for only one
        // show.
        ready = false;
        ViewGroup content = activity.findViewById(android.R.id.content);
        // This is a one-element holder, because the close lambda is created before the view exists
        // and can only capture effectively final locals.
        View[] shown = new View[1];
        nativeAdData.setInteractionListener(new WMNativeAdData.NativeAdInteractionListener() {
            @Override
            public void onADExposed(AdInfo adInfo) {
                // The exposure's AdInfo is kept for the play-end and close callbacks, which read
                // this field; until the ad is exposed they pass null.
                WMInterstitialAd.this.adInfo = adInfo;
                listener.onInterstitialAdPlayStart(adInfo);
            }

            @Override
            public void onADClicked(AdInfo adInfo) {
                listener.onInterstitialAdClicked(adInfo);
            }

            @Override
            public void onADRenderSuccess(AdInfo adInfo, View view, float width, float height) {
            }

            @Override
            public void onADError(AdInfo adInfo, WindMillError error) {
                listener.onInterstitialAdPlayError(error, request.getPlacementId());
            }
        });
        nativeAdData.setMediaListener(new WMNativeAdData.NativeADMediaListener() {
            public void onVideoLoad() {
            }

            public void onVideoError(WindMillError error) {
                listener.onInterstitialAdPlayError(error, request.getPlacementId());
            }

            public void onVideoStart() {
            }

            public void onVideoPause() {
            }

            public void onVideoResume() {
            }

            public void onVideoCompleted() {
                listener.onInterstitialAdPlayEnd(adInfo);
            }
        });
        // When the template is closed, the view is taken off the content first and then the
        // listener is told.
        InterstitialConfig config = new InterstitialConfig(nativeAdData, 0, 0, v -> {
            content.removeView(shown[0]);
            listener.onInterstitialAdClosed(adInfo);
        });
        // String.valueOf makes an Integer 4012002 and the String "4012002" match alike; missing
        // options or a missing key give "null", which falls through to the square view.
        Object template = request.getOptions() == null ? null : request.getOptions().get("template_id");
        InterstitialBaseView view = "4012002".equals(String.valueOf(template)) ? new InterstitialRatio32View(activity, config)
                : "4012003".equals(String.valueOf(template)) ? new InterstitialRatio916View(activity, config)
                : new InterstitialSquareView(activity, config);
        shown[0] = view;
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the template covers the whole content
        // area.
        content.addView(view, new ViewGroup.LayoutParams(-1, -1));
    }

    /**
     * Only the ready flag is cleared here; a template already on screen stays until it is closed.
     */
    public void destroy() {
        ready = false;
    }
}
