// Stand-in for the CSJ (Pangle) ad SDK (an ad service): a loaded splash ad, shown as a plain placeholder view.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class CSJSplashAd {
    /** The countdown a shown splash runs before it closes by itself. */
    public static final int COUNTDOWN_MS = 5000;
    private final TextView view;
    private SplashAdListener listener;

    public CSJSplashAd(Context context, String codeId) {
        view = new TextView(context);
        view.setText("Ad " + codeId);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(255, 193, 7));
        view.setTextColor(Color.BLACK);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSplashAdClick(this);
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onSplashAdShow(CSJSplashAd.this);
                }
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (listener != null && view.isAttachedToWindow()) {
                        listener.onSplashAdClose(CSJSplashAd.this, 2);
                    }
                }, COUNTDOWN_MS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    /** A plain placeholder opens no app download (type 4). */
    public int getInteractionType() {
        return 2;
    }

    /**
     * The listener is dropped, so no download progress is reported; the CSJ SDK reports through it
     * for ads that download an app.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public interface SplashAdListener {
        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);

        void onSplashAdShow(CSJSplashAd ad);
    }
}
