// Stand-in for the reader engine's text model (org.geometerplus, not served): paragraphs and the chapter directory of one part.
package org.geometerplus.zlibrary.text.model;

import java.util.List;

import app.reader.chapter.BookDirectory;

public class ZLTextModel {
    private final List<String> paragraphs;
    private final BookDirectory directory;

    public ZLTextModel(List<String> paragraphs, BookDirectory directory) {
        this.paragraphs = paragraphs;
        this.directory = directory;
    }

    public BookDirectory getBookDirectory() {
        return directory;
    }

    public int getParagraphsNumber() {
        return paragraphs.size();
    }

    /** Characters in the paragraphs before the given one. */
    public int getTextLength(int paragraphIndex) {
        int length = 0;
        for (int i = 0; i < paragraphIndex && i < paragraphs.size(); i++) {
            length += paragraphs.get(i).length();
        }
        return length;
    }
}
