/*
 * loadAd asks for one interstitial under posId. onInterstitialAdLoad keeps the first, registers
 * for its callbacks and reports the load without showing it; the ad appears only when onPreload is
 * called. The SDK's click, show and close notices map to onSjmAdClicked, onSjmAdShow and
 * notifyClosed.
 */
package ad.kuaishou.adapter;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

import ad.adapter.InterstitialAdapter;
import app.sjm.ad.AdError2;
import app.sjm.ad.RewardVideoListener;

/** Kuaishou interstitial ("ks"): loadAd loads it, onPreload shows it over the activity. */
public class KsInterstitialAdapter extends InterstitialAdapter implements KsLoadManager.InterstitialAdListener, KsInterstitialAd.AdInteractionListener {
    public KsInterstitialAd interstitialAd;

    public KsInterstitialAdapter(Activity activity, String adId, RewardVideoListener listener) {
        super(activity, adId, listener);
    }

    @Override
    public void loadAd() {
        if (KsAdSDK.getLoadManager() == null) {
            onSjmAdError(new AdError2(999988, "SDK初始化尚未完成！"));
            return;
        }
        long id;
        try {
            // A null or non-numeric posId throws and falls back to position 0.
            id = Long.parseLong(posId);
        } catch (NumberFormatException e) {
            id = 0;
        }
        KsAdSDK.getLoadManager().loadInterstitialAd(new KsScene.Builder(id).adNum(1).build(), this);
    }

    @Override
    public void onPreload() {
        if (interstitialAd == null || getActivity() == null) {
            // Called before a load or after the activity is gone, it reports through onLoadFailed2
            // and shows nothing.
            onLoadFailed2();
            return;
        }
        interstitialAd.showInterstitialAd(getActivity());
    }

    @Override
    public void onError(int code, String msg) {
        onSjmAdError(new AdError2(code, msg));
    }

    @Override
    public void onInterstitialAdLoad(List<KsInterstitialAd> ads) {
        if (ads == null || ads.isEmpty()) {
            // An empty result becomes error 201, and the stored ad stays as it was.
            onSjmAdError(new AdError2(201, "数据为空"));
            return;
        }
        interstitialAd = ads.get(0);
        interstitialAd.setAdInteractionListener(this);
        onSjmAdLoaded();
    }

    @Override
    public void onAdClicked() {
        onSjmAdClicked();
    }

    @Override
    public void onAdShow() {
        onSjmAdShow();
    }

    @Override
    public void onAdClosed() {
        notifyClosed();
    }
}
