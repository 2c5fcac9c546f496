package app.ad.listener;

import app.ad.sdk.event.AdEventListener;

/**
 * 广告关闭回调接口
 */
public interface AdCloseListener extends AdEventListener {

    /**
     * 广告关闭回调
     */
    void onAdClose();
}
