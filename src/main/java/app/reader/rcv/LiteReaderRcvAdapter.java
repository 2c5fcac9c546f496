/*
 * Backs a RecyclerView of reader pages held in one CopyOnWriteArrayList that mixes chapter text,
 * ad, operate-banner, book-recommend and top/bottom loading pages, each given a view type and
 * holder by its PageState. Most changes do not edit the list here: they are wrapped in task
 * objects given this adapter and posted through MainThreadScheduler or
 * ReaderBookRepository.runAsync, while clearNoContentPages removes entries in place and notifies.
 * Lookups such as indexOfPage and containsPage match pages by chapterIndex, chapterId and state
 * rather than by object identity. Recommendation and ad pages copy chapter fields from a
 * neighbouring page and are placed by index arithmetic around readable pages and existing ads.
 */
package app.reader.rcv;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.novel.recyclerview.widget.LinearLayoutManager;
import androidx.novel.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView$ReaderViewListenerImpl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.reader.chapter.ChapterCollection.ChapterItem;
import book.model.data.entity.page.ReaderPage;

import content.model.page.data.state.PageState;

import shared.builder.strings.helper.LogBuilder;
import app.reader.log.Logger;
import sdk.reader.core.module.page.common.MainThreadScheduler;
import app.novel.reader.model.util.book.ReadingRecord;
import app.reader.pirated.chapter.ReaderBookRepository;
import sdk.reader.core.module.page.task.AddPageTask;
import sdk.reader.core.module.page.task.AddPagesTask;
import sdk.reader.core.module.page.task.AppendPagesTask;
import sdk.reader.core.module.page.task.BottomLoadingResetTask;
import app.reader.listener.ErrorPageRetryHandler;
import sdk.reader.core.module.page.task.InsertOperateBannerTask;
import app.reader.listener.NotifyItemChangedTask;
import app.reader.listener.NotifyItemChangedTaskB;
import app.reader.listener.NotifyItemChangedTaskC;
import app.reader.listener.PageLoadHolder;
import sdk.reader.core.module.page.task.PrepareAdPagesTask;
import sdk.reader.core.module.page.task.RefreshPagesTask;
import app.reader.listener.RemoveItemTask;
import app.reader.listener.RemoveItemTaskB;
import sdk.reader.core.module.page.task.UpdatePagesTask;
import app.reader.menu.ResourceUtils;
import sdk.reader.core.widget.layout.ThemeInflater;

import litereader.core.ui.page.list.adapter.holder.AdPageHolder;
import litereader.core.ui.page.list.adapter.holder.BasePageHolder;
import litereader.core.ui.page.list.adapter.holder.BookRecommendHolder;
import litereader.core.ui.page.list.adapter.holder.ChapterPageHolder;
import litereader.core.ui.page.list.adapter.holder.LoadingHolder;
import litereader.core.ui.page.list.adapter.holder.OperateBannerHolder;
import litereader.core.ui.page.list.adapter.holder.TextPageHolder;

public class LiteReaderRcvAdapter extends RecyclerView.Adapter {
    private static final String TAG = "LiteReaderRcvAdapter";
    public boolean canInsertAd = false;
    // 广告分组大小
    public int adGroupSize = 3;
    /**
     * insertOperateBannerPage and fillAdPages cast this to LiteReaderView$ReaderViewListenerImpl,
     * so any non-null value must be that implementation or those posted runnables throw
     * ClassCastException.
     */
    public LiteReaderView.ReaderViewListener readerViewListener;
    /**
     * Backing list for every position the adapter reports; a CopyOnWriteArrayList lets for-each
     * loops run over a snapshot while another thread changes it, with each add or remove copying
     * the whole array.
     */
    public CopyOnWriteArrayList<ReaderPage> pages = new CopyOnWriteArrayList<>();
    /**
     * Created lazily by updateTopLoadingState and then reused, so there is at most one such
     * object, inserted at position 0 and retagged with the first page's chapter on each add.
     */
    public ReaderPage topLoadingItem;
    /**
     * Counterpart of topLoadingItem for the list end: created once, reused, and retagged with the
     * last page's chapter on each add.
     */
    public ReaderPage bottomLoadingItem;
    /**
     * Set to true by onCreateViewHolder on every holder it creates; no method here sets it back to
     * false.
     */
    public boolean needsRebind;
    // 相关章节、同作者作品大小
    public int recommendGroupSize = 1;
    /**
     * Passed as retryHandler to each TextPageHolder when it is bound; while null, holders keep
     * whatever handler they already had.
     */
    public ErrorPageRetryHandler pageClickListener;
    /** Set once chapter pages are in the list. */
    public boolean hasData;

    /**
     * Out-of-range positions give null instead of throwing, which insertAdAfter relies on when it
     * peeks at the entry after a page.
     */
    public ReaderPage getPage(int position) {
        if (pages != null && position >= 0 && position < pages.size()) {
            return pages.get(position);
        }
        return null;
    }

