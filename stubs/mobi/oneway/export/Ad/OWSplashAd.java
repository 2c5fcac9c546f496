// Stand-in for the OneWay ad SDK (an ad service): a splash, shown as a plain placeholder in the app's container.
package mobi.oneway.export.Ad;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import mobi.oneway.export.AdListener.OWSplashAdListener;

public class OWSplashAd {
    private final String placementId;
    private final OWSplashAdListener listener;
    private boolean ready;

    public OWSplashAd(Activity activity, String placementId, OWSplashAdListener listener, int timeoutMs) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /** Loads on the main looper: an empty placement id fails. */
    public void loadSplashAd() {
        // The real SDK fetches a splash from its service; here any non-empty id loads with no
        // request.
        OWAdCover.MAIN.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onSdkError(1001, "placement id is empty");
            } else {
                ready = true;
                listener.onAdReady();
            }
        });
    }

    /** Counts down PLAY_MS in the container, then finishes and takes itself off. */
    public void showSplashAd(ViewGroup container) {
        if (!ready || container == null) {
            listener.onSdkError(1002, "ad not ready");
            return;
        }
        ready = false;
        container.removeAllViews();
        View cover = OWAdCover.show(container, "Ad " + placementId, Color.rgb(0, 150, 136), listener::onAdClick, null);
        listener.onAdShow();
        OWAdCover.MAIN.postDelayed(() -> {
            if (cover.getParent() != null) {
                container.removeView(cover);
                listener.onAdFinish();
            }
        }, OWAdCover.PLAY_MS);
    }
}
