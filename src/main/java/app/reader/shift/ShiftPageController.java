/*
 * Holds the reader position it was built with, which can be replaced through the public field. The
 * current page starts as a fresh ReaderPage, never null.
 */
package app.reader.shift;

import app.reader.chapter.ReaderPosition;

/**
 * The page controller of the reader's scrolling (shift) mode, over the loaded book.
 */
public class ShiftPageController {
    public ReaderPosition modelList;

    public ShiftPageController(ReaderPosition modelList) {
        this.modelList = modelList;
    }

    /** The page shown now. */
    public book.model.data.entity.page.ReaderPage currentPageCursor = new book.model.data.entity.page.ReaderPage();
}
