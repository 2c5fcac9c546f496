/*
 * Tests feed reader messages through SharedHelper.dispatch, which takes a string type and a string
 * payload and returns a string answer. They then check what reaches the TTS player singleton, the
 * NovelPlayerManager state, the float menu and a recording ReaderPlayerView. All of these are
 * process-wide singletons, so setUp resets each one before every test to keep state from leaking
 * between cases. Some effects are posted to the main looper, so tests idle the Robolectric looper
 * before checking delayed results such as the PLAYING state or a seek applied after a drag.
 */
package app.novel.tts.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.base.util.helper.SharedHelper;
import app.novel.core.module.tts.voice.AudioFocusManager;
import app.novel.core.module.tts.voice.FloatMenuManager;
import app.novel.core.module.tts.voice.NovelPlayerManager;
import app.novel.core.module.tts.voice.view.ReaderPlayerView;
import app.novel.tts.control.player.TtsPlayer;
import vendor.core.novel.business.player.state.PlayState;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReaderMessageHandlerTest {

    /** Records what the player shows. */
    static class Screen implements ReaderPlayerView {
        /**
         * Text entries in call order. The play state is kept apart as the last value pushed, so a
         * test can assert on it directly or find null when no state was ever pushed.
         */
        final List<String> shown = new ArrayList<>();
        PlayState state;

        public void setPlayProgress(int progress) { shown.add("progress " + progress); }
        public void setProgressMax(int max) { shown.add("max " + max); }
        public void updateSeekTip(int progress, int max, String time) { shown.add("tip " + time); }
        public void setCurrentTime(String text) { shown.add("text " + text); }
        public void setTotalTime(String text) { shown.add("maxText " + text); }
        public void updatePlayState(PlayState s) { state = s; }
        public void setPreviousEnabled(boolean enabled) { shown.add("previous " + enabled); }
        public void setNextEnabled(boolean enabled) { shown.add("next " + enabled); }
        public void setTimbreName(String text) { shown.add("tone " + text); }
    }

    private final Screen screen = new Screen();

    @Before
    public void setUp() {
        // Clearing the instance makes getInstance() build a fresh player for each test, so
        // progress, max progress, the current id and lastActionTime all start over.
        TtsPlayer.instance = null;
        TtsGuide.letterCount = 0;
        NovelPlayerManager manager = NovelPlayerManager.getInstance();
        // Points the manager at the recording screen, so every view update made during a test
        // lands in screen.shown or screen.state.
        manager.playerView = screen;
        manager.playState = PlayState.STOP;
        manager.previousEnabled = false;
        manager.nextEnabled = false;
        // The focus state is static and is reset here. The voice-start test expects it to go from
        // false to true and back again.
        AudioFocusManager.state.focused = false;
        AudioFocusManager.state.audioManager = null;
        FloatMenuManager.getInstance().voiceActive = false;
    }

    /**
     * The return value is the handler's answer. Some commands echo their type, queries give "true"
     * or "false", and unknown types give null.
     */
    private static String send(String type, String content) {
        return SharedHelper.dispatch(type, content);
    }

    @Test
    public void progressFromTheReaderIsClampedToTheChapterLength() {
        // A max of 125 is shown as 02:05, since 125 = 2 × 60 + 5. Setting the max echoes the
        // message type.
        assertEquals("NOVEL_MSG_TYPE_MAX_PROGRESS_CHANGED", send("NOVEL_MSG_TYPE_MAX_PROGRESS_CHANGED", "125"));
        // 200 exceeds the max of 125, so it is clamped to 125. The current-time text then also
        // reads 02:05, and the state pushed to the screen is PAUSE.
        send("NOVEL_MSG_TYPE_PROGRESS_CHANGED", "200");
        assertEquals(125, TtsPlayer.getInstance().progress);
        assertTrue(screen.shown.contains("maxText 02:05"));
        assertTrue(screen.shown.contains("text 02:05"));
        assertEquals(PlayState.PAUSE, screen.state);
        // Unparsable and -1 values change nothing.
        send("NOVEL_MSG_TYPE_MAX_PROGRESS_CHANGED", "x");
        send("NOVEL_MSG_TYPE_PROGRESS_CHANGED", "-1");
        assertEquals(125, TtsPlayer.getInstance().maxProgress);
        assertEquals(125, TtsPlayer.getInstance().progress);
    }

    @Test
    public void readerSeeksStopOnceTheUserDragsTheSeekBar() {
        TtsPlayer player = TtsPlayer.getInstance();
        player.setMaxProgressValue(300);
        // While the user is touching the seek bar, progress messages from the reader are ignored,
        // so the 40 below leaves progress at 0.
        player.onStartTrackingTouch(null);
        send("NOVEL_MSG_TYPE_PROGRESS_CHANGED", "40");
        assertEquals(0, player.progress);
        // The user's value of 61 out of 300 shows the tip 01:01/05:00 at once. Progress itself
        // only becomes 61 after the posted task runs on the main looper.
        player.onProgressChanged(null, 61, true);
        assertTrue(screen.shown.contains("tip 01:01/05:00"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(61, player.progress);
    }

    @Test
    public void reachingTheEndOnAGuideKeepsThePausePlayingState() {
        TtsPlayer player = TtsPlayer.getInstance();
        player.setMaxProgressValue(10);
        // While the pay guide is current, seeking to the end pushes no state to the screen and
        // leaves the manager at PAUSE_PLAYING.
        player.currentId = TtsGuide.payGuideId;
        player.seekTo(10);
        assertNull(screen.state);
        assertEquals(PlayState.PAUSE_PLAYING, NovelPlayerManager.getInstance().playState);
    }

    @Test
    public void startVoiceToToastSetsTheLengthFromTheLetterCountAndResumes() {
        // 1000 letters give a max of 200, which is 1000 / 5. The message sets PAUSE_PLAYING first.
        // The switch to PLAYING and the start of the player come from a task that runs within 500
        // ms on the main looper.
        send("NOVEL_MSG_TYPE_START_VOICE_TO_TOAST", "{\"index\":3,\"context\":{\"letterCount\":1000}}");
        assertEquals(PlayState.PAUSE_PLAYING, NovelPlayerManager.getInstance().playState);
        assertEquals(200, TtsPlayer.getInstance().maxProgress);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(PlayState.PLAYING, screen.state);
        assertTrue(TtsPlayer.getInstance().started);
        // Playback asked for the music audio focus; coming back to the reader gives it up.
        assertTrue(AudioFocusManager.state.focused);
        // Returning to the reader is simulated with a null argument. Only the focus flag is
        // checked afterwards.
        TtsPlayer.getInstance().onActivityResume(null);
        assertFalse(AudioFocusManager.state.focused);
    }

    @Test
    public void fewerThanFiveLettersKeepThePreviousLength() {
        TtsPlayer.getInstance().setMaxProgressValue(50);
        // With fewer than five letters, the count is still stored but the max stays at 50. Input
        // that is not JSON leaves the stored count of 4 unchanged.
        TtsGuide.updateLetterCount("{\"context\":{\"letterCount\":4}}");
        assertEquals(50, TtsPlayer.getInstance().maxProgress);
        TtsGuide.updateLetterCount("not json");
        assertEquals(4, TtsGuide.letterCount);
    }

    @Test
    public void navigationFlagsReachTheScreen() {
        // "TRUE" is read as true and "yes" as false. Each flag is stored on the manager and pushed
        // to the screen in the order the messages were sent.
        send("NOVEL_MSG_TYPE_IS_NEXT_ENABLE", "TRUE");
        send("NOVEL_MSG_TYPE_IS_PREVIOUS_ENABLE", "yes");
        assertTrue(NovelPlayerManager.getInstance().nextEnabled);
        assertFalse(NovelPlayerManager.getInstance().previousEnabled);
        assertEquals(List.of("next true", "previous false"), screen.shown);
    }

    @Test
    public void queriesAnswerTrueOrFalseAndUnknownTypesNull() {
        // Before play() the player reports not playing; afterwards both playing-query types answer
        // "true". The multi-role query answers from the payload's supportMultiRoles field, and
        // malformed JSON gives "false".
        assertEquals("false", send("NOVEL_MSG_TYPE_IS_PLAYING", null));
        TtsPlayer.getInstance().play();
        assertEquals("true", send("NOVEL_MSG_TYPE_IS_PLAYING", null));
        assertEquals("true", send("NOVEL_MSG_IS_VOICE_PLAYING", null));
        assertEquals("true", send("NOVEL_MSG_TYPE_IS_SUPPORT_TTS_MULTIROLES", "{\"supportMultiRoles\":true}"));
        assertEquals("false", send("NOVEL_MSG_TYPE_IS_SUPPORT_TTS_MULTIROLES", "{oops"));
        // The top-activity type is echoed back, while an unknown type yields null rather than a
        // string.
        assertEquals("NOVEL_MSG_GET_TOP_ACTIVITY", send("NOVEL_MSG_GET_TOP_ACTIVITY", null));
        assertNull(send("NOVEL_MSG_NO_SUCH", null));
    }

    @Test
    public void chapterLoadFailureTearsTheVoiceModeDownAndToasts() {
        FloatMenuManager menu = FloatMenuManager.getInstance();
        // Voice mode, loading and an open player are all set up front, so the failure message has
        // each of them to undo. The message also shows the failure toast checked below.
        menu.voiceActive = true;
        menu.loading = true;
        menu.openPlayer();
        send("NOVEL_MSG_LOAD_CHAPTER_FAIL", null);
        assertFalse(menu.voiceActive);
        assertFalse(menu.loading);
        assertFalse(menu.isOpen());
        assertEquals("内容获取失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startVoiceToTtsWithoutARecordedSourcePlaysFromTheIndex() {
        // With no recorded source, playback starts from the payload's index once the posted work
        // runs, leaving the manager in PLAYING.
        send("NOVEL_MSG_TYPE_START_VOICE_TO_TTS", "{\"index\":2}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TtsPlayer.getInstance().started);
        assertEquals(PlayState.PLAYING, NovelPlayerManager.getInstance().playState);
    }

    @Test
    public void previousAndNextAreDebouncedForOneSecond() {
        TtsPlayer player = TtsPlayer.getInstance();
        // playNext records lastActionTime. A playPrevious inside one second is ignored and leaves
        // that time unchanged.
        player.playNext();
        long first = player.lastActionTime;
        assertTrue(first > 0);
        player.playPrevious();
        assertEquals(first, player.lastActionTime);
        // Moving the stamp back 1001 ms puts the last action outside the one-second window, so the
        // next call runs and records a time no earlier than the first.
        player.lastActionTime = first - 1001;
        player.playPrevious();
        assertTrue(player.lastActionTime >= first);
    }

    @Test
    public void theFloatMenuOpensTheVoicePlayerOnlyOnceItHasBounds() {
        FloatMenuManager menu = FloatMenuManager.getInstance();
        // With top at 0 and a payload without coordinates, the menu has no bounds, so no activity
        // is started.
        menu.top = 0;
        send("NOVEL_MSG_SHOW_TING_FLOAT_MENU", "{}");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Once bounds arrive, the voice player activity is started with task_type 1000.
        // pendingIndex is asserted equal to the top value of 640.
        send("NOVEL_MSG_SHOW_TING_FLOAT_MENU", "{\"left\":5,\"top\":640,\"right\":90,\"bottom\":700}");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity", intent.getComponent().getClassName());
        assertEquals(1000, intent.getIntExtra("task_type", 0));
        assertEquals(640, TtsPlayer.pendingIndex);
        // A message without coordinates shows the menu again at its stored place.
        send("NOVEL_MSG_SHOW_TING_FLOAT_MENU", "{}");
        // The top of 640 is kept on the menu, so a later message without coordinates still opens
        // the player.
        assertEquals(640, menu.top);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
    }

    @Test
    public void settingsChangeDuringAGuideBringsTheVoiceMenuBack() {
        FloatMenuManager menu = FloatMenuManager.getInstance();
        // With no current id, a settings change leaves the menu hidden.
        menu.menuShowing = false;
        TtsPlayer.getInstance().currentId = null;
        send("NOVEL_MSG_VOICE_SETTINGS_CHANGE", "{}");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(menu.menuShowing);
        // While the off-shelf guide is current, the same message brings the menu back after the
        // looper runs and sets PAUSE_PLAYING.
        TtsPlayer.getInstance().currentId = TtsGuide.offShelfGuideId;
        send("NOVEL_MSG_VOICE_SETTINGS_CHANGE", "{}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.menuShowing);
        assertEquals(PlayState.PAUSE_PLAYING, NovelPlayerManager.getInstance().playState);
    }

    @Test
    public void settingsAreReadFromTheNamedStore() {
        Context context = RuntimeEnvironment.getApplication();
        // The value is written through the platform preferences file that SettingsStore reads by
        // name. A key that was never written comes back as null rather than a default.
        context.getSharedPreferences("tts_settings", 0).edit().putInt("speed", 3).commit();
        assertEquals(3, SettingsStore.getInstance().getValue("tts_settings", "speed"));
        assertNull(SettingsStore.getInstance().getValue("tts_settings", "tone"));
    }
}
