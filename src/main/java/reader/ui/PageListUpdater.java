/*
 * Runnable that installs a new page list on a ReaderView, adds extra pages to it and restores the
 * current position, all under the view's lock. For a signed-in session it may append a tail page
 * after the last page. In paging mode with comments enabled, and with chapter state neither active
 * nor locked, it rebuilds the list with a chapter-end comment page after each page that ends a
 * chapter. It then notifies the adapter and rebuilds the chapter:page index map. When the previous
 * chapter is pending, it steps the shift controller back one item and scrolls there on the UI
 * thread. Finally it updates the controller layout and reports the change to the view.
 */
package reader.ui;

import android.app.Activity;
import android.text.TextUtils;

import java.util.concurrent.CopyOnWriteArrayList;

import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.menu.ResourceUtils;
import app.reader.shift.PageItem;
import app.session.AppSession;
import content.model.page.data.state.PageState;
import reader.platform.library.ReaderLibrary;

public class PageListUpdater implements Runnable {
    public final ReaderView owner;
    public final CopyOnWriteArrayList list;
    public final boolean tailEnabled;

    public PageListUpdater(ReaderView owner, CopyOnWriteArrayList list, boolean tailEnabled) {
        this.owner = owner;
        this.list = list;
        this.tailEnabled = tailEnabled;
    }

    @Override
    public void run() {
        // Holding the view's lock keeps the list swap, the added pages and the index map
        // consistent for any other code that takes the same lock.
        synchronized (ReaderView.getLock(owner)) {
            ReaderView.setPageList(owner,list);
            // A tail page is considered only when the session token is non-empty and the list has
            // at least two pages.
            if (!TextUtils.isEmpty(AppSession.getInstance().getToken())) {
                if (ReaderView.getPages(owner) != null && ReaderView.getPages(owner).size() > 1) {
                    final PageItem last = (PageItem) ReaderView.getPages(owner).get(ReaderView.getPages(owner).size() - 1);
                    if (ReaderView.needsTailPage(owner,last)) {
                        final PageItem tail = new PageItem();
                        tail.kind = PageState.BOOK_TAIL_THANKS;
                        tail.chapterId = last.chapterId;
                        // The tail takes the last page's chapter and cursor position, so it points
                        // at the same place as that page.
                        tail.cursor.copyFrom(last.cursor.position);
                        ReaderView.getPages(owner).add(tail);
                    }
                }
            }
            if (ResourceUtils.isPagingMode() && !tailEnabled && !ResourceUtils.isCommentDisabled()) {
                if (!ChapterState.active) {
                    if (!ChapterState.locked) {
                        if (ReaderView.getPages(owner) != null && !ReaderView.getPages(owner).isEmpty()) {
                            // A new list is built instead of inserting into the one being
                            // iterated. Example: pages A1, A2 (last in chapter A), B1 become A1,
                            // A2, comment for A, B1.
                            final CopyOnWriteArrayList expanded = new CopyOnWriteArrayList();
                            for (PageItem item : (CopyOnWriteArrayList<PageItem>) ReaderView.getPages(owner)) {
                                expanded.add(item);
                                if (item != null && item.isLastInChapter()) {
                                    final PageItem divider = new PageItem();
                                    divider.kind = PageState.CHAPTER_END_COMMENT;
                                    divider.chapterId = item.chapterId;
                                    // Because the divider copies the page index, it yields the
                                    // same chapter:page key as the page before it, and its later
                                    // put replaces that page's entry in the index map.
                                    divider.pageIndex = item.pageIndex;
                                    divider.cursor.copyFrom(item.cursor.position);
                                    expanded.add(divider);
                                }
                            }
                            ReaderView.setPageList(owner,expanded);
                        }
                    }
                }
            }
            // The adapter is notified once the list is final, before the index map is rebuilt.
            owner.notifyDataSetChanged();
            if (ChapterState.active) {
                // Clearing the flag lets the next update expand chapter ends again when nothing
                // else blocks it.
                ChapterState.setActive(false);
            }
            if (ReaderView.getPageIndexMap(owner) != null) {
                ReaderView.getPageIndexMap(owner).clear();
                for (PageItem pageItem : (CopyOnWriteArrayList<PageItem>) ReaderView.getPages(owner)) {
                    // Keys are chapterId:pageIndex and values are list positions from indexOf.
                    // Example: chapter 3, page 0 at position 5 gives "3:0" mapped to 5.
                    ReaderView.getPageIndexMap(owner).put(pageItem.chapterId + ":" + pageItem.pageIndex, ReaderView.getPages(owner).indexOf(pageItem));
                }
                final String currentKey = ReaderView.getCurrentChapterIndex(owner) + ":" + ReaderView.getCurrentPageIndex(owner);
                if (ReaderView.getPages(owner) != null && ReaderView.getPageIndexMap(owner).get(currentKey) != null) {
                    final int index = (Integer) ReaderView.getPageIndexMap(owner).get(currentKey);
                    // Steps back only when the current page is past position 1, the item before it
                    // belongs to the previous chapter, and that chapter equals pendingIndex.
                    // Example: current chapter 4 at position 10, item 9 in chapter 3, pendingIndex
                    // 3, so the controller moves to 9.
                    if (ReaderView.getShiftController(owner) != null && index > 1) {
                        if (((PageItem) ReaderView.getPages(owner).get(index - 1)).chapterId == ReaderView.getCurrentChapterIndex(owner) - 1 && ReaderView.getCurrentChapterIndex(owner) - 1 == ShiftViewController.pendingIndex) {
                            ReaderView.getShiftController(owner).setCurrentIndex(index - 1);
                            final ShiftViewController controller = ReaderView.getShiftController(owner);
                            if (controller.view != null) {
                                final Activity activity = (Activity) ((ReaderLibrary) ZLibrary.Instance()).getActivityContext();
                                if (activity != null) {
                                    // The scroll is posted to the activity's UI thread instead of
                                    // running inside this locked block.
                                    activity.runOnUiThread(new ScrollToPageRunnable(controller, index - 1));
                                }
                            }
                            // Resetting to -1 keeps the same step back from running again on the
                            // next update.
                            ShiftViewController.pendingIndex = -1;
                            final ZLAndroidWidget widget = ShiftViewController.getWidget();
                            if (widget != null) {
                                widget.R();
                            }
                            // The current page follows the controller to the item before the one
                            // it was on.
                            ReaderView.setCurrentPage(owner,(PageItem) ReaderView.getPages(owner).get(index - 1));
                        }
                    }
                }
            }
            if (ReaderView.getShiftController(owner) != null) {
                ReaderView.getShiftController(owner).updateLayout();
            }
            ReaderView.onPagesUpdated(owner);
        }
    }
}
