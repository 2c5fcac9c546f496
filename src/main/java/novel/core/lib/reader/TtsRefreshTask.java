/*
 * Runnable that has TtsManager reload its settings first and then, only while the notice shows and
 * a book is open, redraws the notification with the service's current state, so the redraw
 * reflects the refreshed player.
 */
package novel.core.lib.reader;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import app.tts.TtsManager;
import novel.core.lib.common.tts.TtsService;

/**
 * The reader asked for a refresh while reading aloud: the player gets the saved voice settings, and a
 * shown notification is drawn again for the book read aloud.
 */
public class TtsRefreshTask implements Runnable {
    public final NovelCoreReaderManagerCallbackImpl impl;

    public TtsRefreshTask(NovelCoreReaderManagerCallbackImpl impl) {
        this.impl = impl;
    }

    @Override
    public void run() {
        TtsManager.getInstance().refresh();
        if (TtsNotice.showing && impl.currentBook != null) {
            impl.showVoiceNotification(impl.currentBook, TtsService.getInstance().state, null);
        }
    }
}
