/*
 * Bridges the BeiZi NativeAd SDK to NativeExpressAdapter: the inherited load chain ends in loadAd,
 * the SDK callbacks become onSjmAd* calls, and a loaded view is placed at once unless the ad was
 * closed.
 */
package ad.beizi;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.beizi.fusion.NativeAd;
import com.beizi.fusion.NativeAdListener;

import ad.adapter.NativeExpressAdapter;
import app.sjm.ad.AdError2;
import app.sjm.ad.ExpressListener;

/** BeiZi native express adapter ("beizi"): loadAd loads the ad view, onPreload puts it into the container. */
public class NativeAdAdapter extends NativeExpressAdapter implements NativeAdListener {
    public NativeAd nativeAd;
    public View nativeView;

    public NativeAdAdapter(Activity activity, String adId, ExpressListener listener, ViewGroup container) {
        super(activity, adId, listener, container);
    }

    @Override
    public void loadAd() {
        // Creates a new NativeAd on every load, requested for posId; any previous instance is
        // replaced.
        nativeAd = new NativeAd(getActivity(), posId, this, 5000);
        nativeAd.loadAd();
    }

    @Override
    public void onPreload() {
        // Needs both a loaded view and a container. Existing children are removed so only this ad
        // is shown.
        if (nativeView != null && container != null) {
            container.removeAllViews();
            container.addView(nativeView);
        }
    }

    @Override
    public void onAdLoaded(View view) {
        this.nativeView = view;
        onSjmAdLoaded();
        // A closed ad is loaded but not rendered, as with the other native adapters.
        if (!isClosed) {
            onPreload();
        }
    }

    @Override
    public void onAdFailed(int errorCode) {
        // The SDK's error code is kept as the AdError2 code.
        onSjmAdError(new AdError2(errorCode, "BeiZi native ad failed to load"));
    }

    @Override
    public void onAdShown() {
        onSjmAdShow();
    }

    @Override
    public void onAdClick() {
        onSjmAdClicked();
    }
}
