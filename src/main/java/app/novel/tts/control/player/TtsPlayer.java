/*
 * Holds reader voice progress and drives playback. progress and maxProgress are whole values
 * scaled by 1000 before formatting, and each change is mirrored into the player view when one
 * exists. play, pause and stop record the state in NovelPlayerManager and then call TtsEngine.
 * Reader work arrives through loadIndex and loadConfig, which post PlayFromIndexTask and
 * ResumeTask, while previous and next requests go back out through ReaderMessenger. As seek bar
 * listener it posts a SeekTask for each user drag step.
 */
package app.novel.tts.control.player;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.widget.SeekBar;

import com.baidu.searchbox.novel.reader.tts.processor.NetworkProcessor;

import org.json.JSONObject;

import app.base.util.helper.SharedHelper;
import app.novel.core.bus.EventBus;
import app.novel.core.events.ReaderEvent;
import app.novel.core.module.host.bridge.api.voice.TtsBridge;
import app.novel.core.module.tts.util.AppUtils;
import app.novel.core.module.tts.voice.AudioFocusListener;
import app.novel.core.module.tts.voice.AudioFocusManager;
import app.novel.core.module.tts.voice.AudioFocusState;
import app.novel.core.module.tts.voice.FloatMenuManager;
import app.novel.core.module.tts.voice.NovelPlayerManager;
import app.novel.tts.control.ReaderMessenger;
import app.novel.tts.control.TtsGuide;
import app.novel.core.module.tts.voice.view.ReaderPlayerView;
import app.novel.core.module.ui.common.ColorUtil;
import app.novel.core.module.ui.common.ScreenHelper;
import app.novel.core.platform.context.AppContext;
import app.novel.core.platform.engine.TtsEngine;
import app.novel.core.platform.events.ReaderEventListener;
import vendor.core.novel.business.player.state.PlayState;
import vendor.core.novel.data.BookInfo;

public class TtsPlayer implements SeekBar.OnSeekBarChangeListener {

    public static TtsPlayer instance;
    public int progress = 0;
    public int maxProgress = 0;
    /**
     * Starts true and is cleared by onStartTrackingTouch; ReaderMessageHandler applies reader
     * progress only while it is true.
     */
    public boolean seekable = true;
    /**
     * Set to null by startPlayback; seekTo and ResumeTask compare it against the guide ids.
     */
    public String currentId = null;
    public boolean started = false;
    public String idKey = "id";
    public String categoryKey = "category";
    public String bookType = "novel";
    public boolean paused = false;
    public NetworkProcessor networkProcessor;
    /**
     * Set by showFloatMenu and setPendingPlay, cleared by resumeIfNeeded, and read by
     * onActivityResume.
     */
    public static boolean pendingPlay;
    /**
     * Holds the top coordinate last passed to showFloatMenu.
     */
    public static int pendingIndex = -1;

    /**
     * 上一首、下一首事件极速处理时间限制；
     */
    public long lastActionTime;

    /**
     * networkProcessor is always null at this point, so it is created on the application context
     * and then a() is called. The ReaderEvent listener reaches this player through a PlayerHolder.
     */
    public TtsPlayer() {
        EventBus.getInstance().subscribe(this, ReaderEvent.class, new ReaderEventListener(new PlayerHolder(this)));
        if (networkProcessor == null) {
            networkProcessor = new NetworkProcessor(AppContext.getContext());
        }
        networkProcessor.a();

    }

    public static TtsPlayer getInstance() {
        if (instance == null) {
            synchronized (TtsPlayer.class) {
                if (instance == null) {
                    instance = new TtsPlayer();
                }
            }
        }
        return instance;
    }

