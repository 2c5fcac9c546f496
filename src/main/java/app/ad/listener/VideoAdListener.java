package app.ad.listener;

import app.ad.sdk.view.VideoAd;

/**
 * 视频广告状态监听器
 */
public interface VideoAdListener extends AdLoadListener<VideoAd> {

    /**
     * 广告点击回调
     */
    void onAdClick();

    /**
     * 广告视频资源缓存成功
     */
    void onVideoCached();

    /**
     * 开始播放
     */
    void onVideoStart();

    /**
     * 暂停播放
     */
    void onVideoPause();

    /**
     * 播放完成
     */
    void onVideoComplete();

    /**
     * 播放错误
     */
    void onVideoError();
}
