/*
 * Handles the reply to one chapter content request and turns it into a notification for the
 * reader, keyed by messageId. The round-trip time is reported first, then a reply for a chapter
 * that is no longer current may be discarded. Otherwise the reply is cached and its status selects
 * a branch: some branches notify the reader and return, others queue preload tasks or open a
 * guide. Branches that do not return fall through to the cached-chapter delivery helper, and a
 * reply that ends up undelivered is reported as error code 1.
 */
package app.story.loader;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.story.DataServiceCallbackImpl;
import com.example.novelaarmerge.R$string;

import org.json.JSONObject;

import reader.info.BookInfo;
import host.novel.reader.book.DeviceState;
import vendor.core.novel.business.ui.toast.ToastHelper;
import sdk.core.novel.service.app.AppContext;
import novel.core.base.feature.reader.NovelLogger;
import novel.core.reader.stat.log.ReaderStatistics;
import novel.core.base.feature.reader.data.StoryDataManager;
import reader.model.BookItem;
import novel.core.reader.story.download.ChapterTask;
import novel.core.reader.story.download.TaskDispatcher;
import novel.core.reader.story.download.TaskQueue;
import novel.core.reader.story.model.ContentResponse;
import app.story.loader.net.callback.ResultCallback;
import novel.core.reader.util.runtime.state.ReaderState;
import novel.core.reader.util.theme.color.ColorUtil;

public class ContentLoadCallback implements ResultCallback {
    public final DataServiceCallbackImpl callback;
    public final BookInfo book;
    public final BookItem chapterInfo;
    public final String chapterKey;
    /**
     * Numeric book id, used for statistics, the stored auto-buy setting and building chapter
     * results.
     */
    public final long gid;
    /**
     * When true, the stale-chapter check in onSuccess is skipped.
     */
    public final boolean isPreload;
    public final boolean needAutoBuy;
    /**
     * Passed to every notifyReader call made by this callback.
     */
    public final long messageId;
    public final String source;
    /**
     * Request start time in epoch milliseconds; it is subtracted from the current time to report
     * how long the request took.
     */
    public final long startTime;


    public ContentLoadCallback(DataServiceCallbackImpl dataServiceCallbackImpl, long startTime, BookInfo bookInfo, String chapterKey, long gid, long messageId, boolean isPreload, BookItem bookItem, String source, boolean needAutoBuy) {
        this.callback = dataServiceCallbackImpl;
        this.startTime = startTime;
        this.book = bookInfo;
        this.chapterKey = chapterKey;
        this.gid = gid;
        this.messageId = messageId;
        this.isPreload = isPreload;
        this.chapterInfo = bookItem;
        this.source = source;
        this.needAutoBuy = needAutoBuy;
    }

