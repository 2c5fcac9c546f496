// Stand-in for the iFlytek ad SDK (an ad service): loads one banner ad for a placement id.
package vendor.ads.sdk.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.shu.priory.config.AdError;

import ad.view.BannerAd;
import vendor.ads.sdk.listener.AdListener2;

import java.util.HashMap;
import java.util.Map;

public class AdLoader {
    public final Context context;
    public final String placementId;
    public final AdListener2<BannerAd> listener;
    /** The request parameters set before the load (oaid, debug_mode, bid_floor, ...). */
    public final Map<String, Object> parameters = new HashMap<>();

    public AdLoader(Context context, String placementId, AdListener2<BannerAd> listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setParameter(String key, Object value) {
        parameters.put(key, value);
    }

    /** Completes on the main looper: an empty placement id fails, any other one loads a banner whose eCPM is the "bid_floor" set. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (placementId == null || placementId.isEmpty()) {
                    listener.onError(new AdError(70200, "empty placement id"));
                } else {
                    Object floor = parameters.get("bid_floor");
                    listener.onAdLoaded(new app.xfly.ads.data.BannerAd(context, placementId,
                            floor instanceof Number ? ((Number) floor).doubleValue() : 0));
                }
            }
        });
    }
}
