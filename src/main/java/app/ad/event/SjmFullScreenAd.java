/*
 * Splash loader that also acts as the splash view's listener. showOnLoad, set by load or
 * loadAndShow, decides whether the ad is attached as soon as it arrives; otherwise setContainer
 * attaches it later. The view's show, click, skip, time-over and dismiss events are forwarded to
 * the SjmFullScreenListener, each behind a null check.
 */
package app.ad.event;

import android.app.Activity;
import android.view.ViewGroup;

import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;

import app.ad.BaseAdLoader;
import app.ad.event.error.ErrorInfo;
import app.ad.view.SplashAd2;

import java.util.List;

/**
 * The DSP's full-screen splash: load only fetches the ad; loadAndShow fetches it and shows it in
 * the container, and setContainer shows a fetched ad there.
 */
public class SjmFullScreenAd extends BaseAdLoader implements SplashAdListener {
    public SjmFullScreenListener listener;
    public int loadTimeout;
    public int sizeMode;
    public ViewGroup container;
    public boolean showOnLoad;
    public SplashAd2 splashView;

    public SjmFullScreenAd(Activity activity, SjmFullScreenListener listener, String sjmAdId, String adId, int loadTimeout, int sizeMode) {
        super(activity, sjmAdId, adId);
        this.listener = listener;
        this.loadTimeout = loadTimeout;
        this.sizeMode = sizeMode;
        adType = "Splash";
    }

    public void load() {
        // Cleared so that an ad from this load waits for setContainer, even if an earlier call
        // asked for show-on-load.
        showOnLoad = false;
        loadAd();
    }

    public void loadAndShow(ViewGroup container) {
        this.container = container;
        showOnLoad = true;
        loadAd();
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
        // Before the ad arrives this only stores the container; after a plain load() the ad is not
        // attached on arrival, so setContainer must be called again after onAdLoaded.
        if (splashView != null && container != null) {
            splashView.attachTo(container);
        }
    }

    @Override
    public void onAdsLoaded(List<SjmDspAdItemData> ads) {
        // Only the first ad is used, and get(0) needs a non-empty list.
        splashView = new SplashAd2(ads.get(0), activityRef, this);
        splashView.initView(getActivity());
        if (listener != null) {
            // Loaded is reported before the attach below.
            listener.onAdLoaded();
        }
        if (showOnLoad && container != null) {
            splashView.attachTo(container);
        }
    }

    @Override
    public void onAdError(ErrorInfo error) {
        if (listener != null) {
            listener.onAdError(error);
        }
    }

    @Override
    public void onShow() {
        if (listener != null) listener.onAdShown();
    }

    @Override
    public void onAdClick() {
        if (listener != null) listener.onAdClicked();
    }

    @Override
    public void onSkip() {
        if (listener != null) listener.onAdSkipped();
    }

    @Override
    public void onTimeOver() {
        // The end of the countdown is reported as a close, while the later dismissal is reported
        // as onAdNoop.
        if (listener != null) listener.onAdClosed();
    }

    @Override
    public void onDismissed() {
        if (listener != null) listener.onAdNoop();
    }
}