    /**
     * False for an empty list, so position -1 is never treated as last.
     */
    public boolean isLastPosition(int position) {
        return (pages != null && pages.size() != 0 && position == pages.size() - 1);
    }

    /**
     * Finds the first entry with the same chapterIndex, an equal non-null chapterId and the same
     * state; state is what tells apart an ad page from the page it was copied from, and a probe
     * with a null chapterId never matches, giving -1.
     */
    public int indexOfPage(ReaderPage page) {
        if (page == null) {
            return -1;
        }
        int chapterIndex = page.chapterIndex;
        String chapterLinkId = page.chapterId;
        PageState state = page.state;
        if (pages == null || pages.size() <= 0) {
            return -1;
        }
        for (int i = 0; i < pages.size(); i++) {
            ReaderPage temp = pages.get(i);
            if (temp != null && temp.chapterIndex == chapterIndex
                    && temp.chapterId != null && temp.chapterId.equals(chapterLinkId)
                    && temp.state == state) {
                return i;
            }
        }
        return -1;
    }

    /**
     * True only when the layout manager's last visible position is exactly the final index, e.g.
     * 19 for 20 pages; a null manager or empty list gives false.
     */
    public boolean isLastPageVisible(LinearLayoutManager layoutManager) {
        if (pages == null || pages.size() == 0 || layoutManager == null
                || ThemeInflater.findLastVisiblePosition(layoutManager) != pages.size() - 1) {
            return false;
        }
        return true;
    }

    /**
     * Maps the layout manager's first visible position to its page; a negative or out-of-range
     * position yields null rather than an exception.
     */
    public ReaderPage getFirstVisiblePage(RecyclerView rv) {
        if (rv == null) {
            return null;
        }
        int pos = ThemeInflater.findFirstVisiblePosition(rv.getLayoutManager());
        if (pages != null && pages.size() > 0 && pos >= 0 && pos < pages.size()) {
            return pages.get(pos);
        } else {
            return null;
        }
    }

    /**
     * Same lookup as getFirstVisiblePage but for the last visible position.
     */
    public ReaderPage getLastVisiblePage(RecyclerView rv) {
        if (rv == null) {
            return null;
        }
        int pos = ThemeInflater.findLastVisiblePosition(rv.getLayoutManager());
        if (pages != null && pages.size() > 0 && pos >= 0 && pos < pages.size()) {
            return pages.get(pos);
        } else {
            return null;
        }
    }

    /**
     * Unlike the other list operations this goes through the repository's runAsync, not
     * MainThreadScheduler.
     */
    public void refreshPages() {
        ReaderBookRepository.getInstance()
                .runAsync(new RefreshPagesTask(this));
    }

    /**
     * Null pages are dropped; otherwise position and force are passed unchanged to AddPageTask and
     * this method does not touch pages itself.
     */
    public void addPage(final int position, final ReaderPage page, final boolean force) {
        if (page == null) {
            return;
        }
        MainThreadScheduler.post(new AddPageTask(this, page, position, force));
    }

    /**
     * @param list 即将添加的数据
     */
    public synchronized void addPages(final List<ReaderPage> list) {
        // The synchronized modifier only covers posting the task; unlike appendPages and
        // updatePages, a null or empty list is not filtered out here.
        MainThreadScheduler.post(new AddPagesTask(this, list));
    }

    /**
     * @param list 即将添加的数据
     */
    public void appendPages(final List<ReaderPage> list, final PageLoadHolder holder) {
        // Empty or null input returns before anything is posted, so the holder is not handed to
        // any task in that case.
        if (list == null || list.size() == 0) {
            return;
        }
        MainThreadScheduler.post(new AppendPagesTask(this, list, holder));
    }