    @Override
    public void onSuccess(Object result) {
        // A null result skips every branch and goes straight to the final error report.
        ContentResponse response = (ContentResponse) result;
        // The elapsed time is reported before any status handling, so it is logged even for
        // replies that end in an error.
        ReaderStatistics.reportEvent("request_return", "content", "" + (System.currentTimeMillis() - this.startTime), book.bookId, chapterKey);
        NovelLogger.debug("ReaderStart", "s3-5 content onSuccess");
        if (response != null) {
            NovelLogger.debug("DataServiceCallbackImpl", "onSuccess():statusCode=" + response.getStatus() + " ChapterTitle=" + response.getName());
            // A reply for a chapter other than the current one is discarded with code 7 and not
            // cached. This is skipped when the request is a preload, when the status is 100 or
            // 103, or when the reader state sets ignoreStatus.
            if (!this.isPreload && response.getStatus() != 100 && response.getStatus() != 103
                    && this.chapterInfo.chapterIndex != DeviceState.getInstance(DataServiceCallbackImpl.getContext(callback)).getCurrentChapterIndex()
                    && !ReaderState.getInstance().ignoreStatus) {
                boolean debugEnabled = DataServiceCallbackImpl.debugEnabled;
                DeviceState.getInstance(DataServiceCallbackImpl.getContext(callback)).notifyReader(messageId, 7, new Object[0]);
                return;
            }
            // Caching happens before the status branches, so pay, login and error replies are also
            // stored under chapterKey.
            DataServiceCallbackImpl.chapterCache.put(chapterKey, response);
            // When the reply's auto-buy flag is 1 and its chapter is the current one, the reader
            // is told to go to that chapter's start position.
            if (response.getAutoBuy() == 1 && this.chapterInfo.chapterIndex == DeviceState.getInstance(DataServiceCallbackImpl.getContext(callback)).getCurrentChapterIndex()) {
                DeviceState.getInstance(DataServiceCallbackImpl.getContext(callback)).invoke("gotoCurrentChapterStartPosition", new Object[0]);
            }
            DataServiceCallbackImpl.checkReaderStatus(callback, gid);
            if (response.getStatus() == 100 && TextUtils.equals("1", null) && response.getAutoBuy() == 1 && !AppSettings.isAutoBuyGuideShown(DataServiceCallbackImpl.getContext(callback), String.valueOf(gid))) {
                StringBuilder append = new StringBuilder().append("status ").append(response.getStatus()).append(" autoBuyNA ").append((String) null).append(" autoBuyServer ").append(response.getAutoBuy()).append(" guideShow ");
                NovelLogger.debug("DataServiceCallbackImpl", append.append(!AppSettings.isAutoBuyGuideShown(DataServiceCallbackImpl.getContext(callback), String.valueOf(gid))).toString());
                new Handler(Looper.getMainLooper()).post(new TouchPostTask(this));
                AppSettings.setAutoBuyGuideShown(DataServiceCallbackImpl.getContext(callback), String.valueOf(gid), true);
            }
            // Status 100 with a positive preload count is rewritten to 103, so it queues preload
            // tasks in the 103 branch before reaching the delivery helper.
            if (response.getStatus() == 100 && response.getPreloadCount() > 0) {
                response.setStatus(103);
            }
            // Payment is checked before any status, so a reply that needs payment and carries pay
            // info always goes to the pay screen (code 4), whatever its status.
            if (response.needPay() && !TextUtils.isEmpty(response.getPayInfo())) {
                BookItem chapterResult = DataServiceCallbackImpl.buildChapterResult(this.source, response, gid, chapterKey);
                DeviceState.getInstance(DataServiceCallbackImpl.getContext(callback)).notifyReader(messageId, 4, new Object[]{chapterResult});
                return;
            } else if (response.getStatus() == 200) {
                BookItem chapterResult = DataServiceCallbackImpl.buildChapterResult(this.source, response, gid, this.chapterKey);
                // Status 200 logs error -121 and sends the not-logged-in result with code 3.
                ReaderStatistics.reportError("-121", "show not login", gid + "", this.chapterKey);
                DeviceState.getInstance(DataServiceCallbackImpl.getContext(callback)).notifyReader(messageId, 3, new Object[]{chapterResult});
                return;
            } else if (response.getStatus() == 501) {
                // Status 501 sends error code 1 with the reply's title, message, type, code and
                // extra. It still queues preload tasks when the reply carries any.
                DeviceState.getInstance(DataServiceCallbackImpl.getContext(callback)).notifyReader(messageId, 1, new Object[]{response.getErrorTitle(), response.getErrorMessage(), Integer.valueOf(response.getErrorType()), Integer.valueOf(response.getErrorCode()), response.getErrorExtra()});
                if (response.getPreloadCount() > 0) {
                    int batchId = this.chapterInfo.chapterIndex;
                    ChapterTask task = new ChapterTask(this.book.bookId, batchId, this.chapterKey, response.getPreloadCount(), response.getPreloadStart(), response.getPreloadData());
                    // A task starts at once only for the current chapter and only when none is
                    // registered yet for this book and batch; it is added to the dispatcher in
                    // either case.
                    if (batchId == DeviceState.getInstance(DataServiceCallbackImpl.getContext(callback)).getCurrentChapterIndex()
                            && TaskDispatcher.INSTANCE.find(this.book.bookId, batchId) == null) {
                        TaskQueue.start(task);
                    }
                    TaskDispatcher.INSTANCE.add(task);
                }
                return;
            } else if (response.getStatus() == 102) {
                if (TextUtils.equals("1", null)) {
                    ToastHelper.makeToast(DataServiceCallbackImpl.getContext(callback), R$string.novel_pay_autopay_failed).show(false);
                    StatUtils.setAutoPayFailed(true);
                }
                // Statuses 102 and 101 both store "0" as this book's auto-buy setting.
                StoryDataManager.getInstance().saveAutoBuy(gid, "0");
                BookItem bookItem = DataServiceCallbackImpl.buildChapterResult(this.source, response, gid, this.chapterKey);
                String contentUrl = response.getContentUrl();
                // With neither a content URL nor a preview URL there is nothing to show, so the
                // reader gets error code 1 instead of the pay screen.
                if (TextUtils.isEmpty(contentUrl) && TextUtils.isEmpty(response.getPreviewContentUrl())) {
                    ReaderStatistics.reportError("-122", "content and preview content url null error in content", gid + "", this.chapterKey);
                    DeviceState.getInstance(DataServiceCallbackImpl.getContext(callback)).notifyReader(messageId, 1, new Object[0]);
                    return;
                }
                ReaderStatistics.reportError("-123", "show not pay", gid + "", this.chapterKey);
                DeviceState.getInstance(DataServiceCallbackImpl.getContext(callback)).notifyReader(messageId, 4, new Object[]{bookItem});
                return;
            } else if (response.getStatus() == 101) {
                if (TextUtils.equals("1", null)) {
                    ToastHelper.makeToast(DataServiceCallbackImpl.getContext(callback), R$string.novel_pay_autopay_failed).show(false);
                    StatUtils.setAutoPayFailed(true);
                }
                StoryDataManager.getInstance().saveAutoBuy(gid, "0");
                BookItem bookItem = DataServiceCallbackImpl.buildChapterResult(this.source, response, gid, this.chapterKey);
                ReaderStatistics.reportError("-124", "show introduce", gid + "", this.chapterKey);
                // Status 101 logs error -124 and sends the chapter result with code 5.
                DeviceState.getInstance(DataServiceCallbackImpl.getContext(callback)).notifyReader(messageId, 5, new Object[]{bookItem});
                return;
            } else if (response.getStatus() == 300) {
                // Status 300 only tries to open a full-screen guide with these privilege texts,
                // then falls through to the delivery helper.
                String title = response.getPrivilegeTitle();
                String desc = response.getPrivilegeDesc();
                String buttonText = response.getPrivilegeButtonText();
                try {
                    // The guide opens only when ColorUtil allows guides and an application context
                    // exists; any failure while building the JSON or starting the activity is
                    // logged and ignored.
                    if (ColorUtil.canShowGuide() && AppContext.getAppContext() != null) {
                        Intent intent = new Intent(AppContext.getAppContext(), NovelFloatGuideActivity.class);
                        intent.putExtra("guide_type", "buy_31_day_read_privilege_dlg");
                        intent.putExtra("is_fullscreen", true);
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("buy_31_day_read_privilege_dlg_title", title);
                        jSONObject.put("buy_31_day_read_privilege_dlg_desc", desc);
                        jSONObject.put("buy_31_day_read_privilege_dlg_btn_txt", buttonText);
                        intent.putExtra("extra", jSONObject.toString());
                        intent.addFlags(268435456);
                        AppContext.getAppContext().startActivity(intent);
                    }
                } catch (Exception e2) {
                    NovelLogger.logException(e2.toString());
                }
            } else if (response.getStatus() == 103) {
                int batchId2 = this.chapterInfo.chapterIndex;
                ChapterTask task2 = new ChapterTask(book.bookId, batchId2, this.chapterKey, response.getPreloadCount(), response.getPreloadStart(), response.getPreloadData());
                // Same rule as the 501 branch: start at once only for the current chapter with no
                // existing task, and always register the task.
                if (batchId2 == DeviceState.getInstance(DataServiceCallbackImpl.getContext(callback)).getCurrentChapterIndex()
                        && TaskDispatcher.INSTANCE.find(this.book.bookId, batchId2) == null) {
                    TaskQueue.start(task2);
                }
                TaskDispatcher.INSTANCE.add(task2);
            } else if (response.getStatus() == 500) {
                // Status 500 logs error -125 and sends error code 1.
                ReaderStatistics.reportError("-125", "status error in content", gid + "", this.chapterKey);
                DeviceState.getInstance(DataServiceCallbackImpl.getContext(callback)).notifyReader(messageId, 1, new Object[0]);
                return;
            }
            // Statuses 100, 103 and 300, and any status not handled above, reach this helper; a
            // false result falls through to the error report below.
            if (DataServiceCallbackImpl.accessDeliverCachedChapter(this.callback, this.book, response, this.chapterInfo, this.gid, this.needAutoBuy, this.messageId)) {
                return;
            }
        }
        // Reached for a null response or when delivery fails; both cases log -126 and send error
        // code 1.
        ReaderStatistics.reportError("-126", "chapter null in content", gid + "", this.chapterKey);
        DeviceState.getInstance(DataServiceCallbackImpl.getContext(callback)).notifyReader(messageId, 1, new Object[0]);
    }

    @Override
    public void onError() {
        // A network failure still reports the elapsed time, then logs -119 and sends error code 1.
        ReaderStatistics.reportEvent("request_return", "content", "" + (System.currentTimeMillis() - this.startTime), book.bookId, this.chapterKey);
        ReaderStatistics.reportError("-119", "net exception in content", new StringBuilder().append("").append(gid).toString(), this.chapterKey);
        DeviceState.getInstance(DataServiceCallbackImpl.getContext(callback)).notifyReader(messageId, 1, new Object[0]);
    }

}
