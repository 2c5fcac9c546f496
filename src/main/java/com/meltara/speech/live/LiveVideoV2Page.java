/*
 * Live-video ad page variant two: the page switches between two layouts, an ad-info card with the
 * base download button and a download card with its own button, download count and tip. The layout
 * starts on the ad-info card and switches once to the download card when the countdown value
 * reaches the recommend show time. Both buttons follow download progress, each comment raises a
 * like counter, and bindLiveInfo drives the banner at the top and a scale bounce of the download
 * count. On release, the like count is reported to the server with the ad's log id.
 */
package com.meltara.speech.live;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import com.meltara.speech.base.BaseLiveVideoActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoDataInfo;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoPlayer;

import app.speech.sdk.anim.DownloadNumScaleListener;
import app.net.callback.SimpleHttpCallback;
import app.voice.flow.RoundCornerViewHelper;
import app.net.api.Analytics;
import app.net.api.ApiClient;
import app.speech.ui.CountdownTimer;
import app.speech.ui.DebouncedClickListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播效果2
 */
public class LiveVideoV2Page extends BaseAdPage {

    // V2布局
    public Group downloadNumGroup;
    /**
     * ConstraintLayout groups; switchDownloadLayout toggles their visibility together to swap the
     * two card layouts.
     */
    public Group adInfoGroup;
    public Group adInfoV2Group;
    public TextView downloadV2Button;
    public TextView adDescV2View;
    public TextView loveNumView;
    public TextView downloadNumViewV2;

    public View topDownloadNumLayout;
    public TextView topDownloadNumView;
    public TextView topDownloadNumTitleView;

    // 加入动画
    public View joinLayout;
    public TextView joinInfoView;

    public AnimatorSet joinAnimator;

    /**
     * Set on the first bindLiveInfo call, so the download count text and the bounce baseline are
     * seeded only once.
     */
    public boolean downloadNumInit = false;
    /**
     * Flips once in updateCountdown. It changes the top banner from the app-count form to the "is
     * downloading" form and turns on the count bounce.
     */
    public boolean downloadStarted = false;
    /**
     * Seeded from upNum on the first live update, raised by one for each comment, and reported on
     * release.
     */
    public int likeNum = 0;
    public boolean upNumInit = false;
    public int lastDownloadNum = 0;
    public int lastUserNum;
    public int currentDownloadNum = 0;
    /**
     * The count last shown through the bounce; a new bounce starts only when the incoming count
     * differs from it.
     */
    public int lastAnimNum = 0;


    // 下载动画
    public AnimatorSet downloadAnimatorSet;
    public ObjectAnimator scaleXOutAnimator;
    public ObjectAnimator scaleYOutAnimator;
    public ObjectAnimator scaleXInAnimator;
    public ObjectAnimator scaleYInAnimator;

    public LiveVideoV2Page(@NonNull BaseLiveVideoActivity context, IVideoPlayer player, CountdownTimer countdownTimer) {
        super(context, player, countdownTimer);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_live_video_v2;
    }

    @Override
    public void findViews() {
        super.findViews();

        // The tracking call is wrapped so that any Throwable it throws cannot stop the view
        // lookups that follow.
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("type", "2");
            params.put("page_type", getPageType());
            Analytics.trackWithParams("live_page_view", params);
        } catch (Throwable ignore) {
        }

        downloadNumGroup = findViewById(R.id.xlx_voice_group_download_num);
        adInfoGroup = findViewById(R.id.xlx_voice_group_ad_info);
        adInfoV2Group = findViewById(R.id.xlx_voice_group_ad_info_v2);
        downloadV2Button = findViewById(R.id.xlx_voice_tv_download_v2);
        adDescV2View = findViewById(R.id.xlx_voice_tv_ad_desc_v2);
        loveNumView = findViewById(R.id.xlx_voice_tv_love_number);
        downloadNumViewV2 = findViewById(R.id.xlx_voice_tv_download_num);

        topDownloadNumLayout = findViewById(R.id.xlx_voice_layout_top_download_num);
        topDownloadNumView = findViewById(R.id.xlx_voice_tv_top_download_num);
        topDownloadNumTitleView = findViewById(R.id.xlx_voice_tv_top_download_num_title);

