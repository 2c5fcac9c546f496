/*
 * Live-video ad page variant one: on top of the base download card, it adds a guidance overlay
 * with accept and quit buttons. It also adds animated banners for viewers joining, users
 * downloading and the download count. updateCountdown pops the overlay up once when the countdown
 * value reaches the recommend show time, unless a download is running. bindLiveInfo compares each
 * live update with the last values it saw and starts a banner or an icon wobble only when a value
 * changes. The static scale helpers interpolate a width, top margin or text size between two
 * dimension resources for a 0 to 1 progress value.
 */
package com.meltara.speech.live;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltara.speech.base.BaseLiveVideoActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoDataInfo;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoPlayer;

import app.speech.sdk.anim.GuidanceAnimatorUpdateListener;
import app.net.api.Analytics;
import app.speech.ui.CountdownTimer;
import app.speech.ui.DebouncedClickListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播效果一
 */
public class LiveVideoV1Page extends BaseAdPage {

    // 引导view
    public View recommendLayout;
    /**
     * Banner layouts start at alpha 0 in findViews and are reset to 0 in release, so they stay
     * invisible until an animation brings them in.
     */
    public View joinLayout;
    public View rotateIconView;
    public View downloadNumLayout;
    public View downloadUserLayout;

    public TextView negativeButton;
    public TextView positiveButton;
    public TextView joinInfoView;
    public TextView downloadNumView;
    public TextView downloadUserView;

    /**
     * The latest banner animations, kept so that later updates can ask isAnimating before starting
     * another.
     */
    public AnimatorSet joinAnimator;
    public AnimatorSet downloadUserAnimator;

    /**
     * Set when the guidance overlay first appears, so updateCountdown shows it at most once for
     * each page instance.
     */
    public boolean guidanceShown = false;
    /**
     * These hold the previous live values. bindLiveInfo fires an animation only when the incoming
     * value differs from the stored one.
     */
    public int lastUserNum;
    public String lastDownloadUser;
    public int lastDownloadNum = 0;

    public LiveVideoV1Page(@NonNull BaseLiveVideoActivity context, IVideoPlayer player, CountdownTimer countdownTimer) {
        super(context, player, countdownTimer);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_live_video_v1;
    }

