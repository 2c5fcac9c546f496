// Stand-in for the OneWay ad SDK (an ad service): an interstitial video, shown as a plain placeholder over the activity.
package mobi.oneway.export.Ad;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;

import mobi.oneway.export.AdListener.OWInterstitialAdListener;

public class OWInterstitialAd {
    private final String placementId;
    private final OWInterstitialAdListener listener;
    private boolean ready;

    public OWInterstitialAd(Activity activity, String placementId, OWInterstitialAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /** Loads on the main looper: an empty placement id fails. */
    public void loadAd() {
        // The real SDK requests an ad from its service; this stub marks any non-empty id ready
        // without one.
        OWAdCover.MAIN.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onSdkError(1001, "placement id is empty");
            } else {
                ready = true;
                listener.onAdReady();
            }
        });
    }

    public void show(Activity activity, String tag) {
        if (!ready) {
            listener.onSdkError(1002, "ad not ready");
            return;
        }
        ready = false;
        OWAdCover.show(activity.findViewById(android.R.id.content), "Ad " + placementId, Color.rgb(255, 87, 34),
                () -> listener.onAdClick(tag), () -> listener.onAdClose(tag));
        listener.onAdShow(tag);
    }
}
