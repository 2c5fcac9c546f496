/*
 * Loads and displays a Klevin splash ad in a container managed by the SplashAdapter base. A load
 * starts from markAttached() or attachContainer(), with the timeout scaled by 1000 for the
 * request. When the ad arrives, onSplashLoaded reports it and places the splash view in the
 * container straight away, unless deferShow is set. With deferShow set, a later setContainer()
 * call attaches the stored ad instead. The SDK's show, click, skip, timeout, error and close
 * events are forwarded to the base handlers.
 */
package app.ad.klevin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.tencent.klevin.ads.ad.SplashAd;
import com.tencent.klevin.ads.ad.SplashAdRequest;

import ad.adapter.SplashAdapter;
import app.sjm.ad.AdError2;
import app.sjm.ad.FullScreenAdListener;

public class KlevinSplashAd extends SplashAdapter
        implements SplashAd.SplashAdListener, SplashAd.SplashAdLoadListener {
    public SplashAd splashAd;
    public SplashAdRequest.Builder requestBuilder;
    public boolean pending = false;

    public KlevinSplashAd(Activity context, FullScreenAdListener mInteractionListener, String rticketId, int timeout) {
        super(context, mInteractionListener, rticketId, timeout);
        requestBuilder = new SplashAdRequest.Builder();
        // The timeout argument is multiplied by 1000, so 5 becomes 5000 in the SDK request.
        requestBuilder.setTimeOut(timeout * 1000).setAdCount(1).setPosId(Long.parseLong(rticketId));
    }

    @Override
    public void markAttached() {
        super.markAttached();
        SplashAd.load(requestBuilder.build(), this);
    }

    // 清空开屏视图原父布局及当前容器，便于重新添加
    public final void replaceSplashView(View view) {
        // A view can have only one parent, so it is detached from an earlier FrameLayout parent
        // before the container adds it.
        ViewParent parent = view.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout)parent).removeAllViews();
        }
        this.container.removeAllViews();
    }

    @Override
    public void attachContainer(ViewGroup container) {
        super.attachContainer(container);
        pending = false;
        SplashAd.load(requestBuilder.build(), this);
    }

    @Override
    public void setContainer(ViewGroup container) {
        super.setContainer(container);
        pending = false;
        // When no valid ad is stored yet, nothing is added here. The load callback adds the view
        // itself later unless deferShow is set.
        if (splashAd != null && splashAd.isValid()) {
            splashAd.registerAdInteractionListener(this);
            View v = splashAd.getSplashView();
            replaceSplashView(v);
            this.container.addView(v);
        }
    }

    @Override
    public void onAdShow() {
        handleAdShow();
    }

    @Override
    public void onAdDetailClosed(int interactionType) {

    }

    @Override
    public void onAdClick() {
        handleAdClick();
    }

    @Override
    public void onAdSkip() {
        handleDismiss();
    }

    @Override
    public void onTimeOut() {
        handleLoadTimeout();
    }

    @Override
    public void onAdError(int code, String message) {
        handleError(new AdError2(code, message));
    }

    @Override
    public void onAdClosed() {
        handleTickOver();
    }

    @Override
    public void onAdLoaded(Object adData) {
        onSplashLoaded((SplashAd)adData);
    }

    public void onSplashLoaded(SplashAd adData) {
        // Loaded is reported even when the ad turns out to be null or invalid, in which case error
        // 8888 follows it.
        handleAdLoaded();
        splashAd = adData;
        if (splashAd != null && splashAd.isValid()) {
            if (!deferShow) {
                splashAd.registerAdInteractionListener(this);
                View v = splashAd.getSplashView();
                replaceSplashView(v);
                this.container.addView(v);
            }
        } else {
            handleError(new AdError2(8888, "广告数据为空"));
        }
    }

    @Override
    public void onAdLoadError(int code, String message) {
        handleError(new AdError2(code, message));
    }
}
