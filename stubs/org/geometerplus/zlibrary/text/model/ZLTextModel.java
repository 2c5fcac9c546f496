// Stand-in for the reader engine's text model (org.geometerplus, not served): paragraphs and the chapter directory of one part.
package org.geometerplus.zlibrary.text.model;

import java.util.List;

import app.reader.chapter.BookDirectory;

public class ZLTextModel {
    private final List<String> paragraphs;
    private final BookDirectory directory;

    private final List<Integer> chapterStarts;

    public ZLTextModel(List<String> paragraphs, BookDirectory directory) {
        this(paragraphs, directory, java.util.Collections.singletonList(0));
    }

    /** chapterStarts: the first paragraph of each chapter of the part. */
    public ZLTextModel(List<String> paragraphs, BookDirectory directory, List<Integer> chapterStarts) {
        this.paragraphs = paragraphs;
        this.directory = directory;
        this.chapterStarts = chapterStarts;
    }

    public String getParagraphText(int index) {
        return paragraphs.get(index);
    }

    /** The first paragraph of the part's chapter k; the paragraph count past the last chapter. */
    public int getChapterStart(int k) {
        return k < chapterStarts.size() ? chapterStarts.get(k) : paragraphs.size();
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
