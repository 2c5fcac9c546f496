// Stand-in for the reader engine's native book model (org.geometerplus, not served): reads a plain-text
// file, finds its chapters by their heading lines and holds one part of them. A novel id that ends in
// "@N" asks for the part that starts at chapter N; the analyze threshold is the most chapters of a part
// (0 for all). mInit is set when the part reaches the end of the book, or when a part analyzed before
// is opened again by its novel id (it is then read whole, as it was analyzed).
package org.geometerplus.fbreader.bookmodel;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.text.model.ZLTextModel;

import app.reader.chapter.BookDirectory;
import reader.engine.model.BookModelBase;

public class NativeBookModel extends BookModelBase {
    private static final Pattern HEADING = Pattern.compile("^\\s*(第\\S+[章节回]|Chapter\\s+\\d+).*");
    private static final Map<String, Integer> partEnds = new ConcurrentHashMap<>();
    public final Book book;
    private int threshold = 200;
    private ZLTextModel textModel;

    public NativeBookModel(Book book, boolean unused) {
        this.book = book;
        analyze();
    }

    public void setAnalyzeChapterThreshold(int threshold) {
        this.threshold = threshold;
    }

    private void analyze() {
        List<String> lines;
        try {
            Charset charset = book.myEncoding == null ? Charset.forName("UTF-8") : Charset.forName(book.myEncoding);
            lines = Files.readAllLines(Paths.get(book.File.getPath()), charset);
        } catch (IOException | RuntimeException e) {
            return;
        }
        String id = book.getNovelId();
        int at = id == null ? -1 : id.lastIndexOf('@');
        int start = at < 0 ? 0 : Integer.parseInt(id.substring(at + 1));
        String part = book.File.getPath() + "|" + id;
        Integer analyzed = at < 0 ? null : partEnds.get(part);
        int end = analyzed != null ? analyzed : threshold > 0 ? start + threshold : Integer.MAX_VALUE;
        List<String> titles = new ArrayList<>();
        List<String> paragraphs = new ArrayList<>();
        List<Integer> starts = new ArrayList<>();
        int chapter = -1;
        for (String line : lines) {
            if (HEADING.matcher(line).matches()) {
                chapter++;
                if (chapter >= start && chapter < end) {
                    titles.add(line.trim());
                    starts.add(paragraphs.size());
                }
            }
            if (chapter >= start && chapter < end && !line.trim().isEmpty()) {
                paragraphs.add(line.trim());
            }
        }
        textModel = new ZLTextModel(paragraphs, new BookDirectory(titles), starts);
        mInit = analyzed != null || chapter < end;
        if (at >= 0) {
            partEnds.put(part, Math.min(end, chapter + 1));
        }
    }

    @Override
    public String getBookName() {
        return book.getTitle();
    }

    @Override
    public ZLTextModel getTextModel() {
        return textModel;
    }

    @Override
    protected BookModelBase nextPart() {
        NativeBookModel next = new NativeBookModel(book, threshold);
        return next;
    }

    private NativeBookModel(Book book, int threshold) {
        this.book = book;
        this.threshold = threshold;
        analyze();
    }
}
