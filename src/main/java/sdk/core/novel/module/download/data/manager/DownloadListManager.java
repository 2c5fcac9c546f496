/*
 * All state is static and shared across the process. startDownload fills the task maps and starts
 * one request per chapter; each answer records a readable chapter in DOWNLOADED and calls
 * onChapterFinished, which shrinks the pending map, refreshes the list and posts the progress.
 * Only one download is tracked: a new start clears the previous maps. Price answers fill
 * MULTI_INFO, which the VIP, free and button checks read.
 */
package sdk.core.novel.module.download.data.manager;

import android.content.Context;
import android.text.TextUtils;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import ixvetro.client.core.reader.request.net.BaseRequest;
import ixvetro.framework.core.price.bean.PriceInfo;
import ixvetro.framework.core.widget.download.list.adapter.DownloadListAdapter;
import novel.core.lib.reader.ReaderUtils;
import novel.core.reader.story.model.ContentResponse;
import novel.core.reader.story.task.AdSlot2;
import sdk.client.base.bus.EventBus;
import sdk.core.novel.module.download.data.bean.ChapterItem;
import sdk.core.novel.module.event.DownloadEvent;
import sdk.core.novel.module.model.pay.bean.MultiDownloadInfo;

/**
 * The chapter downloads of the download list: one book's chapters at a time, each fetched from the novel server
 * ("viewcontent"); a chapter answered readable (status 100) is downloaded. Each finished chapter posts the
 * download's percentage as a DownloadEvent and refreshes the list that started it (sListener). It also keeps each
 * book's download facts from the price answers and words the list's submit button.
 */
public final class DownloadListManager {
    public static final String TAG = "DownloadListManager";
    public static boolean sPageShowing;
    /**
     * Refreshed after every finished chapter while it is not null.
     */
    public static DownloadListAdapter sListener;
    /** The chapters of the running download by id, and those of them not finished yet. */
    public static final Map<String, ChapterItem> sAllTasks = new LinkedHashMap<>();
    /**
     * Each finished chapter, success or fail, leaves this map, which drives both the progress and
     * isDownloading.
     */
    public static final Map<String, ChapterItem> sPendingTasks = new LinkedHashMap<>();
    /**
     * The book of the latest startDownload; it stays set after the download ends.
     */
    public static String sDownloadingBook;
    /**
     * A later answer for the same book replaces the earlier facts.
     */
    private static final Map<String, MultiDownloadInfo> MULTI_INFO = new HashMap<>();
    /**
     * Nothing here ever removes an entry.
     */
    private static final Map<String, Set<String>> DOWNLOADED = new HashMap<>();

    private DownloadListManager() {
    }

    public static MultiDownloadInfo getMultiInfo(String bookId) {
        return MULTI_INFO.get(bookId);
    }

    public static void putMultiInfo(String bookId, MultiDownloadInfo info) {
        MULTI_INFO.put(bookId, info);
    }

    public static boolean isVipBook(String bookId) {
        MultiDownloadInfo info = getMultiInfo(bookId);
        return info != null && info.vipStatus == 1;
    }

    public static boolean isFreeBook(String bookId) {
        MultiDownloadInfo info = getMultiInfo(bookId);
        return info != null && info.free;
    }

    public static boolean hasDownloadingTask() {
        return !sPendingTasks.isEmpty();
    }

    public static boolean isDownloading(String bookId) {
        // True only for the book last started, and only while some chapter is still pending.
        return bookId != null && bookId.equals(sDownloadingBook) && hasDownloadingTask();
    }

    public static boolean isDownloaded(String bookId, String cid) {
        Set<String> done = DOWNLOADED.get(bookId);
        return done != null && done.contains(cid);
    }

    /** The chapters' ids joined with "|"; "" for none. */
    public static String joinChapterIds(ArrayList<ChapterItem> chapters) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; chapters != null && i < chapters.size(); i++) {
            // Example: cids "a", "b", "c" give "a|b|c"; the separator goes before every id but the
            // first.
            ids.append(i == 0 ? "" : "|").append(chapters.get(i).cid);
        }
        return ids.toString();
    }

    /**
     * The submit button's words: no chapters selected; free download when the selection costs nothing; pay and
     * download when the balance covers the price, else recharge, pay and download. "" while the price is unknown.
     */
    public static String getButtonText(Context context, ArrayList<ChapterItem> chapters, String bookId, PriceInfo price) {
        // Checked before the price, so an empty selection gets its words even while no price is
        // known.
        if (chapters == null || chapters.isEmpty()) {
            return context.getString(R.string.novel_download_list_vip_btn_no_chapters);
        }
        if (price == null || price.detail == null) {
            return "";
        }
        // Example: a price of 0, or any price on a book whose facts say free, reads as free
        // download.
        if (price.detail.price <= 0 || isFreeBook(bookId)) {
            return context.getString(R.string.novel_download_list_vip_btn_free_download);
        }
        // Example: price 30 with balance 50 reads pay and download; with balance 20, recharge, pay
        // and download; an equal balance counts as enough.
        return context.getString(price.totalBalance >= price.detail.price
                ? R.string.novel_download_list_vip_btn_pay_download
                : R.string.novel_download_list_vip_btn_charge_pay_download);
    }

    /** Starts downloading the chapters of the book. */
    public static void startDownload(final String bookId, ArrayList<ChapterItem> chapters) {
        // Nothing starts for an empty book id or selection, and the previous download's state
        // stays.
        if (TextUtils.isEmpty(bookId) || chapters == null || chapters.isEmpty()) {
            return;
        }
        sDownloadingBook = bookId;
        sAllTasks.clear();
        sPendingTasks.clear();
        // Both maps are filled before any request starts, so an early answer already sees the full
        // count; a cid listed twice is one entry but gets two requests.
        for (ChapterItem chapter : chapters) {
            sAllTasks.put(chapter.cid, chapter);
            sPendingTasks.put(chapter.cid, chapter);
        }
        for (final ChapterItem chapter : chapters) {
            AdSlot2 task = new AdSlot2(ReaderUtils.parseGid(bookId), null, chapter.cid, false);
            task.type = "viewcontent";
            task.callback = new BaseRequest.Callback() {
                @Override
                public void onSuccess(Object result) {
                    // Any other status still finishes the chapter, just without marking it
                    // downloaded.
                    if (((ContentResponse) result).getStatus() == 100) {
                        Set<String> done = DOWNLOADED.get(bookId);
                        if (done == null) {
                            done = new HashSet<>();
                            DOWNLOADED.put(bookId, done);
                        }
                        done.add(chapter.cid);
                    }
                    onChapterFinished(bookId, chapter);
                }

                @Override
                public void onFail() {
                    onChapterFinished(bookId, chapter);
                }
            };
            task.start();
        }
    }

    static void onChapterFinished(String bookId, ChapterItem chapter) {
        sPendingTasks.remove(chapter.cid);
        if (sListener != null) {
            sListener.notifyDataSetChanged();
        }
        int all = sAllTasks.size();
        // Example: 4 chapters with 1 still pending post (4 - 1) * 100 / 4 = 75; integer division
        // rounds down, so 3 chapters step 33, 66, 100. An empty task map posts 100.
        EventBus.getInstance().post(new DownloadEvent(bookId, all == 0 ? 100 : (all - sPendingTasks.size()) * 100 / all));
    }
}
