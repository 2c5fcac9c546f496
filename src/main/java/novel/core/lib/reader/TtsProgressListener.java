/*
 * TtsService listener that records the last stopped id and cancels the voice notification when the
 * notice is hidden, speech has stopped or no book is open. In every other case it registers the
 * notification's button receiver once and redraws the notification with the new state.
 */
package novel.core.lib.reader;

import android.content.Context;
import android.os.Build;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import novel.core.lib.common.tts.TtsService;

/**
 * Follows the reading aloud of one id for the reader: while the notice shows, the voice
 * notification shows the book with a pause (reading) or play button, its buttons' receiver
 * registered on the reader; a stopped id is the last one spoken and takes the notification away.
 */
public class TtsProgressListener implements TtsService.Listener {
    public final NovelCoreReaderManagerCallbackImpl impl;
    public final long id;

    public TtsProgressListener(NovelCoreReaderManagerCallbackImpl impl, long id) {
        this.impl = impl;
        this.id = id;
    }

    @Override
    public void onStateChanged(long id, int state) {
        if (state == TtsService.STATE_STOPPED) {
            // Recorded before the cancel check, so ReaderTtsState.lastId is set on every stop.
            ReaderTtsState.lastId = id;
        }
        if (!TtsNotice.showing || state == TtsService.STATE_STOPPED || impl.currentBook == null) {
            impl.cancelVoiceNotification();
            return;
        }
        // The receiver is kept on impl, so later state changes skip registration; from API 33 it
        // is registered as not exported, so other apps cannot send it the actions.
        if (impl.receiver == null) {
            impl.receiver = new TtsNotice.Receiver();
            Context context = NovelCoreReaderManagerCallbackImpl.getAppContext(impl);
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(impl.receiver, TtsNotice.filter(), Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(impl.receiver, TtsNotice.filter());
            }
        }
        impl.showVoiceNotification(impl.currentBook, state, null);
    }
}
