/*
 * Reads the file once, character by character, in the charset ReaderSdkManager.getEncoding
 * detects, testing each line against HEADING when its newline or the end of file arrives. A
 * heading, or the very first line, opens a new ChapterItem and closes the previous one where that
 * line begins; the end of file closes the last one.
 */
package novel.core.reader.story;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Pattern;

import app.story.loader.ChapterIndex;
import app.story.loader.ChapterItem;
import sdk.core.novel.service.app.AppContext;

/**
 * Splits a local text book into chapters at its heading lines ("第十二章 ...", "Chapter 3"); text before the first
 * heading is a chapter of its own, and a book with no heading (an empty one too) is one chapter. Offsets count characters.
 */
public final class ChapterIndexLoader {
    /**
     * matches() needs the whole line: optional leading blanks, the chapter marker, then at most 40
     * more characters, so a long prose line that merely starts like a heading stays body text.
     */
    static final Pattern HEADING = Pattern.compile(
            "^\\s*(第[0-9零一二三四五六七八九十百千万两〇]+[章节回卷集部篇]|chapter\\s*[0-9]+).{0,40}$",
            Pattern.CASE_INSENSITIVE);

    private ChapterIndexLoader() {
    }

    public static ChapterIndex load(String bookKey, String filePath, String bookId) {
        String encoding = ReaderSdkManager.getInstance().getEncoding(AppContext.getAppContext(), filePath);
        ChapterIndex index = new ChapterIndex();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), encoding))) {
            StringBuilder line = new StringBuilder();
            int offset = 0;
            int lineStart = 0;
            ChapterItem current = null;
            for (int c; ; ) {
                c = reader.read();
                // Example "Intro\nChapter 1 Go\nText": "Intro" opens chapter 0 at 0; the heading
                // at offset 6 closes it (size 6) and opens chapter 1; the end of file at offset 23
                // closes that one, size 17.
                if (c == '\n' || c == -1) {
                    String text = line.toString();
                    boolean heading = HEADING.matcher(text).matches();
                    if (heading || current == null) {
                        close(current, lineStart);
                        current = new ChapterItem();
                        current.id = index.getSize();
                        current.index = index.getSize();
                        current.title = heading ? text.trim() : " ";
                        current.start = lineStart;
                        index.addItem(current);
                    }
                    if (c == -1) {
                        close(current, offset);
                        break;
                    }
                    offset++;
                    lineStart = offset;
                    line.setLength(0);
                } else {
                    offset++;
                    // '\r' still advances offset but stays out of the line text, so CRLF headings
                    // match too.
                    if (c != '\r') {
                        line.append((char) c);
                    }
                }
            }
        } catch (IOException e) {
            // A missing file or an unsupported charset name lands here as well, both being
            // IOExceptions.
            return null;
        }
        return index;
    }

    private static void close(ChapterItem item, int end) {
        if (item != null) {
            item.setEnd(end);
            item.size = end - item.start;
        }
    }
}
