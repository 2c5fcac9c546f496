// Stand-in for the Mintegral ad SDK (an ad service): the native ad's callbacks.
package com.mbridge.msdk.out;

import java.util.List;

public class NativeListener {
    public interface NativeAdListener {
        void onAdLoaded(List<Campaign> campaigns, int template);

        void onAdLoadError(String msg);

        void onAdClick(Campaign campaign);

        void onLoggingImpression(int adSourceType);
    }

    public interface NativeTrackingListener {
    }
}
