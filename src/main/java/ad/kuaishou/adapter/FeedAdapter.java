/*
 * Load and show can come in either order: loadAd asks for one config feed ad, and onFeedAdLoad
 * keeps the first. showFeedView draws only once the ad, the container field and a live activity
 * all exist. So, when isVisible is false, whichever of onFeedAdLoad and showAd comes second puts
 * the view in. The ad's click and impression notices go straight to the base's onSjmAd methods.
 */
package ad.kuaishou.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

import ad.adapter.BannerAd;
import app.sjm.ad.AdError2;
import app.sjm.ad.SplashListener;

/** Kuaishou banner ("ks"): a feed ad whose view fills the banner container. */
public class FeedAdapter extends BannerAd implements KsLoadManager.FeedAdListener, KsFeedAd.AdInteractionListener {
    public KsFeedAd feedAd;

    public FeedAdapter(Activity activity, String adId, SplashListener listener) {
        super(activity, adId, listener);
    }

    public FeedAdapter(Activity activity, String adId, SplashListener listener, ViewGroup container) {
        super(activity, adId, listener, container);
    }

    @Override
    public void loadAd() {
        if (KsAdSDK.getLoadManager() == null) {
            onSjmAdError(new AdError2(999988, "SDK初始化尚未完成！"));
            return;
        }
        long posId;
        try {
            // A null or non-numeric codeId throws and falls back to position 0.
            posId = Long.parseLong(codeId);
        } catch (NumberFormatException e) {
            posId = 0;
        }
        KsAdSDK.getLoadManager().loadConfigFeedAd(new KsScene.Builder(posId).adNum(1).build(), this);
    }

    /** Given a container, the banner shows at once unless the manager loads it only (isVisible). */
    @Override
    public void showAd(ViewGroup container) {
        super.showAd(container);
        if (!isVisible) {
            showFeedView();
        }
    }

    /** The load-only winner's show. */
    @Override
    public void showAd() {
        showFeedView();
    }

    /**
     * Clearing the container first means a second call replaces the view instead of stacking a
     * copy; the view takes the full width and wraps its height.
     */
    public final void showFeedView() {
        if (feedAd != null && container != null && getActivity() != null) {
            View view = feedAd.getFeedView(getActivity());
            container.removeAllViews();
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void onError(int code, String msg) {
        onSjmAdError(new AdError2(code, msg));
    }

    @Override
    public void onFeedAdLoad(List<KsFeedAd> ads) {
        // An empty result is reported as an error with code 201.
        if (ads == null || ads.isEmpty()) {
            onSjmAdError(new AdError2(201, "数据为空"));
            return;
        }
        feedAd = ads.get(0);
        feedAd.setAdInteractionListener(this);
        onSjmAdLoaded();
        // A load-only (isVisible) banner waits for showAd() instead.
        if (!isVisible) {
            showFeedView();
        }
    }

    @Override
    public void onAdClicked() {
        onSjmAdClicked();
    }

    @Override
    public void onAdShown() {
        onSjmAdShow();
    }
}
