/*
 * loadAd asks for one config feed ad under posId. onFeedAdLoad keeps the first, reports it loaded
 * and draws it unless isClosed is set, and a later onPreload call redraws it. Click and impression
 * notices pass straight to the base's onSjmAd methods.
 */
package ad.kuaishou.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

import ad.adapter.NativeExpressAdapter;
import app.sjm.ad.AdError2;
import app.sjm.ad.ExpressListener;

/** Kuaishou native express ("ks"): a feed ad, rendered into the container by onPreload. */
public class GroupFeedAdapter extends NativeExpressAdapter implements KsLoadManager.FeedAdListener, KsFeedAd.AdInteractionListener {
    public KsFeedAd feedAd;

    public GroupFeedAdapter(Activity activity, String adId, ExpressListener listener, ViewGroup container) {
        super(activity, adId, listener, container);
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
        KsAdSDK.getLoadManager().loadConfigFeedAd(new KsScene.Builder(id).adNum(1).build(), this);
    }

    @Override
    public void onPreload() {
        // If the ad, the container or a live activity is absent, nothing happens and no error is
        // reported.
        if (feedAd != null && container != null && getActivity() != null) {
            container.removeAllViews();
            // Clearing first keeps a single view; no layout params are given, so the container's
            // default params apply.
            container.addView(feedAd.getFeedView(getActivity()));
        }
    }

    @Override
    public void onError(int code, String msg) {
        onSjmAdError(new AdError2(code, msg));
    }

    @Override
    public void onFeedAdLoad(List<KsFeedAd> ads) {
        if (ads == null || ads.isEmpty()) {
            // An empty result becomes error 201.
            onSjmAdError(new AdError2(201, "数据为空"));
            return;
        }
        feedAd = ads.get(0);
        feedAd.setAdInteractionListener(this);
        onSjmAdLoaded();
        // A closed ad is loaded but not rendered, as with the other native adapters.
        if (!isClosed) {
            onPreload();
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
