/*
 * loadAd asks for one video under codeId. onFullScreenVideoAdLoad keeps the first, registers for
 * its callbacks, and reports the load and then the exposure. showAd plays the video and reports
 * the show itself. The end of play maps to notifyVideoComplete and page dismissal to notifyClose.
 */
package ad.kuaishou.adapter;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

import ad.adapter.BaseFullScreenAdapter;
import app.sjm.ad.AdError2;
import app.sjm.ad.InterstitialListener;

/** Kuaishou full-screen video ("ks"): loadAd loads it, showAd plays it over the activity. */
public class KsFullScreenVideoAdapter extends BaseFullScreenAdapter implements KsLoadManager.FullScreenVideoAdListener, KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public KsFullScreenVideoAd videoAd;

    public KsFullScreenVideoAdapter(Activity activity, String adId, InterstitialListener listener) {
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
            // A null or non-numeric codeId throws and falls back to position 0.
            id = Long.parseLong(codeId);
        } catch (NumberFormatException e) {
            id = 0;
        }
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(new KsScene.Builder(id).adNum(1).build(), this);
    }

    @Override
    public void showAd() {
        if (videoAd == null || getActivity() == null) {
            // Showing before a load, or after the activity is gone, reports through onLoadFailed2
            // and plays nothing.
            onLoadFailed2();
            return;
        }
        videoAd.showFullScreenVideoAd(getActivity());
        // Reported as soon as the play request returns; onVideoPlayStart is empty, so the SDK's
        // own start notice adds nothing.
        onSjmAdShow();
    }

    @Override
    public void onError(int code, String msg) {
        onSjmAdError(new AdError2(code, msg));
    }

    @Override
    public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads) {
        if (ads == null || ads.isEmpty()) {
            onSjmAdError(new AdError2(201, "数据为空"));
            return;
        }
        videoAd = ads.get(0);
        videoAd.setFullScreenVideoAdInteractionListener(this);
        onSjmAdLoaded();
        // The video is ready to play at once.
        notifyExposure();
    }

    @Override
    public void onAdClicked() {
        onSjmAdClicked();
    }

    @Override
    public void onVideoPlayStart() {
    }

    @Override
    public void onVideoPlayEnd() {
        notifyVideoComplete();
    }

    @Override
    public void onPageDismiss() {
        notifyClose();
    }
}
