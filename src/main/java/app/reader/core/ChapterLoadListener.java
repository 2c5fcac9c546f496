/*
 * Callback of PageRenderer.layoutChapter, which calls exactly one of these methods per layout when
 * a listener is given.
 */
package app.reader.core;

import java.util.List;

import book.model.data.entity.page.ReaderPage;

/** Receives the pages laid out from a loaded chapter, or the reason the load failed. */
public interface ChapterLoadListener {
    void onLoadError(String message);

    void onLoadSuccess(List<ReaderPage> pageList);
}
