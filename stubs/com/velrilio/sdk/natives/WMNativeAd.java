// Stand-in for the WindMill native ad (an ad service): loads on the main looper, its data renders as a plain placeholder view.
package com.velrilio.sdk.natives;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;

import java.util.ArrayList;
import java.util.List;

public class WMNativeAd {
    public interface NativeAdLoadListener {
        void onError(WindMillError error, String placementId);

        void onFeedAdLoad(String placementId);
    }

    private final Activity activity;
    private final WMNativeAdRequest request;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<WMNativeAdData> ads = new ArrayList<>();

    public WMNativeAd(Activity activity, WMNativeAdRequest request) {
        this.activity = activity;
        this.request = request;
    }

    /** Loads on the main looper: before the SDK starts, or for an empty placement id, it fails. */
    public void loadAd(NativeAdLoadListener listener) {
        handler.post(() -> {
            String placementId = request.getPlacementId();
            if (WindMillAd.sharedAds().appId == null) {
                listener.onError(WindMillError.ERROR_NOT_INIT, placementId);
            } else if (TextUtils.isEmpty(placementId)) {
                listener.onError(WindMillError.ERROR_AD_REQUEST, placementId);
            } else {
                Object eCPM = request.getOptions() == null ? null : request.getOptions().get("eCPM");
                AdInfo adInfo = new AdInfo(placementId, eCPM == null ? "" : String.valueOf(eCPM));
                ads.clear();
                for (int i = 0; i < Math.max(1, request.getAdCount()); i++) {
                    ads.add(new WMNativeAdData(activity, adInfo));
                }
                listener.onFeedAdLoad(placementId);
            }
        });
    }

    public List<WMNativeAdData> getNativeADDataList() {
        return ads;
    }
}
