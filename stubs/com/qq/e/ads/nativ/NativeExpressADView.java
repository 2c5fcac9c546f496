// Stand-in for the GDT ad SDK (an ad service): a native express ad view, rendered as a plain placeholder.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.compliance.ApkDownloadComplianceInterface;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.pi.IBidding;

import java.util.Map;

public class NativeExpressADView extends FrameLayout implements IBidding, ApkDownloadComplianceInterface {
    private final ADSize size;
    private final NativeExpressAD.NativeExpressADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private NativeExpressMediaListener mediaListener;
    private boolean rendered;
    private boolean exposed;
    public DownloadConfirmListener downloadConfirmListener;
    /** The last bidding notices the ad got. */
    public Map<String, Object> winNotice;
    public Map<String, Object> lossNotice;

    NativeExpressADView(Context context, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.size = size;
        this.listener = listener;
    }

    /** The stand-in's ads are images (pattern 1). */
    public AdData getBoundData() {
        return new AdData();
    }

    /** Draws the placeholder; shown once it is on the screen, Close closes it. */
    public void render() {
        removeAllViews();
        TextView ad = new TextView(getContext());
        ad.setText("Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.rgb(255, 152, 0));
        ad.setTextColor(Color.BLACK);
        ad.setOnClickListener(v -> listener.onADClicked(this));
        int height = size.getHeight() > 0 ? size.getHeight() : LayoutParams.WRAP_CONTENT;
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        TextView close = new TextView(getContext());
        close.setText("Close");
        close.setBackgroundColor(Color.DKGRAY);
        close.setTextColor(Color.WHITE);
        close.setOnClickListener(v -> listener.onADClosed(this));
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        rendered = true;
        handler.post(() -> {
            listener.onRenderSuccess(this);
            expose();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (rendered) {
            handler.post(this::expose);
        }
    }

    private void expose() {
        if (!exposed && isAttachedToWindow()) {
            exposed = true;
            listener.onADExposure(this);
        }
    }

    /**
     * This stub stores the listener but never calls it, unlike the GDT SDK, which reports a video
     * ad's progress through it.
     */
    public void setMediaListener(NativeExpressMediaListener listener) {
        mediaListener = listener;
    }

    /** Image ads have no video: there is nothing to cache. */
    public void preloadVideo() {
    }

    /** The stand-in serves no price. */
    public int getECPM() {
        return -1;
    }

    public void destroy() {
        removeAllViews();
        rendered = false;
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

    public static class AdData {
        public int getAdPatternType() {
            return 1;
        }
    }
}
