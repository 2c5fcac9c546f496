package ad.adapter.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceIntroduceWebViewActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoV2Activity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleEnterActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;
import com.meltara.speech.voicereadsdk.ui.dialog.LiveAdSuccessDialog;

import com.zalsario.guoguo.DartSide;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import ad.config.AdManager;
import app.dialog.TypeOneExcludeDialog;
import app.video.VideoPagePresenter;
import app.voice.sdk.page.AdPageController;
import adconfig.AdConfigServer;
import speechapi.SpeechApiServer;

/** Voice ads of each kind from Dart's loadVoliceAd on the "voicejobs" settings: the SDK page each opens, and what reaches Dart. */
@RunWith(RobolectricTestRunner.class)
public class VoiceAdPagesTest {
    static final String METHOD = "flutter_belbetia_plugin/method";
    DartSide dart;

    @BeforeClass
    public static void servers() throws Exception {
        AdConfigServer.start();
        SpeechApiServer.start();
    }

    @Before
    public void start() {
        AdManager.instance = null;
        app.ads.sdk.core.config.AdManager.instance = null;
        app.ads2.BridgeForwarder.instance = null;
        dart = new DartSide();
        dart.call(METHOD, "init", Map.of("appId", "voicejobs"));
        for (int i = 0; i < 300 && AdManager.getInstance().getAdConfig("vo_live", "VoliceAD") == null; i++) {
            dart.settle();
        }
        dart.listen("flutter_belbetia_plugin/event_volice", null);
    }

    @After
    public void leave() {
        dart.closePages();
        // other tests count the requests of their own ad
        SpeechApiServer.received.clear();
    }

    /** Dart loads the position's voice ad; returns the pages that open. */
    List<String> load(String position) {
        Map<String, Object> args = new HashMap<>(Map.of("adId", position, "userId", "u1", "rewardName", "coin"));
        assertEquals("success loadVoliceAd", dart.call(METHOD, "loadVoliceAd", args).toString());
        return dart.openStarted(5).stream().map(name -> name.substring(name.lastIndexOf('.') + 1)).collect(Collectors.toList());
    }

    /** What reached Dart's volice channel, one entry an event: its name, then its other values. */
    List<String> events() {
        return dart.events.stream().map(e -> {
            String[] values = e.replaceAll(".*?success \\{|}$", "").split(", ");
            String event = Arrays.stream(values).filter(v -> v.startsWith("event=")).findFirst().orElse(e).replace("event=", "");
            return (event + " " + Arrays.stream(values).filter(v -> !v.startsWith("event=") && !v.equals("id=")).sorted()
                    .collect(Collectors.joining(", "))).trim();
        }).collect(Collectors.toList());
    }

    @SuppressWarnings("unchecked")
    <T> T page(Class<T> type) {
        return (T) dart.pages.stream().map(ActivityController::get).filter(type::isInstance).findFirst().orElseThrow();
    }

    /** Runs the pages (a second of the main looper at a time, the servers' answers between) until Dart has heard {@code event}. */
    void runUntil(String event) {
        runUntil(() -> events().stream().anyMatch(e -> e.startsWith(event)), 1000);
    }

