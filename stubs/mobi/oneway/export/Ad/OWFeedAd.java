// Stand-in for the OneWay ad SDK (an ad service): a feed ad, shown as a plain placeholder in the app's container.
package mobi.oneway.export.Ad;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;

import mobi.oneway.export.AdListener.feed.OWFeedAdEventListener;
import mobi.oneway.export.AdListener.feed.OWFeedAdListener;

public class OWFeedAd {
    private final String placementId;
    private boolean ready;

    public OWFeedAd(Activity activity, String placementId) {
        this.placementId = placementId;
    }

    /** Loads on the main looper: an empty placement id fails. */
    public void load(OWFeedAdListener listener) {
        // The real SDK asks its ad service for content; here any non-empty id loads with no
        // request.
        OWAdCover.MAIN.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onError(1001, "placement id is empty");
            } else {
                ready = true;
                listener.onAdLoad();
            }
        });
    }

    /** Shows the loaded ad in the container; "Close" takes it off. Nothing shows before a load. */
    public boolean show(ViewGroup container, OWFeedAdEventListener events) {
        if (!ready || container == null) {
            return false;
        }
        ready = false;
        container.removeAllViews();
        OWAdCover.show(container, "Ad " + placementId, Color.rgb(96, 125, 139), events::onAdClick, events::onAdClose);
        events.onAdShow();
        return true;
    }
}
