// Stand-in for the reader engine's read-aloud side (org.geometerplus, not served): the open FBReader's book as the voice player asks for it.
package org.geometerplus.android.fbreader;

import org.geometerplus.fbreader.book.Book;

import java.util.ArrayList;
import java.util.List;

import app.reader.chapter.ChapterCollection;
import app.reader.shift.ShiftPosition;
import app.tts.ui.ReadAloudBridge;
import app.tts.ui.SpeedChangeListener;
import reader.model.BookItem;
import reader.model.Page;

public class FBReaderReadAloud implements ReadAloudBridge {
    private final FBReader reader;
    /** The read-aloud position the player stored: chapter index and the text before the word read. */
    public int voiceChapterIndex = -1;
    public String voiceText;

    public FBReaderReadAloud(FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void open(Book book) {
    }

    @Override
    public void stop() {
    }

    @Override
    public void setVoice(int index, String value) {
        voiceChapterIndex = index;
        voiceText = value;
    }

    @Override
    public void play() {
    }

    /** The engine stand-in holds no page text (the host's pay preview or the program's ReaderView shows it). */
    @Override
    public String getText(int direction) {
        return null;
    }

    @Override
    public String getTextInRange(int direction, ShiftPosition pos) {
        return null;
    }

    /** The chapter of that index as the engine holds it: the data service's page for the chapter opened, else the catalog's entry. */
    @Override
    public BookItem getReaderConfig(int index) {
        BookItem page = reader.openedPage;
        if (page != null && reader.openedChapterIndex == index) {
            return page;
        }
        ChapterCollection chapters = reader.readerContext.chapterCollection;
        if (chapters == null || index < 0 || index >= chapters.chapters.size()) {
            return null;
        }
        ChapterCollection.ChapterItem item = chapters.chapters.get(index);
        page = new BookItem(item.id, item.path, null, item.title);
        page.chapterIndex = index;
        return page;
    }

    @Override
    public void requestTts(int requestId, String pageJson, SpeedChangeListener tagReference) {
    }

    /** The open book's chapters, in order. */
    @Override
    public List<Page> getEngines() {
        List<Page> pages = new ArrayList<>();
        ChapterCollection chapters = reader.readerContext.chapterCollection;
        for (int i = 0; chapters != null && i < chapters.chapters.size(); i++) {
            Page page = new Page(chapters.chapters.get(i).id, chapters.chapters.get(i).path, null);
            page.order = i;
            pages.add(page);
        }
        return pages;
    }

    @Override
    public ShiftPosition getSelectionEnd() {
        return null;
    }

    @Override
    public ShiftPosition getSelectionStart() {
        return null;
    }
}
