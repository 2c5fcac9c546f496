/*
 * Runs the reward page in a fixed order. onCreate reads the ad from the intent and builds the
 * reading presenter. When the ad has a video URL, it also builds an overlay with a player and a
 * VideoPagePresenter. It then asks the API for the page config. Either answer of that request
 * calls startPage, so the page starts even when the config request fails, with pageConfig left
 * null. startPage plays the video if there is one; otherwise it attaches the reading presenter,
 * whose complete listener grants the reward. Lifecycle callbacks pause, resume and stop the video
 * presenter and release the reading presenter.
 */
package app.voice.sdk.page;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.meltara.speech.common.BaseVoiceActivity;
import com.meltara.speech.exception.ApiException;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoPlayer;
import com.meltara.speech.voicereadsdk.component.media.video.VideoPlayerFactory;
import com.meltara.speech.voicereadsdk.ui.widget.CountDownTextView;
import com.meltara.speech.voicereadsdk.ui.widget.XfermodeTextView;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

import java.util.Collections;

import app.net.api.ApiClient;
import app.page.SkipState;
import app.net.callback.HttpResponseCallback;
import app.speech.ui.RewardGrantHelper;
import app.speech.ui.StateView;
import app.voice.read.ReadCompleteListener;
import app.voice.read.VoiceReadView;
import app.video.VideoPagePresenter;
import app.voice.sdk.record.VoiceRecorderHolder;

/**
 * The read-aloud reward page: the user holds the button and reads the ad's slogan; a reading the API accepts
 * grants the reward and closes the page. An ad with a video plays it first (VideoPagePresenter: countdown, skip,
 * duplicates-exclude question), then the reading starts.
 */
public class AdPageController extends BaseVoiceActivity implements PermissionDialog.PresenterHost {

    /**
     * adDetail is set in onCreate, and pageConfig only after a successful config request.
     */
    public final PageData pageData = new PageData();
    public VoiceReadView presenter;
    public VideoPagePresenter videoPresenter;
    public final SkipState skipState = new SkipState();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_voice_read);
        // The intent must carry the ad under "data"; a missing extra makes the next lines throw.
        SingleAdDetailResult adDetail = getIntent().getParcelableExtra("data");
        pageData.adDetail = adDetail;
        XfermodeTextView slogan = findViewById(R.id.xlx_voice_tv_slogan);
        slogan.setText(adDetail.adContent);
        // The reading presenter gets the recorder holder and every view it drives; the slogan view
        // it receives already shows the ad text.
        presenter = new VoiceReadView(this, new VoiceRecorderHolder(this), adDetail,
                findViewById(R.id.xlx_voice_voice_image), findViewById(R.id.xlx_voice_tv_tip),
                (StateView) findViewById(R.id.xlx_voice_state_view), findViewById(R.id.xlx_voice_tv_title), slogan,
                (CountDownTextView) findViewById(R.id.xlx_voice_tv_count_down), false);
        presenter.completeListener = new ReadCompleteListener() {
            @Override
            public void onComplete(PermissionDialog.PresenterHost host) {
                // Grants through RewardGrantHelper with the ad's tag, the open log id as text and
                // the icpm; onPrepare does nothing.
                RewardGrantHelper.grantReward(adDetail.tagId, String.valueOf(adDetail.openLogId), adDetail.icpmOne, false);
            }

            @Override
            public void onPrepare() {
            }
        };
        // Without a video URL there is no overlay or video presenter, and every later use of
        // videoPresenter is null-checked for that case.
        if (adDetail.videoUrl != null) {
            View video = getLayoutInflater().inflate(R.layout.xlx_voice_layout_ad_video, null);
            addContentView(video, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            IVideoPlayer player = VideoPlayerFactory.newVideoPlayer(this);
            player.setVideoTextureView(video.findViewById(R.id.xlx_voice_texture_video));
            player.setMediaUrl(adDetail.videoUrl);
            // The presenter gets the player, the countdown, skip and checkbox views, the countdown
            // text, a white text color, and the ad's skip rules and task type.
            videoPresenter = new VideoPagePresenter(this, adDetail, video.findViewById(R.id.xlx_voice_tv_video_countdown),
                    video.findViewById(R.id.xlx_voice_tv_video_skip), (CheckBox) video.findViewById(R.id.xlx_voice_cb_video),
                    getString(R.string.xlx_voice_video_countdown), "#FFFFFFFF", adDetail.skipType, adDetail.skipTime, player, adDetail.taskType);
        }
        ApiClient client = ApiClient.SingletonHolder.INSTANCE;
        // Nothing plays or records until one of the callbacks below runs.
        client.service.getPageConfig(client.buildBody(Collections.singletonMap("logId", adDetail.logId)))
                .enqueue(new HttpResponseCallback<PageConfig>() {
                    @Override
                    public void onSuccess(PageConfig data) {
                        pageData.pageConfig = data;
                        startPage();
                    }

                    @Override
                    public void onError(ApiException e) {
                        startPage();
                    }
                });
    }

    /** Plays the ad's video first, if it has one; else the reading starts. */
    void startPage() {
        // Only one of the two starts here; when a video exists, the reading is attached later, in
        // onVideoFinished.
        if (videoPresenter != null) {
            videoPresenter.start(this);
        } else {
            presenter.attach(this);
        }
    }

    /** The video ended or was skipped: the video goes and the reading starts. */
    public void onVideoFinished() {
        // The video layout is hidden before the reading presenter is attached.
        findViewById(R.id.xlx_voice_layout_video).setVisibility(View.GONE);
        presenter.attach(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoPresenter != null) {
            videoPresenter.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only once the video presenter has a countdown timer, so a resume before the
        // video started does nothing.
        if (videoPresenter != null && videoPresenter.countdownTimer != null) {
            videoPresenter.resume();
        }
    }

    @Override
    protected void onDestroy() {
        if (videoPresenter != null) {
            videoPresenter.stop();
        }
        // The video is stopped before the reading presenter is released, and both happen before
        // the activity's own teardown.
        presenter.release();
        super.onDestroy();
    }

    /** What the page shows: the ad and the page's settings. */
    public static class PageData {
        public SingleAdDetailResult adDetail;
        public PageConfig pageConfig;
    }
}