    /** Runs the pages in steps of {@code millis} (at most 60 steps) until {@code done}. */
    static void runUntil(BooleanSupplier done, long millis) {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
            ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        }
    }

    /** The video's duplicates-exclude question, once it shows. */
    static TypeOneExcludeDialog question() {
        runUntil(() -> ShadowDialog.getLatestDialog() != null, 100);
        return (TypeOneExcludeDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void liveVideoPageRewardsAtDartsSideOnceThenClosesTheAd() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(System.getProperty("speech.api.url") + "files/live.mp4"), new ShadowMediaPlayer.MediaInfo(600_000, 0));
        assertEquals(List.of("SpeechVoiceLiveVideoV2Activity"), load("vo_live"));
        runUntil("onSjmAdSuccess");
        page(SpeechVoiceLiveVideoV2Activity.class).page.closeButton.performClick();
        // icpmOne 500 less the media's 0.8 share
        assertEquals(List.of("onSjmAdLoad", "onSjmAdShow", "onSjmAdSuccess isMultipleReward=false, reward=400, stepNum=1", "onSjmAdClose"), events());
    }

    @Test
    public void browsePageRewardsAfterItsSeconds() {
        assertEquals(List.of("SpeechVoiceBrowseWebViewActivity"), load("vo_browse"));
        runUntil("onSjmAdSuccess");
        assertEquals(List.of("onSjmAdLoad", "onSjmAdShow", "onSjmAdSuccess isMultipleReward=false, reward=120, stepNum=1"), events());
    }

    @Test
    public void enterPageRegisterOpensTheAdsPageAndRewardsTheLastStep() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(System.getProperty("speech.api.url") + "voice/enter.mp3"), new ShadowMediaPlayer.MediaInfo(2000, 0));
        assertEquals(List.of("SpeechVoiceMultipleRewardSingleEnterActivity"), load("vo_reward"));
        SpeechVoiceMultipleRewardSingleEnterActivity page = page(SpeechVoiceMultipleRewardSingleEnterActivity.class);
        // the register counts once the voice has played and the reward counted up
        runUntil(() -> page.rewardLayout.getVisibility() == View.VISIBLE, 100);
        page.registerButtonText.performClick();
        assertEquals(List.of(SpeechWebViewActivity.class.getName()), dart.openStarted(5));
        runUntil("onSjmAdSuccess");
        assertEquals(List.of("onSjmAdLoad", "onSjmAdShow", "onSjmAdSuccess isMultipleReward=true, reward=40, stepNum=1"), events());
    }

    @Test
    public void lotteryPageDrawsRewardAtDartsSide() {
        assertEquals(List.of("SpeechVoiceIntroduceWebViewActivity"), load("vo_lottery"));
        SpeechVoiceIntroduceWebViewActivity page = page(SpeechVoiceIntroduceWebViewActivity.class);
        String base = System.getProperty("speech.api.url");
        // two resource loads of the page that hold its draw keyword
        shadowOf(page.webView).getWebViewClient().shouldInterceptRequest(page.webView, base + "api/draw?id=1");
        shadowOf(page.webView).getWebViewClient().shouldInterceptRequest(page.webView, base + "api/draw?id=2");
        runUntil("onSjmAdSuccess");
        assertEquals(List.of("onSjmAdLoad", "onSjmAdShow", "onSjmAdSuccess isMultipleReward=false, reward=96, stepNum=1"), events());
    }

    @Test
    public void readAloudPagePlaysTheAdsVideoWithItsQuestionThenTheReadingStarts() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(System.getProperty("speech.api.url") + "files/ad-video.mp4"), new ShadowMediaPlayer.MediaInfo(5000, 0));
        assertEquals(List.of("AdPageController"), load("vo_video"));
        AdPageController page = page(AdPageController.class);
        VideoPagePresenter video = page.videoPresenter;
        // the question shows at 2 s of the video, which waits for the answer
        TypeOneExcludeDialog question = question();
        assertTrue(question.isShowing());
        long stoppedAt = video.videoPlayer.getCurrentPosition();
        assertTrue(stoppedAt + " ms", stoppedAt >= 2000 && stoppedAt < 3000);
        assertEquals("2s 后开始读", video.textCountdownView.getText().toString());
        ((Button) question.content.getChildAt(2)).performClick();
        assertFalse(question.isShowing());
        dart.settle();
        assertTrue(SpeechApiServer.received.contains("/v1/ad/exclude-answer {answer=1, logId=log-29, tagId=video-tag}"));
        assertTrue(SpeechApiServer.received.contains("/v1/ad/video-complete {logId=log-29, tagId=video-tag, type=1}"));
        assertEquals(View.GONE, page.findViewById(R.id.xlx_voice_layout_video).getVisibility());
        assertNotNull("the reading started", page.presenter.recorder.verifyCallback);
    }

    @Test
    public void theVideosSkipShowsAfterItsSecondsAndSkipsToTheReading() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(System.getProperty("speech.api.url") + "files/ad-video.mp4"), new ShadowMediaPlayer.MediaInfo(5000, 0));
        load("vo_video");
        AdPageController page = page(AdPageController.class);
        TextView skip = page.videoPresenter.textSkipView;
        assertEquals(View.GONE, skip.getVisibility());
        ((Button) question().content.getChildAt(1)).performClick();
        runUntil(() -> skip.getVisibility() == View.VISIBLE, 100);
        // shown once more than skipTime (3 s) has played
        assertTrue(page.videoPresenter.videoPlayer.getCurrentPosition() >= 4000);
        assertEquals(" | 跳过", skip.getText().toString());
        skip.performClick();
        dart.settle();
        assertTrue(page.skipState.skipped);
        assertTrue(SpeechApiServer.received.contains("/v1/ad/video-complete {logId=log-29, tagId=video-tag, type=2}"));
        assertNotNull("the reading started", page.presenter.recorder.verifyCallback);
    }

    @Test
    public void liveAdRewardsAtDartsSideOnTheReturnFromTheLiveRoom() {
        assertEquals(List.of("SpeechVoiceLiveAdActivity"), load("vo_live_ad"));
        ActivityController<? extends Activity> page = dart.pages.get(0);
        page.get().findViewById(R.id.xlx_voice_tv_go_live).performClick();
        assertEquals(List.of("android.intent.action.VIEW shoplive://room/7"), dart.openStarted(5));
        page.pause().stop().restart().start().resume();
        runUntil("onSjmAdSuccess");
        // icpmOne 300 less the media's 0.8 share
        assertEquals(List.of("onSjmAdLoad", "onSjmAdShow", "onSjmAdSuccess isMultipleReward=false, reward=240, stepNum=1"), events());
        assertEquals(List.of(LiveAdSuccessDialog.class.getName()), dart.openStarted(5));
    }

    @Test
    public void quittingTheKeepTaskOpensTheTagsNextAdInItsPlace() {
        assertEquals(List.of("SpeechVoiceMultipleRewardSingleActivity"), load("vo_keep"));
        SpeechVoiceMultipleRewardSingleActivity page = page(SpeechVoiceMultipleRewardSingleActivity.class);
        page.findViewById(R.id.xlx_voice_iv_close).performClick();
        page.retainDialog.quitButton.performClick();
        runUntil(page::isFinishing, 100);
        assertEquals(List.of(SpeechVoiceMultipleRewardSingleActivity.class.getName()), dart.openStarted(5));
        assertEquals("Here is your next task", ShadowToast.getTextOfLatestToast());
        // the next ad's show is the SDK's own: Dart has heard the first one only
        assertEquals(List.of("onSjmAdLoad", "onSjmAdShow"), events());
    }

    @Test
    public void aSlotWithNoMoreAdsEndsTheStreamWithItsError() {
        assertEquals(List.of(), load("vo_limit"));
        assertEquals("onSjmAdError code=8007, message=no more ads today", events().get(0));
        assertTrue(dart.events.get(1).endsWith("end of stream"));
    }
}
