/*
 * Loads and shows a splash ad through the TTAdNative held in an AdNativeHolder, and turns the
 * SDK's splash callbacks into the SplashAdapter base's handle* events. Loading starts from loadAd
 * or from attachContainer. The ad is kept only after it renders: at that point the adapter
 * registers itself as the ad's listener and, for interaction type 4, as its download listener. The
 * splash view goes into the container at render success or when setContainer later supplies one,
 * whichever comes second. It is not added in fetch-only mode or while the host activity is
 * finishing. The loadFailed flag stops a later render failure from raising a second error.
 */
package ad.adapter.csj;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import app.ads.tt.AdNativeHolder;
import ad.adapter.SplashAdapter;
import ad.callback.AdError;
import app.sjm.ad.FullScreenAdListener;
import app.ads.sdk.util.ScreenUtil;

import org.json.JSONObject;

public class CsjSplashAdapter extends SplashAdapter implements CSJSplashAd.SplashAdListener, TTAdNative.CSJSplashAdListener, TTAppDownloadListener {

    /**
     * Read only by loadSplashAd, where true selects dp-based express sizing instead of pixel
     * sizing.
     */
    public boolean expressMode = false;
    /**
     * Stays null until onSplashRenderSuccess. setContainer checks it to decide whether the view
     * can be added yet.
     */
    public CSJSplashAd splashAd;
    public AdNativeHolder csjManager;

    /**
     * Set by onSplashLoadFail so that a render failure reported afterwards does not call
     * handleError again. Only the constructor resets it.
     */
    public boolean loadFailed = false;

    public CsjSplashAdapter(Activity activity, FullScreenAdListener fullScreenAdListener, String adId, int type) {
        super(activity, fullScreenAdListener, adId, type);
        csjManager = AdNativeHolder.create(activity);
        loadFailed = false;
    }

    /**
     * Multiplies price by the sharing ratio and truncates. With the defaults 400 and 0.8 this
     * gives 320.
     */
    @Override
    public int getEcpm() {
        return (int) (this.price * this.sharingRatio);
    }

    @Override
    public void setContainer(ViewGroup viewGroup) {
        super.attachContainer(viewGroup);
        if (this.splashAd != null) {
            addSplashView();
        }
    }

    /**
     * Defaults of 0.8 for sharing and 400 for price apply when the keys are absent. A non-numeric
     * sharing string leaves the previous ratio, because the parse error is swallowed.
     */
    @Override
    public void setAdData(JSONObject jSONObject) {
        super.setAdData(jSONObject);
        try {
            this.sharingRatio = Float.parseFloat(jSONObject.optString("sharing", "0.8"));
        } catch (Throwable unused) {
        }
        try {
            this.price = jSONObject.optInt("price", 400);
        } catch (Throwable unused2) {
        }
    }

    @Override
    public int getPrice() {
        return price;
    }

    /**
     * Needs splashAd to be non-null, which both callers check first. It replaces any existing
     * children of the container with the ad view.
     */
    public final void addSplashView() {
        View splashView = this.splashAd.getSplashView();
        new StringBuilder().append("this.isFetchAdOnly=").append(this.isFetchAdOnly).append(",,").append(this.container != null).append(",,dd=").append(getHostActivity().isFinishing()).toString();
        if (this.isFetchAdOnly || splashView == null || this.container == null || getHostActivity().isFinishing()) {
            return;
        }
        this.container.removeAllViews();
        this.container.addView(splashView);
    }

    @Override
    public void loadAd() {
        super.loadAd();
        loadSplashAd();
    }

    /**
     * If ensureAdNative reports the SDK is not ready, the load ends with error 999985 and the SDK
     * is never asked.
     */
    public final void loadSplashAd() {
        if (!csjManager.ensureAdNative(getHostActivity())) {
            super.handleError(new AdError(999985, "SDK初始化尚未完成！"));
            return;
        }
        AdSlot build;
        // Express mode passes the screen size in dp, truncated to int for the image size and kept
        // as float for the express size. The other path passes the screen size in pixels.
        if (this.expressMode) {
            float widthDp = ScreenUtil.getWidthDp(getHostActivity());
            float heightDp = ScreenUtil.getHeightDp(getHostActivity());
            build = new AdSlot.Builder().setCodeId(this.adId).setSupportDeepLink(true).setImageAcceptedSize((int) widthDp, (int) heightDp).setExpressViewAcceptedSize(widthDp, heightDp).build();
        } else {
            int screenWidthPx = ScreenUtil.getWidthPx(getHostActivity());
            int screenHeightPx = ScreenUtil.getHeightPx(getHostActivity());
            build = new AdSlot.Builder().setCodeId(this.adId).setSupportDeepLink(true).setImageAcceptedSize(screenWidthPx, screenHeightPx).build();
        }
        // loadTimeout is multiplied by 1000 for the SDK's timeout argument, so 5 becomes 5000.
        csjManager.adNative.loadSplashAd(build, this, this.loadTimeout * 1000);
    }

    @Override
    public void onSplashAdClick(CSJSplashAd cSJSplashAd) {
        super.handleAdClick();
    }

    /**
     * Close types 1 and 3 both report a dismiss, type 2 reports handleTickOver, and any other
     * value is ignored.
     */
    @Override
    public void onSplashAdClose(CSJSplashAd cSJSplashAd, int i) {
        if (i == 1) {
            super.handleDismiss();
        } else if (i == 2) {
            super.handleTickOver();
        } else if (i == 3) {
            super.handleDismiss();
        }
    }

    @Override
    public void onSplashAdShow(CSJSplashAd cSJSplashAd) {
        super.handleAdShow();
    }

    @Override
    public void onSplashLoadFail(CSJAdError cSJAdError) {
        loadFailed = true;
        super.handleError(new AdError(cSJAdError.getCode(), cSJAdError.getMsg()));
    }

    @Override
    public void onSplashRenderFail(CSJSplashAd cSJSplashAd, CSJAdError cSJAdError) {
        if (!loadFailed) {
            super.handleError(new AdError(cSJAdError.getCode(), cSJAdError.getMsg()));
        }
    }

    /**
     * The ad counts as loaded only once it renders, while onSplashLoadSuccess ignores the earlier
     * load event.
     */
    @Override
    public void onSplashRenderSuccess(com.bytedance.sdk.openadsdk.CSJSplashAd cSJSplashAd) {
        super.handleAdLoaded();
        this.splashAd = cSJSplashAd;
        this.splashAd.setSplashAdListener(this);
        if (this.splashAd.getInteractionType() == 4) {
            this.splashAd.setDownloadListener(this);
        }
        addSplashView();
    }

    @Override
    public void onSplashLoadSuccess(com.bytedance.sdk.openadsdk.CSJSplashAd cSJSplashAd) {
    }

    @Override
    public void release() {
    }

    /**
     * Attaching a container also starts a new load, unlike setContainer, which only places an ad
     * that has already rendered.
     */
    @Override
    public void attachContainer(ViewGroup viewGroup) {
        super.attachContainer(viewGroup);
        loadSplashAd();
    }

    /**
     * Download progress callbacks are accepted but raise no events.
     */
    @Override
    public void onDownloadActive(long j, long j2, String str, String str2) {
    }

    @Override
    public void onDownloadFailed(long j, long j2, String str, String str2) {
    }

    @Override
    public void onDownloadFinished(long j, String str, String str2) {
    }

    @Override
    public void onDownloadPaused(long j, long j2, String str, String str2) {
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onInstalled(String str, String str2) {
    }

    @Override
    public void onAdFailed(int i, int i2, String str) {
    }
}