    @Override
    public void findViews() {
        super.findViews();

        // The "type" value identifies this layout variant in the live_page_view event; the other
        // two pages send "2" and "3".
        Map<String, Object> params = new HashMap<>();
        params.put("type", "1");
        params.put("page_type", getPageType());
        Analytics.trackWithParams("live_page_view", params);

        recommendLayout = findViewById(R.id.xlx_voice_layout_recommend);
        joinLayout = findViewById(R.id.xlx_voice_layout_join);
        joinLayout.setAlpha(0f);
        negativeButton = findViewById(R.id.xlx_voice_tv_negative);
        positiveButton = findViewById(R.id.xlx_voice_tv_positive);
        joinInfoView = findViewById(R.id.xlx_voice_tv_join_info);
        downloadNumView = findViewById(R.id.xlx_voice_tv_download_num);
        downloadNumLayout = findViewById(R.id.xlx_voice_layout_download_num);
        downloadNumLayout.setAlpha(0f);
        rotateIconView = findViewById(R.id.xlx_voice_iv_six);
        downloadUserView = findViewById(R.id.xlx_voice_tv_download_user);
        downloadUserLayout = findViewById(R.id.xlx_voice_layout_download_user);
        downloadUserLayout.setAlpha(0f);

        // The button pulse starts as soon as the views are found, before any ad data is bound.
        startPulse(downloadButton, 0.9f);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        negativeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Hides the overlay and runs the guidance listener over 1→0 for 400 ms, the
                // reverse of the 0→1 run started in updateCountdown.
                recommendLayout.setVisibility(View.GONE);
                ValueAnimator guidanceAnimator = ValueAnimator.ofFloat(1, 0);
                guidanceAnimator.setDuration(400);
                guidanceAnimator.addUpdateListener(new GuidanceAnimatorUpdateListener(LiveVideoV1Page.this));
                guidanceAnimator.start();
                Analytics.track("live_guidance_quit_click");
            }
        });

        positiveButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Accepting the guidance plays the same closing animation and then behaves exactly
                // like a tap on the main download button.
                recommendLayout.setVisibility(View.GONE);
                ValueAnimator guidanceAnimator = ValueAnimator.ofFloat(1, 0);
                guidanceAnimator.setDuration(400);
                guidanceAnimator.addUpdateListener(new GuidanceAnimatorUpdateListener(LiveVideoV1Page.this));
                guidanceAnimator.start();

                onDownloadClick();
            }
        });
    }

    @Override
    public void bindAdInfo(OverPageResult overPageResult) {
        super.bindAdInfo(overPageResult);
        negativeButton.setText(overPageResult.getCancelButton());
        positiveButton.setText(overPageResult.getDownloadButton());
    }

    @Override
    public String getPageType() {
        return "download";
    }

    @Override
    public void pollComments() {
        super.pollComments();
    }

    @Override
    public void updateCountdown(long leftTime) {
        super.updateCountdown(leftTime);
        // This dereferences both overPageResult and downloader, so it relies on bindAdInfo and
        // setAdData having run before the countdown ticks.
        if (!guidanceShown && leftTime >= overPageResult.getRecommendShowTime()
                // 想下载的时候不弹出引导
                && !downloader.isDownloading()) {
            guidanceShown = true;
            Analytics.track("live_guidance_view");
            recommendLayout.setVisibility(View.VISIBLE);

            ValueAnimator guidanceAnimator = ValueAnimator.ofFloat(0, 1);
            guidanceAnimator.setDuration(400);
            guidanceAnimator.addUpdateListener(new GuidanceAnimatorUpdateListener(LiveVideoV1Page.this));
            guidanceAnimator.start();
        }
    }

    /**
     * Linear interpolation with truncation: a start of 100 px, an end of 200 px and a progress of
     * 0.25 give a width of 125 px.
     */
    public static void applyWidthScale(LiveVideoV1Page page, View targetView, int startRes, int endRes, float progress) {
        ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
        int start = page.getResources().getDimensionPixelOffset(startRes);
        int end = page.getResources().getDimensionPixelOffset(endRes);
        layoutParams.width = (int) (start + (end - start) * progress);
        targetView.setLayoutParams(layoutParams);
    }

    public static void applyTopMarginScale(LiveVideoV1Page page, View targetView, int startRes, int endRes, float progress) {
        ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
        // Only MarginLayoutParams carry a top margin; views with other layout params are left
        // unchanged.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            int start = page.getResources().getDimensionPixelOffset(startRes);
            int end = page.getResources().getDimensionPixelOffset(endRes);
            marginLayoutParams.topMargin = (int) (start + (end - start) * progress);
            targetView.setLayoutParams(layoutParams);
        }
    }

    /**
     * The same interpolation applied to text size: both resources are read as pixel offsets, and
     * the truncated result is set in pixels.
     */
    public static void applyTextSizeScale(LiveVideoV1Page page, TextView targetView, int sp16, int sp14, float progress) {
        int start = page.getResources().getDimensionPixelOffset(sp16);
        int end = page.getResources().getDimensionPixelOffset(sp14);
        targetView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (start + (end - start) * progress));
    }

    @Override
    public void bindLiveInfo(LiveVideoDataInfo liveVideoDataInfo) {
        super.bindLiveInfo(liveVideoDataInfo);

        // The count text is refreshed on every update, whether or not it changed, with a trailing
        // space after the number.
        downloadNumView.setText(String.format("%d ", liveVideoDataInfo.getNumMap().getDownloadNum()));

        // 加入直播间动画
        if (liveVideoDataInfo.getNumMap().getUserNum() != 0
                && lastUserNum != liveVideoDataInfo.getNumMap().getUserNum()) {
            // A non-zero user count that differs from the last one counts as a join. The text is
            // updated even while a banner is still playing, but a new animation starts only when
            // none is running.
            lastUserNum = liveVideoDataInfo.getNumMap().getUserNum();
            // 动画播放时不触发新动画
            joinInfoView.setText(String.format("%s来了", liveVideoDataInfo.getNumMap().getLastUser()));
            if (!isAnimating(joinAnimator)) {
                joinAnimator = slideInAndFade(joinLayout);
            }
        }

        // TextUtils.equals accepts the initial null lastDownloadUser, so the first non-empty name
        // is treated as new.
        if (!TextUtils.isEmpty(liveVideoDataInfo.getNumMap().getLastDownloadUser())
                && !TextUtils.equals(lastDownloadUser, liveVideoDataInfo.getNumMap().getLastDownloadUser())) {
            lastDownloadUser = liveVideoDataInfo.getNumMap().getLastDownloadUser();
            downloadUserView.setText(String.format("%s正在下载", lastDownloadUser));
            // 动画播放时不触发新动画
            if (!isAnimating(joinAnimator) && !isAnimating(downloadUserAnimator)) {
                // Skipped if either the join banner or the previous download-user banner is still
                // animating; the text above is updated in either case.
                downloadUserAnimator = slideInAndFade(downloadUserLayout);
            }
        }

        if (lastDownloadNum != liveVideoDataInfo.getNumMap().getDownloadNum()) {
            lastDownloadNum = liveVideoDataInfo.getNumMap().getDownloadNum();
            // Tilts the icon by up to 15° counter-clockwise around its bottom-centre point (0.5 of
            // its width, 1.0 of its height).
            RotateAnimation rotateAnimation = new RotateAnimation(
                    0, -15,
                    Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 1f
            );
            rotateAnimation.setDuration(800);
            //循环次数
            rotateAnimation.setInterpolator(new CycleInterpolator(2.0f));
            // CycleInterpolator(2) makes two full swings in each 800 ms run, and a repeat count of
            // 2 gives three runs, 2400 ms in all.
            rotateAnimation.setRepeatCount(2);
            rotateIconView.startAnimation(rotateAnimation);
            slideInView(downloadNumLayout, false);
        }

    }

    @Override
    public void release() {
        super.release();
        // The null checks allow release to run even if findViews never did.
        if (joinLayout != null) {
            joinLayout.setAlpha(0f);
        }
        if (downloadNumLayout != null) {
            downloadNumLayout.setAlpha(0f);
        }
        if (downloadUserLayout != null) {
            downloadUserLayout.setAlpha(0f);
        }
    }
}
