// Stand-in for the Mintegral ad SDK (an ad service): a native unit, loaded on the main looper; a registered view is its placeholder.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MBNativeHandler extends BaseExtraInterfaceForHandler {
    protected final Map<String, Object> properties;
    protected NativeListener.NativeAdListener listener;
    protected NativeListener.NativeTrackingListener trackingListener;

    public MBNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
    }

    public static Map<String, Object> getNativeProperties(String unitId, String placementId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("unit_id", unitId);
        properties.put("placement_id", placementId);
        return properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void setTrackingListener(NativeListener.NativeTrackingListener listener) {
        this.trackingListener = listener;
    }

    /** Loads on the main looper: an empty unit id fails. */
    public void load() {
        // No request is made; the real SDK fetches campaigns from its server, while here one
        // campaign is built from the unit id.
        new Handler(Looper.getMainLooper()).post(() -> {
            String unitId = (String) properties.get("unit_id");
            if (TextUtils.isEmpty(unitId)) {
                listener.onAdLoadError("unit id is empty");
                return;
            }
            List<Campaign> campaigns = new ArrayList<>();
            campaigns.add(new Campaign("Ad " + unitId));
            listener.onAdLoaded(campaigns, 2);
        });
    }

    /** A tap on the view is a click; the impression is logged once the view is attached. */
    public void registerView(View view, Campaign campaign) {
        // A tap only calls the listener; the real SDK also opens the ad's target.
        view.setOnClickListener(v -> listener.onAdClick(campaign));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onLoggingImpression(1);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
