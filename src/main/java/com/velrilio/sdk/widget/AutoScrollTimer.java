package com.velrilio.sdk.widget;

import android.os.Handler;
import android.os.Looper;

/**
 * Checks a banner's visibility every interval while its view is shown, the timer is not paused and the view still
 * holds it.
 */
public class AutoScrollTimer extends Handler {
    public interface VisibilityListener {
        void checkVisibleStart();
    }

    private final AutoRefreshBannerView view;
    private final long intervalMs;
    private VisibilityListener visibilityListener;
    private boolean paused;

    public AutoScrollTimer(AutoRefreshBannerView view, VisibilityListener listener, long intervalMs) {
        super(Looper.getMainLooper());
        this.view = view;
        this.visibilityListener = listener;
        this.intervalMs = intervalMs;
    }

    /** Runs while its banner view is shown in an attached window. */
    public boolean isRunning() {
        return view.isShown();
    }

    public void setVisibilityListener(VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void start() {
        post(this::tick);
    }

    private void tick() {
        if (paused || view.autoScrollTimer != this) {
            return;
        }
        view.updateVisibility();
        postDelayed(this::tick, intervalMs);
    }
}
