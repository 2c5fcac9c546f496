/*
 * Wraps the first loaded ad as a RewardVideoAd holding the activity reference and callback, and
 * passes that ad's trade_id to onAdReady before calling onAdSuccess. Errors go straight to the
 * callback, which is used without null checks and so must be given.
 */
package app.ad.event;

import android.app.Activity;

import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;

import app.ad.BaseAdLoader;
import app.ad.action.AdErrors;
import app.ad.event.error.ErrorInfo;
import app.ad.view.RewardVideoAd;

import java.util.List;

/**
 * The DSP's full-screen video (the "Sjm" full-screen adapter's ad): load fetches one ad and
 * reports it ready and cached, resume opens its video page.
 */
public class SjmSplashAd extends BaseAdLoader {
    public RewardVideoCallback callback;
    public RewardVideoAd ad;

    public SjmSplashAd(Activity activity, RewardVideoCallback callback, String sjmAdId, String adId) {
        super(activity, sjmAdId, adId);
        this.callback = callback;
        adType = "FullScreenVideo";
    }

    public void load() {
        // Cleared before loading, so a resume while the request is running reports the no-ad error
        // instead of showing the previous ad.
        ad = null;
        loadAd();
    }

    /** Opens the loaded ad's video page; with no ad (or one already closed) the show fails. */
    public void resume() {
        if (ad == null || !ad.showRewardVideo(getActivity())) {
            callback.onAdFail(AdErrors.noAdError);
        }
    }

    @Override
    public void onAdsLoaded(List<SjmDspAdItemData> ads) {
        SjmDspAdItemData data = ads.get(0);
        ad = new RewardVideoAd(data, activityRef, callback);
        callback.onAdReady(data.trade_id);
        callback.onAdSuccess();
    }

    @Override
    public void onAdError(ErrorInfo error) {
        callback.onAdError(error);
    }
}
