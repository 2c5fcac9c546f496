package app.ad.listener;

import app.ad.sdk.event.AdEventListener;
import com.shu.priory.config.AdError;

/**
 * 广告加载监听接口
 */
public interface AdLoadListener<T> extends AdEventListener {

    /**
     * 广告加载成功
     */
    void onAdLoaded(T ad);

    /**
     * 广告加载失败
     */
    void onAdError(AdError error);
}
