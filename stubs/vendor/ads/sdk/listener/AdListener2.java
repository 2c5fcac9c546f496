// Stand-in for the iFlytek ad SDK (an ad service): the listener its ad loader reports a load to.
package vendor.ads.sdk.listener;

import com.shu.priory.config.AdError;

public interface AdListener2<T> {
    void onAdLoaded(T ad);

    void onError(AdError error);
}
