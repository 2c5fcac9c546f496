/*
 * Plays Dart's part through DartSide: each test loads a position of the "voicejobs" settings with
 * loadVoliceAd, checks which SDK page starts, works that page's views, dialogs and web view, then
 * checks the events on the volice channel and the requests SpeechApiServer received. Both servers
 * start once for the class; before each test the ad singletons are cleared and init runs again,
 * after it the pages, recorded requests and cached downloaders are cleared. load and
 * loadAndOpenNow open pages, runUntil advances the main looper while the servers answer, and
 * events reduces channel messages to comparable strings.
 */
package ad.adapter.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import com.meltara.speech.input.AppDownloader;
import com.meltara.speech.live.BaseAdPage;
import com.meltara.speech.live.LiveVideoBaseView;
import com.meltara.speech.dialog.MicPermissionDialog;
import com.meltara.speech.dialog.QuitRetainDialog;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;
import com.meltara.speech.voicereadsdk.ui.activity.InteractiveStrategyVideoActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppInfoStyle2Activity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppPermissionActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceBrowseWebViewActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceClockLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceClockPopupWindowLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveMallListActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoH5Activity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoStyle1Activity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardExperienceGuideActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardMissionContinueActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardReservedActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupFuzzyLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupWhiteLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceUploadPictureActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;
import org.robolectric.shadows.ShadowActivity;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import app.landing.listener.VoicePageOpener;
import app.popup.RewardRetainDialog;
import app.speech.ui.ActivityRouter;
import app.speech.ui.HashUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.FileProvider;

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
import org.robolectric.Robolectric;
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
    /**
     * The method channel every Dart call here goes through; events come back on the separate
     * volice event channel listened to in start.
     */
    static final String METHOD = "flutter_belbetia_plugin/method";
    DartSide dart;

    /**
     * Started once for the class; the tests build page and file addresses from the speech.api.url
     * system property.
     */
    @BeforeClass
    public static void servers() throws Exception {
        AdConfigServer.start();
        SpeechApiServer.start();
    }

    @Before
    public void start() throws Exception {
        VoicePageOpener.forgetFileProviderRoots();
        // Each test begins with no ad manager, SDK manager or bridge forwarder, so init below
        // builds them afresh instead of reusing the previous test's.
        AdManager.instance = null;
        app.ads.sdk.core.config.AdManager.instance = null;
        app.ads2.BridgeForwarder.instance = null;
        dart = new DartSide();
        dart.call(METHOD, "init", Map.of("appId", "voicejobs"));
        // init loads the settings asynchronously: settle repeats, at most 300 times, until the
        // vo_live position's VoliceAD settings exist, and the test goes on either way.
        for (int i = 0; i < 300 && AdManager.getInstance().getAdConfig("vo_live", "VoliceAD") == null; i++) {
            dart.settle();
        }
        // events() later reads what this channel delivered from dart.events.
        dart.listen("flutter_belbetia_plugin/event_volice", null);
    }

    @After
    public void leave() throws Exception {
        dart.closePages();
        // other tests count the requests of their own ad, and download its app afresh (the SDK keeps one downloader an ad for the process)
        SpeechApiServer.received.clear();
        // DOWNLOADERS is a private static map, so it is reached by reflection and emptied in
        // place.
        Field downloaders = AppDownloader.class.getDeclaredField("DOWNLOADERS");
        downloaders.setAccessible(true);
        ((Map<?, ?>) downloaders.get(null)).clear();
    }

    /** Dart loads the position's voice ad; returns the pages that open. */
    List<String> load(String position) {
        // Map.of is immutable, so the arguments are copied into a HashMap before they go to the
        // channel.
        Map<String, Object> args = new HashMap<>(Map.of("adId", position, "userId", "u1", "rewardName", "coin"));
        // The reply confirms the call was taken; what the ad does shows later in the pages and
        // events.
        assertEquals("success loadVoliceAd", dart.call(METHOD, "loadVoliceAd", args).toString());
        // Pages started within openStarted(5) come back by simple class name, cut at the last dot:
        // ...activity.SpeechVoiceBrowseWebViewActivity becomes SpeechVoiceBrowseWebViewActivity.
        return dart.openStarted(5).stream().map(name -> name.substring(name.lastIndexOf('.') + 1)).collect(Collectors.toList());
    }

    /** Dart loads the position's voice ad; opens the page the SDK starts and, unlike {@code load}, lets none of its time pass. */
    <T extends Activity> T loadAndOpenNow(String position, Class<T> type) {
        // The reply is not checked; the intent the SDK started is taken from the application's
        // shadow and built with setup (created, started, resumed) without the settling load does.
        dart.call(METHOD, "loadVoliceAd", new HashMap<>(Map.of("adId", position, "userId", "u1", "rewardName", "coin")));
        dart.pages.add(Robolectric.buildActivity(type, shadowOf(dart.activity.getApplication()).getNextStartedActivity()).setup());
        return page(type);
    }

    /** What reached Dart's volice channel, one entry an event: its name, then its other values. */
    List<String> events() {
        // Each message keeps what lies between the first "success {" and the last brace, split at
        // ", ": {event=onSjmAdSuccess, id=, reward=400, isMultipleReward=false, stepNum=1} gives
        // name onSjmAdSuccess, drops the empty id= and sorts the rest, so "onSjmAdSuccess
        // isMultipleReward=false, reward=400, stepNum=1". A message with no event= keeps its whole
        // text as the name; trim removes the space left when no values remain.
        return dart.events.stream().map(e -> {
            String[] values = e.replaceAll(".*?success \\{|}$", "").split(", ");
            String event = Arrays.stream(values).filter(v -> v.startsWith("event=")).findFirst().orElse(e).replace("event=", "");
            return (event + " " + Arrays.stream(values).filter(v -> !v.startsWith("event=") && !v.equals("id=")).sorted()
                    .collect(Collectors.joining(", "))).trim();
        }).collect(Collectors.toList());
    }

    @SuppressWarnings("unchecked")
    <T> T page(Class<T> type) {
        // The first open page of that type; orElseThrow fails the test with NoSuchElementException
        // when none is open.
        return (T) dart.pages.stream().map(ActivityController::get).filter(type::isInstance).findFirst().orElseThrow();
    }

    /** Runs the pages (a second of the main looper at a time, the servers' answers between) until Dart has heard {@code event}. */
    void runUntil(String event) {
        // A prefix match, so "onSjmAdSuccess" matches whatever values follow the name.
        runUntil(() -> events().stream().anyMatch(e -> e.startsWith(event)), 1000);
    }

    /** Runs the pages in steps of {@code millis} (at most 60 steps) until {@code done}. */
    static void runUntil(BooleanSupplier done, long millis) {
        // At most 60 steps: 60 s of looper time at 1000 ms a step, 6 s at 100 ms. On timeout it
        // returns quietly and the next assertion is what fails.
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            try {
                // The short real sleep gives the servers' and the SDK's background threads time to
                // answer before the looper runs what they posted.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early.
                return;
            }
            ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        }
    }

    /** The video's duplicates-exclude question, once it shows. */
    static TypeOneExcludeDialog question() {
        // Polls 100 ms of looper time at a step until any dialog exists; the cast fails if the
        // latest dialog is of another kind.
        runUntil(() -> ShadowDialog.getLatestDialog() != null, 100);
        return (TypeOneExcludeDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void liveVideoPageRewardsAtDartsSideOnceThenClosesTheAd() {
        // A 600 000 ms (ten-minute) live video, so playback does not end during the test.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(System.getProperty("speech.api.url") + "files/live.mp4"), new ShadowMediaPlayer.MediaInfo(600_000, 0));
        assertEquals(List.of("SpeechVoiceLiveVideoV2Activity"), load("vo_live"));
        runUntil("onSjmAdSuccess");
        // Closing through the page's close button after the reward adds the last event,
        // onSjmAdClose.
        page(SpeechVoiceLiveVideoV2Activity.class).page.closeButton.performClick();
        // icpmOne 500 less the media's 0.8 share
        assertEquals(List.of("onSjmAdLoad", "onSjmAdShow", "onSjmAdSuccess isMultipleReward=false, reward=400, stepNum=1", "onSjmAdClose"), events());
    }

    @Test
    public void browsePageRewardsAfterItsSeconds() {
        assertEquals(List.of("SpeechVoiceBrowseWebViewActivity"), load("vo_browse"));
        runUntil("onSjmAdSuccess");
        // The browse page reports success by itself once its seconds pass; no click is needed.
        assertEquals(List.of("onSjmAdLoad", "onSjmAdShow", "onSjmAdSuccess isMultipleReward=false, reward=120, stepNum=1"), events());
    }

    @Test
    public void enterPageRegisterOpensTheAdsPageAndRewardsTheLastStep() {
        // The 2000 ms voice at voice/enter.mp3 is what the enter page plays first.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(System.getProperty("speech.api.url") + "voice/enter.mp3"), new ShadowMediaPlayer.MediaInfo(2000, 0));
        assertEquals(List.of("SpeechVoiceMultipleRewardSingleEnterActivity"), load("vo_reward"));
        SpeechVoiceMultipleRewardSingleEnterActivity page = page(SpeechVoiceMultipleRewardSingleEnterActivity.class);
        // the register counts once the voice has played and the reward counted up
        runUntil(() -> page.rewardLayout.getVisibility() == View.VISIBLE, 100);
        page.registerButtonText.performClick();
        // openStarted is read directly here, so the ad's web page is given by its full class name.
        assertEquals(List.of(SpeechWebViewActivity.class.getName()), dart.openStarted(5));
        // the ad's page keeps its web links, with the page as their referer
        SpeechWebViewActivity web = page(SpeechWebViewActivity.class);
        String next = System.getProperty("speech.api.url") + "signup/next";
        // True means the page's client took the link and loaded it itself, as the next two
        // assertions show: the same URL, with the signup page as Referer.
        assertTrue(shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, next));
        assertEquals(next, shadowOf(web.webView).getLastLoadedUrl());
        assertEquals(System.getProperty("speech.api.url") + "signup", shadowOf(web.webView).getLastAdditionalHttpHeaders().get("Referer"));
        // and the opener's title over the web page's own (its chrome handler)
        shadowOf(web.webView).getWebChromeClient().onReceivedTitle(web.webView, "Sign up");
        assertEquals("Shop sign-up", web.titleBar.getTitle().toString());
        runUntil("onSjmAdSuccess");
        // A multi-step reward of 40 at step 1, heard after the web page was visited.
        assertEquals(List.of("onSjmAdLoad", "onSjmAdShow", "onSjmAdSuccess isMultipleReward=true, reward=40, stepNum=1"), events());
    }

    @Test
    public void lotteryPageDrawsRewardAtDartsSide() {
        assertEquals(List.of("SpeechVoiceIntroduceWebViewActivity"), load("vo_lottery"));
        SpeechVoiceIntroduceWebViewActivity page = page(SpeechVoiceIntroduceWebViewActivity.class);
        String base = System.getProperty("speech.api.url");
        // two resource loads of the page that hold its draw keyword
        shadowOf(page.webView).getWebViewClient().shouldInterceptRequest(page.webView, base + "api/draw?id=1");
        // After the second draw request the page's reward of 96 reaches Dart.
        shadowOf(page.webView).getWebViewClient().shouldInterceptRequest(page.webView, base + "api/draw?id=2");
        runUntil("onSjmAdSuccess");
        assertEquals(List.of("onSjmAdLoad", "onSjmAdShow", "onSjmAdSuccess isMultipleReward=false, reward=96, stepNum=1"), events());
    }

    @Test
    public void readAloudPagePlaysTheAdsVideoWithItsQuestionThenTheReadingStarts() {
        // The ad video lasts 5000 ms, long enough for the question at 2 s and the skip after 3 s.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(System.getProperty("speech.api.url") + "files/ad-video.mp4"), new ShadowMediaPlayer.MediaInfo(5000, 0));
        assertEquals(List.of("AdPageController"), load("vo_video"));
        AdPageController page = page(AdPageController.class);
        VideoPagePresenter video = page.videoPresenter;
        // the question shows at 2 s of the video, which waits for the answer
        TypeOneExcludeDialog question = question();
        assertTrue(question.isShowing());
        long stoppedAt = video.videoPlayer.getCurrentPosition();
        // The position stays between 2000 and 3000 ms while the question is up, showing playback
        // stopped for it; the countdown text shows the 2 s left.
        assertTrue(stoppedAt + " ms", stoppedAt >= 2000 && stoppedAt < 3000);
        assertEquals("2s 后开始读", video.textCountdownView.getText().toString());
        ((Button) question.content.getChildAt(2)).performClick();
        // The third child of the question's content is the answer the server records as answer=1;
        // answering closes the dialog.
        assertFalse(question.isShowing());
        dart.settle();
        // After settling, the server has the answer and a video-complete with type=1; the skip
        // test below sees type=2 instead.
        assertTrue(SpeechApiServer.received.contains("/v1/ad/exclude-answer {answer=1, logId=log-29, tagId=video-tag}"));
        assertTrue(SpeechApiServer.received.contains("/v1/ad/video-complete {logId=log-29, tagId=video-tag, type=1}"));
        // The video layout hides and the recorder's verify callback is set: the read-aloud step
        // has begun.
        assertEquals(View.GONE, page.findViewById(R.id.xlx_voice_layout_video).getVisibility());
        assertNotNull("the reading started", page.presenter.recorder.verifyCallback);
    }

    @Test
    public void theVideosSkipShowsAfterItsSecondsAndSkipsToTheReading() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(System.getProperty("speech.api.url") + "files/ad-video.mp4"), new ShadowMediaPlayer.MediaInfo(5000, 0));
        load("vo_video");
        AdPageController page = page(AdPageController.class);
        TextView skip = page.videoPresenter.textSkipView;
        // The skip starts hidden; the question's second child is clicked so the video goes on.
        assertEquals(View.GONE, skip.getVisibility());
        ((Button) question().content.getChildAt(1)).performClick();
        runUntil(() -> skip.getVisibility() == View.VISIBLE, 100);
        // shown once more than skipTime (3 s) has played
        assertTrue(page.videoPresenter.videoPlayer.getCurrentPosition() >= 4000);
        assertEquals(" | 跳过", skip.getText().toString());
        skip.performClick();
        dart.settle();
        // skipState.skipped records the skip, and the server hears video-complete with type=2.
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
        // a second visit: only the first click is reported
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        page.get().findViewById(R.id.xlx_voice_tv_go_live).performClick();
        assertEquals(List.of("android.intent.action.VIEW shoplive://room/7"), dart.openStarted(5));
        dart.settle();
        assertEquals(1, SpeechApiServer.received.stream().filter(r -> r.startsWith("/v1/ad/click-up") && r.contains("fromPage=3")).count());
        // Pausing, stopping and resuming the landing page plays the user's return from the live
        // room, which brings the reward.
        page.pause().stop().restart().start().resume();
        runUntil("onSjmAdSuccess");
        // icpmOne 300 less the media's 0.8 share
        assertEquals(List.of("onSjmAdLoad", "onSjmAdShow", "onSjmAdSuccess isMultipleReward=false, reward=240, stepNum=1"), events());
        // After the reward, LiveAdSuccessDialog is started as an activity.
        assertEquals(List.of(LiveAdSuccessDialog.class.getName()), dart.openStarted(5));
    }

    @Test
    public void liveAdOpensTheMarketWhenNoAppOpensTheLiveLink() {
        // a device with an app store and no live app: an intent no activity takes fails to start
        shadowOf(dart.activity.getApplication()).checkActivities(true);
        ComponentName store = new ComponentName("com.example.store", "com.example.store.Details");
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addCategory(Intent.CATEGORY_DEFAULT);
        market.addDataScheme("market");
        shadowOf(dart.activity.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(dart.activity.getPackageManager()).addIntentFilterForActivity(store, market);
        load("vo_live_ad");
        dart.pages.get(0).get().findViewById(R.id.xlx_voice_tv_go_live).performClick();
        // With the live link unresolved, the page opens the market details of the live app's
        // package instead.
        assertEquals(List.of("android.intent.action.VIEW market://details?id=com.example.live"), dart.openStarted(5));
    }

    @Test
    public void quittingTheKeepTaskOpensTheTagsNextAdInItsPlace() {
        assertEquals(List.of("SpeechVoiceMultipleRewardSingleActivity"), load("vo_keep"));
        SpeechVoiceMultipleRewardSingleActivity page = page(SpeechVoiceMultipleRewardSingleActivity.class);
        // Close, then quit in the retain dialog, finishes this page; the tag's next ad opens as a
        // new page of the same class, with a toast.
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
        // No page starts for this slot.
        assertEquals(List.of(), load("vo_limit"));
        // The error comes first with code 8007 and its message; the raw second message marks the
        // end of the stream.
        assertEquals("onSjmAdError code=8007, message=no more ads today", events().get(0));
        assertTrue(dart.events.get(1).endsWith("end of stream"));
    }

    @Test
    public void livePagePollsTheChatOpensTheEmojiPanelPostsACommentCountsALikeAndDownloadsTheApp() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(System.getProperty("speech.api.url") + "files/live.mp4"), new ShadowMediaPlayer.MediaInfo(600_000, 0));
        // the room polls its chat for ever: opened at once, so that no settling waits for a quiet looper
        SpeechVoiceLiveVideoV2Activity activity = loadAndOpenNow("vo_live", SpeechVoiceLiveVideoV2Activity.class);
        // Waits until the room exists and its chat poll has brought at least two comments; exactly
        // two are expected.
        runUntil(() -> activity.page != null && activity.page.commentAdapter.items.size() >= 2, 1000);
        LiveVideoBaseView live = activity.page;
        assertEquals(2, live.commentAdapter.items.size());
        live.findViewById(R.id.xlx_voice_iv_emoji).performClick();
        // the panel shows; its emojis do not: it keeps those the font draws, and Robolectric's draws none
        assertTrue(live.inputPanel.panelView.isShown());
        // The typed text goes out with the send button; the server later shows a send-im-msg
        // request carrying it.
        live.inputEdit.setText("hi there");
        live.sendButton.performClick();
        // a tap on the room closes the emoji panel, the next one is a like
        live.rootLayout.performClick();
        assertFalse(live.inputPanel.panelView.isShown());
        // With the panel closed, one tap on the room counts one like.
        int likes = live.loveCount;
        live.rootLayout.performClick();
        assertEquals(likes + 1, live.loveCount);
        ((BaseAdPage) live).downloadButton.performClick();
        // The download button brings two requests, the APK fetch and notify-download-start; both
        // are awaited before the checks.
        runUntil(() -> SpeechApiServer.received.stream().anyMatch(r -> r.startsWith("/files/shop.apk"))
                && SpeechApiServer.received.stream().anyMatch(r -> r.startsWith("/v1/ad/notify-download-start")), 100);
        assertTrue(SpeechApiServer.received.stream().anyMatch(r -> r.startsWith("/v1/live/send-im-msg") && r.contains("content=hi there")));
        assertTrue(SpeechApiServer.received.stream().anyMatch(r -> r.startsWith("/v1/ad/notify-download-start")));
        assertTrue(SpeechApiServer.received.stream().anyMatch(r -> r.startsWith("/files/shop.apk")));
    }

    @Test
    public void readAloudAsksForTheMicrophoneThenRecordsVerifiesAndRewardsAtDartsSide() throws Exception {
        load("vo_read_aloud");
        AdPageController page = page(AdPageController.class);
        XlxVoiceCustomVoiceImage button = page.findViewById(R.id.xlx_voice_voice_image);
        // The first press, without the microphone permission, shows MicPermissionDialog;
        // confirming it requests RECORD_AUDIO.
        button.startRecord();
        ((MicPermissionDialog) ShadowDialog.getLatestDialog()).confirmText.performClick();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // With the permission granted and a silent microphone, the second press,
        // VoicePageOpener.run(1500) and endRecord lead to a voice-check with a voiceUrl and a
        // reward of 160.
        DartSide.silentMicrophone();
        button.startRecord();
        VoicePageOpener.run(1500);
        button.endRecord();
        runUntil("onSjmAdSuccess");
        assertEquals(List.of("onSjmAdLoad", "onSjmAdShow", "onSjmAdSuccess isMultipleReward=false, reward=160, stepNum=1"), events());
        assertTrue(SpeechApiServer.received.stream().anyMatch(r -> r.startsWith("/v1/ad/voice-check") && r.contains("voiceUrl=")));
    }

    @Test
    public void browseQuitBeforeTheRewardAsksToStayThenTheBrowseGoesOnToTheReward() throws Exception {
        SpeechVoiceBrowseWebViewActivity page = loadAndOpenNow("vo_browse", SpeechVoiceBrowseWebViewActivity.class);
        // The close comes after VoicePageOpener.run(1100), before the browse has earned its
        // reward.
        VoicePageOpener.run(1100);
        page.findViewById(R.id.xlx_voice_iv_close).performClick();
        QuitRetainDialog dialog = (QuitRetainDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // While QuitRetainDialog shows, countdown and progress are paused; continue and an idle
        // looper resume them, and the reward still follows.
        assertTrue(page.countdownPaused && page.progressPaused);
        dialog.continueButton.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(page.countdownPaused || page.progressPaused);
        runUntil("onSjmAdSuccess");
        assertEquals(List.of("onSjmAdLoad", "onSjmAdShow", "onSjmAdSuccess isMultipleReward=false, reward=120, stepNum=1"), events());
    }

    @Test
    public void lotteryPageChangesItsPageShowsTheStrategyVideoAndAsksToStayOnQuit() {
        load("vo_lottery");
        SpeechVoiceIntroduceWebViewActivity page = page(SpeechVoiceIntroduceWebViewActivity.class);
        String base = System.getProperty("speech.api.url");
        // The change button loads lottery/2 in the page's web view.
        page.findViewById(R.id.xlx_voice_tv_change).performClick();
        assertEquals(base + "lottery/2", shadowOf(page.webView).getLastLoadedUrl());
        // a web link of the page stays in it (the web view wrapper's client)
        assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, base + "lottery/3"));
        assertEquals(base + "lottery/3", shadowOf(page.webView).getLastLoadedUrl());
        // The strategy button opens InteractiveStrategyVideoActivity.
        page.findViewById(R.id.xlx_voice_tv_strategy).performClick();
        assertEquals(List.of(InteractiveStrategyVideoActivity.class.getName()), dart.openStarted(5));
        page.findViewById(R.id.xlx_voice_iv_close).performClick();
        assertTrue(((QuitRetainDialog) ShadowDialog.getLatestDialog()).isShowing());
        // Closing asks to stay with QuitRetainDialog rather than finishing the page.
        assertFalse(page.isFinishing());
    }

    @Test
    public void liveRoomsClaimTheirAccessoriesOrGoodsFromTheStart() {
        load("vo_live_h5");
        SpeechVoiceLiveVideoH5Activity h5 = page(SpeechVoiceLiveVideoH5Activity.class);
        // The H5 room shows two accessories; its button reveals their names one per line, and
        // clicking them opens the mall list.
        assertEquals("2", h5.accessoryCountText.getText().toString());
        h5.accessoryButton.performClick();
        runUntil(() -> !h5.shownAccessories.isEmpty() && h5.accessoryLayout.getVisibility() == View.VISIBLE, 100);
        assertEquals("Fan badge\nFruit coupon", h5.accessoryLayout.getText().toString());
        h5.accessoryLayout.performClick();
        assertEquals(List.of(SpeechVoiceLiveMallListActivity.class.getName()), dart.openStarted(5));
        dart.closePages();

        load("vo_live_style1");
        SpeechVoiceLiveVideoStyle1Activity style1 = page(SpeechVoiceLiveVideoStyle1Activity.class);
        // In the style-1 room a card click and a settle come before the claim, which opens the
        // ad's web page.
        style1.cardView.performClick();
        dart.settle();
        style1.claimView.performClick();
        assertEquals(List.of(SpeechWebViewActivity.class.getName()), dart.openStarted(5));
    }

    @Test
    public void experienceLandingGuideOpensTheAdsPageAndRewardsAtDartsSide() {
        load("vo_reward_landing");
        SpeechVoiceMultipleRewardLandingActivity page = page(SpeechVoiceMultipleRewardLandingActivity.class);
        // The jump button starts the experience guide for a result.
        page.jumpButton.performClick();
        // the guide closes itself after 3 s with its result
        assertEquals(List.of(SpeechVoiceMultipleRewardExperienceGuideActivity.class.getName()), dart.openStarted(5));
        SpeechVoiceMultipleRewardExperienceGuideActivity guide = page(SpeechVoiceMultipleRewardExperienceGuideActivity.class);
        assertTrue(guide.isFinishing());
        // The guide's result code goes back to the landing page through the intent it started for
        // a result; the landing page then opens the ad's web page.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, shadowOf(guide).getResultCode(), null);
        assertEquals(List.of(SpeechWebViewActivity.class.getName()), dart.openStarted(5));
        runUntil("onSjmAdSuccess");
        assertEquals(List.of("onSjmAdLoad", "onSjmAdShow", "onSjmAdSuccess isMultipleReward=true, reward=40, stepNum=1"), events());
    }

    @Test
    public void reserveAndMissionContinueTasksFromTheStart() {
        load("vo_reserve");
        SpeechVoiceMultipleRewardReservedActivity reserve = page(SpeechVoiceMultipleRewardReservedActivity.class);
        // Proceeding marks the task reserved, opens the web page and sends reserve with
        // reward-tag-17.
        reserve.proceedButton.performClick();
        assertEquals(List.of(SpeechWebViewActivity.class.getName()), dart.openStarted(5));
        assertTrue(reserve.reserved);
        assertTrue(SpeechApiServer.received.stream().anyMatch(r -> r.startsWith("/v1/ad/reserve") && r.contains("reward-tag-17")));
        dart.closePages();

        load("vo_mission");
        SpeechVoiceMultipleRewardMissionContinueActivity mission = page(SpeechVoiceMultipleRewardMissionContinueActivity.class);
        // Quitting the mission from its RewardRetainDialog first broadcasts
        // ActivityRouter.ACTION_SILENT_BOOT, then sends task-continue with mission-tag-18.
        mission.findViewById(R.id.xlx_voice_iv_close).performClick();
        ((RewardRetainDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.xlx_voice_tv_quit).performClick();
        dart.settle();
        assertEquals(ActivityRouter.ACTION_SILENT_BOOT, shadowOf(mission.getApplication()).getBroadcastIntents().get(0).getAction());
        assertTrue(SpeechApiServer.received.stream().anyMatch(r -> r.startsWith("/v1/ad/task-continue") && r.contains("mission-tag-18")));
    }

    @Test
    public void keepTaskChecksTheExperienceOnTheReturnFromTheAdsPage() {
        load("vo_keep");
        SpeechVoiceMultipleRewardSingleActivity page = page(SpeechVoiceMultipleRewardSingleActivity.class);
        // The download button opens the ad's web page; the lifecycle round trip below plays the
        // return from it.
        page.findViewById(R.id.xlx_voice_tv_download).performClick();
        assertEquals(List.of(SpeechWebViewActivity.class.getName()), dart.openStarted(5));
        dart.pages.get(0).pause().stop().restart().start().resume();
        // The experience check runs behind a loading dialog; once that closes, the tip tells the
        // seconds still needed.
        runUntil(() -> !page.loadingDialog.isShowing(), 100);
        assertEquals("Use it 20 more seconds to earn the reward", page.tipView.getText().toString());
    }

    @Test
    public void webLandingDownloadTellsThePagesScriptAndInstalls() {
        load("vo_web");
        SpeechWebLocationActivity page = page(SpeechWebLocationActivity.class);
        page.findViewById(R.id.xlx_voice_tv_open).performClick();
        String url = System.getProperty("speech.api.url") + "files/web-shop.apk";
        // The web view's download listener gets an APK link with content length 0.
        shadowOf(page.webView).getDownloadListener().onDownloadStart(url, "", "", "application/vnd.android.package-archive", 0);
        runUntil(() -> page.landingView.getVisibility() == View.VISIBLE, 100);
        // The page's script hears download_result with progress 100 and finished true.
        assertEquals("javascript:download_result({\"appName\":\"Web shop\",\"packageName\":\"com.example.webshop\",\"progress\":\"100\",\"finished\":true})",
                shadowOf(page.webView).getLastEvaluatedJavascript());
        // The install intent carries the FileProvider URI, under the .sjmdsp.fileprovider
        // authority ApkInstaller uses, of the APK saved in the Download external files folder as
        // HashUtils.digest of the URL plus ".apk".
        assertEquals(List.of("android.intent.action.VIEW " + FileProvider.getUriForFile(page, page.getPackageName() + ".sjmdsp.fileprovider",
                new File(page.getExternalFilesDir("Download"), HashUtils.digest(url) + ".apk"))), dart.openStarted(5));
        // A PACKAGE_ADDED broadcast for the downloaded package makes the page call install_result
        // with that package name.
        page.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.webshop")));
        dart.settle();
        assertEquals("javascript:install_result(\"com.example.webshop\")", shadowOf(page.webView).getLastEvaluatedJavascript());
    }

    @Test
    public void popupPagesDownloadTheOverPagesApp() {
        load("vo_popup");
        SpeechVoicePopupWhiteLandingActivity white = page(SpeechVoicePopupWhiteLandingActivity.class);
        assertEquals("Shop", white.appNameText.getText().toString());
        white.downloadButton.performClick();
        // The wait ends once the white popup's detail stops downloading; the APK request must have
        // reached the server.
        runUntil(() -> !white.landingAdDetail.isDownloading(), 100);
        assertTrue(SpeechApiServer.received.stream().anyMatch(r -> r.startsWith("/files/shop.apk")));
        dart.closePages();

        load("vo_fuzzy");
        SpeechVoicePopupFuzzyLandingActivity fuzzy = page(SpeechVoicePopupFuzzyLandingActivity.class);
        fuzzy.downloadButton.performClick();
        // Once the fuzzy popup's download is done and settled, its button offers the install.
        runUntil(() -> fuzzy.jumpAction.isDownloaded(), 100);
        dart.settle();
        assertEquals("Install now", fuzzy.downloadButton.getText().toString());
    }

    @Test
    public void clockPagesShowTheirCloseOnceTheClockRanOutAndTheWindowClosesTheAd() {
        // the clocks tick on the looper: opened at once, so that no settling waits for a quiet looper
        SpeechVoiceClockLandingActivity clock = loadAndOpenNow("vo_clock", SpeechVoiceClockLandingActivity.class);
        // The clock page's close shows once its clock has run out, in steps of 1000 ms of looper
        // time.
        runUntil(() -> clock.closeView.getVisibility() == View.VISIBLE, 1000);
        assertEquals("Shop", clock.appNameText.getText().toString());
        assertEquals(View.VISIBLE, clock.closeView.getVisibility());
        dart.closePages();

        SpeechVoiceClockPopupWindowLandingActivity window = loadAndOpenNow("vo_clock_window", SpeechVoiceClockPopupWindowLandingActivity.class);
        runUntil(() -> window.closeView.getVisibility() == View.VISIBLE, 1000);
        window.closeView.performClick();
        // dart.events is not cleared between the two ads, so both ads' load and show come before
        // the window's close.
        assertEquals(List.of("onSjmAdLoad", "onSjmAdShow", "onSjmAdLoad", "onSjmAdShow", "onSjmAdClose"), events());
    }

    @Test
    public void uploadPageGuidesThenAVerifiedScreenshotRewardsAtDartsSide() throws Exception {
        for (String step : new String[] {"step-one", "step-two"}) {
            // The two guide voices last 1000 ms each.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(System.getProperty("speech.api.url") + "voice/" + step + ".mp3"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        load("vo_upload");
        SpeechVoiceUploadPictureActivity page = page(SpeechVoiceUploadPictureActivity.class);
        assertTrue(page.stepTwoButton.isEnabled());
        page.stepTwoButton.performClick();
        // The step-two button starts a picker for a result; it is answered with RESULT_OK and a
        // 3-byte temporary PNG's file URI.
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        File screenshot = File.createTempFile("screenshot", ".png");
        Files.write(screenshot.toPath(), new byte[] {1, 2, 3});
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(screenshot)));
        runUntil("onSjmAdSuccess");
        // The screenshot is verified and rewards 160.
        assertEquals("Screenshot verified", page.guideTextView.getText().toString());
        assertEquals(List.of("onSjmAdLoad", "onSjmAdShow", "onSjmAdSuccess isMultipleReward=false, reward=160, stepNum=1"), events());
    }

    @Test
    public void liveAdsOfShowModelsOneAndThreeGetTheV1AndV3Rooms() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(System.getProperty("speech.api.url") + "files/live.mp4"), new ShadowMediaPlayer.MediaInfo(600_000, 0));
        // Show models 1 and 3 open SpeechVoiceLiveVideoV2Activity with page class LiveVideoV1Page
        // or LiveVideoV3Page; each room is closed before the next.
        for (String model : new String[] {"1", "3"}) {
            SpeechVoiceLiveVideoV2Activity activity = loadAndOpenNow("vo_live_v" + model, SpeechVoiceLiveVideoV2Activity.class);
            runUntil(() -> activity.page != null && activity.page.commentAdapter.items.size() >= 2, 1000);
            assertEquals("LiveVideoV" + model + "Page", activity.page.getClass().getSimpleName());
            assertEquals(2, activity.page.commentAdapter.items.size());
            dart.closePages();
        }
    }

    @Test
    public void keepTaskDoneOnTheReturnRewardsAtDartsSideAndQuitOnAnUnknownTagOpensNoNextAd() {
        load("vo_keep_done");
        SpeechVoiceMultipleRewardSingleActivity page = page(SpeechVoiceMultipleRewardSingleActivity.class);
        page.findViewById(R.id.xlx_voice_tv_download).performClick();
        assertEquals(List.of(SpeechWebViewActivity.class.getName()), dart.openStarted(5));
        dart.pages.get(0).pause().stop().restart().start().resume();
        // The return from the ad's web page finds the task done: the tip says so and a multi-step
        // reward of 40 reaches Dart.
        runUntil("onSjmAdSuccess");
        assertEquals("Task done, coins on the way", page.tipView.getText().toString());
        assertEquals(List.of("onSjmAdLoad", "onSjmAdShow", "onSjmAdSuccess isMultipleReward=true, reward=40, stepNum=1"), events());
        page.findViewById(R.id.xlx_voice_iv_close).performClick();
        page.retainDialog.quitButton.performClick();
        dart.settle();
        // The quit checks the tag keep-tag-21 with the server.
        assertTrue(SpeechApiServer.received.contains("/v1/ad/check-tag {tagId=keep-tag-21}"));
        // the tag check's error closes the loading and opens no next ad; its toast is off (the adapter's SDK settings)
        assertEquals(List.of(), dart.openStarted(5));
        assertFalse(page.isFinishing());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appInfoPageShowsThePermissionsAndItsGuideCloseGoesToTheDownloadPage() {
        load("vo_app_info");
        // In this ad the white popup's download button opens the app info page first.
        page(SpeechVoicePopupWhiteLandingActivity.class).downloadButton.performClick();
        assertEquals(List.of(SpeechVoiceAppInfoStyle2Activity.class.getName()), dart.openStarted(5));
        SpeechVoiceAppInfoStyle2Activity appInfo = page(SpeechVoiceAppInfoStyle2Activity.class);
        appInfo.findViewById(R.id.xlx_voice_tv_permissions).performClick();
        assertEquals(List.of(SpeechVoiceAppPermissionActivity.class.getName()), dart.openStarted(5));
        assertEquals("Storage\nCamera", page(SpeechVoiceAppPermissionActivity.class).permissionsText.getText().toString());
        appInfo.findViewById(R.id.xlx_voice_tv_guide_close).performClick();
        // Closing the guide shows the pager's second child and finishes the page.
        assertEquals(1, appInfo.pagerController.pages.getDisplayedChild());
        assertTrue(appInfo.isFinishing());
    }

    @Test
    public void clockPageDownloadIsReportedAtItsEndThenInstalled() {
        load("vo_clock_download");
        SpeechVoiceClockLandingActivity page = page(SpeechVoiceClockLandingActivity.class);
        page.downloadButton.performClick();
        // Waits up to 6 s of looper time for the clock page's downloader to hold the file.
        runUntil(() -> page.downloader.isDownloaded(), 100);
        dart.settle();
        // notify-download-end carries the ad's logId; the install intent points at the
        // downloader's apkFile through the FileProvider authority.
        assertTrue(SpeechApiServer.received.stream().anyMatch(r -> r.startsWith("/v1/ad/notify-download-end") && r.contains("logId=log-14d")));
        assertEquals(List.of("android.intent.action.VIEW "
                + FileProvider.getUriForFile(page, page.getPackageName() + ".sjmdsp.fileprovider", page.downloader.apkFile)), dart.openStarted(5));
    }
}
