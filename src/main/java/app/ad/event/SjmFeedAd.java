/*
 * Feed loader that wraps each returned ad item in an inner FeedAd and hands the list to the
 * listener unrendered. Each FeedAd reads the outer expressSize and activity only when render is
 * called, so a size set after loading still applies to ads rendered later.
 */
package app.ad.event;

import android.app.Activity;
import android.view.View;

import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;

import app.ad.BaseAdLoader;
import app.ad.SjmSdk;
import app.ad.event.error.ErrorInfo;
import app.ad.event.error.IntPair;
import app.ad.view.FeedAdView;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The DSP's feed ads: loads up to the asked number of ads and hands them on unrendered; each one
 * renders its view at the express size when asked.
 */
public class SjmFeedAd extends BaseAdLoader {
    public SjmFeedAdListener listener;
    public JSONObject params;
    /**
     * Width first, height second; stays 0 by 0 unless setExpressSize is called before render.
     */
    public IntPair expressSize = new IntPair(0, 0);
    public int count = 1;

    public interface SjmFeedAdListener {
        void onNativeLoaded(List<FeedAdListener> ads);

        void onAdError(ErrorInfo error);
    }

    public SjmFeedAd(Activity activity, String adId, JSONObject params, SjmFeedAdListener listener, int loadType) {
        super(activity, adId, adId);
        this.listener = listener;
        this.params = params;
        adType = "Feed";
        setRequestMode(loadType);
    }

    public void setExpressSize(IntPair size) {
        this.expressSize = size;
    }

    public void load(int count) {
        // Stored before the request so that the response path can use it to cap how many ads are
        // kept.
        this.count = count;
        loadAd(SjmSdk.requestParams(params));
    }

    @Override
    public void onAdsLoaded(List<SjmDspAdItemData> ads) {
        List<FeedAdListener> items = new ArrayList<>();
        // Keeps at most count ads: 5 returned with count 3 gives 3, and a count of 0 or less gives
        // the listener an empty list.
        for (int i = 0; i < ads.size() && i < count; i++) {
            items.add(new FeedAd(ads.get(i)));
        }
        if (listener != null) {
            listener.onNativeLoaded(items);
        }
    }

    @Override
    public void onAdError(ErrorInfo error) {
        if (listener != null) {
            listener.onAdError(error);
        }
    }

    /** One loaded feed ad: render builds its view, which reports to the event listener set on it. */
    public class FeedAd implements FeedAdListener {
        public final SjmDspAdItemData data;
        public AdEventListener eventListener;
        public FeedAdView view;

        public FeedAd(SjmDspAdItemData data) {
            this.data = data;
        }

        @Override
        public void setAdEventListener(AdEventListener listener) {
            this.eventListener = listener;
        }

        @Override
        public void render() {
            // The view takes the event listener as it is now, so a listener set after render does
            // not reach it; each render builds a new view that replaces the previous one.
            view = new FeedAdView(data, activityRef, new WeakReference<FeedAdListener>(this), eventListener);
            view.width = expressSize.first;
            view.height = expressSize.second;
            view.createView(getActivity());
        }

        @Override
        public View getAdView() {
            // Null until render has run.
            return view == null ? null : view.getView();
        }
    }
}
