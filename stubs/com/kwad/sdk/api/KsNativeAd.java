// Stand-in for the Kuaishou ad SDK (an ad service): a native ad; the stand-in's are image ads without images, so the host's own placeholder views show.
package com.kwad.sdk.api;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class KsNativeAd {
    /** Material types: 1 video, 2 single image. */
    public static final int MATERIAL_TYPE_IMAGE = 2;
    public final long posId;
    private VideoPlayListener videoPlayListener;

    KsNativeAd(long posId) {
        this.posId = posId;
    }

    public int getMaterialType() {
        // Always the single-image type in this stub; the Kuaishou SDK returns the type of the
        // material it loaded, which may be video.
        return MATERIAL_TYPE_IMAGE;
    }

    public List<KsImage> getImageList() {
        return Collections.emptyList();
    }

    /** Image ads have no video view. */
    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        return null;
    }

    public void setVideoPlayListener(VideoPlayListener listener) {
        videoPlayListener = listener;
    }

    /** A click on a click view reports a click; the ad is shown once the container is on the screen. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        for (View v : clickViews) {
            v.setOnClickListener(view -> listener.onAdClicked(view, this));
        }
        Runnable show = () -> listener.onAdShow(this);
        if (container.isAttachedToWindow()) {
            new Handler(Looper.getMainLooper()).post(show);
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    container.removeOnAttachStateChangeListener(this);
                    new Handler(Looper.getMainLooper()).post(show);
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                }
            });
        }
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    public interface VideoPlayListener {
        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayComplete();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayReady();
    }
}
