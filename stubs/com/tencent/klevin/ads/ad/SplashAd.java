// Stand-in for the Klevin ad SDK (an ad service): a splash ad, shown as a plain placeholder view.
package com.tencent.klevin.ads.ad;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.tencent.klevin.KlevinManager;

public class SplashAd {
    /** The countdown a shown splash runs before it closes by itself. */
    public static final int COUNTDOWN_MS = 5000;
    private final long posId;
    private SplashAdListener listener;
    private TextView view;

    SplashAd(long posId) {
        this.posId = posId;
    }

    /** Answers on the main looper: before the SDK has started, or for a position id that is not positive, it fails. */
    public static void load(SplashAdRequest request, SplashAdLoadListener listener) {
        // This stub makes no network request, so any positive position id loads, unlike the Klevin
        // SDK, which asks its ad service for a splash ad.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (KlevinManager.context == null) {
                listener.onAdLoadError(4001, "sdk not started");
            } else if (request.posId <= 0) {
                listener.onAdLoadError(4000, "invalid pos id");
            } else {
                listener.onAdLoaded(new SplashAd(request.posId));
            }
        });
    }

    public boolean isValid() {
        return true;
    }

    public void registerAdInteractionListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        if (view == null) {
            view = new TextView(KlevinManager.context);
            view.setText("Ad " + posId);
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(Color.rgb(156, 39, 176));
            view.setTextColor(Color.WHITE);
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClick();
                }
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (listener != null) {
                        listener.onAdShow();
                    }
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        if (listener != null && view.isAttachedToWindow()) {
                            listener.onAdClosed();
                        }
                    }, COUNTDOWN_MS);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return view;
    }

    public interface SplashAdLoadListener {
        void onAdLoaded(Object ad);

        void onAdLoadError(int code, String message);
    }

    public interface SplashAdListener {
        void onAdShow();

        void onAdClick();

        void onAdSkip();

        void onAdClosed();

        void onTimeOut();

        void onAdError(int code, String message);

        void onAdDetailClosed(int interactionType);
    }
}
