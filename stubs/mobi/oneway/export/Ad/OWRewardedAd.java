// Stand-in for the OneWay ad SDK (an ad service): a rewarded video, played as a plain placeholder over the activity.
package mobi.oneway.export.Ad;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import mobi.oneway.export.AdListener.OWRewardedAdListener;

public class OWRewardedAd {
    private final String placementId;
    private final OWRewardedAdListener listener;
    private boolean ready;

    public OWRewardedAd(Activity activity, String placementId, OWRewardedAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /** Loads on the main looper: an empty placement id fails. */
    public void loadAd() {
        // No request is made: any non-empty id loads, unlike the real SDK.
        OWAdCover.MAIN.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onSdkError(1001, "placement id is empty");
            } else {
                ready = true;
                listener.onAdReady();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Plays for PLAY_MS, then finishes (the reward); "Close" before that closes without it. */
    public void show(Activity activity, String tag) {
        if (!ready) {
            listener.onSdkError(1002, "ad not ready");
            return;
        }
        ready = false;
        View cover = OWAdCover.show(activity.findViewById(android.R.id.content), "Video " + placementId,
                Color.rgb(156, 39, 176), () -> listener.onAdClick(tag), () -> listener.onAdClose(tag));
        listener.onAdShow(tag);
        // The real SDK finishes when the served video ends; this stub always waits the fixed
        // PLAY_MS.
        OWAdCover.MAIN.postDelayed(() -> {
            if (cover.getParent() != null) {
                listener.onAdFinish(tag);
            }
        }, OWAdCover.PLAY_MS);
    }
}
