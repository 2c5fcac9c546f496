/*
 * Adapts a NovelIdListener to the host's NovelIdCallback. A received id is passed straight on and
 * a failure message is dropped, so the listener hears only of success.
 */
package app.reader.listener;

import novel.reader.core.model.callback.NovelIdCallback;

/** The host's answer after its ad: a novel id goes on to the lookup's listener; a failure ends there. */
public class ChapterCallbackWrapper implements NovelIdCallback {
    public final NovelIdListener listener;

    public ChapterCallbackWrapper(NovelIdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNovelId(String novelId) {
        listener.onNovelId(novelId);
    }

    @Override
    public void onLoadFailed(String msg) {
    }
}
