/*
 * Adapts the SDK's splash ad to SplashAdapter. attachContainer and markAttached each start
 * loadSplash, which builds an ad slot sized to the screen and loads through AdNativeHolder. Load
 * and render failures go to handleError, and a load failure suppresses any later render error. A
 * successful render stores the ad, registers this object as its listener and places the ad's view
 * in the container.
 */
package app.ads.tt;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import ad.adapter.SplashAdapter;
import app.ads.sdk.util.ScreenUtil;
import app.sjm.ad.AdError2;
import app.sjm.ad.FullScreenAdListener;

import org.json.JSONObject;

public class TtSplashAdapter extends SplashAdapter implements CSJSplashAd.SplashAdListener,
        TTAppDownloadListener, TTAdNative.CSJSplashAdListener {
    public boolean useCustomSize = false;
    /**
     * Set by a load failure and reset only in the constructor, so once a load has failed no render
     * failure on this adapter is reported.
     */
    public boolean loadFailed = false;

    public TtSplashAdapter(Activity activity, FullScreenAdListener listener, String codeId, int nW) {
        super(activity, listener, codeId, nW);
        adManager = AdNativeHolder.create(activity);
        loadFailed = false;
    }

    @Override
    public int getTimeoutMs() {
        // Scales timeoutMs by displayRatio and truncates: with a price of 400 and a sharing of 0.8
        // given to setAdData, this returns 320.
        return (int) (timeoutMs * displayRatio);
    }

    @Override
    public void setContainer(ViewGroup container) {
        // The super call runs SplashAdapter's attachContainer, not this class's override, so
        // setting a container starts no load; it only tries to place an ad that has already
        // rendered.
        super.attachContainer(container);
        this.addSkipButton();
    }

    public AdNativeHolder adManager;

    public CSJSplashAd splashAd;


    @Override
    public void setAdData(JSONObject data) {
        super.setAdData(data);
        try {
            // A sharing value that is not a number makes parseFloat throw, and the catch leaves
            // displayRatio at its previous value.
            displayRatio = Float.parseFloat(data.optString("sharing", "0.8"));
        } catch (Throwable ignored) {
        }
        try {
            // optInt does not throw: a missing or non-numeric price gives 400.
            timeoutMs = data.optInt("price", 400);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public int getShowTimeout() {
        return this.timeoutMs;
    }

    /**
     * Called both after a render and from setContainer, so whichever of the rendered ad and the
     * container arrives second does the attach, replacing every existing child of the container.
     * getActivity2 is dereferenced before the guard, so it must return an activity.
     */
    public final void addSkipButton() {
        View skipView = splashAd != null ? splashAd.getSplashView() : null;

        String msg = "this.isFetchAdOnly=" + this.isFetchAdOnly
                + ",," + (container != null)+",,dd="+ getActivity2().isFinishing();

        if (!this.isFetchAdOnly && skipView != null && container != null && !getActivity2().isFinishing()) {
            container.removeAllViews();
            container.addView(skipView);
        }
    }

    @Override
    public void onSplashAdClick(CSJSplashAd ad) {
        super.handleAdClick();
    }

    @Override
    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
        // closeType 1 and 3 both end as a dismiss and 2 as a tick-over; any other value reports
        // nothing.
        if (closeType == 1) {
            super.handleDismiss();
        } else if (closeType == 2) {
            super.handleTickOver();
        } else if (closeType == 3) {
            super.handleDismiss();
        }
    }

    @Override
    public void onSplashAdShow(CSJSplashAd ad) {
        super.handleAdShow();
    }

    @Override
    public void onAdFailed(int errorCode, int sequenceNum, String score) {

    }

    @Override
    public void onIdle() {

    }


    @Override
    public void onDownloadFinished(long i, String s, String s1) {

    }

    @Override
    public void onSplashLoadFail(CSJAdError error) {
        loadFailed = true;
        super.handleError(new AdError2(error.getCode(), error.getMsg()));
    }

    @Override
    public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
        if (!loadFailed) {
            super.handleError(new AdError2(error.getCode(), error.getMsg()));
        }
    }

    @Override
    public void onSplashRenderSuccess(CSJSplashAd splashAd) {
        // handleAdLoaded runs before splashAd is assigned, so during that call the field still
        // holds the earlier ad or null.
        super.handleAdLoaded();
        this.splashAd = splashAd;
        this.splashAd.setSplashAdListener(this);
        if (this.splashAd.getInteractionType() == 4) {
            this.splashAd.setDownloadListener(this);
        }
        this.addSkipButton();
    }

    @Override
    public void onSplashLoadSuccess(CSJSplashAd splashAd) {

    }

    @Override
    public void markAttached() {
        super.markAttached();
        this.loadSplash();
    }

    @Override
    public void attachContainer(ViewGroup container) {
        super.attachContainer(container);
        this.loadSplash();
    }

    public final void loadSplash() {
        // If the native loader cannot be prepared for the activity, the error is reported and no
        // load is attempted.
        if (!adManager.ensureAdNative(this.getActivity2())) {
            super.handleError(new AdError2(999985, "SDK\u521d\u59cb\u5316\u5c1a\u672a\u5b8c\u6210\uff01"));
            return;
        }

        AdSlot adSlot;
        // useCustomSize is false unless it is changed, so by default the slot uses the screen size
        // in pixels. The custom path passes sizes in dp, truncated to int for the image size.
        if (useCustomSize) {
            float expressViewWidth = (float) ScreenUtil.getWidthDp(this.getActivity2());
            float expressViewHeight = (float) ScreenUtil.getHeightDp(this.getActivity2());
            adSlot = new AdSlot.Builder()
                    .setCodeId(this.adId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(
                            (int) expressViewWidth,
                            (int) expressViewHeight)
                    .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight).build();
        } else {
            int imgAcceptedWidth = ScreenUtil.getWidthPx(this.getActivity2());
            int imgAcceptedHeight = ScreenUtil.getHeightPx(this.getActivity2());
            adSlot = new AdSlot.Builder()
                    .setCodeId(this.adId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(imgAcceptedWidth, imgAcceptedHeight)
                    .build();
        }
        // loadTimeout is multiplied by 1000 before it is passed, so a value of 3 gives 3000.
        adManager.adNative.loadSplashAd(adSlot, this, super.loadTimeout * 1000);
    }

    @Override
    public void release() {
    }

    @Override
    public void onDownloadPaused(long i, long i1, String s, String s1) {

    }

    @Override
    public void onDownloadFailed(long i, long i1, String s, String s1) {

    }

    @Override
    public void onDownloadActive(long i, long i1, String s, String s1) {

    }

    @Override
    public void onInstalled(String s, String s1) {

    }


}
