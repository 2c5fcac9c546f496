// Stand-in for the WindMill native ad data (an ad service): renders as a plain placeholder view.
package com.velrilio.sdk.natives;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;

import java.util.ArrayList;
import java.util.List;

public class WMNativeAdData {
    public interface NativeAdInteractionListener {
        void onADExposed(AdInfo adInfo);

        void onADClicked(AdInfo adInfo);

        void onADRenderSuccess(AdInfo adInfo, View view, float width, float height);

        void onADError(AdInfo adInfo, WindMillError error);
    }

    public interface NativeADMediaListener {
        void onVideoLoad();

        void onVideoError(WindMillError error);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();
    }

    public interface AppDownloadListener {
        void onIdle();

        void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadFinished(long totalBytes, String fileName, String appName);

        void onInstalled(String fileName, String appName);
    }

    public interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }

    private final Activity activity;
    private final AdInfo adInfo;
    private NativeAdInteractionListener interactionListener;
    private DislikeInteractionCallback dislikeCallback;

    WMNativeAdData(Activity activity, AdInfo adInfo) {
        this.activity = activity;
        this.adInfo = adInfo;
    }

    /** 2: an image ad (4 would be a video). */
    public int getAdPatternType() {
        return 2;
    }

    /** 0: opens a page (1 would be a download). */
    public int getInteractionType() {
        return 0;
    }

    public void setInteractionListener(NativeAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    /**
     * Ignored in this stub; the SDK's ad data reports a video ad's playback events to this
     * listener.
     */
    public void setMediaListener(NativeADMediaListener listener) {
    }

    /**
     * Ignored in this stub; the SDK's ad data reports an app download's progress and install to
     * this listener.
     */
    public void setDownloadListener(AppDownloadListener listener) {
    }

    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    /** Builds the placeholder (a tap is a click, its "Close" is the dislike choice); it is exposed once it is attached. */
    public void render() {
        FrameLayout ad = new FrameLayout(activity);
        ad.setBackgroundColor(Color.rgb(255, 193, 7));
        TextView word = new TextView(activity);
        word.setText("Ad " + adInfo.getPlacementId());
        word.setTextColor(Color.BLACK);
        word.setGravity(Gravity.CENTER);
        word.setMinHeight(200);
        ad.addView(word, new FrameLayout.LayoutParams(-1, -2));
        TextView close = new TextView(activity);
        close.setText("Close");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.BLACK);
        ad.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        word.setOnClickListener(v -> interactionListener.onADClicked(adInfo));
        close.setOnClickListener(v -> {
            if (dislikeCallback != null) {
                dislikeCallback.onShow();
                dislikeCallback.onSelected(0, "close", false);
            }
        });
        interactionListener.onADRenderSuccess(adInfo, ad, -1, -2);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ad.getParent() != null) {
                interactionListener.onADExposed(adInfo);
            }
        });
    }

    public String getTitle() {
        return "Ad " + adInfo.getPlacementId();
    }

    public String getDesc() {
        return "";
    }

    public String getCTAText() {
        return "";
    }

    /** The network that filled the ad: this stand-in is its own (0). */
    public int getNetworkId() {
        return 0;
    }

    public String getIconUrl() {
        return "";
    }

    /** The stand-in's ad has no image to fetch; its main image is a solid colour. */
    public List<WMImage> getImageList() {
        return new ArrayList<>();
    }

    public void setAdLogoParams(FrameLayout.LayoutParams params) {
    }

    public void registerViewBidder(WMViewBinder binder) {
    }

    /** Taps on the clickable views are clicks; the ad is exposed once the container is attached. */
    public void bindViewForInteraction(Context context, ViewGroup container, List<View> clickViews,
                                       List<View> creativeViews, View dislikeView) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> interactionListener.onADClicked(adInfo));
        }
        for (View view : creativeViews) {
            view.setOnClickListener(v -> interactionListener.onADClicked(adInfo));
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                interactionListener.onADExposed(adInfo);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * Only paints each view a solid colour and ignores defaultImageRes; the SDK loads the ad's
     * images into the views.
     */
    public void bindImageViews(Context context, List<ImageView> imageViews, int defaultImageRes) {
        for (ImageView view : imageViews) {
            view.setBackgroundColor(Color.rgb(255, 193, 7));
        }
    }

    /**
     * Only paints the layout; the SDK puts the ad's video or image into it.
     */
    public void bindMediaView(Context context, ViewGroup mediaLayout) {
        mediaLayout.setBackgroundColor(Color.rgb(255, 193, 7));
    }
}
