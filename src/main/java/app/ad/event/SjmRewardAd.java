/*
 * Requests ads with params that SjmSdk.requestParams builds from the given JSON. The first
 * returned ad becomes an InterstitialAdView holding the activity reference and listener. Its view
 * is built before onAdLoaded is sent, so show() works from that moment; errors go to the listener
 * when one is set.
 */
package app.ad.event;

import android.app.Activity;

import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;

import app.ad.BaseAdLoader;
import app.ad.SjmSdk;
import app.ad.event.error.ErrorInfo;
import app.ad.view.InterstitialAdView;

import org.json.JSONObject;

import java.util.List;

/**
 * The DSP's interstitial (the "Sjm" interstitial adapter's ad): load fetches one ad and builds its
 * view, show opens it in a dialog.
 */
public class SjmRewardAd extends BaseAdLoader {
    public InterstitialAdListener2 listener;
    public JSONObject params;
    public InterstitialAdView adView;

    public SjmRewardAd(Activity activity, InterstitialAdListener2 listener, String adId, JSONObject params) {
        super(activity, adId, adId);
        this.listener = listener;
        this.params = params;
        adType = "Interstitial";
    }

    public void load() {
        // Dropping the previous view first means show() does nothing until this load's ads arrive,
        // so an earlier ad is never shown again.
        adView = null;
        loadAd(SjmSdk.requestParams(params));
    }

    /** Shows the loaded ad; before a load has completed there is nothing to show. */
    public void show() {
        if (adView != null) {
            adView.showDialog(getActivity());
        }
    }

    @Override
    public void onAdsLoaded(List<SjmDspAdItemData> ads) {
        // Only the first ad is used, and the list must hold at least one.
        adView = new InterstitialAdView(ads.get(0), activityRef, listener);
        adView.createView(getActivity());
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    @Override
    public void onAdError(ErrorInfo error) {
        if (listener != null) {
            listener.onAdError(error);
        }
    }
}
