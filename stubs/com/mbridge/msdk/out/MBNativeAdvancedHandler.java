// Stand-in for the Mintegral ad SDK (an ad service): a native express unit, loaded on the main looper into a plain placeholder view.
package com.mbridge.msdk.out;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MBNativeAdvancedHandler {
    private final Activity activity;
    private final MBridgeIds ids;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private NativeAdvancedAdListener listener;
    private FrameLayout adView;
    public int width;
    public int height;
    public MBMultiStateEnum closeButtonState;
    public int muteState;
    public int loopCount;

    public MBNativeAdvancedHandler(Activity activity, String placementId, String unitId) {
        this.activity = activity;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setNativeViewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setCloseButtonState(MBMultiStateEnum state) {
        this.closeButtonState = state;
    }

    public void setPlayMuteState(int muteState) {
        this.muteState = muteState;
    }

    public void autoLoopPlay(int loopCount) {
        this.loopCount = loopCount;
    }

    public void setAdListener(NativeAdvancedAdListener listener) {
        this.listener = listener;
    }

    /** Loads on the main looper (an empty unit id fails); the impression follows once the view is attached. */
    public void load() {
        // No ad is fetched here; the real SDK requests the ad from its server and renders its own
        // view.
        handler.post(() -> {
            if (TextUtils.isEmpty(ids.getUnitId())) {
                listener.onLoadFailed(ids, "unit id is empty");
                return;
            }
            adView = new FrameLayout(activity);
            adView.setBackgroundColor(Color.rgb(121, 134, 203));
            TextView word = new TextView(activity);
            word.setText("Ad " + ids.getUnitId());
            word.setTextColor(Color.WHITE);
            word.setGravity(Gravity.CENTER);
            // The set width is not used here, unlike the real SDK, which sizes the ad view to it.
            adView.addView(word, new FrameLayout.LayoutParams(-1, height));
            word.setOnClickListener(v -> listener.onClick(ids));
            if (closeButtonState == MBMultiStateEnum.positive) {
                TextView close = new TextView(activity);
                close.setText("Close");
                close.setTextColor(Color.BLACK);
                close.setBackgroundColor(Color.WHITE);
                close.setOnClickListener(v -> listener.onClose(ids));
                adView.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
            }
            FrameLayout shown = adView;
            listener.onLoadSuccessed(ids);
            handler.post(() -> {
                if (shown.getParent() != null) {
                    listener.onLogImpression(ids);
                }
            });
        });
    }

    public ViewGroup getAdViewGroup() {
        return adView;
    }
}
