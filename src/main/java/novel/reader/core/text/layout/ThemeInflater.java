/*
 * Splits a chapter into fixed-width lines by counting characters, not by measuring glyphs. It
 * finds the loaded part that covers the chapter, walks that chapter's paragraphs, and cuts each
 * into runs of charsPerLine characters. Each line gets one span, with offsets counted from the
 * chapter's first character.
 */
package novel.reader.core.text.layout;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.zlibrary.text.model.ZLTextModel;

import app.reader.chapter.ChapterPart;
import text.layout.engine.model.line.PageLine;
import text.layout.engine.model.line.TextSpan;
import text.layout.engine.page.view.PageLayout;

/**
 * Lines of a loaded chapter: each paragraph broken into lines of the layout's width. Offsets count
 * the chapter's characters, its paragraphs one after another.
 */
public final class ThemeInflater {
    private ThemeInflater() {
    }

    /** The chapter's lines, or null when its text is not loaded. */
    public static List<PageLine> getPageLines(PageLayout layout, int chapterIndex) {
        ChapterPart part = null;
        // The loop keeps going after a match, so when several loaded parts cover the index, the
        // last one wins.
        for (int i = 0; layout.model != null && i < layout.model.parts.size(); i++) {
            ChapterPart p = layout.model.parts.get(i);
            if (p.textModel != null && chapterIndex >= p.first && chapterIndex < p.first + p.count) {
                part = p;
            }
        }
        if (part == null) {
            return null;
        }
        ZLTextModel text = part.textModel;
        List<PageLine> lines = new ArrayList<>();
        int offset = 0;
        // The next chapter's start is an exclusive bound, so only this chapter's paragraphs are
        // walked.
        int end = text.getChapterStart(chapterIndex - part.first + 1);
        for (int i = text.getChapterStart(chapterIndex - part.first); i < end; i++) {
            int length = text.getParagraphText(i).length();
            // An empty paragraph adds no line. Example: with charsPerLine 10, a 25-character
            // paragraph after 30 earlier characters gives spans 30-40, 40-50 and 50-55.
            for (int start = 0; start < length; start += layout.charsPerLine) {
                PageLine line = new PageLine();
                line.spans.add(new TextSpan(offset + start, offset + Math.min(length, start + layout.charsPerLine)));
                lines.add(line);
            }
            offset += length;
        }
        return lines;
    }

    public static int getStartIndex(ArrayList<TextSpan> spans) {
        // The list must be non-empty, or get(0) throws. Spans are kept in order, so the first
        // start and the last end bound the line.
        return spans.get(0).start;
    }

    public static int getEndIndex(ArrayList<TextSpan> spans) {
        return spans.get(spans.size() - 1).end;
    }
}
