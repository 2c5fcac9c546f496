/*
 * A scroll listener that grows the reader's page list at either end. On each scroll it looks at
 * the chapter of the first or last loaded page, works out the neighbouring chapter index, and asks
 * the reader view to load it. Before loading, it sets the reader's loading flag for that end and
 * adds a loading item to the adapter. Those flags are shared state that stop repeated scroll
 * events from starting a second load at the same end; nothing in this class clears them, so that
 * is left to the callbacks handed to loadChapter.
 */
package app.reader.rcv;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import app.reader.chapter.ChapterCollection;
import app.reader.listener.ChapterLoadCallbackB;
import app.reader.listener.ChapterLoadStatusCallback;
import app.reader.menu.ResourceUtils;
import book.model.data.entity.page.ReaderPage;

/**
 * Loads the next chapter when the list's last page shows, and the previous one when its first page
 * shows, with a loading item at that end meanwhile.
 */
public class LoadMoreHandler extends RecyclerView.OnScrollListener {
    public final LiteReaderView readerView;

    public LoadMoreHandler(LiteReaderView readerView) {
        this.readerView = readerView;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LiteReaderRcvAdapter adapter = LiteReaderView.getListAdapter(readerView);
        LinearLayoutManager layout = (LinearLayoutManager) recyclerView.getLayoutManager();
        // With no pages there is nothing to anchor on, and get(size - 1) below would throw on an
        // empty list.
        if (adapter.pages.isEmpty() || layout == null) {
            return;
        }
        ChapterCollection directory = ResourceUtils.getDirectory();
        ReaderPage last = adapter.pages.get(adapter.pages.size() - 1);
        // Example: if the last page is in chapter 4, next is 5. A 6-chapter directory passes 5 < 6
        // and loads it; a 5-chapter directory stops here.
        int next = last.chapterIndex + 1;
        // Any dy of zero or more passes, so a scroll event with no vertical movement can also
        // start the bottom load once the last page is visible.
        if (dy >= 0 && !readerView.isLoadingBottom() && layout.findLastVisibleItemPosition() == adapter.pages.size() - 1
                && directory != null && next < directory.chapters.size()) {
            // The flag is set before the load starts, so later scroll events skip this branch
            // until something clears it.
            LiteReaderView.setLoadingBottom(readerView, true);
            adapter.updateBottomLoadingState(LoadAction.add);
            LiteReaderView.loadChapter(readerView, next, new ChapterLoadStatusCallback(this), 2, null);
        }
        // If the first page is in chapter 0, previous is -1, which fails the previous >= 0 check,
        // so nothing loads above the first chapter.
        int previous = adapter.pages.get(0).chapterIndex - 1;
        if (dy < 0 && !readerView.isLoadingTop() && layout.findFirstVisibleItemPosition() == 0 && previous >= 0) {
            LiteReaderView.setLoadingTop(readerView, true);
            adapter.updateTopLoadingState(LoadAction.add);
            // Unlike the bottom callback, the top callback is given the chapter index it loads.
            LiteReaderView.loadChapter(readerView, previous, new ChapterLoadCallbackB(this, previous), 1, null);
        }
    }
}
