/*
 * Live-video ad page variant three: on top of the base download card, it shows a sponsor logo, a
 * download title and two banners, one for viewers joining and one for the download count.
 * bindLiveInfo refreshes the count on each update. It starts the join banner only when the user
 * count changes and the count banner is hidden, and starts the count banner only when the download
 * number changes and no join banner is animating.
 */
package com.meltara.speech.live;

import android.animation.AnimatorSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltara.speech.base.BaseLiveVideoActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoDataInfo;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoPlayer;

import app.net.api.Analytics;
import app.speech.ui.CountdownTimer;
import app.speech.ui.ImageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播效果3
 */
public class LiveVideoV3Page extends BaseAdPage {

    public ImageView sponsorIconView;

    public TextView downloadNumView;
    public TextView titleView;

    public TextView joinInfoView;
    public AnimatorSet joinAnimator;

    public View downloadNumLayout;
    public View joinLayout;

    /**
     * The previous download and user counts; bindLiveInfo acts only when an incoming value differs
     * from them.
     */
    public int lastDownloadNum = 0;
    public int userNum;

    public LiveVideoV3Page(@NonNull BaseLiveVideoActivity context, IVideoPlayer player, CountdownTimer countdownTimer) {
        super(context, player, countdownTimer);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_live_video_v3;
    }

    @Override
    public void findViews() {
        super.findViews();

        Map<String, Object> params = new HashMap<>();
        params.put("type", "3");
        params.put("page_type", getPageType());
        // The type "3" value marks this variant in the live_page_view event.
        Analytics.trackWithParams("live_page_view", params);

        sponsorIconView = findViewById(R.id.xlx_voice_iv_comment_icon);
        downloadNumView = findViewById(R.id.xlx_voice_tv_download_num);
        titleView = findViewById(R.id.xlx_voice_tv_title_download);

        downloadNumLayout = findViewById(R.id.xlx_voice_layout_download_num);
        downloadNumLayout.setAlpha(0f);
        joinLayout = findViewById(R.id.xlx_voice_layout_join);
        joinLayout.setAlpha(0f);
        joinInfoView = findViewById(R.id.xlx_voice_tv_join_info);

        startPulse(downloadButton, 0.92f);
    }

    @Override
    public void bindAdInfo(OverPageResult overPageResult) {
        super.bindAdInfo(overPageResult);
        ImageLoader.getInstance().loadImage(context, overPageResult.getSponsorLogo(), sponsorIconView);
        // The title wraps the app name in the same "下载【%s】x" pattern that variant two uses for its
        // count banner.
        titleView.setText(String.format("下载【%s】x", overPageResult.getAppName()));
    }

    @Override
    public String getPageType() {
        return "download";
    }

    @Override
    public void bindLiveInfo(LiveVideoDataInfo liveVideoDataInfo) {
        super.bindLiveInfo(liveVideoDataInfo);

        downloadNumView.setText(String.format("%d ", liveVideoDataInfo.getNumMap().getDownloadNum()));

        // 加入直播间动画
        if (liveVideoDataInfo.getNumMap().getUserNum() != 0
                && userNum != liveVideoDataInfo.getNumMap().getUserNum()) {
            // Unlike variant two, the new user count is stored even when the banner cannot play,
            // so a join that arrives during an animation is not shown later.
            userNum = liveVideoDataInfo.getNumMap().getUserNum();
            // 动画播放时不触发新动画
            joinInfoView.setText(String.format("%s来了", liveVideoDataInfo.getNumMap().getLastUser()));
            // An alpha of 0 on the count layout means it is hidden; the join banner waits until
            // then.
            if (!isAnimating(joinAnimator) && downloadNumLayout.getAlpha() == 0) {
                joinAnimator = slideInAndFade(joinLayout);
            }
        }

        if (lastDownloadNum != liveVideoDataInfo.getNumMap().getDownloadNum()) {
            downloadNumView.setText(String.format("%d ", liveVideoDataInfo.getNumMap().getDownloadNum()));

            lastDownloadNum = liveVideoDataInfo.getNumMap().getDownloadNum();
            // 显示下载数
            if (!isAnimating(joinAnimator)) {
                // The count banner is skipped while a join banner is animating, but
                // lastDownloadNum is already updated, so that change is not replayed.
                slideInView(downloadNumLayout, true);
            }
        }

    }

    @Override
    public void release() {
        super.release();
        // The null checks allow release to run even if findViews never did, and reset both banners
        // to transparent.
        if (downloadNumLayout != null) {
            downloadNumLayout.setAlpha(0f);
        }
        if (joinLayout != null) {
            joinLayout.setAlpha(0f);
        }
    }
}
