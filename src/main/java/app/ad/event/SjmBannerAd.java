/*
 * Banner loader built on BaseAdLoader: load sends the position's params as string pairs. When ads
 * arrive, the first one is built into a BannerAdView, the listener is told it loaded, and the view
 * is placed in the container given at construction. Load errors go straight to the listener.
 */
package app.ad.event;

import android.app.Activity;
import android.view.ViewGroup;

import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;

import app.ad.BaseAdLoader;
import app.ad.SjmSdk;
import app.ad.event.error.ErrorInfo;
import app.ad.view.BannerAdView;

import org.json.JSONObject;

import java.util.List;

/**
 * The DSP's banner: loads one ad for its id and shows it in the container it was made with.
 */
public class SjmBannerAd extends BaseAdLoader {
    public BannerAdListener listener;
    public ViewGroup container;
    public JSONObject params;
    public BannerAdView adView;

    /**
     * The position's params go with the request; loadType is the request mode (0 a GET, otherwise
     * the POST that carries the device ids).
     */
    public SjmBannerAd(Activity activity, String adId, JSONObject params, BannerAdListener listener, ViewGroup container, int loadType) {
        super(activity, adId, adId);
        this.listener = listener;
        this.container = container;
        this.params = params;
        adType = "Banner";
        setRequestMode(loadType);
    }

    public void load() {
        loadAd(SjmSdk.requestParams(params));
    }

    @Override
    public void onAdsLoaded(List<SjmDspAdItemData> ads) {
        // Only the first ad is used, and get(0) throws on an empty list, so at least one ad is
        // needed here.
        adView = new BannerAdView(ads.get(0), activityRef, listener);
        adView.createView(getActivity());
        // The listener hears of the load after the view is created but before showIn places it.
        if (listener != null) {
            listener.onAdLoaded();
        }
        adView.showIn(container);
    }

    @Override
    public void onAdError(ErrorInfo error) {
        if (listener != null) {
            listener.onAdError(error);
        }
    }
}
