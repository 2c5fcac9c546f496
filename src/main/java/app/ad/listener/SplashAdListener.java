package app.ad.listener;

import app.ad.sdk.view.SplashAd;

/**
 * 开屏广告监听接口
 */
public interface SplashAdListener extends AdLoadListener<SplashAd> {

    /**
     * 广告展示回调
     */
    void onAdShow();

    /**
     * 广告点击回调
     */
    void onAdClick();

    /**
     * 点击跳过回调
     */
    void onAdSkip();

    /**
     * 倒计时完成回调
     */
    void onAdTimeOver();
}