    /**
     * 向前加载时刷新列表顶部loading项的状态
     *
     * @param action 向前加载行为add error remove
     */
    public void updateTopLoadingState(final LoadAction action) {
        // The top loading item takes its chapter from the first page, so with an empty list every
        // action, including error and remove, does nothing.
        if (pages == null || pages.size() == 0) {
            return;
        }

        Runnable task = null;
        // On add the item is reused; when it is absent it is reset to LOADING_TOP and inserted at
        // 0 with force true, when it is present in error it flips back to LOADING_TOP with a
        // change task, and when it is already loading nothing is posted.
        if (action == LoadAction.add) {
            ReaderPage firstPage = pages.get(0);
            if (topLoadingItem == null) {
                topLoadingItem = new ReaderPage();
                topLoadingItem.state = PageState.LOADING_TOP;
            }
            topLoadingItem.chapterIndex = firstPage.chapterIndex;

            // pages.contains compares with ReaderPage.equals, unlike indexOfPage and containsPage
            // which compare fields.
            if (!pages.contains(topLoadingItem)) {
                topLoadingItem.state = PageState.LOADING_TOP;
                addPage(0, topLoadingItem, true);
            } else if (topLoadingItem.state == PageState.LOADING_TOP_ERROR) {
                topLoadingItem.state = PageState.LOADING_TOP;
                task = new NotifyItemChangedTaskB(this);
            }
        } else if (action == LoadAction.error) {
            // Error and remove only act when the item is already in the list; otherwise the call
            // is silently ignored.
            if (topLoadingItem != null && pages.contains(topLoadingItem)) {
                topLoadingItem.state = PageState.LOADING_TOP_ERROR;
                task = new NotifyItemChangedTaskC(this);
            }
        } else if (action == LoadAction.remove) {
            if (topLoadingItem != null && pages.contains(topLoadingItem)) {
                task = new RemoveItemTaskB(this);
            }
        }
        // At most one task is posted per call; the add path that inserts the item has already
        // posted through addPage instead.
        if (task != null) {
            MainThreadScheduler.post(task);
        }
    }

    /**
     * 向后加载时刷新列表底部loading项的状态
     *
     * @param action 向后加载行为add error remove
     */
    public void updateBottomLoadingState(final LoadAction action) {
        // Same empty-list guard as the top variant, since the bottom item copies the last page's
        // chapter.
        if (pages == null || pages.size() == 0) {
            return;
        }

        Runnable task = null;
        if (action == LoadAction.add) {
            ReaderPage lastPage = pages.get(pages.size() - 1);
            if (bottomLoadingItem == null) {
                bottomLoadingItem = new ReaderPage();
                bottomLoadingItem.state = PageState.LOADING_BOTTOM;
            }
            bottomLoadingItem.chapterIndex = lastPage.chapterIndex;

            // Inserted at the current size, i.e. after the last page, with force false, whereas
            // the top item uses force true.
            if (!pages.contains(bottomLoadingItem)) {
                bottomLoadingItem.state = PageState.LOADING_BOTTOM;
                addPage(pages.size(), bottomLoadingItem, false);
            } else if (bottomLoadingItem.state == PageState.LOADING_BOTTOM_ERROR) {
                bottomLoadingItem.state = PageState.LOADING_BOTTOM;
                task = new BottomLoadingResetTask(this);
            }
        } else if (action == LoadAction.error) {
            // Marking an error needs the item to be present; otherwise this logs and returns
            // without posting.
            if (bottomLoadingItem == null || !pages.contains(bottomLoadingItem)) {
                Logger.d(TAG, "not container bottom loading");
                return;
            }
            bottomLoadingItem.state = PageState.LOADING_BOTTOM_ERROR;
            task = new NotifyItemChangedTask(this);
        } else if (action == LoadAction.remove) {
            // Removal likewise needs the item to be present in the list.
            if (bottomLoadingItem == null || !pages.contains(bottomLoadingItem)) {
                Logger.d(TAG, "add loading up item, but contained already");
                return;
            }
            task = new RemoveItemTask(this);
        }
        if (task != null) {
            MainThreadScheduler.post(task);
        }
    }

    public synchronized void updatePages(final List<ReaderPage> list) {
        // Null or empty lists return before posting, so no UpdatePagesTask is created for them.
        if (list == null || list.size() == 0) {
            return;
        }
        MainThreadScheduler.post(new UpdatePagesTask(this, list));
    }

    /**
     * 遍历list中的可读页，若该页位于列表末尾（或其后只剩一个广告页），在其后插入三张书籍推荐页
     *
     * @param list
     * @param startIndex
     */
    public static void insertAdPages(LiteReaderRcvAdapter adapter, List list, int startIndex) {

        // Scans list for readable pages that end the adapter's list, directly or with one ad page
        // after them, and inserts three book recommend pages after each one found.
        if (adapter.pages == null || adapter.pages.size() == 0) {
            return;
        }

        // A startIndex of 0 scans from element 0; any other value skips startIndex itself, e.g. 2
        // starts at 3.
        int index = startIndex;//开始循环的位置
        if (startIndex == 0) {
            index--;
        }

        for (int i = index + 1; i < list.size(); i++) {
            ReaderPage page = (ReaderPage) list.get(i);
            if (page != null) {
                if (adapter.isPageReadable(page)) {
                    int idx = adapter.indexOfPage(page);
                    // With 10 pages: a match at 9 inserts at 10; a match at 8 whose next entry (9)
                    // is an AD page inserts at 10, after the ad; a match at 8 followed by anything
                    // else, or lower, is skipped.
                    if (idx < adapter.pages.size() - 1) {
                        if (idx + 1 != adapter.pages.size() - 1) {
                            continue;
                        }
                        ReaderPage next = adapter.pages.get(idx + 1);
                        if (next == null || next.state != PageState.AD) {
                            continue;
                        }
                        idx += 2;
                    } else {
                        idx++;
                    }
                    // Three entries are posted at idx, idx+1 and idx+2.
                    adapter.insertBookRecommends(idx, page);
                }
            }
        }
    }

