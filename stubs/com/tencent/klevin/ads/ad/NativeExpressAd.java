// Stand-in for the Klevin ad SDK (an ad service): a native express ad, a plain placeholder view rendered at its ad size.
package com.tencent.klevin.ads.ad;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.klevin.KlevinManager;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAd {
    private final long posId;
    private AdInteractionListener listener;
    private AdSize adSize;
    private FrameLayout view;

    NativeExpressAd(long posId) {
        this.posId = posId;
    }

    /** Answers on the main looper with the request's count of ads (at least one); before the SDK has started, or for a position id that is not positive, it fails. */
    public static void load(NativeExpressAdRequest request, NativeExpressAdLoadListener listener) {
        // This stub makes no network request, so any positive position id loads, unlike the Klevin
        // SDK, which asks its ad service for ads.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (KlevinManager.context == null) {
                listener.onAdLoadError(4001, "sdk not started");
            } else if (request.posId <= 0) {
                listener.onAdLoadError(4000, "invalid pos id");
            } else {
                List<NativeExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, request.adCount); i++) {
                    ads.add(new NativeExpressAd(request.posId));
                }
                listener.onAdLoaded(ads);
            }
        });
    }

    public void setInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** A placeholder plays no video, so this listener hears nothing. */
    public void setVideoAdListener(VideoAdListener listener) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * The policy is ignored here, unlike the Klevin SDK, which uses it to decide when a video ad
     * starts playing.
     */
    public void setAutoPlayPolicy(int policy) {
    }

    public View getAdView() {
        if (view == null) {
            view = Placeholder.make(KlevinManager.context, Color.rgb(21, 101, 192), "Ad " + posId, v -> {
                if (listener != null) {
                    listener.onAdClick(view);
                }
            }, v -> {
                if (listener != null) {
                    listener.onAdClose(view);
                }
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (listener != null) {
                        listener.onAdShow(view);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return view;
    }

    /** Lays the view out at the ad size in dp (a height of 0 wraps) and reports the rendered size. */
    public void render() {
        View v = getAdView();
        float density = v.getResources().getDisplayMetrics().density;
        float w = adSize == null ? 0 : adSize.width;
        float h = adSize == null ? 0 : adSize.height;
        v.setLayoutParams(new FrameLayout.LayoutParams(w > 0 ? (int) (w * density) : -1, h > 0 ? (int) (h * density) : -2));
        if (listener != null) {
            listener.onRenderSuccess(v, w, h);
        }
    }

    public void destroy() {
        listener = null;
    }

    public interface NativeExpressAdLoadListener {
        void onAdLoaded(Object ads);

        void onAdLoadError(int code, String message);
    }

    public interface AdInteractionListener {
        void onAdShow(View view);

        void onAdClick(View view);

        void onAdClose(View view);

        void onRenderSuccess(View view, float width, float height);

        void onRenderFailed(View view, int error, String msg);

        void onAdDetailClosed(int interactionType);
    }

    public interface VideoAdListener {
        void onVideoLoad(View view);

        void onVideoCached(View view);

        void onVideoPaused(View view);

        void onVideoComplete(View view);

        void onVideoStartPlay(View view);

        void onVideoError(View view, int error, int extra);

        void onProgressUpdate(View view, long current, long duration);
    }
}
