/*
 * Drives the reward video activity under Robolectric. open registers a bus listener and then
 * builds the activity from an intent that carries the ad, a source type and a callback id. play
 * fires the shadowed VideoView's prepared listener, and its completion listener if asked, and
 * event looks up recorded bus events by class. The tests cover several paths: leaving a finished
 * video grants the reward, leaving early shows a confirm dialog, an upward swipe opens the landing
 * page, source types 4000 and 5000 write read-aloud reward times, and a playback error shows the
 * error view.
 */
package com.baidu.searchbox.novel.ad.video.jv.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;
import com.example.novelaarmerge.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.story.loader.AppSettings;
import platform.novel.ad.model.data.info.AdResponse;
import platform.novel.ad.model.data.info.NovelAdDataInfo;
import sdk.client.base.bus.EventBus;

/** The reward video page: play, reward on leaving a finished video, close confirm, swipe-up click, read-aloud rewards. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoScreenTest {
    /**
     * Every object the bus delivers while the activity runs, in arrival order. A test that opens
     * the activity twice collects events from both runs here, and event returns the earliest
     * match.
     */
    private final List<Object> events = new ArrayList<>();
    private final Object owner = new Object();

    @After
    public void tearDown() {
        // Undoes the register call made in open, which is keyed by owner, so the listener does not
        // outlive its test.
        EventBus.getInstance().unregister(owner);
    }

    /**
     * Fixes the title, landing URL and video URL so the tests can compare them with what the
     * screen shows and opens; only the action type is a parameter, and every test passes "check".
     */
    private static NovelAdDataInfo ad(String actionType) {
        NovelAdDataInfo ad = new NovelAdDataInfo();
        ad.actionType = actionType;
        ad.title = "Ad title";
        ad.url = "https://landing.example/jili";
        ad.videoInfo = new AdResponse.VideoInfo();
        ad.videoInfo.videoUrl = "https://video.example/jili.mp4";
        ad.videoInfo.orientation = 2;
        return ad;
    }

    /**
     * Registration comes before the activity is built, so events posted during setup are captured
     * too; type is the source value that picks the screen's reward path.
     */
    private NovelAdJiliVideoActivity open(NovelAdDataInfo ad, int type) {
        EventBus.getInstance().register(owner, Object.class, events::add);
        // The callback id "cb" is expected back unchanged from RewardRequest.getCallback in the
        // first test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NovelAdJiliVideoActivity.class)
                .putExtra("novel_ad_data_info", ad).putExtra("source_invoke_encourage_video", type)
                .putExtra("callback", "cb");
        // setup() drives the activity through create, start and resume, so the video view and
        // player exist when the caller gets it.
        ActivityController<NovelAdJiliVideoActivity> controller =
                Robolectric.buildActivity(NovelAdJiliVideoActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * Passing null as the MediaPlayer stands in for a prepared player. Idling the main looper
     * afterwards runs whatever the screen posted in reaction, so the asserts see the settled
     * state.
     */
    private static void play(NovelAdJiliVideoActivity activity, boolean complete) {
        shadowOf(activity.videoView.player.videoView).getOnPreparedListener().onPrepared(null);
        if (complete) {
            shadowOf(activity.videoView.player.videoView).getOnCompletionListener().onCompletion(null);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first recorded event that is an instance of type, or null when there is none;
     * the assertNull checks rely on that null.
     */
    private <T> T event(Class<T> type) {
        for (Object event : events) {
            if (type.isInstance(event)) {
                return type.cast(event);
            }
        }
        return null;
    }

    @Test
    public void finishedVideoGrantsTheRewardOnLeaving() {
        NovelAdJiliVideoActivity activity = open(ad("check"), 3000);
        NovelAdJiliVideoView view = activity.videoView;
        assertEquals("Ad title", ((TextView) view.findViewById(R.id.ad_title)).getText().toString());
        assertEquals("https://video.example/jili.mp4", shadowOf(view.player.videoView).getVideoPath());
        // This display mode is what the test expects for the ad built by ad(), whose orientation
        // is 2.
        assertEquals(1, view.player.displayMode);

        play(activity, true);
        // With the video completed, back posts a completed RewardRequest, posts no abort, sets the
        // view's player to null and finishes the activity.
        activity.onBackPressed();

        NovelAdJiliVideoView.RewardRequest reward = event(NovelAdJiliVideoView.RewardRequest.class);
        assertEquals("cb", reward.getCallback());
        assertTrue(reward.isCompleted());
        assertNull(event(NovelAdJiliVideoView.RewardAbortRequest.class));
        assertNull(view.player);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingEarlyAsksAndAbortsOnClose() {
        NovelAdJiliVideoActivity activity = open(ad("check"), 2000);
        // Before the prepared callback has fired, back neither leaves nor shows a dialog.
        activity.onBackPressed();
        assertNull("no leaving before the video starts", ShadowDialog.getLatestDialog());

        play(activity, false);
        // Once the video has started but not completed, back pauses the player and asks for
        // confirmation; the continue button dismisses the dialog and resumes playback.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(activity.videoView.player.isPaused());
        dialog.findViewById(R.id.continue_ad).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.videoView.player.isPlaying());

        // A second back shows a fresh dialog. Its close button posts a RewardCompleteRequest and a
        // RewardRequest marked not completed, posts no ConfirmRequest, and finishes the activity.
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.close_ad).performClick();
        assertNotNull(event(NovelAdJiliVideoView.RewardCompleteRequest.class));
        assertFalse(event(NovelAdJiliVideoView.RewardRequest.class).isCompleted());
        assertNull(event(NovelAdJiliVideoView.ConfirmRequest.class));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void swipeUpOpensTheLandingPage() {
        NovelAdJiliVideoActivity activity = open(ad("check"), 1000);
        play(activity, false);
        long now = SystemClock.uptimeMillis();
        // The touch goes down at y=400 and up at y=100 with almost no sideways movement, which is
        // a 300 px upward drag. The screen answers by starting the landing URL as intent data and
        // pausing the player.
        activity.videoView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 400, 0));
        activity.videoView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 110, 100, 0));

        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://landing.example/jili", open.getDataString());
        assertTrue(activity.videoView.player.isPaused());
    }

    @Test
    public void readAloudRewardsSetTheirTimesOnLeaving() {
        // Both configs are stored under keys suffixed with the current book id, so they must be
        // built from the same id the screen reads.
        long bookId = AppSettings.getCurrentBookId();
        android.content.SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("NOVEL_SP_READER", Context.MODE_PRIVATE);
        prefs.edit().putString("key_tts_reward_config_" + bookId, "{\"duration\":1800}")
                .putString("key_tts_multi_reward_config_" + bookId, "{\"total_left_time\":900}").commit();

        long before = System.currentTimeMillis();
        NovelAdJiliVideoActivity activity = open(ad("check"), 4000);
        play(activity, true);
        activity.onBackPressed();
        // Source 4000 reads duration 1800 (seconds) and stores now + 1,800,000 ms. The assertion
        // brackets the value between the clock before opening and the clock after leaving, and the
        // -1 default shows that the key was written.
        long expire = prefs.getLong("key_legal_tts_reward_play_expire_time", -1);
        assertTrue(expire >= before + 1_800_000L && expire <= System.currentTimeMillis() + 1_800_000L);

        activity = open(ad("check"), 5000);
        play(activity, true);
        activity.onBackPressed();
        // Source 5000 copies total_left_time 900 unchanged into its own key.
        assertEquals(900, prefs.getLong("key_tts_multi_reward_total_left_time", -1));
    }

    @Test
    public void failedVideoShowsTheErrorViewAndMayBeLeft() {
        NovelAdJiliVideoActivity activity = open(ad("check"), 1000);
        View errorView = activity.videoView.findViewById(R.id.no_data_error_view);
        assertEquals(View.GONE, errorView.getVisibility());
        // An error reported before any prepared callback makes the error view visible. Back then
        // shows the confirm dialog, unlike the not-yet-started case in the second test.
        shadowOf(activity.videoView.player.videoView).getOnErrorListener().onError(null, 1, 0);
        assertEquals(View.VISIBLE, errorView.getVisibility());
        activity.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