    /**
     * Looks up list[index] in pages and inserts recommendation pages just after it: book
     * recommends when it is the list's last element and readable, chapter recommends otherwise,
     * but only when the following entry is Ready or there is none.
     */
    public final void insertAdAfter(List<ReaderPage> list, int index) {
        if (index < 0) {
            return;
        }
        if (index >= list.size()) {
            return;
        }
        ReaderPage victim = list.get(index);
        // One past the victim's position; a victim not found gives -1 + 1 = 0, so the check below
        // then looks at the first entry.
        int idx = indexOfPage(victim) + 1;
        if (idx >= 0 && idx < pages.size()) {
            ReaderPage next = getPage(idx);
            // A following entry that is anything but a Ready page, such as an ad or loading item,
            // cancels the insertion entirely.
            if (next == null || next.state != PageState.Ready) {
                return;
            }
            //如果为最后一页且可读，插入书籍推荐
            if (index == list.size() - 1 && isPageReadable(victim)) {
                insertBookRecommends(idx, victim);
                return;
            }
        } else if (idx == pages.size()) {
            if (isPageReadable(victim)) {
                insertBookRecommends(idx, victim);
                return;
            }
        } else {
            return;
        }
        // Reached when the next entry is Ready but the victim is not the list's readable last
        // page, or when the victim is last in pages but not readable.
        insertChapterRecommends(idx, victim);
    }


    /**
     * Requires a Ready page of chapter 0 in the list; the banner itself is placed by
     * InsertOperateBannerTask through the repository's runAsync.
     */
    public void insertOperateBanner() {
        if (!containsChapter(0)) {
            Logger.d(TAG, "adapterInsertOperateBannerPage but first chapter is not exist");
            return;
        }

        ReaderBookRepository.getInstance()
                .runAsync(new InsertOperateBannerTask(this));
    }

    /**
     * The banner is a chapter-0 page with state OPERATE_BANNER and no chapterId set here.
     */
    public final void insertOperateBannerPage() {
        ReaderPage opPage = new ReaderPage();
        opPage.chapterIndex = 0;
        opPage.state = PageState.OPERATE_BANNER;
        // containsPage matches on chapterIndex, chapterId and state, so a second call finds the
        // existing banner and does nothing, including no scroll.
        if (!containsPage(opPage)) {
            addPage(0, opPage, false);
            if (readerViewListener != null) {
                // The scroll to 0 is posted after addPage has posted its own task, and only when a
                // listener is set.
                MainThreadScheduler.post(new Runnable() {

                    @Override
                    public void run() {
                        LiteReaderView.getPageListView(
                                ((LiteReaderView$ReaderViewListenerImpl) readerViewListener).this$0)
                                .scrollToPage(0);
                    }
                });
            }
        }
    }

    /**
     * Adds recommendGroupSize chapter recommend pages starting at startIndex, each carrying the
     * victim's chapterIndex and chapterId plus a key built from buildPageKeyPrefix.
     */
    public final void insertChapterRecommends(int startIndex, ReaderPage victim) {
        for (int i = 0; i < recommendGroupSize; i++) {
            StringBuffer keyBuilder = buildPageKeyPrefix(victim);
            int chap = victim.chapterIndex;
            String keyPagePrefix = victim.chapterId;
            ReaderPage recChapter = new ReaderPage();
            recChapter.chapterIndex = chap;
            recChapter.state = PageState.BOOKS_RECOMMEND;
            // 章节相关
            recChapter.chapterId = keyPagePrefix;
            // Key suffix by position: with size 1 only TOP_CHAPTER; size 2 gives TOP_CHAPTER then
            // BOTTOM_ITEM; size 3 gives TOP_CHAPTER, MIDDLE_ITEM, BOTTOM_ITEM.
            if (i == 0) {
                recChapter.recommendKey = keyBuilder
                        .append("TOP_CHAPTER")
                        .toString();
            } else if (i > 0 && recommendGroupSize > 2 && i < recommendGroupSize - 1) {
                recChapter.recommendKey = keyBuilder.append("MIDDLE_ITEM").toString();
            } else if (i == recommendGroupSize - 1) {
                recChapter.recommendKey = keyBuilder.append("BOTTOM_ITEM").toString();
            }

            // Each page is posted separately at an increasing index, so the group lands in order:
            // startIndex, startIndex+1, and so on.
            addPage(startIndex, recChapter, false);
            startIndex++;
        }
    }

