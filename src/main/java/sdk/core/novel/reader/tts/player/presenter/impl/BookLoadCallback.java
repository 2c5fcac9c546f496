/*
 * Wraps the presenter and hands a loaded book to bindBook. bindBook ignores a null book or a
 * presenter whose view is gone.
 */
package sdk.core.novel.reader.tts.player.presenter.impl;

import reader.info.BookInfo;

/**
 * Shows a loaded book on the voice player screen.
 */
public class BookLoadCallback {

    public final VoicePlayerPresenterImpl presenter;

    public BookLoadCallback(VoicePlayerPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public void onBookLoaded(BookInfo book) {
        presenter.bindBook(book);
    }
}
