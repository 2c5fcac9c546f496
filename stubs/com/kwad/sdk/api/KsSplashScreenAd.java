// Stand-in for the Kuaishou ad SDK (an ad service): a loaded splash ad, shown as a plain placeholder view.
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kwad.sdk.api.model.AdExposureFailedReason;

public class KsSplashScreenAd {
    /** The countdown a shown splash runs before it ends by itself. */
    public static final int COUNTDOWN_MS = 5000;
    public final long posId;
    /** The bidding notices the ad got: the price it won at, or why it lost. */
    public long bidEcpm;
    public int exposureFailedCode;
    public AdExposureFailedReason exposureFailedReason;

    KsSplashScreenAd(long posId) {
        this.posId = posId;
    }

    /** The stand-in serves no price. */
    public int getECPM() {
        return 0;
    }

    public void setBidEcpm(long ecpm, long lossEcpm) {
        bidEcpm = ecpm;
    }

    public void reportAdExposureFailed(int code, AdExposureFailedReason reason) {
        exposureFailedCode = code;
        exposureFailedReason = reason;
    }

    /** Shown once on the screen; a click on the ad, Skip, or the countdown's end. */
    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        boolean[] ended = {false};
        FrameLayout root = new FrameLayout(context) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                listener.onAdShowStart();
                handler.postDelayed(() -> {
                    if (!ended[0]) {
                        ended[0] = true;
                        listener.onAdShowEnd();
                    }
                }, COUNTDOWN_MS);
            }
        };
        TextView ad = new TextView(context);
        ad.setText("Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.rgb(255, 87, 34));
        ad.setTextColor(Color.WHITE);
        ad.setOnClickListener(v -> listener.onAdClicked());
        root.addView(ad, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView skip = new TextView(context);
        skip.setText("Skip");
        skip.setBackgroundColor(Color.DKGRAY);
        skip.setTextColor(Color.WHITE);
        skip.setOnClickListener(v -> {
            if (!ended[0]) {
                ended[0] = true;
                listener.onSkippedAd();
            }
        });
        root.addView(skip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        return root;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }
}
