/*
 * Static showing and paused flags for the read-aloud notification, changed by show, pause, resume,
 * hide and reset and by Receiver's button broadcasts. show and hide call TtsService.notifyListener
 * so that a listener such as TtsProgressListener redraws or cancels the notification from the new
 * flags; pause and resume drive the service directly.
 */
package novel.core.lib.reader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import novel.core.lib.common.tts.TtsService;

/**
 * The read-aloud notification's state: shown while the reader reads aloud, paused from its pause
 * button. The notification is drawn by the speech service's listener from these flags; its pause,
 * play and close buttons come back as broadcasts to {@link Receiver}.
 */
public final class TtsNotice {
    /**
     * These action strings must match the intents the notification buttons send; filter()
     * registers all three.
     */
    public static final String ACTION_PAUSE = "com.baidu.searchbox.novel.voice_pause";
    public static final String ACTION_PLAY = "com.baidu.searchbox.novel.voice_play";
    public static final String ACTION_CLOSE = "com.baidu.searchbox.novel.close_noti";

    public static boolean showing;
    public static boolean paused;

    private TtsNotice() {
    }

    public static void show() {
        showing = true;
        paused = false;
        TtsService.getInstance().notifyListener();
    }

    /** Reads on after a pause; the notice shows the pause button again. */
    public static void resume() {
        showing = true;
        paused = false;
        TtsService.getInstance().resume();
    }

    /**
     * Leaves showing set, so the notification stays up while paused.
     */
    public static void pause() {
        paused = true;
        TtsService.getInstance().pause();
    }

    public static void hide() {
        showing = false;
        TtsService.getInstance().notifyListener();
    }

    /**
     * Clears both flags without notifying the listener, so this call alone redraws nothing.
     */
    public static void reset() {
        showing = false;
        paused = false;
    }

    public static IntentFilter filter() {
        IntentFilter filter = new IntentFilter(ACTION_PAUSE);
        filter.addAction(ACTION_PLAY);
        filter.addAction(ACTION_CLOSE);
        return filter;
    }

    /** The notification's buttons: pause, play (read on) and close (stop reading, notice gone). */
    public static class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent or an unknown action does nothing.
            String action = intent == null ? null : intent.getAction();
            if (ACTION_PAUSE.equals(action)) {
                pause();
            } else if (ACTION_PLAY.equals(action)) {
                resume();
            } else if (ACTION_CLOSE.equals(action)) {
                // The id being spoken is stopped first, then hide notifies the listener with
                // showing cleared so the notification is cancelled, and reset clears paused for
                // the next session.
                TtsService service = TtsService.getInstance();
                service.stop(service.currentId);
                hide();
                reset();
            }
        }
    }
}
