/*
 * Wraps one AdLoader built for a placement and a banner listener, and forwards load requests and
 * key-value parameters to it.
 */
package ads.sdk;

import android.content.Context;

import ad.view.BannerAd;
import vendor.ads.sdk.listener.AdListener2;
import vendor.ads.sdk.loader.AdLoader;

public class AdController {
    public AdLoader loader;

    public AdController(Context context, String placementId, AdListener2<BannerAd> bannerAdListener) {
        this.loader = new AdLoader(context, placementId, bannerAdListener);
    }

    /**
     * The null checks matter because loader is a public field that other code can clear after
     * construction; once cleared, start and sendEvent do nothing.
     */
    public void start() {
        if (loader != null) {
            loader.loadAd();
        }
    }

    public void sendEvent(String key, Object val) {
        if (loader != null) {
            loader.setParameter(key, val);
        }
    }
}
