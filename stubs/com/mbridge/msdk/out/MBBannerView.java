// Stand-in for the Mintegral ad SDK (an ad service): a banner view that loads on the main looper and shows a plain placeholder.
package com.mbridge.msdk.out;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MBBannerView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MBridgeIds ids = new MBridgeIds("", "");
    private BannerAdListener listener;
    public int refreshTime;

    public MBBannerView(Context context) {
        super(context);
    }

    public void init(BannerSize size, String placementId, String unitId) {
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void setRefreshTime(int seconds) {
        // Only stored; this stub never reloads, while the real banner refreshes itself at this
        // interval.
        this.refreshTime = seconds;
    }

    /** Loads on the main looper (an empty unit id fails); the loaded banner shows in this view at once. */
    public void load() {
        // No ad request is made here; the real SDK fetches the banner from its server.
        handler.post(() -> {
            if (TextUtils.isEmpty(ids.getUnitId())) {
                listener.onLoadFailed(ids, "unit id is empty");
                return;
            }
            removeAllViews();
            TextView word = new TextView(getContext());
            word.setText("Ad " + ids.getUnitId());
            word.setGravity(Gravity.CENTER);
            word.setBackgroundColor(Color.rgb(233, 30, 99));
            word.setTextColor(Color.WHITE);
            word.setOnClickListener(v -> listener.onClick(ids));
            TextView close = new TextView(getContext());
            close.setText("Close");
            close.setTextColor(Color.BLACK);
            close.setBackgroundColor(Color.WHITE);
            close.setOnClickListener(v -> {
                removeAllViews();
                listener.onCloseBanner(ids);
            });
            addView(word, new LayoutParams(-1, -1));
            addView(close, new LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
            listener.onLoadSuccessed(ids);
            listener.onLogImpression(ids);
        });
    }
}
