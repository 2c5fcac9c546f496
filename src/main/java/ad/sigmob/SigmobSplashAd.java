/*
 * Adapts a Sigmob WindSplashAD to the SplashAdapter lifecycle. Either markAttached (load only) or
 * attachContainer (load and show in a container) builds the splash ad, and setContainer then shows
 * an ad that already exists. The Sigmob listener callbacks are forwarded to the base class's
 * handle methods. Bidding results go back to Sigmob: release sends a win notice at the ad's own
 * eCPM, and onAdFailed sends a loss notice with the competing price and network. setAdData
 * supplies the ratio and base timeout that getTimeoutMs combines.
 */
package ad.sigmob;

import android.app.Activity;
import android.view.ViewGroup;

import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdBiddingLossReason;
import com.sigmob.windad.WindAdError;

import app.sjm.ad.AdError2;
import app.sjm.ad.FullScreenAdListener;
import ad.adapter.SplashAdapter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SigmobSplashAd extends SplashAdapter implements WindSplashADListener {

    /**
     * Replaced by a new instance each time markAttached or attachContainer runs.
     */
    public WindSplashAD splashAd;
    public boolean loading = false;

    public SigmobSplashAd(Activity activity, FullScreenAdListener listener, String apiName, int timeout) {
        super(activity, listener, apiName, timeout);
    }

    @Override
    public int getTimeoutMs() {
        // Scales the configured timeout by displayRatio and truncates it, so the defaults 200 and
        // 0.8 give 160.
        return (int) (timeoutMs * displayRatio);
    }

    @Override
    public void markAttached() {
        super.markAttached();
        loading = false;

        // The request turns off the SDK's automatic hiding and uses loadTimeout as the fetch
        // delay; loadAd only fetches, and showing waits for setContainer.
        WindSplashAdRequest request = new WindSplashAdRequest(adId, "", null);

        request.setDisableAutoHideAd(true);
        request.setFetchDelay(loadTimeout);
        splashAd = new WindSplashAD(request, this);
        splashAd.loadAd();
    }

    @Override
    public void attachContainer(ViewGroup container) {
        super.attachContainer(container);
        WindSplashAdRequest request = new WindSplashAdRequest(adId, "", null);
        request.setDisableAutoHideAd(true);
        request.setFetchDelay(loadTimeout);
        splashAd = new WindSplashAD(request, this);
        // loadAndShow fetches and displays in one step, so this path does not need setContainer.
        splashAd.loadAndShow(container);

    }

    @Override
    public void setContainer(ViewGroup container) {
        super.setContainer(container);
        // Does nothing until markAttached or attachContainer has made splashAd.
        if (splashAd != null) {
            splashAd.show(container);
        }
    }

    @Override
    public void setAdData(JSONObject data) {
        super.setAdData(data);

        try {
            // A missing key gives "0.8"; a non-numeric value throws, is ignored, and leaves
            // displayRatio unchanged.
            displayRatio = (float) Float.parseFloat(data.optString("sharing", "0.8"));
        } catch (Throwable ignored) {
        }
        try {
            // The price key supplies the base timeout, with 200 when it is absent.
            timeoutMs = data.optInt("price", 200);
        } catch (Throwable ignored) {
        }

    }

    @Override
    public int getShowTimeout() {
        return timeoutMs;
    }

    @Override
    public void release() {
        // Reports a win at the splash ad's own eCPM in CNY, and does nothing if no ad was built.
        if (splashAd != null) {
            Map<String,Object> auctionInfo = new HashMap<>();
            auctionInfo.put("AUCTION_PRICE",splashAd.getEcpm());
            auctionInfo.put("CURRENCY","CNY");
            splashAd.sendWinNotificationWithInfo(auctionInfo);
        }
    }

    @Override
    public void onSplashAdLoadSuccess(String s) {
        super.handleAdLoaded();
    }

    @Override
    public void onSplashAdLoadFail(WindAdError windAdError, String s) {
        super.handleError(new AdError2(windAdError.getErrorCode(), windAdError.getMessage() + ": " + s));
    }

    @Override
    public void onSplashAdShow(String s) {
        super.handleAdShow();
    }

    @Override
    public void onSplashAdClick(String s) {
        super.handleAdClick();
    }

    @Override
    public void onSplashAdClose(String s) {
        super.handleTickOver();
    }

    @Override
    public void onSplashAdSkip(String s) {
        super.handleDismiss();
    }

    @Override
    public void onSplashAdShowError(WindAdError windAdError, String s) {
        super.handleError(new AdError2(windAdError.getErrorCode(), windAdError.getMessage() + ": " + s));
    }

    /**
     * Maps a competing network's apiName to a Sigmob ADN id: "TT" and "csjbd" give "2", "gdt"
     * gives "3", "ks" gives "4", "BD" gives "5", "sig" gives "1", and anything else gives "10001".
     * apiName must be non-null, because equals is called on it.
     */
    public final String mapAdnId(String apiName) {
        String adId = "1";
        if (apiName.equals("TT") || apiName.equals("csjbd")) {
            adId = "2";
        } else if (apiName.equals("ks")) {
            adId = "4";
        } else if (apiName.equals("gdt")) {
            adId = "3";
        } else if (apiName.equals("sig")) {
            adId = "1";
        } else if (apiName.equals("BD")) {
            adId = "5";
        } else {
            adId = "10001";
        }
        return adId;
    }

    @Override
    public void onAdFailed(int errorCode, int price, String apiName) {
        if (splashAd != null) {
            Map<String,Object> auctionInfo = new HashMap<>();
            auctionInfo.put("AUCTION_PRICE",price);
            auctionInfo.put("CURRENCY","CNY");
            auctionInfo.put("ADN_ID",mapAdnId(apiName));
            // An errorCode of 0 is reported as a loss on price; any other code is reported as a
            // timeout loss.
            if (errorCode == 0){
                auctionInfo.put("LOSS_REASON",WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
            }else{
                auctionInfo.put("LOSS_REASON",WindAdBiddingLossReason.LOSS_REASON_RETURN_TIMEOUT.getCode());
            }
            splashAd.sendLossNotificationWithInfo(auctionInfo);
        }
    }
}
