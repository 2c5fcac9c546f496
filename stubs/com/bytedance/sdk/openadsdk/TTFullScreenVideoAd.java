// Stand-in for the CSJ (Pangle) ad SDK (an ad service): a loaded full-screen video, played as a placeholder over the activity.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTFullScreenVideoAd {
    /** How long the shown video plays before it completes. */
    public static final int PLAY_MS = 5000;
    private final String codeId;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Shown, then a tap is a click; the video completes after PLAY_MS, and "Close" skips an unfinished one and closes. */
    public void showFullScreenVideoAd(Activity activity) {
        boolean[] complete = {false};
        View[] ad = {null};
        ad[0] = Placeholder.make(activity, codeId, Color.rgb(63, 81, 181), v -> listener.onAdVideoBarClick(), v -> {
            Placeholder.remove(ad[0]);
            if (!complete[0]) {
                listener.onSkippedVideo();
            }
            listener.onAdClose();
        });
        Placeholder.cover(activity, ad[0]);
        listener.onAdShow();
        // A fixed PLAY_MS timer takes the place of playback in this stub, so completion never
        // depends on a real video as it does in the SDK.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (ad[0].getParent() != null) {
                complete[0] = true;
                listener.onVideoComplete();
            }
        }, PLAY_MS);
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