    /**
     * currentId is cleared before seekTo(0), so the guide-id check inside seekTo sees null;
     * seekTo(0) changes nothing when progress is already 0. Focus is requested only when not
     * already held, and the AudioManager and listener are created once on the shared state and
     * reused. play() runs whether or not the request was granted; focused records the result.
     */
    public static void startPlayback(TtsPlayer player) {
        player.started = true;
        player.currentId = null;
        player.seekTo(0);
        // Request music audio focus if it is not held yet
        AudioFocusState state = AudioFocusManager.state;
        if (!state.focused) {
            if (state.audioManager == null) {
                state.audioManager = (AudioManager) AppContext.getContext().getSystemService(Context.AUDIO_SERVICE);
            }
            if (state.listener == null) {
                state.listener = new AudioFocusListener(state, null);
            }
            state.focused = state.audioManager.requestAudioFocus(state.listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
        player.play();
    }

    public void onContextAttach(Context context) {

    }

    public void onContextDetach(Context context) {
        TtsBridge.releaseAudio();
    }

    /**
     * Returns at once; the posted ResumeTask handles the config later.
     */
    public void loadConfig(String config) {
        AppUtils.post(new ResumeTask(this, config));
    }

    public void loadIndex(String json) {
        AppUtils.post(new PlayFromIndexTask(this, json));
    }

    public void onNavigationChanged(boolean previousEnabled, boolean nextEnabled) {

    }

    /**
     * A request goes out only if more than 1000 ms have passed since the last accepted one. If one
     * is accepted at t=0, a call at t=800 is dropped and one at t=1200 is sent. lastActionTime is
     * shared with playPrevious.
     */
    public void playNext() {
        if (System.currentTimeMillis() - lastActionTime > 1000L) {
            lastActionTime = System.currentTimeMillis();
            ReaderMessenger.getInstance().sendMessage("READER_MSG_PLAY_NEXT", null);
        }
    }

    public void playPrevious() {
        if (System.currentTimeMillis() - lastActionTime > 1000L) {
            lastActionTime = System.currentTimeMillis();
            ReaderMessenger.getInstance().sendMessage("READER_MSG_PLAY_PREVIOUS", null);
        }
    }

    /**
     * Returns targetIndex as given; the player argument is not read.
     */
    public static int selectIndex(TtsPlayer player, int targetIndex) {
        return targetIndex;
    }

    public static String getCurrentId(TtsPlayer player) {
        return player.currentId;
    }

    /**
     * Clamps only from above: with maxProgress 300, seekTo(350) stores 300, and a negative value
     * passes through. Nothing happens when the value equals the stored one. isNotGuideId runs
     * before the view check, so for a guide id it sets PAUSE_PLAYING even with no view. Otherwise,
     * reaching the maximum shows PAUSE. Before any maximum is set, maxProgress is 0 and every
     * positive seek becomes 0.
     */
    public void seekTo(int progress) {
        ReaderPlayerView playerView = NovelPlayerManager.getInstance().playerView;
        if (progress > maxProgress) {
            progress = maxProgress;
        }
        if (this.progress != progress) {
            this.progress = progress;
            if (playerView != null) {
                playerView.setPlayProgress(progress);
                playerView.setCurrentTime(TtsBridge.formatTime(progress * 1000));
            }
            if (TtsGuide.isNotGuideId(currentId) && progress >= maxProgress && playerView != null) {
                playerView.updatePlayState(PlayState.PAUSE);
            }
        }
    }

    /**
     * The shared state is updated before the engine call; play and stop follow the same order.
     */
    public void pause() {
        NovelPlayerManager.getInstance().playState = PlayState.PAUSE;
        TtsEngine.getInstance().pause();
    }

    public void play() {
        NovelPlayerManager.getInstance().playState = PlayState.PLAYING;
        TtsEngine.getInstance().play();
    }

    public void stop() {
        NovelPlayerManager.getInstance().playState = PlayState.STOP;
        TtsEngine.getInstance().stop();
    }

    /**
     * A book of type 4 returns with no effect. Otherwise top is kept in pendingIndex, pendingPlay
     * is raised and the voice page is opened.
     */
    public void showFloatMenu(int left, int top, int right, int bottom, Activity activity) {
        BookInfo book = NovelPlayerManager.getInstance().getCurrentBook();
        if (book != null && book.type == 4) {
            return;
        }

        pendingIndex = top;
        pendingPlay = true;
        TtsBridge.openVoice();
    }

    /**
     * pendingPlay is cleared before the checks, so it ends false even when the player is ready.
     * When the player is not ready, the voice page is opened only in night mode.
     */
    public void resumeIfNeeded() {
        pendingPlay = false;
        if (NovelPlayerManager.getInstance().isReady()) {
            return;
        }
        if (ColorUtil.isNightMode()) {
            TtsBridge.openVoice();
        }
    }

    public void setPendingPlay(boolean play) {
        pendingPlay = play;
    }

    public void onActivityStart(Activity activity) {
    }

    /**
     * Audio is released on every resume. Further work needs voiceActive and then either
     * pendingPlay, or a type-4 book whose voice is playing. For example, voiceActive with
     * pendingPlay false and a type-2 book returns here. The screen adjustment runs only once
     * startPlayback has set started.
     */
    public void onActivityResume(Activity activity) {
        TtsBridge.releaseAudio();
        if (FloatMenuManager.getInstance().voiceActive) {
            if (!pendingPlay) {
                BookInfo book = NovelPlayerManager.getInstance().getCurrentBook();
                if (!(book != null && book.type == 4) || !TtsBridge.isVoicePlaying()) {
                    return;
                }
            }
            if (started) {
                AppContext.getContext();
                ScreenHelper.adjust(20.0F);
                NovelPlayerManager.getInstance().getCurrentBook();
            }
        }
    }

    public void onActivityPause(Activity activity) {
    }

    public void onActivityDestroy(Activity activity) {
    }

    /**
     * Only user moves act: the seek is posted as a SeekTask, while the tip is updated at once with
     * the current and max values formatted and joined by "/".
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, final int currentProgress, boolean fromUser) {
        if (fromUser) {
            AppUtils.post(new SeekTask(this, currentProgress));
            ReaderPlayerView readerPlayerView = NovelPlayerManager.getInstance().playerView;
            if (readerPlayerView != null) {
                readerPlayerView.updateSeekTip(currentProgress, maxProgress, SharedHelper.concat(TtsBridge.formatTime(currentProgress * 1000), "/", TtsBridge.formatTime(maxProgress * 1000)));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seekable = false;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Unparsable text or "-1" leaves maxProgress unchanged. The stored progress is not clamped to
     * a new, smaller maximum here; seekTo and refreshProgress clamp it later.
     */
    public void setMaxProgressFromText(String value) {
        int textValue = -1;
        try {
            textValue = Integer.parseInt(value);
        } catch (Exception ignored) {
            // Ignored
        }
        if (textValue == -1) {
            return;
        }

        ReaderPlayerView readerPlayerView = NovelPlayerManager.getInstance().playerView;
        maxProgress = textValue;
        if (readerPlayerView != null) {
            readerPlayerView.setProgressMax(textValue);
            readerPlayerView.setTotalTime(TtsBridge.formatTime(textValue * 1000));
        }
    }

    /**
     * -1 is the only value ignored, so 0 and negatives are stored. TtsGuide calls this only with a
     * positive estimate.
     */
    public void setMaxProgressValue(int value) {
        if (value == -1) {
            return;
        }

        ReaderPlayerView readerPlayerView = NovelPlayerManager.getInstance().playerView;
        maxProgress = value;
        if (readerPlayerView != null) {
            readerPlayerView.setProgressMax(value);
            readerPlayerView.setTotalTime(TtsBridge.formatTime(value * 1000));
        }
    }

    /**
     * Shows progress clamped to maxProgress without changing the stored value; the maximum is
     * redrawn only when asked.
     */
    public void refreshProgress(boolean refreshMaxProgress) {
        ReaderPlayerView readerPlayerView = NovelPlayerManager.getInstance().playerView;
        int value = progress;
        if (value > maxProgress) {
            value = maxProgress;
        }
        if (readerPlayerView != null) {
            readerPlayerView.setPlayProgress(value);
            readerPlayerView.setCurrentTime(TtsBridge.formatTime(value * 1000));

            if (refreshMaxProgress) {
                readerPlayerView.setProgressMax(maxProgress);
                readerPlayerView.setTotalTime(TtsBridge.formatTime(maxProgress * 1000));
            }
        }
    }

    /**
     * Integer division by 5: 1234 letters give 246, and fewer than 5 give 0.
     */
    public int estimateDuration(int letterCount) {
        return letterCount / 5;
    }

    /**
     * With currentId null, JSONObject.put removes the id key instead of storing a null.
     */
    public void buildSettingsJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(idKey, currentId);
            json.put(categoryKey, bookType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void release() {
    }

    /** The reader went to the background; reading aloud goes on. */
    public void onActivityStop(Activity activity) {
    }
}
