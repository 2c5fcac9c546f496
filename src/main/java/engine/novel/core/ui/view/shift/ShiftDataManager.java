/*
 * Returns whatever bookModel the repository singleton holds at the moment of the call, which may
 * be null.
 */
package engine.novel.core.ui.view.shift;

import app.reader.chapter.ReaderPosition;
import app.reader.pirated.chapter.ReaderBookRepository;

/**
 * The chapters the scrolling (shift) mode shows: the loaded book's.
 */
public final class ShiftDataManager {
    private ShiftDataManager() {
    }

    public static ReaderPosition getChapterModel() {
        return ReaderBookRepository.getInstance().bookModel;
    }
}
