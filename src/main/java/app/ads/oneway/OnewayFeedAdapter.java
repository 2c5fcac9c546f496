/*
 * Connects an SDK feed ad to the native express base. The ad object is created once in the
 * constructor for the ad id. requestFeed, which destroy() calls, marks loading and starts a load
 * with this adapter as listener. When the load succeeds, the base is told and the ad is shown
 * straight into the container. Show, click, close and error callbacks are forwarded to the base.
 */
package app.ads.oneway;

import android.app.Activity;
import android.view.ViewGroup;

import app.sjm.ad.AdError2;
import app.sjm.ad.AdSize2;
import app.sjm.ad.ExpressListener;
import ad.adapter.NativeExpressAdapter;

import mobi.oneway.export.Ad.OWFeedAd;
import mobi.oneway.export.AdListener.feed.OWFeedAdEventListener;
import mobi.oneway.export.AdListener.feed.OWFeedAdListener;

/**
 * 信息流
 */
public class OnewayFeedAdapter extends NativeExpressAdapter implements OWFeedAdEventListener, OWFeedAdListener {

    public static final String TAG = OnewayFeedAdapter.class.getSimpleName();
    public OWFeedAd feedAd;
    public boolean loading;    // 加载中

    public OnewayFeedAdapter(Activity activity, String adId, ExpressListener listener, ViewGroup parent) {
        super(activity, adId, listener, parent);
        feedAd = new OWFeedAd(getHostActivity(), adId);
    }

    @Override
    public void setAdView(AdSize2 adSize2) {
        super.setAdView(adSize2);
    }

    @Override
    public void destroy() {
        requestFeed();
    }

    public final void requestFeed() {
        loading = true;
        try {
            // An exception from load is caught and dropped, so no error reaches the base for it.
            feedAd.load(this);
        } catch (Exception e) {
        }
    }

    // 加载成功：广告放入容器
    @Override
    public void onAdLoad() {
        onSjmAdLoaded();
        // The ad is shown in the container right after the load is reported, with this adapter
        // receiving its events.
        feedAd.show(container, this);
    }

    @Override
    public void onError(int code, String message) {
        onSjmAdError(new AdError2(code, message));
    }

    @Override
    public void onAdShow() {
        onSjmAdShow();
    }

    @Override
    public void onAdClick() {
        onSjmAdClicked();
    }

    @Override
    public void onAdClose() {
        notifyClosed();
    }
}