    /**
     * Fixed group of three book recommend pages at startIndex..startIndex+2 with suffixes
     * TOP_BOOK, MIDDLE_ITEM and BOTTOM_ITEM.
     */
    public final void insertBookRecommends(int startIndex, ReaderPage victim) {
        int recSize = 3;
        for (int i = 0; i < recSize; i++) {
            // A fresh prefix each pass, because append mutates the buffer; e.g. a gid of g1 with
            // the flag off gives g1--priated--TOP_BOOK.
            StringBuffer keyBuilder = buildPageKeyPrefix(victim);
            int chap = victim.chapterIndex;
            String keyPagePrefix = victim.chapterId;
            ReaderPage recChapter = new ReaderPage();
            recChapter.chapterIndex = chap;
            recChapter.state = PageState.BOOKS_RECOMMEND;
            // 章节相关
            recChapter.chapterId = keyPagePrefix;

            if (i == 0) {
                recChapter.recommendKey = keyBuilder
                        .append("TOP_BOOK")
                        .toString();
            } else if (i == 1) {
                recChapter.recommendKey = keyBuilder.append("MIDDLE_ITEM").toString();
            } else if (i == 2) {
                recChapter.recommendKey = keyBuilder.append("BOTTOM_ITEM").toString();
            }

            addPage(startIndex, recChapter, false);
            startIndex++;
        }
    }

    /**
     * Readable means the book's getPiratedWebsiteReadExp flag is off, the page is Ready, and
     * ReadingRecord reports its chapter available; with the flag on nothing is readable.
     */
    public final boolean isPageReadable(ReaderPage page) {
        //随时检测piratedModel
        return (!ReaderBookRepository.getInstance().book.getPiratedWebsiteReadExp() &&
                page.state == PageState.Ready &&
                ReadingRecord.isChapterAvailable(page.chapterIndex)
        );
    }

    /**
     * 清理指定章节除正文外的页，以及所有加载中、失败和空白页
     */
    public static void clearNoContentPages(LiteReaderRcvAdapter adapter, int chapterIndex) {

        // Removes in place and notifies directly rather than posting a task, so it changes pages
        // on the calling thread.
        if (adapter.pages == null || adapter.pages.size() == 0) {
            return;
        }

        if (chapterIndex < 0) {
            return;
        }

        // First block: for the given chapter, drops unshelve, filtered-title, ad, banner,
        // recommend and empty pages.
        for (int i = 0; i < adapter.pages.size(); i++) {
            ReaderPage p = adapter.pages.get(i);
            if (p != null && p.chapterIndex == chapterIndex) {
                if (p.state == PageState.UNSHELVE
                        || p.state == PageState.CHAPTER_TITLE_HAS_FILTER
                        || p.state == PageState.AD
                        || p.state == PageState.OPERATE_BANNER
                        || p.state == PageState.BOOKS_RECOMMEND
                        || p.state == PageState.Empty) {

                    Logger.d(TAG,
                            "clearChapterNoContentPage: chapterIndex:"
                                    + chapterIndex
                                    + "pageIndex:"
                                    + i);

                    // Removal and notification use the same index before i is stepped back, so the
                    // RecyclerView sees each removal at its position at that moment.
                    adapter.pages.remove(i);
                    adapter.notifyItemRemoved(i);
                    // 删除后下标回退，避免跳过下一页或重复删除
                    i--;
                    continue;
                }
            }

            // Second block applies to every chapter: failed, empty and all loading or
            // loading-error pages are removed, including topLoadingItem and bottomLoadingItem.
            if (p != null) {
                if (p.state == PageState.Failed_Data
                        || p.state == PageState.Empty
                        || p.state == PageState.LOADING_TOP
                        || p.state == PageState.LOADING_BOTTOM
                        || p.state == PageState.LOADING_TOP_ERROR
                        || p.state == PageState.LOADING_BOTTOM_ERROR) {

                    adapter.pages.remove(i);
                    adapter.notifyItemRemoved(i);
                    // Stepped back for the same reason as above, so the entry that slid into i is
                    // examined next.
                    i--;
                }
            }
        }
    }

