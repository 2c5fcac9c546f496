/*
 * Describes one loaded part of a book: the chapter range that starts at first and spans count
 * chapters, with its path and read type, plus the text model for the part's novel id. For example,
 * first 10 and count 5 cover chapters 10 through 14. The text model is the only field that can be
 * replaced after construction.
 */
package app.reader.chapter;

import org.geometerplus.zlibrary.text.model.ZLTextModel;

import reader.platform.content.BookReadType;

/**
 * One part of the loaded book: the chapters first .. first+count-1, held by the text model that
 * the engine made for the part's novel id.
 */
public class ChapterPart {
    public final String novelId;
    public final int first;
    public final int count;
    public final String path;
    public final BookReadType readType;
    public ZLTextModel textModel;

    public ChapterPart(String novelId, int first, int count, String path, BookReadType readType, ZLTextModel textModel) {
        this.novelId = novelId;
        this.first = first;
        this.count = count;
        this.path = path;
        this.readType = readType;
        this.textModel = textModel;
    }
}
