/*
 * Wraps a Baidu interstitial ad. Each loadAd builds a new SDK object, attaches this listener,
 * clears the shown flag and starts loading. showAd displays the ad at most once per load when the
 * SDK reports it ready, and otherwise notifies already-shown or not-ready. SDK callbacks are
 * forwarded to the base's loaded, shown, clicked, closed and error notifications.
 */
package ads.baidu;

import android.app.Activity;

import ad.adapter.AdExtrasReceiver;
import ad.adapter.InterstitialAdapter;
import app.sjm.ad.AdError2;
import app.sjm.ad.RewardVideoListener;

import com.baidu.mobads.sdk.api.InterstitialAd;
import com.baidu.mobads.sdk.api.InterstitialAdListener;

import org.json.JSONObject;

public class InterstitialBasicAd extends InterstitialAdapter implements InterstitialAdListener,AdExtrasReceiver {

    public InterstitialAd interstitialAd;

    public InterstitialBasicAd(Activity activity,String posId, RewardVideoListener rewardVideoListener){
        super(activity,posId,rewardVideoListener);
    }

    @Override
    public void onResult(JSONObject extras) {

    }

    @Override
    public void showAd() {
        showInterstitial(getActivity());
    }

    @Override
    public void loadAd() {
        String message = "loadAd,posId="+posId;
        // A new SDK instance is made on every load and replaces the previous one.
        interstitialAd = new InterstitialAd(this.getActivity(),posId);
        interstitialAd.setListener(this);
        loadInterstitial();
    }
    public boolean shown;
    public void showInterstitial(Activity activity){
        // Calling showAd before any loadAd finds interstitialAd null and reports not ready.
        if(interstitialAd!=null&&interstitialAd.isAdReady()){
            if(!shown){
                shown=true;
                interstitialAd.showAd();
            }else
                notifyAlreadyShown();
        }else {
            notifyNotReady();
        }
    }

    public final void loadInterstitial() {
        // Clearing the flag lets the newly loaded ad be shown once.
        shown=false;
        interstitialAd.loadAd();
    }

    @Override
    public void onAdClick(InterstitialAd arg0) {
        super.onSjmAdClicked();
    }

    @Override
    public void onAdDismissed() {
        super.notifyClosed();
    }

    @Override
    public void onAdFailed(String arg0) {
        super.onSjmAdError(new AdError2(10000,arg0));
    }

    @Override
    public void onAdPresent() {
        super.onSjmAdShow();
    }

    @Override
    public void onAdReady() {
        super.onSjmAdLoaded();
    }
}