        joinLayout = findViewById(R.id.xlx_voice_layout_join);
        joinInfoView = findViewById(R.id.xlx_voice_tv_join_info);

        // 初始化隐藏
        topDownloadNumLayout.setAlpha(0f);
        // These layouts are kept VISIBLE at alpha 0, so they stay laid out while hidden, and
        // bindLiveInfo uses an alpha of 0 to tell that the top banner is off screen.
        topDownloadNumLayout.setVisibility(View.VISIBLE);

        joinLayout.setAlpha(0f);
        joinLayout.setVisibility(View.VISIBLE);

        // Starts on the ad-info card; startLive resets to this layout again.
        switchDownloadLayout(false);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        downloadV2Button.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                onDownloadClick();
            }
        });
    }

    @Override
    public void bindAdInfo(OverPageResult overPageResult) {
        super.bindAdInfo(overPageResult);
        downloadButton.setText(overPageResult.getAppButton());
        downloadV2Button.setText(overPageResult.getAppButton());
        adDescV2View.setText(overPageResult.getAppTip());
    }

    @Override
    public void updateCountdown(long leftTime) {
        super.updateCountdown(leftTime);
        // Switches to the download card only once. overPageResult must already be bound, or this
        // line throws.
        if (!downloadStarted && leftTime >= overPageResult.getRecommendShowTime()) {
            // 开始下载效果1
            switchDownloadLayout(true);
            downloadStarted = true;
        }
    }

    @Override
    public void startLive(int totalTime) {
        super.startLive(totalTime);

        switchDownloadLayout(false);
    }

    /**
     * true shows the download count and second card and pulses downloadV2Button; false shows the
     * first card and pulses downloadButton. In each case, the animation on the button being hidden
     * is cleared first.
     */
    public final void switchDownloadLayout(boolean download) {
        if (download) {
            downloadNumGroup.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE, so the hidden views keep their space in the constraint
            // layout.
            adInfoGroup.setVisibility(View.INVISIBLE);
            adInfoV2Group.setVisibility(View.VISIBLE);
            downloadButton.clearAnimation();
            startPulse(downloadV2Button, 0.85f);
        } else {
            downloadNumGroup.setVisibility(View.GONE);
            adInfoGroup.setVisibility(View.VISIBLE);
            adInfoV2Group.setVisibility(View.INVISIBLE);
            downloadV2Button.clearAnimation();
            startPulse(downloadButton, 0.85f);
        }
    }

    /**
     * 底部弹幕区域记数
     */
    @Override
    public void onCommentCount(int leftTime) {
        // Each comment adds one like; the leftTime argument is ignored. Comments counted before
        // the first live update are overwritten when likeNum is seeded from upNum.
        likeNum += 1;
        loveNumView.setText(likeNum + "");
    }

    @Override
    public String getPageType() {
        return "download";
    }

    @Override
    public void showOverPage(OverPageResult overPageResultInfo) {
        super.showOverPage(overPageResultInfo);
    }

    @Override
    public void resetDownloadButton() {
        super.resetDownloadButton();
        RoundCornerViewHelper.removeRoundCorner(downloadV2Button);
        downloadV2Button.setText(overPageResult != null ?
                overPageResult.getAppButton() :
                adData.downloadTipsText);
    }

    @Override
    public void onDownloadProgress(int progress) {
        super.onDownloadProgress(progress);
        // The rounded progress clip on the second button is applied only on API 23 (M) and above;
        // the percentage text is set on all versions.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            RoundCornerViewHelper.applyRoundCornerClip(downloadV2Button, progress);
        }
        downloadV2Button.setText(progress + "%");
    }

    @Override
    public void bindLiveInfo(LiveVideoDataInfo liveVideoDataInfo) {
        super.bindLiveInfo(liveVideoDataInfo);

        if (!upNumInit) {
            upNumInit = true;
            likeNum = liveVideoDataInfo.getNumMap().getUpNum();
            loveNumView.setText(likeNum + "");
        }

        if (liveVideoDataInfo.getNumMap().getUserNum() != 0
                && lastUserNum != liveVideoDataInfo.getNumMap().getUserNum()) {
            // lastUserNum is updated only when the banner can actually play, so a change seen
            // while one is busy is retried on the next update.
            if (!isAnimating(joinAnimator) && topDownloadNumLayout.getAlpha() == 0) {
                // 动画播放时不触发新动画
                lastUserNum = liveVideoDataInfo.getNumMap().getUserNum();
                joinInfoView.setText(String.format("%s来了", liveVideoDataInfo.getNumMap().getLastUser()));
                joinAnimator = slideInAndFade(joinLayout);
            }
        } else {
            // This branch runs only when the user count is zero or unchanged, so a join and a
            // count banner never start from the same update.
            if (lastDownloadNum != liveVideoDataInfo.getNumMap().getDownloadNum()
                    // 动画播放时不触发新动画
                    && !isAnimating(joinAnimator)) {
                lastDownloadNum = liveVideoDataInfo.getNumMap().getDownloadNum();
                if (!downloadStarted) {
                    // The app name falls back to the ad's adName when no over-page result has been
                    // bound.
                    topDownloadNumTitleView.setText(String.format("下载【%s】x", overPageResult != null ?
                            overPageResult.getAppName() :
                            adData.adName));
                    topDownloadNumView.setText(lastDownloadNum + " ");
                    slideInView(topDownloadNumLayout, true);
                } else {
                    topDownloadNumTitleView.setText(String.format("%s正在下载", liveVideoDataInfo.getNumMap().getLastDownloadUser()));
                    topDownloadNumView.setText(" ");
                    // Stored in joinAnimator, so while this banner plays it also blocks the join
                    // banner and further count banners.
                    joinAnimator = slideInAndFade(topDownloadNumLayout);
                }
            }
        }

        if (!downloadNumInit) {
            downloadNumInit = true;
            lastAnimNum = liveVideoDataInfo.getNumMap().getDownloadNum();
            // Seeds the label once; a count of 120 shows as "x120 ".
            downloadNumViewV2.setText("x" + liveVideoDataInfo.getNumMap().getDownloadNum() + " ");
        }

        if (downloadStarted) {
            // Bouncing only starts after the switch to the download card, and it follows changes
            // relative to the seeded lastAnimNum.
            currentDownloadNum = liveVideoDataInfo.getNumMap().getDownloadNum();
            // 下载数字跳动
            if (currentDownloadNum != lastAnimNum) {
                lastAnimNum = currentDownloadNum;
                downloadAnimatorSet = new AnimatorSet(); // 实例化动画集
                if (!downloadAnimatorSet.isRunning()) { // 判断当前动画是否在运行
                    //向内部移动动画
                    scaleXOutAnimator = ObjectAnimator.ofFloat(downloadNumViewV2, "scaleX", 1, 0);
                    scaleXOutAnimator.addListener(new DownloadNumScaleListener(this));
                    scaleXOutAnimator.setDuration(500);
                    scaleYOutAnimator = ObjectAnimator.ofFloat(downloadNumViewV2, "scaleY", 1, 0);
                    scaleYOutAnimator.setDuration(500); //同样的
                    //向外部移动动画
                    scaleXInAnimator = ObjectAnimator.ofFloat(downloadNumViewV2, "scaleX", 0, 1);
                    scaleXInAnimator.setDuration(500);
                    scaleYInAnimator = ObjectAnimator.ofFloat(downloadNumViewV2, "scaleY", 0, 1);
                    scaleYInAnimator.setDuration(500);
                    // 创建动画集
                    downloadAnimatorSet.play(scaleXOutAnimator).with(scaleYOutAnimator).before(scaleXInAnimator);
                    downloadAnimatorSet.play(scaleXInAnimator).with(scaleYInAnimator);
                    downloadAnimatorSet.start();
                }
            }
        }
    }

    @Override
    public void release() {
        super.release();

        // The like total is sent only when ad data exists, since the request needs the ad's log
        // id.
        if (adData != null) {
            ApiClient reportApi = ApiClient.SingletonHolder.INSTANCE;
            Map<String, Object> params = new HashMap<>();
            params.put("logId", adData.logId);
            params.put("num", likeNum);
            reportApi.service.reportLiveUpClick(reportApi.buildBody(params)).enqueue(new SimpleHttpCallback<>());
        }

        if (topDownloadNumLayout != null) {
            topDownloadNumLayout.setAlpha(0f);
        }
        if (joinLayout != null) {
            joinLayout.setAlpha(0f);
        }
    }
}
