/*
 * Shows a Kuaishou native ad as a splash screen inside a host container, with its own skip button
 * and countdown. Loading starts once, through loadAdOnce, whether it is reached from
 * attachContainer, setContainer or markAttached. loadAdOnce asks the Kuaishou load manager for one
 * ad using the scene built in the constructor, with this object as the listener. When an ad
 * arrives, bindNativeAd inflates the splash layout into the stored container, reports the load,
 * picks image or video display by material type and registers click and impression callbacks. An
 * image ad ends when its countdown runs out, a video ad ends when playback completes, and the skip
 * button dismisses either one early.
 */
package ad.kuaishou.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.torrino.sjmdaly.R;
import com.torrino.sjmsdk.ad.natives.SjmMediaView;
import com.torrino.sjmsdk.ad.natives.SjmNativeAdContainer;

import app.sjm.ad.AdError2;
import app.sjm.ad.FullScreenAdListener;
import ad.adapter.SplashAdapter;
import ad.sdk.core.util.SkipCountDownTimer;

import java.util.ArrayList;
import java.util.List;

import sjm.xuitls.x;

public class KsNativeAdView extends SplashAdapter implements KsLoadManager.NativeAdListener{
    /**
     * Host view group that the splash layout is inflated into. loadAdOnce sets it only when given
     * a non-null group, so a later call with null keeps the earlier one.
     */
    public ViewGroup container2;
    public KsScene scene;
    public SjmNativeAdContainer adContainer;
    public SjmMediaView mediaView;
    public ImageView adImage;
    public TextView skipButton;
    public SkipCountDownTimer skipTimer;
    public KsNativeAd nativeAd;
    public boolean soundEnabled = false;
    /**
     * Countdown length in seconds; times 1000 it gives the 5000 ms passed to the timer for both
     * image and video ads.
     */
    public int durationSeconds = 5;
    /**
     * Set by the first loadAdOnce call and never cleared in this class, so later attach or mark
     * calls do not request a second ad.
     */
    public boolean requested;

    public KsNativeAdView(Activity act, FullScreenAdListener listener, String adId, int mode) {
        super(act, listener, adId, mode);
        createScene();
    }

