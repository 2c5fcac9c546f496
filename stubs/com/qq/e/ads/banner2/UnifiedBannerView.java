// Stand-in for the GDT ad SDK (an ad service): the unified banner view, a plain placeholder banner.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.compliance.ApkDownloadComplianceInterface;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class UnifiedBannerView extends FrameLayout implements IBidding, ApkDownloadComplianceInterface {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;
    private boolean exposed;
    public int refresh;
    public DownloadConfirmListener downloadConfirmListener;
    /** The last bidding notices the ad got. */
    public Map<String, Object> winNotice;
    public Map<String, Object> lossNotice;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void setRefresh(int seconds) {
        // Only stored; nothing reloads here, while the real banner refreshes at this interval.
        refresh = seconds;
    }

    /** Loads on the main looper: an empty placement id fails; shown once it is on the screen. */
    public void loadAD() {
        // No request is sent to the ad server as the real SDK does; a local placeholder is built
        // instead.
        handler.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(4001, "placement id is empty"));
                return;
            }
            removeAllViews();
            TextView ad = new TextView(getContext());
            ad.setText("Ad");
            ad.setGravity(Gravity.CENTER);
            ad.setBackgroundColor(Color.rgb(33, 150, 243));
            ad.setTextColor(Color.WHITE);
            ad.setOnClickListener(v -> listener.onADClicked());
            addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            TextView close = new TextView(getContext());
            close.setText("Close");
            close.setBackgroundColor(Color.DKGRAY);
            close.setTextColor(Color.WHITE);
            close.setOnClickListener(v -> {
                if (getParent() instanceof android.view.ViewGroup) {
                    ((android.view.ViewGroup) getParent()).removeView(this);
                }
                listener.onADClosed();
            });
            addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
            loaded = true;
            exposed = false;
            listener.onADReceive();
            if (isAttachedToWindow()) {
                expose();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) {
            handler.post(this::expose);
        }
    }

    private void expose() {
        if (!exposed && isAttachedToWindow()) {
            exposed = true;
            listener.onADExposure();
        }
    }

    /** The stand-in serves no price. */
    public int getECPM() {
        return -1;
    }

    @Override
    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        downloadConfirmListener = listener;
    }

    @Override
    public void sendWinNotification(Map<String, Object> map) {
        // Both notices are only stored here; the real SDK reports them to its server.
        winNotice = map;
    }

    @Override
    public void sendLossNotification(Map<String, Object> map) {
        lossNotice = map;
    }
}
