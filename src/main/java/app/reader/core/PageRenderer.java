/*
 * Finds the loaded part that covers a chapter, takes that chapter's paragraphs from the part's
 * text model and packs them into ReaderPage objects, then reports through the listener. Paragraphs
 * are joined with a newline. A page is closed when the next paragraph would push it past
 * config.charsPerPage.
 */
package app.reader.core;

import java.util.ArrayList;
import java.util.List;

import com.baidu.searchbox.reader.litereader.view.TextPageView;

import org.geometerplus.zlibrary.text.model.ZLTextModel;

import app.reader.chapter.ChapterCollection;
import app.reader.chapter.ChapterPart;
import app.reader.chapter.ReaderPosition;
import app.reader.menu.ResourceUtils;
import app.reader.pirated.chapter.ReaderBookRepository;
import book.model.data.entity.page.ReaderPage;
import content.model.page.data.state.PageState;

/**
 * Lays a loaded chapter out into the lite reader's pages: its paragraphs, as many to a page as the
 * page holds (a longer paragraph takes a page of its own).
 */
public final class PageRenderer {
    private static final PageRenderer INSTANCE = new PageRenderer();

    public static PageRenderer getInstance() {
        return INSTANCE;
    }

    public void layoutChapter(TextPageView.PageConfig config, int chapterIndex, ChapterLoadListener listener) {
        ReaderPosition model = ReaderBookRepository.getInstance().bookModel;
        ChapterPart part = null;
        // There is no break, so when several loaded parts cover the chapter the last one in the
        // list wins; parts without a text model, such as restored ones, are skipped.
        for (int i = 0; model != null && i < model.parts.size(); i++) {
            ChapterPart p = model.parts.get(i);
            if (p.textModel != null && chapterIndex >= p.first && chapterIndex < p.first + p.count) {
                part = p;
            }
        }
        if (part == null) {
            if (listener != null) {
                listener.onLoadError("chapter is not loaded");
            }
            return;
        }
        ZLTextModel text = part.textModel;
        ChapterCollection.ChapterItem item = ResourceUtils.getChapterItem(chapterIndex);
        List<ReaderPage> pages = new ArrayList<>();
        StringBuilder page = new StringBuilder();
        // Chapter starts are counted from the part's first chapter. Chapter 12 in a part that
        // starts at 10 reads the paragraphs from chapter start 2 up to chapter start 3.
        int end = text.getChapterStart(chapterIndex - part.first + 1);
        for (int i = text.getChapterStart(chapterIndex - part.first); i < end; i++) {
            String paragraph = text.getParagraphText(i);
            // With charsPerPage 100 and paragraphs of 60, 50 and 120 characters, page 0 holds the
            // 60 and page 1 the 50. The 120 is over the limit but still gets page 2 on its own,
            // because an empty page always takes the next paragraph.
            if (page.length() > 0 && page.length() + paragraph.length() > config.charsPerPage) {
                pages.add(page(chapterIndex, item, pages.size(), page.toString()));
                page.setLength(0);
            }
            page.append(page.length() > 0 ? "\n" : "").append(paragraph);
        }
        if (page.length() > 0) {
            pages.add(page(chapterIndex, item, pages.size(), page.toString()));
        }
        // A chapter with no paragraphs still succeeds, with an empty page list.
        if (listener != null) {
            listener.onLoadSuccess(pages);
        }
    }

    private static ReaderPage page(int chapterIndex, ChapterCollection.ChapterItem item, int pageIndex, String text) {
        ReaderPage page = new ReaderPage();
        page.chapterIndex = chapterIndex;
        page.chapterId = item == null ? String.valueOf(chapterIndex) : item.id;
        page.pageIndex = pageIndex;
        page.state = PageState.Ready;
        page.text = text;
        return page;
    }
}
