package app.novel.core.module.host.bridge.api.voice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Locale;

import app.novel.core.module.tts.voice.AudioFocusManager;
import app.novel.core.module.tts.voice.AudioFocusState;
import app.novel.core.module.tts.voice.NovelPlayerManager;
import app.novel.core.platform.context.AppContext;
import app.novel.core.platform.engine.TtsEngine;

/**
 * The host side of the voice player: its pages, audio focus and time texts.
 */
public class TtsBridge {

    public static final String PLAYER_ACTIVITY = "com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity";

    /**
     * Milliseconds as m:ss text, minutes not wrapped into hours.
     */
    public static String formatTime(int millis) {
        int seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static boolean isVoicePlaying() {
        return TtsEngine.getInstance().playing;
    }

    public static void releaseAudio() {
        AudioFocusState state = AudioFocusManager.state;
        if (state.focused && state.audioManager != null) {
            state.audioManager.abandonAudioFocus(state.listener);
            state.focused = false;
        }
    }

    /**
     * Opens the voice player screen on the current book.
     */
    public static void openVoice() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("book_info", NovelPlayerManager.getInstance().getCurrentBook());
        openPage(1000, bundle);
    }

    /**
     * Opens the voice player screen with a task type (1000-1003) and its extras.
     */
    public static void openPage(int taskType, Bundle extras) {
        Context context = AppContext.getContext();
        Intent intent = new Intent().setClassName(context, PLAYER_ACTIVITY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("task_type", taskType);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    /**
     * The recharge menu belongs to the pay dialogs, which are not part of this build.
     */
    public static void showChargeMenu() {
    }
}
