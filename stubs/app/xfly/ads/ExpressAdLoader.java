// Stand-in for the iFlytek ad SDK (an ad service): loads an express ad and shows it as a plain placeholder.
package app.xfly.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.shu.priory.config.AdError;

import java.util.HashMap;
import java.util.Map;

import app.xfly.ads.data.NativeAd;
import app.xfly.ads.listener.AdListener3;

public class ExpressAdLoader {
    private final String adUnitId;
    private final AdListener3 listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Object> params = new HashMap<>();
    private NativeAd ad;

    public ExpressAdLoader(Context context, String adUnitId, AdListener3 listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void sendEvent(String key, Object value) {
        params.put(key, value);
    }

    /** Loads on the main looper: an empty ad unit id fails; the ad's eCPM is the "bid_floor" set. */
    public void start() {
        handler.post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                listener.onError(new AdError(70200, "ad unit id is empty"));
                return;
            }
            Object floor = params.get("bid_floor");
            ad = new NativeAd(floor instanceof Number ? ((Number) floor).doubleValue() : 0);
            listener.onAdLoaded(ad);
        });
    }

    /** Shows the loaded ad for "count_down" seconds, with a "Skip" word; nothing shows before a load. */
    public void showInto(ViewGroup container) {
        if (ad == null || container == null) {
            return;
        }
        ad = null;
        FrameLayout view = new FrameLayout(container.getContext());
        view.setBackgroundColor(Color.rgb(3, 169, 244));
        TextView text = new TextView(container.getContext());
        text.setText("Ad " + adUnitId);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setOnClickListener(v -> listener.onAdClick());
        view.addView(text, new FrameLayout.LayoutParams(-1, -1));
        TextView skip = new TextView(container.getContext());
        skip.setText("Skip");
        skip.setTextColor(Color.BLACK);
        skip.setBackgroundColor(Color.WHITE);
        skip.setOnClickListener(v -> {
            container.removeView(view);
            listener.onAdSkip();
        });
        view.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        container.removeAllViews();
        container.addView(view, new FrameLayout.LayoutParams(-1, -1));
        listener.onAdShow();
        listener.onAdExposure();
        Object seconds = params.get("count_down");
        handler.postDelayed(() -> {
            if (view.getParent() != null) {
                container.removeView(view);
                listener.onAdTimeOver();
            }
        }, 1000L * (seconds instanceof Number ? ((Number) seconds).intValue() : 5));
    }
}