    private void setupSkipButton() {
        // Tears the splash down in place: hides the host, the ad container and the button, then
        // clears the label. It stops the countdown so onFinish cannot report a tick-over after the
        // dismissal, and drops the ad reference before reporting the dismissal.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                container2.setVisibility(View.GONE);
                adContainer.setVisibility(View.GONE);
                skipButton.setVisibility(View.GONE);
                skipButton.setText("");
                if (skipTimer != null) skipTimer.cancel();
                if (nativeAd != null) nativeAd = null;
                handleDismiss();
            }
        });
    }

    @Override
    public void setContainer(ViewGroup viewGroup) {
        // Goes through attachContainer, so setting a container also triggers the one-time ad
        // request.
        attachContainer(viewGroup);
    }

    public void addSkipButton() {
        KsLoadManager manager = KsAdSDK.getLoadManager();
        // Issues the actual ad request despite the method name; the result comes back later on
        // onNativeAdLoad or onError.
        manager.loadNativeAd(scene, this);
    }

    @Override
    public void markAttached() {
        super.markAttached();
        // Passing null keeps any container stored earlier while still starting the request if none
        // has been made yet.
        loadAdOnce(null);
    }

    public final void startSkipCountdown(long millis, boolean isVideo) {
        skipButton.setVisibility(View.VISIBLE);
        setupSkipButton();
        // Ticks every 1000 ms. For a video ad isVideo is true, so reaching zero only relabels the
        // button, and the ad ends on video completion instead.
        skipTimer = new SkipCountDownTimer(millis, 1000) {
            @Override
            public void onFinish() {
                skipButton.setText("跳过");
                if (!isVideo) handleTickOver();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                String logMsg = "millisUntilFinished==" + millisUntilFinished;
                // Integer division truncates, so 4999 ms left shows as 4s.
                skipButton.setText("跳过 " + millisUntilFinished / 1000 + "s");
            }
        };
        skipTimer.start();
    }

    public final void bindNativeAd(KsNativeAd roundNativeAdLoaded) {
        nativeAd = roundNativeAdLoaded;
        // Inflation must come first, because it assigns the adImage, mediaView, skipButton and
        // adContainer fields that rendering and binding use.
        inflateSplashView(container2);

        handleAdLoaded();
        renderByMaterialType(roundNativeAdLoaded);
        bindAdInteraction(roundNativeAdLoaded);
    }

    public final void renderByMaterialType(KsNativeAd roundNativeAdLoaded) {
        int materialType = roundNativeAdLoaded.getMaterialType();
        // A material type other than 1 or 2 matches neither branch, so visibility is left as
        // inflated and no countdown starts here.
        if (materialType == 2) {  // 如果是图片广告
            adImage.setVisibility(View.VISIBLE);
            mediaView.setVisibility(View.GONE);
            // The image countdown starts at once; for video the countdown waits until playback
            // starts.
            startSkipCountdown(durationSeconds * 1000, false);
        } else if (materialType == 1) { // 如果是视频广告
            adImage.setVisibility(View.GONE);
            // The media view is hidden too; the video view is placed in adContainer by
            // bindAdInteraction instead.
            mediaView.setVisibility(View.GONE);
        }
    }

    public void loadAdOnce(ViewGroup viewGroup) {
        if (requested) return;
        if (viewGroup != null) {
            this.container2 = viewGroup;
        }
        requested = true;
        // Stops any timer left from an earlier display before the new request goes out.
        if (skipTimer != null) skipTimer.cancel();
        addSkipButton();
    }

    public final void bindAdInteraction(KsNativeAd nativeAd) {
        List<View> clickViews = new ArrayList<View>();
        clickViews.add(adContainer);
        // The container's inner view is registered as the interaction root, and the container
        // itself is the only clickable view.
        nativeAd.registerViewForInteraction(adContainer.getContainer(), clickViews, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                handleAdClick();
            }

            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {
                handleAdShow();
            }

            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                return false;
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }
        });
        // Any type other than 1 falls to the image path below.
        if (nativeAd.getMaterialType() == 1) {
            nativeAd.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
                @Override
                public void onVideoPlayStart() {
                    startSkipCountdown(durationSeconds * 1000, true);
                }

                @Override
                public void onVideoPlayPause() {

                }

                @Override
                public void onVideoPlayResume() {

                }

                @Override
                public void onVideoPlayComplete() {
                    handleTickOver();
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    handleError(new AdError2(code, "error." + code + ":" + extra));
                }

                @Override
                public void onVideoPlayReady() {

                }
            });
            // 视频播放页配置
            KsAdVideoPlayConfig videoPlayConfig = (new KsAdVideoPlayConfig.Builder())
                    .videoSoundEnable(soundEnabled)
                    .dataFlowAutoStart(false)
                    .build();
            View videoView = nativeAd.getVideoView(getActivity2(), videoPlayConfig);
            // An Android view can have only one parent, so a video view already attached elsewhere
            // is not added; removeAllViews clears earlier content first.
            if (videoView != null && videoView.getParent() == null) {
                adContainer.removeAllViews();
                adContainer.addView(videoView);
            }
        } else {
            List<KsImage> imageList = nativeAd.getImageList();
            // With no images the method returns and adImage stays blank; no error is reported.
            if (imageList == null || imageList.isEmpty()) return;
            KsImage ksImage = imageList.get(0);
            if (ksImage != null && ksImage.isValid()) {
                // Only the first image is shown, loaded from its URL by the xUtils image binder.
                x.image().bind(adImage, ksImage.getImageUrl());
            }
        }
    }


    @Override
    public void onError(int i, String s) {
        handleError(new AdError2(i, s));
    }

    @Override
    public void onNativeAdLoad(List<KsNativeAd> list) {
        // An empty result returns without any error callback, so nothing is shown and no failure
        // is reported.
        if (list == null || list.size() <= 0) return;
        KsNativeAd roundNativeAdLoaded = list.get(0);
        bindNativeAd(roundNativeAdLoaded);
    }

    public final void inflateSplashView(ViewGroup viewGroup) {
        // The layout is inflated without a parent and then added; removeAllViews replaces anything
        // the host showed before.
        View view = LayoutInflater.from(getActivity2()).inflate(R.layout.sjm_ks_ad_splash_view, null);
        adContainer = view.findViewById(R.id.sjm_ks_nativeAdContainer);
        adImage = view.findViewById(R.id.sjm_ks_image_ad);
        skipButton = view.findViewById(R.id.sjm_ks_button_skip);
        mediaView = view.findViewById(R.id.sjm_ks_ad_mediaView);
        viewGroup.removeAllViews();
        viewGroup.addView(view);
    }

    public void createScene() {
        String logMsg = "nativead.posId==" + adId;
        try {
            // adId must parse as a long; otherwise the exception is swallowed and scene stays
            // null.
            long l = Long.parseLong(adId);
            scene = new KsScene.Builder(l).adNum(1).build();

            scene.setAdNum(1);
        } catch (Exception e) {

        }
    }

    @Override
    public void attachContainer(ViewGroup container) {
        super.attachContainer(container);
        // Runs after the base class has handled the container, then starts the one-time load with
        // this container.
        loadAdOnce(container);
    }
}
