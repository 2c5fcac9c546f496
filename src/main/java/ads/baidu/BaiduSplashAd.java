/*
 * Adapts the SDK's SplashAd to SplashAdapter. requestSplash creates a new SplashAd: when
 * isAttached is set it only loads; otherwise it loads and shows into the container passed in.
 * markAttached calls requestSplash with no container, and attachContainer calls it with one.
 * setContainer shows the ad once isAttached is set. SDK callbacks go to handleAdShow,
 * handleAdClick, handleAdLoaded, handleError and handleDismiss. release reports a bidding win, and
 * onAdFailed(int, int, String) reports a bidding loss.
 */
package ads.baidu;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;

import ad.adapter.SplashAdapter;
import app.sjm.ad.AdError2;
import app.sjm.ad.FullScreenAdListener;

import java.util.LinkedHashMap;

/**
 * Splash
 */
public class BaiduSplashAd extends SplashAdapter implements SplashInteractionListener {
    public SplashAd splashAd;

    public BaiduSplashAd(Activity ctx, FullScreenAdListener listener, String adPid, int containerId) {
        super(ctx, listener, adPid, containerId);
    }

    /**
     * Reads splashAd, so it must run after requestSplash. Example: ECPM "200" with displayRatio
     * 0.5 stores 200 in timeoutMs and returns 100. An empty or non-positive ECPM scales the stored
     * timeoutMs instead.
     */
    @Override
    public int getTimeoutMs() {
        if (TextUtils.isEmpty(splashAd.getECPMLevel())) {
            return (int) (timeoutMs * displayRatio);
        } else {
            double ecpmLevel = Double.parseDouble(splashAd.getECPMLevel());
            if (ecpmLevel > 0) {
                timeoutMs = (int) ecpmLevel;
                return (int) (ecpmLevel * displayRatio);
            } else {
                return (int) (timeoutMs * displayRatio);
            }
        }
    }

    /**
     * Returns the parsed ECPM truncated to int, or timeoutMs when the string is empty. Nothing is
     * scaled or stored.
     */
    @Override
    public int getShowTimeout() {
        if (TextUtils.isEmpty(splashAd.getECPMLevel())) {
            return timeoutMs;
        } else {
            return (int) Double.parseDouble(splashAd.getECPMLevel());
        }
    }

    @Override
    public void setContainer(ViewGroup container) {
        super.attachContainer(container);
        // Without isAttached, the container is only passed to the base class. Either way, splashAd
        // must already exist.
        if (isAttached) {
            splashAd.show(container);
        }
    }

    @Override
    public void markAttached() {
        super.markAttached();
        requestSplash(null);
    }

    /**
     * Reports a bidding win with getShowTimeout as the price string. Nothing is sent when no
     * SplashAd has been created.
     */
    @Override
    public void release() {
        if (splashAd != null) {
            LinkedHashMap<String, Object> parma = new LinkedHashMap<String, Object>();
            parma.put("ecpm", "" + getShowTimeout());
            parma.put("adn", 2);
            parma.put("ad_t", 1);
            // Milliseconds times 1000 gives the timestamp in microseconds.
            parma.put("ad_time", System.currentTimeMillis() * 1000L);
            parma.put("bid_t", 3);
            splashAd.biddingSuccess("" + getShowTimeout(), parma);
        }

    }

    /**
     * Same mapping as the reward adapter: "TT" or "csjbd" 1, "gdt" 2, "ks" 3, "sig" 4, "BD" 9,
     * others 10.
     */
    public final int adnCodeOf(String adn) {
        int adnCode = 1;
        if (adn.equals("TT") || adn.equals("csjbd")) {
            adnCode = 1;
        } else if (adn.equals("ks")) {
            adnCode = 3;
        } else if (adn.equals("gdt")) {
            adnCode = 2;
        } else if (adn.equals("sig")) {
            adnCode = 4;
        } else if (adn.equals("BD")) {
            adnCode = 9;
        } else {
            adnCode = 10;
        }
        return adnCode;
    }

    public final void requestSplash(ViewGroup container) {
        RequestParameters.Builder requestParametersBuilder = new RequestParameters.Builder();
        // loadTimeout is multiplied by 1000, so a loadTimeout of 5 sends "5000".
        requestParametersBuilder.addExtra("timeout", String.valueOf(loadTimeout * 1000L));
        requestParametersBuilder.addExtra("displayDownloadInfo", "true");
        requestParametersBuilder.addExtra("use_dialog_frame", "true");
        // Each call replaces splashAd, so later price and bidding calls use the newest instance.
        splashAd = new SplashAd(getActivity2(), adId, requestParametersBuilder.build(), this);
        // When not attached, loadAndShow receives the container as passed in, which is null on the
        // markAttached path.
        if (isAttached) {
            splashAd.load();
        } else {
            splashAd.loadAndShow(container);
        }
    }

    @Override
    public void onAdPresent() {
        super.handleAdShow();
    }

    // 用户点击开屏广告


    @Override
    public void onAdClick() {
        super.handleAdClick();
    }


    @Override
    public void attachContainer(ViewGroup adContainer) {
        super.attachContainer(adContainer);
        requestSplash(adContainer);
    }

    @Override
    public void onLpClosed() {
    }

    @Override
    public void onADLoaded() {
        super.handleAdLoaded();
    }

    /**
     * Builds the bidding-loss report: code 0 gives reason "100" and any other code "203", and adn
     * goes through adnCodeOf. It does not call handleError.
     */
    @Override
    public void onAdFailed(int i, int ecpm, String adn) {
        String SIG_BID_LOSE_CODE_LOW_PRICE = "100";
        String SIG_BID_LOSE_CODE_FILTERING = "203";
        String reason;
        if (splashAd != null) {
            LinkedHashMap<String, Object> resultMap = new LinkedHashMap<String, Object>();

            if (i == 0) {
                reason = SIG_BID_LOSE_CODE_LOW_PRICE;
            } else {
                reason = SIG_BID_LOSE_CODE_FILTERING;
            }

            resultMap.put("ecpm", ecpm);
            resultMap.put("adn", adnCodeOf(adn));
            resultMap.put("ad_time", System.currentTimeMillis() * 1000L);
            resultMap.put("bid_t", 3);
            if (i == 0) {
                reason = SIG_BID_LOSE_CODE_LOW_PRICE;
                resultMap.put("reason", reason);
            } else {
                reason = SIG_BID_LOSE_CODE_FILTERING;
                resultMap.put("reason", reason);
            }
            splashAd.biddingFail(reason, resultMap);
        }
    }

    // 广告展示失败
    @Override
    public void onAdFailed(String arg0) {
        // The SDK's failure text is reported with code 10000.
        super.handleError(new AdError2(10000, arg0));
    }


    // 广告倒计时结束

    @Override
    public void onAdDismissed() {
        super.handleDismiss();
    }

    @Override
    public void onAdExposed() {
    }

    @Override
    public void onAdCacheSuccess() {
    }

    @Override
    public void onAdCacheFailed() {
    }

    // 用户点击了开屏的关闭按钮

    @Override
    public void onAdSkip() {
    }

}
