/*
 * Loader callback that applies a loaded TtsEngineConfig to the shared TtsService and then, only
 * while TtsNotice.showing is set, redraws the voice notification for its book. The configure step
 * comes first so the redraw sees the new settings, and the redraw passes the service's state at
 * load time.
 */
package novel.core.lib.reader;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import app.tts.model.TtsEngineConfig;
import novel.core.lib.common.config.TtsConfigLoader;
import novel.core.lib.common.tts.TtsService;
import reader.info.BookInfo;

/**
 * The read-aloud configuration of the book's channel came (asked in the reader's read-aloud mode, 3
 * reading): the speech service reads with it, and a shown notification is drawn again for the book.
 */
public class TtsConfigCallback implements TtsConfigLoader.Callback {
    public final NovelCoreReaderManagerCallbackImpl impl;
    public final BookInfo book;
    public final int state;

    public TtsConfigCallback(NovelCoreReaderManagerCallbackImpl impl, BookInfo book, int state) {
        this.impl = impl;
        this.book = book;
        this.state = state;
    }

    @Override
    public void onLoaded(TtsEngineConfig config) {
        TtsService.getInstance().configure(config);
        if (TtsNotice.showing) {
            impl.showVoiceNotification(book, TtsService.getInstance().state, null);
        }
    }
}
