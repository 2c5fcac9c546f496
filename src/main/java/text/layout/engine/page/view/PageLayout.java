/*
 * Holds only the ReaderPosition model and the line width in characters, both fixed at
 * construction; no layout is computed in this class.
 */
package text.layout.engine.page.view;

import app.reader.chapter.ReaderPosition;

/** The reader's text layout: the loaded book's chapters broken into lines of the page's width. */
public final class PageLayout {
    public final ReaderPosition model;
    public final int charsPerLine;

    public PageLayout(ReaderPosition model, int charsPerLine) {
        this.model = model;
        this.charsPerLine = charsPerLine;
    }
}
