/*
 * Base activity for the live-video ad page. onCreate keeps the screen on, reads the ad detail and
 * the optional over-page result from the intent, inflates the layout and lets the subclass bind
 * views, then prepares a video player and a CountdownTimer. Over-page data passed in is bound at
 * once; otherwise it is fetched by log id, and a show report follows either way. onStop pauses the
 * player and remembers whether that paused it, so onStart restarts only in that case, and
 * onDestroy releases the player and stops the timer.
 */
package com.meltara.speech.base;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.meltara.speech.common.BaseVoiceActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.VideoLiveBean;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoPlayer;
import com.meltara.speech.voicereadsdk.component.media.video.VideoPlayerFactory;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoV2Activity;

import app.net.callback.SimpleHttpCallback;
import app.landing.listener.LiveVideoCallback;
import app.speech.report.AdStatusReporter;
import voice.sdk.core.request.OverPageRequest;
import app.speech.ui.ActivityWindowHelper;
import app.speech.ui.CountdownTimer;

public abstract class BaseLiveVideoActivity extends BaseVoiceActivity {

    public SingleAdDetailResult adDetail;
    public OverPageResult overPage;
    public IVideoPlayer videoPlayer;
    /**
     * Set in onStop from the boolean that videoPlayer.pause() returns, and cleared in onStart
     * after the restart.
     */
    public boolean pausedByStop = false;
    public CountdownTimer liveTimer;
    public long lastTime;

    public boolean isLoaded = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Window setup and the keep-screen-on flag are applied before super.onCreate and before
        // setContentView.
        ActivityWindowHelper.setup(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        
        adDetail = getIntent().getParcelableExtra("data");
        overPage = getIntent().getParcelableExtra("EXTRA_OVER_PAGE");
        
        setContentView(R.layout.xlx_voice_activity_live_video_style1_v2);
        // initView runs after setContentView, so the subclass can look up views in the inflated
        // layout.
        initView();

        videoPlayer = VideoPlayerFactory.newVideoPlayer(this);
        videoPlayer.prepare();

        liveTimer = new CountdownTimer(200);

        // 已有结束页数据时直接展示，否则先请求直播数据
        SpeechVoiceLiveVideoV2Activity activity = (SpeechVoiceLiveVideoV2Activity) this;
        OverPageResult result = activity.overPage;
        // The request path binds later through LiveVideoCallback. The other path copies the
        // request time first and then calls bindLiveData.
        if (result == null) {
            new OverPageRequest().request(activity.adDetail.logId, new LiveVideoCallback(activity));
        } else {
            activity.requestTime = result.getRequestTime();
            activity.bindLiveData(new VideoLiveBean(activity.adDetail, activity.overPage));
        }

        SingleAdDetailResult detail = this.adDetail;
        // The show report is sent only when the intent carried an ad detail.
        if (detail != null) {
            AdStatusReporter.reportShow(detail.logId, new SimpleHttpCallback<>());
        }
    }

    public abstract void initView();

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoPlayer.release();
        liveTimer.stop();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (pausedByStop) {
            videoPlayer.restart();
            pausedByStop = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        pausedByStop = videoPlayer.pause();
    }
}