    /**
     * 查找指定章节中指定页id的非广告页位置
     *
     * @param chapterIndex
     * @return 找不到时返回-1
     */
    public int indexOfChapterPage(int chapterIndex, String chapterPageId) {

        // Ad pages created by createAdPage share chapterIndex and chapterId with their source, so
        // AD entries are skipped to return the content page instead.
        if (pages == null || pages.size() <= 0) {
            return -1;
        }

        for (int i = 0; i < pages.size(); i++) {
            ReaderPage temp = pages.get(i);

            if (temp != null && temp.chapterIndex == chapterIndex
                    && temp.chapterId != null
                    && temp.chapterId.equals(chapterPageId)
            ) {
                if (temp.state != PageState.AD) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * The parameter shadows the adGroupSize field; non-positive sizes return before anything is
     * posted.
     */
    public final void fillAdPages(final int adGroupSize) {
        LogBuilder.logValue("fillAdPage:", adGroupSize, TAG);
        if (adGroupSize <= 0) {
            return;
        }

        // All position reads and insertions below run inside this posted runnable.
        MainThreadScheduler.post(new Runnable() {

            @Override
            public void run() {

                if (pages == null || pages.size() == 0) {
                    return;
                }

                // Missing ads give -1, clamped to 0; a firstRange of 0 skips the backward pass,
                // and a secondRange of 0 makes the forward pass start from the list head.
                int firstRange = Math.max(0, getFirstAdPagePos());
                int secondRange = Math.max(0, getEndAdPagePos());

                // 从首个广告页向前，按间隔插入广告页
                int step = adGroupSize;
                // Backward pass: with the first ad at 10 and a group size of 3, candidates are 7
                // (step 3), then 3 (step 4), then -1 stops the loop.
                if (firstRange > step) {
                    while (true) {
                        firstRange -= step;
                        if (firstRange < 0) {
                            break;
                        }
                        if (firstRange < pages.size()) {
                            ReaderPage page = pages.get(firstRange);
                            // Positions in chapter 0 closer to the top than one group size are
                            // skipped, so chapter 0 gets no ad in its first group.
                            if (page.chapterIndex != 0 || firstRange >= adGroupSize) {
                                //统计插入位置之后的相关阅读页有几页
                                int nextRecommendCount = 0;
                                // Counts recommend pages among
                                // firstRange..firstRange+adGroupSize-1 so the ad is moved back
                                // past them, e.g. two recommends at 7 and 8 move the insert from 7
                                // to 5.
                                for (int m = 0; m < adGroupSize; m++) {
                                    int nextIdx = firstRange + m;
                                    if (nextIdx >= 0 && nextIdx < pages.size()) {
                                        ReaderPage nextPage = pages.get(nextIdx);
                                        if (nextPage != null) {
                                            if (nextPage.state == PageState.BOOKS_RECOMMEND) {
                                                nextRecommendCount++;
                                            }
                                        }
                                    }
                                }
                                ReaderPage adPage = createAdPage(page);
                                int insertIdx = firstRange - nextRecommendCount;
                                // If the shift lands on 0 while the page's chapter is later than
                                // the first page's, the ad goes instead to the first index whose
                                // chapter is at least the page's chapter.
                                if (page.chapterIndex > pages.get(0).chapterIndex && insertIdx == 0) {
                                    for (int k = 0; k < pages.size(); k++) {
                                        if (page.chapterIndex <= pages.get(k).chapterIndex) {
                                            insertIdx = k;
                                            break;
                                        }
                                    }
                                }
                                if (insertIdx >= 0) {
                                    LogBuilder.logValue("add adpage firstRange:", firstRange, TAG);
                                    addPage(insertIdx, adPage, true);
                                }
                            }
                        }
                        // Every step after the first is adGroupSize + 1.
                        step = adGroupSize + 1;
                    }
                }

                // 从最后一个广告页向后，按间隔插入广告页
                if (pages.size() - 1 - secondRange > adGroupSize) {
                    for (int i = secondRange + adGroupSize; i < pages.size(); i = i
                            + adGroupSize + 1) {
                        if (i >= 0) {
                            ReaderPage page = pages.get(i);
                            int insertIdx = i;
                            //统计插入位置之前的相关阅读页有几页
                            int prevRecommendCount = 0;
                            // Counts recommend pages among i-adGroupSize+1..i and moves the ad
                            // forward past them, e.g. one recommend at 13 moves the insert to 14.
                            for (int m = 0; m < adGroupSize; m++) {
                                int prevIdx = i - m;
                                if (prevIdx >= 0 && prevIdx < pages.size()) {
                                    ReaderPage prevPage = pages.get(prevIdx);
                                    if (prevPage != null) {
                                        if (prevPage.state == PageState.BOOKS_RECOMMEND) {
                                            prevRecommendCount++;
                                        }
                                    }
                                }
                            }
                            ReaderPage adPage = createAdPage(page);
                            insertIdx += prevRecommendCount;
                            // Insertion at exactly pages.size() is allowed, meaning the list end.
                            if (insertIdx <= pages.size()) {
                                LogBuilder.logValue("add adpage secondRange:", i, TAG);
                                addPage(insertIdx, adPage
                                        , true);
                            }
                        }
                    }
                }

                // The listener's onAdPagesFilled callback is posted after all the addPage calls
                // above, and only when a listener is set.
                if (readerViewListener != null) {
                    MainThreadScheduler.post(new Runnable() {

                        @Override
                        public void run() {
                            ((LiteReaderView$ReaderViewListenerImpl) readerViewListener).onAdPagesFilled();
                        }
                    });
                }
            }
        });
    }

    /**
     * Scans from the end for the last AD page; -1 when none.
     */
    private int getEndAdPagePos() {
        int idx = -1;
        if (pages == null || pages.size() == 0) {
            return -1;
        }
        for (int i = pages.size() - 1; i >= 0; i--) {
            ReaderPage p = pages.get(i);
            if (p.state == PageState.AD) {
                idx = i;
                break;
            }
        }
        LogBuilder.logValue("getEndAdPagePos:", idx, TAG);
        return idx;
    }

    /**
     * Scans from the start for the first AD page; -1 when none.
     */
    private int getFirstAdPagePos() {
        int idx = -1;
        if (pages == null || pages.size() == 0) {
            return -1;
        }
        for (int i = 0; i < pages.size(); i++) {
            ReaderPage p = pages.get(i);
            if (p.state == PageState.AD) {
                idx = i;
                break;
            }
        }
        LogBuilder.logValue("getFirstAdPagePos:", idx, TAG);
        return idx;
    }

    /**
     * Returns the last Ready page of a chapter, provided that chapter's final entry is at the list
     * end or directly followed by chapter chapterIndex + 1; otherwise null.
     */
    public ReaderPage findReadyPage(int chapterIndex) {

        if (pages == null || chapterIndex < 0) {
            return null;
        }

        if (pages.size() == 0) {
            return null;
        }

        for (int i = 0; i < pages.size(); i++) {

            ReaderPage p = pages.get(i);
            ReaderPage nextPage = null;
            if (i + 1 < pages.size()) {
                nextPage = pages
                        .get(i + 1);
            }

            if (p.chapterIndex == chapterIndex) {
                // E.g. chapters [4 Ready, 4 Ready, 4 AD, 5 Ready] with chapterIndex 4: i=2 is the
                // qualifying entry, it is an AD, so the scan back from 2 returns the Ready page at
                // 1.
                if (nextPage == null || nextPage.chapterIndex == chapterIndex + 1) {
                    if (p.state == PageState.Ready) {
                        return p;
                    }

                    for (int j = i; j >= 0; j--) {
                        ReaderPage pre = pages.get(j);
                        if (pre != null) {
                            if (pre.state == PageState.Ready && pre.chapterIndex == chapterIndex) {
                                return pre;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Only Ready pages count, so a chapter present only as ads, recommends or loading items
     * reports false.
     */
    public final boolean containsChapter(int chapterIndex) {
        if (pages == null || pages.size() == 0) {
            return false;
        }
        for (ReaderPage p : pages) {
            if (p.chapterIndex == chapterIndex && p.state == PageState.Ready) {
                Logger.d(TAG, LogBuilder.concat("containsChapter chapterindex:", chapterIndex, "chapter datastate:")
                        .append(p.state)
                        .toString());
                return true;
            }
        }
        return false;
    }

    /**
     * Checks readability of the element LogBuilder.getFromEnd returns for offset 1; a null there
     * gives false.
     */
    public final boolean isSecondPageReadable(List<ReaderPage> list) {
        if (list == null || list.size() == 0) {
            return false;
        }
        ReaderPage secondPage = (ReaderPage) LogBuilder.getFromEnd(list, 1);
        if (secondPage != null) {
            return isPageReadable(secondPage);
        }
        return false;
    }

    /**
     * Assumes pages is ordered by isBefore; returns -1 for a page already present by containsPage
     * or when no gap is found between neighbours.
     */
    public final int findInsertIndex(ReaderPage newPage) {
        if (newPage == null || containsPage(newPage)) {
            return -1;
        }

        if (pages == null || pages.size() == 0) {
            return 0;
        }

        // Earlier than the first page goes to 0; later than the last goes to the end.
        if (newPage.isBefore(pages.get(0))) {
            return 0;
        }

        if (pages.get(pages.size() - 1).isBefore(newPage)) {
            return pages.size();
        }

        int index = -1;
        // Otherwise picks the first gap where before < newPage < next, returning the index of
        // next.
        for (int i = 0; i < pages.size() - 1; i++) {
            ReaderPage before = pages.get(i);
            ReaderPage next = pages.get(i + 1);

            if (before.isBefore(newPage) && newPage.isBefore(next)) {
                index = i + 1;
                break;
            }
        }
        return index;
    }


    /**
     * Prefix is the chapter's gid or NOGID, then -- then trans or priated by the book's
     * getPiratedWebsiteReadExp flag, then --; callers append a position suffix.
     */
    public final StringBuffer buildPageKeyPrefix(ReaderPage victim) {
        StringBuffer recommendKeyBuffer = new StringBuffer();
        // init curGid from chapterInfo
        ChapterItem chapter = ResourceUtils.getChapterItem(victim.chapterIndex);
        if (chapter != null && !TextUtils.isEmpty(chapter.gid)) {
            recommendKeyBuffer.append(chapter.gid);
        } else {
            recommendKeyBuffer.append("NOGID");
        }
        recommendKeyBuffer.append("--")
                .append(ReaderBookRepository.getInstance().book.getPiratedWebsiteReadExp() ? "trans" : "priated")
                .append("--");
        return recommendKeyBuffer;
    }

    /**
     * Linear search for the first equal value, -1 for a null or empty list or no match.
     */
    public final int indexOfValue(List<Integer> list, int value) {
        if (list == null || list.size() == 0) {
            return -1;
        }

        for (int i = 0; i < list.size(); i++) {
            if (value == list.get(i)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 产生广告页
     *
     * @param page 从该页copy字段用来包装成广告页
     */
    public final ReaderPage createAdPage(ReaderPage page) {
        // A null source gives an AD page with only the state set; otherwise chapterIndex,
        // chapterId and the extra value are copied, which is why indexOfChapterPage has to skip AD
        // entries.
        ReaderPage adPage = new ReaderPage();
        if (page != null) {
            adPage.chapterIndex = page.chapterIndex;
            adPage.chapterId = page.chapterId;
            adPage.extra.setValue(page.extra.value);
        }
        adPage.state = PageState.AD;
        return adPage;
    }

    /**
     * Posted to the main thread like the other list tasks.
     */
    public void prepareAdPages() {
        MainThreadScheduler.post(new PrepareAdPagesTask(this));
    }

    /**
     * Field comparison; TextUtils.equals treats two null chapterIds as equal, so pages without a
     * chapterId can still be found by chapterIndex and state.
     */
    public final boolean containsPage(ReaderPage newPage) {
        if (pages == null || pages.size() == 0 || newPage == null) {
            return false;
        }

        for (ReaderPage p : pages) {
            if (p.chapterIndex == newPage.chapterIndex
                    && TextUtils.equals(p.chapterId, newPage.chapterId)
                    && p.state == newPage.state
                    ) {
                return true;
            }
        }
        return false;
    }

    /**
     * View types come from getItemViewType: 2 chapter, 3 ad, 5 operate banner, 6 book recommend, 7
     * loading; 4 and anything else use the text holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogBuilder.logValue("onCreateViewHolder", viewType, TAG);
        needsRebind = true;

        BasePageHolder<ReaderPage> holder;
        switch (viewType) {
            case 2:
                holder = new ChapterPageHolder(parent);
                break;

            case 3:
                holder = new AdPageHolder(parent);
                break;

            case 5:
                holder = new OperateBannerHolder(parent);
                break;

            case 6:
                holder = new BookRecommendHolder(parent);
                break;

            case 7:
                holder = new LoadingHolder(parent);
                break;

            default:
                needsRebind = true;
                // The text holder receives the book's getPiratedWebsiteReadExp flag at creation
                // time, so later changes to it only reach new holders.
                holder = new TextPageHolder(parent, ReaderBookRepository.getInstance().book.getPiratedWebsiteReadExp());
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder made by onCreateViewHolder extends BasePageHolder, so the cast holds for
        // holders created here.
        BasePageHolder temp = (BasePageHolder) holder;
        LogBuilder.logValue("onBindViewHolder", position, TAG);
        temp.bind(pages.get(position), position);

        // Only text holders receive the retry handler.
        if (temp instanceof TextPageHolder) {
            if (pageClickListener != null) {
                ((TextPageHolder) temp).retryHandler = pageClickListener;
            }
        }
    }

    @Override
    public int getItemCount() {
        // pages is initialised at declaration, so the null branch only matters if the public field
        // is set to null.
        return pages == null ? 0 : pages.size();
    }

    /**
     * 2 正文，3 广告，5 运营位，6 书籍推荐，7 加载中，4 其他
     */
    @Override
    public int getItemViewType(int position) {
        // No bounds check: position must be valid for pages, as RecyclerView supplies after
        // getItemCount.
        ReaderPage page = pages.get(position);
        Logger.d(TAG, LogBuilder
                .newBuilder("getItemViewType")
                .append(page.state)
                .append("-")
                .append(page.pageIndex)
                .toString());
        if (page.state == PageState.Ready) {
            return 2;
        }

        if (page.state == PageState.AD) {
            return 3;
        }

        if (page.state == PageState.OPERATE_BANNER) {
            return 5;
        }

        if (page.state == PageState.BOOKS_RECOMMEND) {
            return 6;
        }

        // All four loading states, normal and error, share type 7 and thus LoadingHolder.
        if (page.state == PageState.LOADING_TOP
                || page.state == PageState.LOADING_BOTTOM
                || page.state == PageState.LOADING_BOTTOM_ERROR
                || page.state == PageState.LOADING_TOP_ERROR) {
            return 7;
        }

        // Any other state, e.g. Failed_Data or Empty, maps to 4 and is shown with TextPageHolder.
        return 4;
    }
}
