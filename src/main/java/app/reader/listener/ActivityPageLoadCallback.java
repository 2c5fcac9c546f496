/*
 * When a chapter finishes laying out, this moves the activity's reader to a chapter index derived
 * from the index captured at construction.
 */
package app.reader.listener;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import java.util.List;

import book.model.data.entity.page.ReaderPage;
import app.reader.core.ChapterLoadListener;

public class ActivityPageLoadCallback implements ChapterLoadListener {
    public final LiteReaderActivity activity;
    public final int pageIndex;

    public ActivityPageLoadCallback(LiteReaderActivity activity, int pageIndex) {
        this.activity = activity;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onLoadError(String s) {

    }

    @Override
    public void onLoadSuccess(List<ReaderPage> pageList) {
        // The stored index is shifted down by one before the jump, so an instance built with
        // pageIndex 5 asks the reader controller for index 4; the page list is not read.
        LiteReaderActivity.getReaderController(activity).jumpToChapter(this.pageIndex - 1, 2, null, null);
    }
}
