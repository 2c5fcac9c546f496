// Stand-in for the BeiZi ad SDK (an ad service): a native express ad, loaded on the main looper as a plain placeholder view.
package com.beizi.fusion;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class NativeAd {
    public static final int ERROR_NO_PLACEMENT = 10140;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String adUnitId;
    private final NativeAdListener listener;

    /**
     * timeout is ignored because the load answers at once; in BeiZi it bounds how long a load may
     * wait.
     */
    public NativeAd(Context context, String adUnitId, NativeAdListener listener, long timeout) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    /** The loaded view reports its show once it is on the screen, and a click on it. */
    public void loadAd() {
        handler.post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                listener.onAdFailed(ERROR_NO_PLACEMENT);
                return;
            }
            TextView view = new TextView(context);
            view.setText("Ad " + adUnitId);
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(Color.rgb(156, 39, 176));
            view.setTextColor(Color.WHITE);
            view.setOnClickListener(v -> listener.onAdClick());
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    listener.onAdShown();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            listener.onAdLoaded(view);
        });
    }
}
