// Stand-in for the reader engine's read-aloud side (org.geometerplus, not served): the open FBReader's book as the voice player asks for it, and its chapter read aloud a sentence at a time through the host.
package org.geometerplus.android.fbreader;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import org.geometerplus.fbreader.book.Book;

import java.util.ArrayList;
import java.util.List;

import app.base.util.helper.SharedHelper;
import app.novel.core.platform.engine.TtsEngine;
import app.novel.reader.voice.tts.ReaderManager;
import app.reader.chapter.ChapterCollection;
import app.reader.menu.ResourceUtils;
import app.reader.shift.ShiftPosition;
import app.tts.ui.ReadAloudBridge;
import app.tts.ui.SpeedChangeListener;
import engine.novel.service.common.SpeechState;
import reader.info.BookInfo;
import reader.model.BookItem;
import reader.model.Page;
import reader.model.ReaderHost;
import sdk.core.novel.utils.NovelUtility;

public class FBReaderReadAloud implements ReadAloudBridge {
    private final FBReader reader;
    /** The read-aloud position the player stored: chapter index and the text before the word read. */
    public int voiceChapterIndex = -1;
    public String voiceText;
    /** The chapter read aloud (-1 none), its sentences once shown and the next one to read. */
    private int readChapter = -1;
    private List<String> sentences;
    private int next;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The host's voice float menu over the page, shown once reading aloud starts. */
    private View floatMenu;
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            readNext();
        }
    };

    public FBReaderReadAloud(FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void open(Book book) {
    }

    /** Reading aloud stops; the next play starts the chapter from its beginning. */
    @Override
    public void stop() {
        handler.removeCallbacks(step);
        readChapter = -1;
        sentences = null;
    }

    @Override
    public void setVoice(int index, String value) {
        voiceChapterIndex = index;
        voiceText = value;
    }

    /**
     * Reads aloud the chapter the player reads (ReaderManager's): on from the sentence it holds, else from the
     * chapter's first once the reader shows that chapter (opened here when another one shows).
     */
    @Override
    public void play() {
        showFloatMenu();
        int index = ReaderManager.getInstance().chapterIndex;
        handler.removeCallbacks(step);
        if (index != readChapter) {
            readChapter = index;
            sentences = null;
        }
        if (sentences != null) {
            step.run();
        } else if (reader.openedChapterIndex == index && reader.openedPage != null) {
            chapterShown();
        } else if (reader.readerContext.currentChapterIndex != index) {
            reader.openChapter(index);
        }
    }

    /**
     * The host's voice float menu goes to the page's bottom right (again once the host took it away); once laid out,
     * and on each tap, its place goes to the host (which opens the voice player).
     */
    private void showFloatMenu() {
        ReaderHost host = ResourceUtils.getReaderHost();
        if ((floatMenu != null && floatMenu.getParent() != null) || host == null || (floatMenu = host.createView("GET_VOICE_MENU_VIEW", null)) == null) {
            return;
        }
        floatMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTingFloatMenu();
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ((ViewGroup) reader.widget.getParent()).addView(floatMenu, params);
        floatMenu.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                floatMenu.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                showTingFloatMenu();
            }
        });
    }

    private void showTingFloatMenu() {
        int[] at = new int[2];
        floatMenu.getLocationOnScreen(at);
        SharedHelper.dispatch("NOVEL_MSG_SHOW_TING_FLOAT_MENU", "{\"left\":" + at[0] + ",\"top\":" + at[1] + ",\"right\":"
                + (at[0] + floatMenu.getWidth()) + ",\"bottom\":" + (at[1] + floatMenu.getHeight()) + "}");
    }

    /** The reader shows a chapter's text: the chapter to read aloud starts with its first sentence. */
    void chapterShown() {
        if (sentences == null && readChapter >= 0 && reader.openedChapterIndex == readChapter && reader.openedPage.hash != null) {
            sentences = new ArrayList<>();
            for (String sentence : reader.openedPage.hash.split("(?<=[。！？!?\\n])")) {
                if (!sentence.trim().isEmpty()) {
                    sentences.add(sentence.trim());
                }
            }
            next = 0;
            step.run();
        }
    }

    /**
     * The next sentence goes to the host's speech service as the book's read-aloud position, with the chapter's part
     * read; the one after follows once it is spoken (five letters a second), while the speech engine plays, the
     * reader is open and in read-aloud mode.
     */
    private void readNext() {
        ReaderHost host = ResourceUtils.getReaderHost();
        if (host == null || ReaderManager.getInstance().bridge != this || !SpeechState.state.active
                || next >= sentences.size() || (next > 0 && !TtsEngine.getInstance().playing)) {
            return;
        }
        BookInfo book = new BookInfo(reader.readerContext.book.getNovelId(), reader.readerContext.title, null);
        book.chapterName = ReaderManager.getInstance().getChapterName();
        String sentence = sentences.get(next);
        host.syncProgress(NovelUtility.parseLong(book.bookId), book, sentence, String.valueOf((float) next / sentences.size()));
        next++;
        handler.postDelayed(step, sentence.length() * 200L);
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
