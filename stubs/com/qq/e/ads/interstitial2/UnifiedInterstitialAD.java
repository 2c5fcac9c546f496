// Stand-in for the GDT ad SDK (an ad service): the unified interstitial (half screen) and full-screen video ad, shown as a plain placeholder view.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.compliance.ApkDownloadComplianceInterface;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class UnifiedInterstitialAD implements IBidding, ApkDownloadComplianceInterface {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UnifiedInterstitialMediaListener mediaListener;
    private FrameLayout view;
    private boolean loaded;
    /** Full-screen loads are video ads (pattern 2), half-screen ones are images (pattern 1). */
    private int patternType = 1;
    public VideoOption videoOption;
    public int minVideoDuration;
    public int maxVideoDuration;
    public DownloadConfirmListener downloadConfirmListener;
    /** The last bidding notices the ad got. */
    public Map<String, Object> winNotice;
    public Map<String, Object> lossNotice;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * The video option and the duration bounds below are only stored in this stub and never
     * applied, unlike the GDT SDK, which applies them to the video ads it fetches and plays.
     */
    public void setVideoOption(VideoOption option) {
        videoOption = option;
    }

    public void setMinVideoDuration(int seconds) {
        minVideoDuration = seconds;
    }

    public void setMaxVideoDuration(int seconds) {
        maxVideoDuration = seconds;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener listener) {
        mediaListener = listener;
    }

    public int getAdPatternType() {
        return patternType;
    }

    /** The stand-in serves no price. */
    public int getECPM() {
        return -1;
    }

    public void loadAD() {
        load(1);
    }

    public void loadFullScreenAD() {
        load(2);
    }

    /** Loads on the main looper: an empty placement id fails; a video ad is cached right after. */
    private void load(int pattern) {
        handler.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(4001, "placement id is empty"));
                return;
            }
            patternType = pattern;
            loaded = true;
            listener.onADReceive();
            listener.onRenderSuccess();
            if (pattern == 2) {
                listener.onVideoCached();
            }
        });
    }

    public void show() {
        showOn(activity);
    }

    public void showFullScreenAD(Activity host) {
        showOn(host);
    }

    /** Shows the placeholder over the activity; a video plays to its end at once, Close dismisses. */
    private void showOn(Activity host) {
        if (!loaded || host == null) {
            listener.onRenderFail();
            return;
        }
        loaded = false;
        view = new FrameLayout(host);
        TextView ad = new TextView(host);
        ad.setText("Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.rgb(103, 58, 183));
        ad.setTextColor(Color.WHITE);
        ad.setOnClickListener(v -> listener.onADClicked());
        view.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(host);
        close.setText("Close");
        close.setBackgroundColor(Color.DKGRAY);
        close.setTextColor(Color.WHITE);
        close.setOnClickListener(v -> {
            close();
            listener.onADClosed();
        });
        view.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        host.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onADOpened();
        listener.onADExposure();
        if (patternType == 2 && mediaListener != null) {
            // Only onVideoStart and onVideoComplete fire in this stub, unlike the GDT SDK, which
            // also reports init, loading, ready and pause as a real video plays.
            mediaListener.onVideoStart();
            handler.post(() -> {
                if (mediaListener != null) {
                    mediaListener.onVideoComplete();
                }
            });
        }
    }

    public void close() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }

    public void destroy() {
        close();
        mediaListener = null;
    }

    @Override
    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        downloadConfirmListener = listener;
    }

    @Override
    public void sendWinNotification(Map<String, Object> map) {
        winNotice = map;
    }

    @Override
    public void sendLossNotification(Map<String, Object> map) {
        lossNotice = map;
    }
}
