/*
 * Shows a Klevin native express ad inside a container supplied by the caller. destroy() calls
 * loadNativeAd(), which requests a single muted ad, and the SDK answers through onAdLoaded or
 * onAdLoadError. renderList takes the first returned ad, replaces whatever the container held, and
 * wires the interaction and video listeners. It then sizes the ad from the AdSize2 passed to
 * setAdView and calls render(). Close and render-failure callbacks destroy the ad, and a close
 * also empties and hides the container. The nativeAd field holds the current ad so that the next
 * load can release it.
 */
package app.ad.klevin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.klevin.ads.ad.AdSize;
import com.tencent.klevin.ads.ad.NativeExpressAd;
import com.tencent.klevin.ads.ad.NativeExpressAdRequest;

import ad.adapter.NativeExpressAdapter;
import app.sjm.ad.AdError2;
import app.sjm.ad.AdSize2;
import app.sjm.ad.ExpressListener;

import java.util.List;

public class KlevinNativeExpressAd extends NativeExpressAdapter implements NativeExpressAd.NativeExpressAdLoadListener {

    public NativeExpressAdRequest.Builder requestBuilder;
    public NativeExpressAd nativeAd;
    public int width = 300;
    public int height = 300;
    public static final String TAG = "b";

    public KlevinNativeExpressAd(Activity context, String adSpaceId, ExpressListener interactionListener, ViewGroup container) {
        super(context, adSpaceId, interactionListener, container);
        requestBuilder = new NativeExpressAdRequest.Builder();
        // The request asks for one ad, and renderList reads only the first element of the returned
        // list.
        requestBuilder.setPosId(Long.parseLong(adSpaceId)).setAdCount(1);
        requestBuilder.setMute(true);
    }

    @Override
    public void setAdView(AdSize2 adView) {
        super.setAdView(adView);
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        isVisible = visible;
    }

    @Override
    public void destroy() {
        loadNativeAd();
    }

    public final void bindInteraction(final NativeExpressAd nativeExpressAd) {
        nativeExpressAd.setInteractionListener(new NativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdShow(View view) {
                onSjmAdShow();
            }

            @Override
            public void onAdClick(View view) {
                onSjmAdClicked();
            }

            @Override
            public void onAdClose(View view) {
                // The container is cleared and hidden, and the close is notified, only while it
                // still holds a view, so a repeated close on an empty container does not notify
                // again. The ad is destroyed in either case.
                if (container != null && container.getChildCount() > 0) {
                    container.removeAllViews();
                    container.setVisibility(View.GONE);
                    notifyClosed();
                }
                nativeExpressAd.destroy();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
            }

            @Override
            public void onRenderFailed(View view, int error, String msg) {
                String message = "onRenderFailed, error: " + error + ", msg: " + msg;
                KlevinNativeExpressAd.this.onRenderFailed();
                nativeExpressAd.destroy();
            }

            @Override
            public void onAdDetailClosed(int interactionType) {
                String message = "onAdDetailClosed, interactionType : " + interactionType;
            }
        });
    }

    @Override
    public void onAdLoaded(Object ads) {
        renderList((List<NativeExpressAd>) ads);
    }

    public void renderList(List<NativeExpressAd> ads) {
        // Releases the ad from the previous load before the field is overwritten, so the field
        // holds one live ad at a time.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // A container hidden by an earlier close is made visible again, and old views are removed
        // before the new ad view is added.
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        // The list must hold at least one ad, because get(0) throws on an empty list.
        nativeAd = ads.get(0);
        // Loaded is reported before the listeners are attached and before render() runs, so it
        // does not mean rendering succeeded. A render failure arrives later through
        // onRenderFailed.
        onSjmAdLoaded();
        bindInteraction(nativeAd);
        bindVideoListener(nativeAd);
        nativeAd.setAdSize(getAdSize());
        nativeAd.setAutoPlayPolicy(1);

        container.addView(nativeAd.getAdView());

        // 必须调用render()方法，才会触发后续的渲染流程
        nativeAd.render();
    }

    @Override
    public void onAdLoadError(int code, String message) {
        onSjmAdError(new AdError2(code, message));
    }

    public final void bindVideoListener(NativeExpressAd nativeExpressAd) {
        nativeExpressAd.setVideoAdListener(new NativeExpressAd.VideoAdListener() {
            @Override
            public void onVideoLoad(View view) {
            }

            @Override
            public void onVideoCached(View view) {
            }

            @Override
            public void onVideoPaused(View view) {
            }

            @Override
            public void onVideoComplete(View view) {
            }

            @Override
            public void onVideoStartPlay(View view) {
            }

            @Override
            public void onVideoError(View view, int error, int extra) {
                String message = "onVideoError what: " + error + ", extra: " + extra;
            }

            @Override
            public void onProgressUpdate(View view, long current, long duration) {
                String message = "onProgressUpdate current: " + current + ", duration: " + duration;
            }
        });
    }

    public final void loadNativeAd() {
        NativeExpressAd.load(requestBuilder.build(), this);
    }

    public final AdSize getAdSize() {
        // The defaults are width 375 and height 0, and each dimension from adView replaces its
        // default only when it is positive. For example, an AdSize2 of 320 by 0 yields AdSize(320,
        // 0), and a null adView yields AdSize(375, 0).
        float w = 375.0f;
        float h = 0.0f;
        if (adView != null) {
            if (adView.getWidth() > 0) {
                w = adView.getWidth();
            }
            if (adView.getHeight() > 0) {
                h = adView.getHeight();
            }
        }
        AdSize adSize = new AdSize(w, h);
        return adSize;
    }
}
