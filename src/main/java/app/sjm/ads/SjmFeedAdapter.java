/*
 * Loads SjmFeedAd express ads and places the first ad returned into the container. loadAd builds
 * the feed ad once with the adView size, clears the container and requests one ad. onNativeLoaded
 * reports the load and renders the first item, and onAdRendered adds its view. Exposure, click,
 * close and error callbacks are forwarded to the NativeExpressAdapter base.
 */
package app.sjm.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.ad.event.AdEventListener;
import app.ad.event.FeedAdListener;
import app.ad.event.SjmFeedAd;
import app.ad.event.error.ErrorInfo;
import app.ad.event.error.IntPair;
import app.sjm.ad.AdError2;
import app.sjm.ad.AdSize2;
import app.sjm.ad.ExpressListener;
import ad.adapter.NativeExpressAdapter;

import java.util.List;

public class SjmFeedAdapter extends NativeExpressAdapter implements AdEventListener, SjmFeedAd.SjmFeedAdListener {


    public SjmFeedAd sjmFeedAd;

    public int slotIndex;

    public SjmFeedAdapter(Activity activity, String apiName, ExpressListener listener, ViewGroup adContainer, int index) {
        super(activity, apiName, listener, adContainer);
        slotIndex = index;
    }

    @Override
    public void onNativeLoaded(List<FeedAdListener> list) {
        // A null or empty list returns without reporting either a load or an error.
        if (list == null || list.size() == 0) {
            return;
        }
        onSjmAdLoaded();
        // render the first ad; it is added to the container in onAdRendered
        FeedAdListener nativeAd = list.get(0);
        nativeAd.setAdEventListener(this);

        nativeAd.render();
    }

    @Override
    public void onAdRendered(FeedAdListener feedAdListener, View renderView) {
        // Pads the rendered view 50 px at the top; the view added to the container is the one
        // getAdView returns.
        renderView.setPadding(0, 50, 0, 0);
        container.addView(feedAdListener.getAdView());
    }

    @Override
    public void onAdExposed(FeedAdListener ad) {
        onSjmAdShow();
    }

    @Override
    public void onAdClicked(FeedAdListener ad) {
        onSjmAdClicked();

    }

    @Override
    public void onAdClosed(FeedAdListener ad) {
        // Empties the container before telling the base that the ad closed.
        if (container != null) {
            container.removeAllViews();
        }
        notifyClosed();
    }

    @Override
    public void onRenderError(FeedAdListener ad, ErrorInfo error) {
        onSjmAdError(new AdError2(error.getCode(), error.getMessage()));
    }

    @Override
    public void onAdError(ErrorInfo error) {
        onSjmAdError(new AdError2(error.getCode(), error.getMessage()));
    }

    @Override
    public void setAdView(AdSize2 adView) {
        super.setAdView(adView);

    }


    public final void clearContainer() {
        if (container != null && container.getChildCount() > 0) {
            container.removeAllViews();
        }
    }


    @Override
    public void loadAd() {
        if(sjmFeedAd == null) {
            sjmFeedAd = new SjmFeedAd(getActivity(), codeId, adData, this, slotIndex);
            // When no size was set, a 0 by 0 size is stored in adView and used.
            if(adView == null){
                adView = new AdSize2(0,0);
            }
            // The express size is fixed when the feed ad is first created; a later setAdView does
            // not reach it.
            sjmFeedAd.setExpressSize(new IntPair(adView.getWidth(), adView.getHeight()));
        }
        clearContainer();
        // Clearing first drops the views of any earlier ad, and load(1) requests a single ad.
        sjmFeedAd.load(1);
    }
}
