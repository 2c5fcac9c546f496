/*
 * Abstract holder of the four objects an ad view is built from: the context, the AdWidget, the
 * AdParam and the event listener. They are stored as passed, in public fields that subclasses read
 * directly.
 */
package ads.sdk.ad.core;

import android.content.Context;

import com.shu.priory.param.AdParam;
import com.shu.priory.widget.AdWidget;

import ads.sdk.ad.listener.AdEventListener;

/** Base of the ad views (ad.view.BannerAd, PlaceholderAd): keeps what they are made with. */
public abstract class BaseAd {
    public Context context;
    public AdWidget adWidget;
    public AdParam adParam;
    public AdEventListener adEventListener;

    public BaseAd(Context context, AdWidget adWidget, AdParam adParam, AdEventListener adEventListener) {
        this.context = context;
        this.adWidget = adWidget;
        this.adParam = adParam;
        this.adEventListener = adEventListener;
    }
}
