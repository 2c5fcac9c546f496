/*
 * Runs the bookshelf tab of the novel home screen. It builds a pull-to-refresh list whose adapter
 * comes from a ShelfController in list or grid mode, fills that list from the local book store
 * through background tasks, and refreshes update info, welfare data and promo headers from the
 * network. Taps on shelf items open a book as an online, local, web or download-based read, chosen
 * by the book's legal type and source type. An UpdateThread polls offline downloads and posts
 * messages to ShelfHandler, which applies progress, status changes or a full reload on the main
 * thread. The lifecycle callbacks register and release the receiver, handlers, ad loader and
 * adapters, and the static access methods expose members to outside callers.
 */
package com.baidu.searchbox.discovery.novel.tab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.novel.recyclerview.widget.LinearLayoutManager;
import androidx.novel.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;
import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager.BdPagerTabHost;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.FooterLoadingLayout;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.HeaderRefreshIndicator;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.LoadingLayout;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;
import com.baidu.searchbox.novel.shelf.widget.NovelShelfListHeadView;
import com.baidu.searchbox.novel.shelf.widget.base.AbsNovelBookShelfItemView;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfItemView;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfLianmengADContainer;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.story.ReaderLoginActivity;
import com.example.novelaarmerge.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.client.base.bus.EventBus;
import ixvetro.client.core.feature.shelf.NovelEventReporter;
import app.novel.sdk.base.util.NovelLogger;
import ixvetro.client.core.feature.shelf.ShelfBookRecord;
import ixvetro.client.core.feature.shelf.group.ShelfGroupItem;
import ixvetro.client.core.feature.shelf.group.ShelfGroupManager;
import ixvetro.core.novel.discovery.shelf.group.ShelfItem;
import ixvetro.client.core.feature.shelf.group.ShelfModeState;
import ixvetro.client.core.feature.shelf.menu.MenuAction;
import ixvetro.client.core.feature.shelf.menu.MenuListener;
import ixvetro.client.core.feature.shelf.menu.ShelfDataCenter;
import app.novel.pay.preview.FeedStatsTracker;
import novel.core.base.feature.reader.data.StoryDataManager;
import ixvetro.client.core.feature.shelf.sync.SyncManager;
import ixvetro.client.core.feature.shelf.sync.SyncParser;
import ixvetro.client.core.feature.shelf.task.BookDetailCallback;
import ixvetro.client.core.feature.shelf.task.BookOpenCallback;
import ixvetro.client.core.feature.shelf.task.DelayedReportTask;
import ixvetro.client.core.feature.shelf.task.FemaleClickListener;
import ixvetro.client.core.feature.shelf.task.LayoutReadyTask;
import ixvetro.client.core.feature.shelf.task.LoadFeedsTask;
import ixvetro.client.core.feature.shelf.task.LoginEvent;
import ixvetro.client.core.feature.shelf.task.MaleClickListener;
import ixvetro.client.core.feature.shelf.task.RankClickListener;
import ixvetro.client.core.feature.shelf.task.RefreshSuccessTask;
import ixvetro.client.core.feature.shelf.task.RefreshTask;
import ixvetro.client.core.feature.shelf.task.RefreshUiTask;
import ixvetro.client.core.feature.shelf.task.ReportCallback;
import ixvetro.client.core.feature.shelf.task.ShelfDelayedTask;
import ixvetro.client.core.feature.shelf.task.ShelfLoadCallback;
import ixvetro.client.core.feature.shelf.task.ShelfLoadListener;
import ixvetro.client.core.feature.shelf.task.ShelfModeChangeListener;
import ixvetro.client.core.feature.shelf.task.ShelfRefreshCallback;
import ixvetro.client.core.feature.shelf.task.SortClickListener;
import ixvetro.client.core.feature.shelf.task.WelfareLoadCallback;
import ixvetro.client.core.feature.shelf.util.ShelfTimeUtils;
import ixvetro.client.core.infra.ad.AdLoader;
import ixvetro.client.core.infra.ad.AdManager;
import app.novel.sdk.base.context.AppContext;
import novel.core.reader.common.book.ReadingBook;
import ixvetro.client.core.infra.chain.RefreshChain;
import ixvetro.client.core.infra.download.DownloadManager;
import ixvetro.client.core.infra.download.FileNameUtils;
import ixvetro.client.core.infra.guide.ShelfGuideHelper;
import ixvetro.client.core.infra.skin.ThemeInflater;
import sdk.core.app.theme.listener.ToggleCallback;
import app.ad.state.AdStateMachine;
import ixvetro.client.core.module.ad.store.pref.bridge.TtsBridge;
import ixvetro.client.core.module.ad.store.pref.local.sp.SharedPrefStore;
import app.novel.reader.ui.shelf.EconomicTipsDialog;
import ixvetro.client.core.module.economic.presenter.EconomicTipsPresenter;
import ixvetro.client.core.module.economic.task.runner.LoginTaskRunner;
import ixvetro.client.core.module.economic.util.AppUtils;
import app.ad.model.AdListener2;
import app.ad.model.AdRequest;
import ixvetro.client.core.module.shelfview.ShelfController;
import ixvetro.client.core.module.shelfview.adapter.listener.ShelfAdapterListener;
import ixvetro.client.core.module.shelfview.card.book.ShelfBookCard;
import shared.common.base.module.tools.resource.ColorUtil;
import app.novel.core.module.ui.common.ScreenHelper;
import novel.sdk.core.theme.mode.NightModeUtils;
import app.story.loader.AppSettings;
import ixvetro.client.core.reader.DownloadService;
import ixvetro.client.core.reader.ReaderLogger;
import ixvetro.client.core.reader.ShelfBookUtils;
import app.story.loader.StatUtils;
import ixvetro.client.core.reader.TraceLogger;
import ixvetro.client.core.reader.action.ShelfBookActions;
import sdk.core.novel.story.config.ReaderConfig;
import ixvetro.client.core.reader.model.BookRecord;
import novel.core.reader.story.model.ChapterInfo;
import ixvetro.client.core.reader.model.OfflineBook;
import ixvetro.client.core.reader.model.PromoTextA;
import ixvetro.client.core.reader.model.PromoTextB;
import ixvetro.client.core.reader.model.RefreshResult;
import ixvetro.client.core.reader.model.ShelfPromoInfo;
import ixvetro.client.core.reader.request.BookDetailRequest;
import ixvetro.client.core.reader.request.BookListLoader;
import ixvetro.client.core.reader.request.WelfareTask;
import ixvetro.client.core.reader.request.net.BaseRequest;
import app.core.utils.NetworkUtils;
import ixvetro.core.novel.util.NovelUtils;

import novel.core.reader.business.base.db.BookDbManager;
import novelreader.engine.app.data.db.preset.PresetMarker;
import novelreader.engine.app.data.db.receiver.DownloadReceiver;
import novelreader.engine.app.data.db.receiver.action.HomeAction;
import ixvetro.core.novel.module.toolkit.download.DownloadTaskInfo;
import reader.info.BookInfo;
import lib.shared.core.ad.status.AdStatus;
import feature.novel.vip.model.reader.popup.data.EconomicTipsData;
import novelreader.engine.app.ui.shelf.adapter.ShelfAdapter;
import novelreader.engine.app.ui.shelf.adapter.base.ShelfAdapterBase;
import novelreader.engine.app.ui.shelf.adapter.base.ShelfAdapterDelegate;
import novelreader.engine.app.ui.shelf.refresh.ShelfRefreshView;
import vendor.core.novel.business.ui.toast.ToastHelper;
import support.lib.app.stack.ActivityStack;
import support.lib.collection.IndexedArray;
import thirdparty.ads.view.callback.AdViewCallback;

public class NovelBookShelfTab extends NovelTab
        implements MenuListener, NovelBaseShelfItemView.OnShelfItemClickListener,
        View.OnClickListener, ShelfRefreshView.ShelfScrollCallback, ToggleCallback,
        NovelShelfListHeadView.OnAreaClickListener {
    /**
     * Time of the last scroll start in milliseconds. createView resets it to -1, and onStart
     * reruns the update check only when it is positive and more than 1000 ms old.
     */
    public static long scrollStartTime = -1L;
    public static final boolean DEBUG = AppContext.DEBUG & true;
    /**
     * Static and volatile, so it is shared across instances and threads. Set in onTabSelected and
     * cleared on unselect, detach and destroy. showEconomicDialog, showRefreshResult, onStart and
     * updateListHeaderLayout use it to decide whether to show or report.
     */
    public static volatile boolean isTabSelected = false;
    public static volatile long lastRefreshTimestamp = 0L;
    public TextView categoryTopText;
    public BdBaseImageView maleIcon;
    public BdBaseImageView femaleIcon;
    public BdBaseImageView rankIcon;
    public BdBaseImageView sortIcon;
    public NovelShelfListHeadView emptyHeadView;
    public NovelShelfListHeadView headView;
    public BdPagerTabHost pagerTabHost;
    /**
     * Current download polling thread. It is replaced, never reused, by startUpdateThread and
     * stopped by clearing its running flag.
     */
    public UpdateThread refreshThread;
    /**
     * Set once attach registers mDownloadReceiver. onDestroy unregisters only while this is true
     * and then clears it, so the receiver is unregistered at most once.
     */
    public boolean isReceiverRegistered;
    public AdLoader adLoader;
    /**
     * True between onStart and onPause. onTabSelected and reportPageShow use it to limit login and
     * page reports to a visible tab.
     */
    public boolean isResumed;
    public String refreshTip;
    public NovelContainerImageView backgroundImage;
    public ShelfScrollListener scrollListener;
    public ViewGroup adContainer;
    public ShelfRefreshView pullRefreshView;
    public FrameLayout rootLayout;
    public LinearLayout cloudSyncGuideView;
    public View cloudSyncLayout;
    public RecyclerView recyclerView;
    public ShelfAdapter shelfAdapter;
    public ShelfController shelfController;
    public DownloadManager downloadManager;
    public Context context2;
    public LinearLayout emptyView;
    public ImageView noBookIcon;
    public TextView noBookText;
    public TextView followHeartText;
    public TextView boyLoveText;
    public TextView girlLoveText;
    public TextView newRankText;
    /**
     * Set in onStart when the tab is not selected. The next onTabSelected clears it and schedules
     * one refresh, so the refresh is deferred until the tab is shown.
     */
    public boolean isPendingRefresh = false;
    /**
     * Maps gid to bookId. refresh2 clears and rebuilds it on each refresh, and
     * onRefreshNovelSuccess recreates it if it is null.
     */
    public HashMap<Long, Long> gidMap = new HashMap<>();
    /**
     * Becomes true at the end of createView. onTabSelected and onTabUnSelected do nothing beyond
     * the flag changes before that.
     */
    public boolean isViewCreated = false;
    /**
     * Number of books counted as active by the last UpdateThread pass. A change from a nonzero
     * value triggers a full list reload.
     */
    public int downloadingBookCount = 0;
    /**
     * Guards reportRecommendShow so the recommended-books show event is sent once per tab
     * instance.
     */
    public boolean isRecommendReported = false;
    public Handler economicHandlerRef = new EconomicHandler(this);
    /**
     * Last applied theme: -1 means none yet, 0 means day and 1 means night. Because it starts at
     * -1, the first onNightModeChanged call always applies the theme.
     */
    public int themeMode = -1;
    public Handler shelfHandlerRef = new ShelfHandler(this);
    /**
     * Registered in attach for two download broadcast actions and unregistered in onDestroy.
     */
    public BroadcastReceiver mDownloadReceiver = new DownloadReceiver(this);

    /**
     * Static bridge that rebuilds the list header without an immediate promo update.
     */
    public static void accessRefreshListHeader(NovelBookShelfTab tab) {
        tab.updateListHeaderLayout(false);
    }

    /**
     * Builds a JSON payload of type, page, from and source, encodes it through the AdManager, and
     * logs it as event "420". The event is sent only when the AdManager has an event logger,
     * otherwise it is dropped silently.
     */
    public static void reportShelfEvent(String type, String source) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("type", type);
            obj.put("page", "shelf");
            obj.put("from", "novel");
            obj.put("source", source);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AdManager adManager = AppUtils.getAdManager();
        String encodedStr = adManager.encode(obj.toString());
        if (adManager.getEventLogger() != null) {
            adManager.getEventLogger().onEvent("420", encodedStr);
        }
    }

    /**
     * Shows the economic tips dialog only when the data is non-null, the shelf mode is not
     * restricted, the top activity is NovelHomeActivity and the bookshelf tab is selected.
     */
    public static void showEconomicDialog(EconomicTipsData data) {

        if (data == null) return;
        if (ShelfModeState.INSTANCE.isRestricted()) return;

        Activity activity = ActivityStack.getTopActivity();
        if (activity instanceof NovelHomeActivity && isTabSelected) {
            // The show count and last-show time are recorded before the dialog is created, so a
            // failed show still counts as shown.
            SharedPrefStore spStore = SharedPrefStore.get("NOVEL_SP_BOOK_SHELF");
            if (spStore != null) {
                int count = spStore.getInt(AppUtils.keyEconomicShowCount(), 0);
                spStore.putInt(AppUtils.keyEconomicShowCount(), count + 1);
                spStore.putLong(AppUtils.keyEconomicShowTime(), System
                        .currentTimeMillis());
            }
            if (activity == null) {
                return;
            }
            EconomicTipsDialog dialog = new EconomicTipsDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable("bookshelfEconomicData", data);
            dialog.setArguments(bundle);
            dialog.presenter = new EconomicTipsPresenter(activity, data);
            // Showing a dialog on a finishing activity can throw. Any exception here is printed
            // and swallowed.
            try {
                dialog.show(activity.getFragmentManager(), "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts download polling again only when ShelfDataCenter reports a pending download.
     * Otherwise any existing thread is left as it is.
     */
    public final void restartUpdateCheck() {
        if (ShelfDataCenter.getInstance().hasPendingDownload) {
            startUpdateThread();
        }
    }

    /**
     * Linear search of the adapter's books by downloadId. Returns the first matching index or -1.
     * Callers must check for -1 before indexing.
     */
    public final int findBookIndex(long downloadId) {
        List<ShelfBookRecord> list = shelfAdapter.getBooks();
        int count = list.size();
        for (int i = 0; i < count; i++) {
            if (list.get(i).downloadId == downloadId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Writes a duration value into the ad view before releasing the loader. Nulling the field
     * afterwards makes a second call a no-op. Called from onPause and onTabUnSelected.
     */
    public final void releaseAdLoader() {
        if (adLoader != null) {
            if (adLoader.adView != null) {
                String duration = adLoader.buildDuration("");
                adLoader.adView.setValueWithDuration
                        (duration);
            }
            adLoader.release();
            adLoader = null;
        }
    }

    /**
     * Returns NovelHomeActivity's static page source when hosted there, and the literal "novel"
     * otherwise. Every stat report in this class uses it as its page tag.
     */
    public final String getPageSource() {
        if (this.getContext() instanceof NovelHomeActivity) {
            return NovelHomeActivity.sPageSource;
        } else {
            return "novel";
        }
    }

    @Override
    public void onItemClick(NovelBaseShelfItemView itemView, ShelfItem item) {

        // A null item is ignored, and so is any tap for which the throttle check with a 1000 ms
        // window reports true.
        if (item == null) {
            return;
        }
        if (NovelUtils.isThrottled(1 * 1000)) {
            return;
        }
        // Item type 0 is handled as a book record and type 1 as a group. All other types fall
        // through with no action.
        switch (item.getItemType()) {
            case 0:

                // Opening a book moves the shared ad state machine from a removed or frozen state
                // back to showing. Any other state is left unchanged.
                AdStateMachine adStateMachine = AdStateMachine.instance;
                if (adStateMachine.state ==
                        AdStatus.AD_REMOVE || adStateMachine.state == AdStatus.AD_FREEZE) {
                    adStateMachine.state = AdStatus.AD_SHOW;
                }

                if (!(item instanceof ShelfBookRecord)) {
                    break;
                }
                ShelfBookRecord shelfBookRecord = (ShelfBookRecord) item;
                ShelfBookCard card = null;

                if (itemView instanceof ShelfBookCard) {
                    card = (ShelfBookCard) itemView;
                }
                // A non-empty relatedKey forces actionType 4, so such records always take the
                // promotion branch below.
                if (!TextUtils.isEmpty(shelfBookRecord.relatedKey)) {
                    shelfBookRecord.actionType = 4;

                }
                // Promotion records look up the related chapter info by key. Nothing opens if the
                // store has no entry for that key.
                if (shelfBookRecord.actionType == 4 || shelfBookRecord.actionType == 5) {
                    ChapterInfo info = (ChapterInfo) StoryDataManager.getInstance().getBookByKey(shelfBookRecord.relatedKey);
                    if (info != null) {
                        ShelfBookUtils.openPromotion(info.cpSource, shelfBookRecord.actionType);
                    }
                } else {
                    // With no legal type recorded for the gid, source type 2 fetches details from
                    // the network. Any other source type opens from the local store, either as an
                    // online chapter book or as a local file.
                    if (TextUtils.isEmpty(StatUtils.getLegalType("" + shelfBookRecord.gid))) {
                        if (2 == shelfBookRecord.sourceType) {
                            fetchBookDetail(shelfBookRecord.gid);
                        } else {
                            ReadingBook bookRecord = StoryDataManager.getInstance().getBook("" + shelfBookRecord.gid);
                            if (!(bookRecord instanceof OfflineBook)) {
                                openOnlineBook((ChapterInfo) bookRecord);
                            } else {
                                // The file path is reloaded from ShelfDataCenter before opening,
                                // because openLocalBook returns silently when the path is null.
                                bookRecord.filePath = ShelfDataCenter.getInstance().getLocalBookPath(bookRecord.gid);
                                openLocalBook((OfflineBook) bookRecord);
                            }
                        }
                    } else {
                        // With a legal type present, the checks run in order: login-required books
                        // open only after login, "hijack" opens a web page, "legal" uses
                        // sourceType 1 to open locally and 2 to fetch details, and "pirated" uses
                        // the web or download path.
                        String lType = StatUtils.getLegalType("" + shelfBookRecord.gid);
                        if (TtsBridge.isLoginRequired(shelfBookRecord)) {
                            LoginTaskRunner.runAfterLogin(new BookOpenCallback(this, shelfBookRecord), true);
                        } else if ("hijack".equals(lType)) {
                            // A stat is reported only when the book name equals this fixed
                            // literal. The web open below runs either way.
                            if ("******".equals(shelfBookRecord.bookName)) {
                                AppUtils.reportStat("novel_hijack", "click", "shelf", "shelf_yellow", null, shelfBookRecord.gid + "", null);
                            }
                            ShelfBookActions.openWebBook(shelfBookRecord.gid, shelfBookRecord.bookName, shelfBookRecord.coverUrl, shelfBookRecord.readUrl, shelfBookRecord.extraInfo);
                        } else if ("legal".equals(lType) && 1 == shelfBookRecord.sourceType) {
                            ReadingBook bookRecord = StoryDataManager.getInstance().getBook("" + shelfBookRecord.gid);
                            if (!(bookRecord instanceof OfflineBook)) {
                                openOnlineBook((ChapterInfo) bookRecord);
                            } else {
                                bookRecord.filePath = ShelfDataCenter.getInstance().getLocalBookPath(bookRecord.gid);
                                openLocalBook((OfflineBook) bookRecord);
                            }
                        } else if ("legal".equals(lType) && 2 == shelfBookRecord.sourceType) {
                            fetchBookDetail(shelfBookRecord.gid);
                        } else if ("pirated".equals(lType)) {
                            // Pirated books with sourceType 3 open as a web book. Other source
                            // types open through the download reader, using the stored
                            // ChapterInfo.
                            if (shelfBookRecord.sourceType == 3) {
                                ShelfBookActions.openWebBook(shelfBookRecord.gid, shelfBookRecord.bookName, shelfBookRecord.coverUrl, shelfBookRecord.readUrl, shelfBookRecord.extraInfo);
                            } else {
                                long gid = shelfBookRecord.gid;

                                BookRecord book = StoryDataManager.getInstance().getBook(String.valueOf(gid));
                                // If the stored record is not a ChapterInfo, nothing opens and no
                                // error is shown.
                                if (book instanceof ChapterInfo) {

                                    ChapterInfo chapterInfo = (ChapterInfo) book;

                                    String sha1 =
                                            FileNameUtils.toSha1(chapterInfo.bookName);
                                    JSONObject extraLog = new JSONObject();
                                    try {
                                        extraLog.put("author", chapterInfo.author);
                                        extraLog.put("image", chapterInfo.coverUrl);
                                        extraLog.put("cpsrc", chapterInfo.cpSource);
                                        extraLog.put("from", FeedStatsTracker.getPage());
                                        JSONObject slog = new JSONObject();
                                        slog.put("page", FeedStatsTracker.getPage());
                                        extraLog.put("slog", slog);
                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }
                                    FeedStatsTracker.setSource("shelf");
                                    // The task carries the gid, a SHA-1 of the book name, the read
                                    // location, the score, the charge info and the extra log JSON.
                                    // chargeInfo and payType are also set on the task afterwards.
                                    DownloadTaskInfo downloadTaskInfo = new DownloadTaskInfo(String.valueOf(chapterInfo.gid),
                                            sha1, 1, chapterInfo.getReadLocation(),
                                            -1, "", chapterInfo.score.floatValue(), chapterInfo.chargeInfo,
                                            extraLog.toString());
                                    downloadTaskInfo.chargeInfo = chapterInfo.chargeInfo;
                                    downloadTaskInfo.payType = chapterInfo.payType;

                                    int startChapter = -1;

                                    String flags = chapterInfo.flags;
                                    // flags look like "rps:<chapter>_<extra>"
                                    if (!TextUtils.isEmpty(flags) && flags.startsWith("rps:")) {
                                        // Worked example: flags "rps:12_3" gives the substring
                                        // "12_3", which splits into ["12","3"], so startChapter
                                        // becomes 12. "rps:12" splits into a single element, and
                                        // "rps:x_3" fails to parse, so both keep -1.
                                        String rppInfos = flags.substring(4);
                                        String[] rppArr = rppInfos.split("_");
                                        if (rppArr != null && rppArr.length == 2) {
                                            try {
                                                startChapter = Integer.valueOf(rppArr[0]);
                                            } catch (NumberFormatException e) {
                                                NovelLogger.logException(e);
                                            }
                                        }
                                    }
                                    // The parsed chapter overrides the task's start chapter only
                                    // when it is 0 or greater. Otherwise the constructor's default
                                    // stays.
                                    if (startChapter >= 0) {
                                        downloadTaskInfo.startChapter = startChapter;
                                    }
                                    downloadTaskInfo.chapterOffset = AppSettings.getChapterOffset(gid);
                                    DownloadService.getInstance().openDownloadBook(this.getContext(), downloadTaskInfo, false);
                                }
                            }
                        }
                    }
                }
                // The recommend-click event is sent only when the tapped view is a ShelfBookCard
                // marked as recommended.
                if (null != card && card.isRecommend()) {
                    NovelEventReporter.reportValue("click", "shelf_recommend_book", shelfBookRecord.gid + "");
                }

                // Finds the first adapter position whose gid matches the tapped record. Any
                // exception during the lookup leaves pos at -1, which skips the update-flag
                // handling.
                List<ShelfBookRecord> beforeList = null;
                if (null != shelfAdapter) {
                    beforeList = shelfAdapter.getBooks();
                }
                long idToClick = shelfBookRecord.gid;
                int pos = -1;
                try {
                    List<ShelfBookRecord> tmp = shelfAdapter.getBooks();
                    for (int i = 0; i < tmp.size(); i++) {
                        if (tmp.get(i).gid == idToClick) {
                            pos = i;
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ShelfItem cachedBook = null;
                if (beforeList != null && pos >= 0 && pos < beforeList.size()) {
                    cachedBook = beforeList.get(pos);
                }
                // Clearing hasUpdate refreshes the adapter. A ChapterInfo carrying only gid,
                // sourceType and shelfFlag 0 is then written through updateOnlineBook, and
                // ShelfDataCenter is told the book was opened.
                if (cachedBook != null && (Boolean.valueOf(cachedBook.hasUpdate))) {
                    cachedBook.hasUpdate = false;

                    if (null != shelfAdapter) {

                        ShelfAdapterDelegate delegate = shelfAdapter.delegate;
                        if (null != delegate) {
                            delegate.refresh(true, true);
                        }
                        shelfAdapter.mObservable.notifyChanged();
                    }
                    ChapterInfo chapterInfo = new ChapterInfo();
                    chapterInfo.shelfFlag = 0;
                    chapterInfo.gid = shelfBookRecord.gid;
                    chapterInfo.sourceType = shelfBookRecord.sourceType;
                    StoryDataManager.getInstance().updateOnlineBook(chapterInfo);
                    ShelfDataCenter.getInstance().onBookOpened(getContext(),
                            shelfBookRecord.gid);

                }
                // The "new" tag is cleared both in ShelfDataCenter and on the card, when the card
                // is available.
                if (ShelfDataCenter.getInstance().isNewBook(shelfBookRecord.gid)) {
                    ShelfDataCenter.getInstance().setNewBook(shelfBookRecord.gid, false);

                    if (card != null) {
                        card.clearNewTag();
                    }
                }

                AppUtils.reportStat(getPageSource(), "click", "shelf", "book_cell", null, null, null);
                break;
            case 1:

                // Group taps freeze the ad state. Unlike book taps, a non-group item returns here
                // and skips the group_cell stat.
                adStateMachine = AdStateMachine.instance;
                adStateMachine.freezeState();

                if (!(item instanceof ShelfGroupItem)) {
                    return;
                }
                ShelfGroupItem groupItem = (ShelfGroupItem) item;
                NovelUtils.openGroupPage(context2, groupItem.groupId, groupItem.groupName, false, 0, 0);

                AppUtils.reportStat(getPageSource(), "click", "shelf", "group_cell", null, null, null);
                break;
            default:
                break;
        }
    }

    /**
     * Requests shelf update data. isReportRecommend is true only when the shelf is empty, or holds
     * just the preset book, and the preset flag has not been set. isFirstRecommend is true when no
     * recommend info has been stored yet.
     */
    public void loadShelfUpdateData2() {
        NovelLogger.debug("NovelBookShelfTab", "loadShelfUpdateData()");

        boolean isReportRecommend = false;
        ArrayList<Long> gids = StoryDataManager.getInstance().getShelfGids();
        // an empty shelf, or one holding only the preset book, still counts as a first visit
        boolean checkPreset = gids.size() == 0;
        if (gids.size() == 1) {
            long preSetGid = PresetMarker.presetGid;
            // Example: with presetGid 42 and shelf gids [42], checkPreset becomes true. Gids [42,
            // 7], or presetGid 0, leave it false.
            if (preSetGid > 0 && preSetGid == gids.get(0)) {
                checkPreset = true;
            }
        }
        if (checkPreset) {
            if (!AppContext.get().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE).getBoolean("has_preset_novel", false)) {
                isReportRecommend = true;
            } else {
                isReportRecommend = false;
            }
        }

        boolean isFirstRecommend = TextUtils.isEmpty(SharedPrefStore.get("NOVEL_SP_BOOK_SHELF")
                .getString(AppUtils.keyRecommendInfo(), ""));

        ShelfLoadListener shelfLoadListener = new
                ShelfLoadListener(this);

        ShelfLoadCallback shelfLoadCallback = new
                ShelfLoadCallback(this, isFirstRecommend);

        // The formatted current time is saved as the last refresh time and shown on the pull view
        // before the request starts, even when the request is skipped below.
        String time = ShelfTimeUtils.formatTime(System.currentTimeMillis());

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AppContext.get());
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("novel_last_refresh_time", time);
        edit.apply();
        if (pullRefreshView != null) {
            pullRefreshView.setLastUpdatedLabel(time);
        }

        // When loading is not allowed, the pull view's refresh is stopped with failure and no
        // request is sent.
        if (!AppUtils.canLoadShelfUpdate(context2)) {
            pullRefreshView.stopRefresh(false);
            return;
        }

        BookListLoader.loadShelfUpdate(context2, shelfLoadListener, shelfLoadCallback, isReportRecommend, isFirstRecommend, "");
    }

    /**
     * Scrolls the list to position 0 and then runs a full refresh.
     */
    public void onRefresh() {
        if (NovelTab.DEBUG) {
            String tag = NovelBookShelfTab.class.getSimpleName() + " onRefresh ";
        }
        if (null != recyclerView) {
            recyclerView.j(0);
        }
        refresh2();
    }

    /**
     * Merges online and offline shelf books into gid/bookId entries, skipping offline gids already
     * seen online. It rebuilds gidMap from that list, then starts the welfare and shelf-update
     * loads.
     */
    public final void refresh2() {
        NovelLogger.debug("NovelBookShelfTab", "refresh()");
        ArrayList<ChapterInfo> onlineBookRecords = StoryDataManager.getInstance().getOnlineBooks();
        ArrayList<OfflineBook> offlineBookRecords = StoryDataManager.getInstance().getOfflineBooks();
        ArrayList<ShelfEntry> idList = new ArrayList<ShelfEntry>();
        ArrayList<Long> gids = new ArrayList();

        for (int i = 0; i < onlineBookRecords.size(); i++) {
            ReadingBook shelfBook = onlineBookRecords.get(i);
            ShelfEntry entry = new ShelfEntry();
            entry.gid = shelfBook.gid;
            entry.bookId = shelfBook.bookId;
            idList.add(entry);

            gids.add(shelfBook.gid);
        }

        // Example: online gids [5, 7] and offline gids [7, 9] give entries for 5, 7 and 9. Only
        // online gids are added to the seen list, so duplicate gids among offline books are not
        // removed.
        for (int i = 0; i < offlineBookRecords.size(); i++) {
            ReadingBook shelfBook = offlineBookRecords.get(i);
            if (gids.contains(shelfBook.gid)) {
                continue;
            }
            ShelfEntry entry = new ShelfEntry();
            entry.gid = shelfBook.gid;
            entry.bookId = shelfBook.bookId;
            idList.add(entry);
        }
        long[] gidList = new long[idList.size()];
        if (null != gidMap) {
            gidMap.clear();
        } else {
            gidMap = new HashMap<>();
        }
        // A duplicate gid keeps the bookId of its last entry, because put overwrites earlier
        // values.
        for (int i = 0; i < idList.size(); i++) {
            gidList[i] = idList.get(i).gid;
            gidMap.put(idList.get(i).gid, idList.get(i).bookId);
        }

        loadWelfareData2(false);
        loadShelfUpdateData2();
    }

    /**
     * Opens a downloaded book file. It needs a non-null record and file path and mounted external
     * storage. A missing, non-regular or unreadable file shows an init-failure toast instead.
     */
    public final void openLocalBook(OfflineBook lastReadBook) {
        if (null == lastReadBook || null == lastReadBook.filePath) {
            return;
        }
        File localBook = new File(lastReadBook.filePath);

        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastHelper.makeToast(context2, R.string.novel_common_no_sdcard).show(false);
            return;
        }

        if (!localBook.exists() || !localBook.isFile() || !localBook.canRead()) {
            ToastHelper.makeToast(context2, R.string.novel_init_fail).show(false);
        } else {
            String gid = String.valueOf(lastReadBook.gid);
            String sha1 =
                    FileNameUtils.toSha1(lastReadBook.bookName);
            // The BookInfo is built from the gid, a SHA-1 of the book name, the type, flags, file
            // path, size and downloadId. Read location and last-read info are copied before the
            // unique key is built from them.
            BookInfo bookInfo = new BookInfo(gid, sha1,
                    lastReadBook.bookType, lastReadBook.flags, null, Uri.fromFile(localBook).getPath(), lastReadBook.fileSize,
                    lastReadBook.downloadId);
            bookInfo.readLocation = lastReadBook.getReadLocation();
            bookInfo.lastReadInfo = lastReadBook.lastReadInfo;
            bookInfo.uniqueKey = bookInfo.buildKey();
            // After opening, the transition animation is set to none. This assumes getContext() is
            // an Activity.
            DownloadService.getInstance().openBook(this.getContext(), bookInfo, false);
            ((Activity) getContext()).overridePendingTransition(0, 0);
        }
    }

    /**
     * Refreshes download progress for one book, in both the adapter data and the attached item
     * views. errorCode 200 means the download-complete path. Other codes update the percent text,
     * update info and progress.
     */
    public final void updateDownloadProgress(OfflineBook offineBook, int errorCode) {
        if (null == offineBook) {
            return;
        }
        // A totalSize of 0 formats 0.0, so it avoids dividing by zero. The formatted string must
        // parse as an int, otherwise the method returns without updating anything.
        String newProgressStr = NovelUtils.formatPercent(0.0);
        if (0 != offineBook.totalSize) {
            newProgressStr = NovelUtils.formatPercent((double) offineBook.downloadedSize /
                    offineBook.totalSize);
        }
        int newProgressInt = 0;
        try {
            newProgressInt = Integer.parseInt(newProgressStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        String strDownload = newProgressStr + context2.getResources().getString(R.string.novel_percent);
        String ItemUpdateInfo = ShelfDataCenter.getInstance().getDownloadUpdateInfo(offineBook.gid, offineBook.downloadedSize, errorCode);

        if (null != shelfAdapter) {
            List<ShelfBookRecord> records = shelfAdapter.getBooks();
            // Only the first record with a matching gid is updated, because every path through the
            // loop body ends in break.
            for (ShelfBookRecord record : records) {
                if (record.gid != offineBook.gid) {
                    continue;
                }

                // On completion the record shows the processing text, clears its update info, and
                // sets progress to 100 and downloadState to 0.
                if (errorCode == 200) {
                    int installStatus = offineBook.installStatus;
                    if (installStatus == 4 && installStatus == -1) {
                        break;
                    }
                    record.downloadState = 0;
                    record.stateText = getContext().getResources().getString(R.string.novel_processing);
                    record.updateInfo = null;
                    record.progress = 100;
                    record.downloadState = 0;
                    break;
                }
                record.stateText = strDownload;
                record.updateInfo = ItemUpdateInfo;
                record.progress = newProgressInt;
                break;
            }
        }

        // Loops up to the adapter's item count but reads attached children by index. Indices with
        // no attached child give null, which fails the instanceof check and is skipped.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();

        if (adapter != null) {
            int itemCount = adapter.getItemCount();

            for (int i = 0; i < itemCount; i++) {
                View itemView = recyclerView.getChildAt(i);
                if (itemView instanceof NovelLinearBookShelfItemView) {
                    NovelLinearBookShelfItemView listItem = (NovelLinearBookShelfItemView) itemView;
                    long gid = listItem.getGid();
                    if (gid == offineBook.gid) {
                        // On completion, the item UI changes only for install status 1, 2 or 3.
                        // Other statuses leave the view as it is.
                        if (errorCode == 200) {
                            if (offineBook.installStatus == 3 ||
                                    offineBook.installStatus == 1
                                    || offineBook.installStatus == 2) {
                                ReaderLogger.log("NovelBookShelfTab", "updateData", "update Item UI State " +
                                        offineBook.installStatus);
                                listItem.updateInstallState(0, offineBook.installStatus);
                            }
                        } else {
                            listItem.setItemState(strDownload);
                            listItem.setItemUpdateInfo(ItemUpdateInfo);
                            listItem.setProgress(newProgressInt);
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens an online book in the reader. It builds BookInfo with type 1 plus the source, author,
     * cover, last chapter and bookId, copies the read position, and tags the stats source as
     * "shelf". A null input does nothing.
     */
    public final void openOnlineBook(ChapterInfo chapterInfo) {
        if (null == chapterInfo) {
            return;
        }
        String gid = String.valueOf(chapterInfo.gid);
        String sha1 = FileNameUtils.toSha1(chapterInfo.bookName);
        BookInfo bookInfo = new BookInfo(gid, sha1,
                1, chapterInfo.flags, null, chapterInfo.cpSource, null, null, chapterInfo.author, chapterInfo.coverUrl,
                chapterInfo.lastChapter, chapterInfo.bookId);
        bookInfo.lastReadInfo = chapterInfo.lastReadInfo;
        bookInfo.readLocation = chapterInfo.getReadLocation();
        bookInfo.uniqueKey = bookInfo.buildKey();
        FeedStatsTracker.setSource("shelf");
        DownloadService.getInstance().openBook(context2, bookInfo, false);
        ((Activity) getContext()).overridePendingTransition(0, 0);
    }

    /**
     * Synchronized. If the recommended book's gid is not among the online books, it is added to
     * the default group, marked new, saved with sourceType 1, and the has_preset_novel flag that
     * loadShelfUpdateData2 reads is set. recommendBook must be non-null.
     */
    public final synchronized void addPresetBook(ChapterInfo recommendBook, ArrayList<ChapterInfo> onlineBooks) {
        boolean isNoDate = true;
        if (onlineBooks != null && onlineBooks.size() > 0) {
            for (ChapterInfo bookRecord : onlineBooks) {
                if (bookRecord.gid == recommendBook.gid) {
                    isNoDate = false;
                    break;
                }
            }
        }

        List<String> groupList = new ArrayList<>();
        if (isNoDate) {
            ShelfGroupManager.getInstance().prepareDefaultGroup();
            ShelfDataCenter.getInstance().setNewBook(recommendBook.gid, true);
            groupList.add(String.valueOf(recommendBook.gid));
            recommendBook.sourceType = 1;
            BookDbManager.getInstance().saveBook(recommendBook, false);
            SharedPreferences sharedPreferences = AppContext.get().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("has_preset_novel", true);
            editor.apply();
        }

        // Runs in every case. When the book was already present, the list is empty.
        ShelfGroupManager.getInstance().addToDefaultGroup(groupList);
    }

    /**
     * Dispatches on the enum ordinal, so reordering the action type enum changes which branch
     * runs. Ordinal 0 opens edit mode, 3 adds a shortcut and 4 creates a group. Other ordinals are
     * ignored.
     */
    @Override
    public void onMenuAction(MenuAction action) {
        switch (action.type.ordinal()) {
            case 0:
                AdStateMachine adStateMachine = AdStateMachine.instance;
                adStateMachine.freezeState();

                openShelfEdit(false, -1, 0);
                NovelEventReporter.report("click", "edit");
                AppUtils.reportStat(getPageSource(), "click", "shelf", "shelf_edit", null, null, null);
                break;
            case 3:
                TraceLogger.addShortcut(getContext());
                NovelEventReporter.report("click", "popmenushortcut");
                break;
            case 4:
                adStateMachine = AdStateMachine.instance;
                adStateMachine.freezeState();

                NovelUtils.openCreateGroupPage(context2, 0);

                AppUtils.reportStat(getPageSource(), "click", "shelf", "create_group_menu", null, null, null);
                break;
            default:
                break;
        }
    }

    /**
     * Sends a welfare request whose callback receives isRefreshWelfare. The request is started
     * inside the debug log call, so it runs whether or not debug logging is on.
     */
    public final void loadWelfareData2(boolean isRefreshWelfare) {
        NovelLogger.debug("NovelBookShelfTab", "loadWelfareData()");

        BaseRequest welfareTask2 = new WelfareTask();
        WelfareLoadCallback welfareTaskCallback = new WelfareLoadCallback(this, isRefreshWelfare);
        welfareTask2.callback = welfareTaskCallback;

        NovelLogger.debug("NovelBookShelfTab", "isRefreshWelfare=" + welfareTask2.execute());
    }

    /**
     * Opens the shelf edit screen. It needs an adapter, a list and a non-null book list, and there
     * must be at least one book or one group. The adapter is handed over through
     * ShelfDataCenter.editAdapter, and the scroll position and selection go in intent extras.
     */
    public final void openShelfEdit(boolean clickAD, long clickGid, int from) {
        if (null == shelfAdapter || null == recyclerView) {
            return;
        } else if (null == shelfAdapter.getBooks()) {
            return;
        } else if (shelfAdapter.getBooks().isEmpty() && ShelfGroupManager.getGroupCount() == 0) {
            return;
        }
        ShelfDataCenter.getInstance().editAdapter = shelfAdapter;
        Intent editIntent = new Intent(context2, NovelShelfEditActivity.class);
        int firstVisibleViewPos;
        if (null != recyclerView && null != shelfAdapter) {

            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof LinearLayoutManager) {

                LinearLayoutManager linerManager = (LinearLayoutManager) manager;
                // With a linear layout manager, the position it reports is mapped to a book
                // position by the adapter. Other layout managers pass 0.
                int pos = linerManager.d();
                firstVisibleViewPos = shelfAdapter.getBookPosition(pos);
            } else {
                firstVisibleViewPos = 0;
            }
        } else {
            firstVisibleViewPos = 0;
        }
        editIntent.putExtra("first_visible_view_pos", firstVisibleViewPos);

        // If the first child is a book item, the list's window location and that child's top are
        // sent. Otherwise the second child's window location is used. If neither applies,
        // list_offset_y stays 0.
        View firstVisibleView = recyclerView.getChildAt(0);
        int[] windowLocation = new int[2];
        if (firstVisibleView instanceof AbsNovelBookShelfItemView) {
            recyclerView.getLocationInWindow(windowLocation);
            editIntent.putExtra("first_visible_view_top", firstVisibleView.getTop());
        } else {

            View secondVisibleView = recyclerView.getChildAt(1);
            if (secondVisibleView != null) {
                secondVisibleView.getLocationInWindow(windowLocation);
            }
        }
        editIntent.putExtra("from", from);
        editIntent.putExtra("list_offset_y", windowLocation[1]);
        editIntent.putExtra("default_select_ad", clickAD);
        editIntent.putExtra("default_select_gid", clickGid);

        editIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context2.startActivity(editIntent);
    }

    /**
     * Builds the tab's view tree: a root FrameLayout holding a background image under the
     * pull-to-refresh list. The order matters: recyclerView must exist before setShelfMode, which
     * creates the controller and adapter, and the empty view and header are set up before the
     * adapter is attached.
     */
    @Override
    @SuppressLint("PrivateResource")
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ReaderLogger.log("", "", "onCreateView");

        // Resets the scroll time so onStart does not rerun the update check from an earlier view's
        // scroll.
        scrollStartTime = -1L;

        context2 = getContext();
        pullRefreshView = new ShelfRefreshView(getContext(), this);

        pullRefreshView.setPullLoadEnabled(false);

        setPullRefreshEnabled(true);
        pullRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

                // When offline, pulling shows a network toast, rebuilds the header and ends the
                // refresh as failed without loading anything.
                boolean isNetworkFine = NetworkUtils.isConnected();

                boolean isNetworkError = !isNetworkFine;
                if (isNetworkError) {
                    ToastHelper.makeToast(context2,
                            R.string.novel_common_net_error).show(false);

                    updateListHeaderLayout(false);
                    showRefreshResult(false, null);
                    return;
                }

                AppUtils.reportStat(getPageSource(), "show", "shelf", "shuaxin", null, null, null);

                refresh2();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }
        });

        rootLayout = new FrameLayout(getContext());

        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        );

        backgroundImage = new NovelContainerImageView(getContext());
        // Height 0 at first. The scroll listener moves this image opposite to the list's scroll
        // offset.
        FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0);
        backgroundImage.setBackgroundColor(ColorUtil.getColor(R.color.GC14));
        backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
        rootLayout.addView(backgroundImage, bgParams);
        rootLayout.addView(pullRefreshView, rootParams);
        AppUtils.setupRefreshView(pullRefreshView);

        if (pullRefreshView != null) {
            LoadingLayout footerLayout = pullRefreshView.getFooterLoadingLayout();
            if (footerLayout instanceof FooterLoadingLayout) {

                ((FooterLoadingLayout) footerLayout).setLoadingHidden(true);
            }
        }

        if (pullRefreshView != null) {
            pullRefreshView.post(new LayoutReadyTask(this));
        }

        recyclerView = pullRefreshView.getRefreshableView();
        SharedPrefStore bookSpStore = SharedPrefStore.get("NOVEL_SP_BOOK_SHELF");
        SharedPreferences spBook = bookSpStore.prefs;
        // Shelf mode comes from preferences. It defaults to 2 when the key is missing or the store
        // has no prefs.
        setShelfMode(spBook == null ? 2 : spBook.getInt("key_book_shelf_mode", 2));

        initNoBookView();


        // An Android view can have only one parent, so the empty view is detached from any
        // previous parent before it is given to the pull view.
        try {
            if (emptyView != null) {
                ViewGroup gp = (ViewGroup) emptyView.getParent();
                if (gp != null) {
                    gp.removeView(emptyView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        pullRefreshView.setEmptyView(emptyView);
        // Every adapter the controller holds (current, linear and grid) gets the same empty view,
        // so switching modes keeps it.
        if (null != shelfController) {
            LinearLayout noBookLayout = emptyView;
            ShelfAdapter currentAdapter = shelfController.currentAdapter;
            if (currentAdapter != null) {
                ShelfAdapterDelegate delegate = currentAdapter.delegate;
                if (delegate != null) {
                    delegate.emptyView = noBookLayout;
                }
            }
            ShelfAdapter linearAdapter = shelfController.linearAdapter;
            if (linearAdapter != null) {
                ShelfAdapterDelegate delegate = linearAdapter.delegate;
                if (delegate != null) {
                    delegate.emptyView = noBookLayout;
                }
            }
            ShelfAdapter gridAdapter = shelfController.gridAdapter;
            if (gridAdapter != null) {
                ShelfAdapterDelegate delegate = gridAdapter.delegate;
                if (delegate != null) {
                    delegate.emptyView = noBookLayout;
                }
            }
        }

        headView = new NovelShelfListHeadView(getContext(),
                backgroundImage, pullRefreshView, getPageSource());
        headView.setOnAreaClickListener(this);

        // The header is added to the controller's shared header list. The current adapter's
        // headers are then cleared and re-added from that list.
        if (null != shelfController) {
            NovelShelfListHeadView view = headView;
            if (shelfController.headViews == null) {
                shelfController.headViews = new ArrayList<>();
            }
            shelfController.headViews.add(view);
            shelfController.currentAdapter.clearHeaders();
            shelfController.currentAdapter.addHeaders(shelfController.headViews);
        }
        recyclerView.setAdapter(shelfAdapter);

        if (null == scrollListener) {
            scrollListener = new ShelfScrollListener(this);
        }
        recyclerView.b(scrollListener);
        recyclerView.a(scrollListener);

        recyclerView.setVerticalFadingEdgeEnabled(false);

        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        // Download control goes through the application content resolver and this package name.
        downloadManager = new DownloadManager(
                context2.getApplicationContext().getContentResolver(), context2.getPackageName());
        SharedPreferences spDefalt = PreferenceManager.getDefaultSharedPreferences(context2);
        long time = spDefalt.getLong("key_bookshelf_refreshed_time", 0);

        // Saves the current time as the refresh time when none is stored, or when the stored time
        // is more than 600000 ms (10 minutes) old.
        if (time == 0 || System.currentTimeMillis() -
                time > 10 * 60 * 1000) {
            long value = System.currentTimeMillis();
            SharedPreferences.Editor spEditor = spDefalt.edit();
            spEditor.putLong("key_bookshelf_refreshed_time", value);
            spEditor.apply();
        }
        isViewCreated = true;

        if (pullRefreshView != null) {
            restartUpdateCheck();

            updatePullEnabled();
            AppUtils.postDelayed(new DelayedReportTask(this), 1000);
        }
        // Applies the current day or night theme. Because themeMode starts at -1, this always runs
        // on the first view.
        onNightModeChanged(NightModeUtils.isNightMode());
        return rootLayout;
    }

    /**
     * Finishes the pull refresh with the given result. The message is also toasted only when no
     * refresh is still running, the tab is selected, the toast switch is on and the message is
     * non-empty.
     */
    public final void showRefreshResult(
            boolean success, final String msg) {
        if (pullRefreshView != null) {
            if (!pullRefreshView.isRefreshing()
                    && isTabSelected && StatUtils.isEnabled(AppSettings.getToastSwitch()) && !TextUtils.isEmpty(msg)) {
                ToastHelper.makeText(context2, msg).show(false);
            }

            pullRefreshView.onRefreshComplete(success, msg);
            FrameLayout layout = pullRefreshView.getHeaderLoadingLayout();
            if (layout != null) {
                // Restyles the refresh-over tip with the feed background, text colour and an
                // 11-unit icon each time a refresh completes.
                HeaderRefreshIndicator refreshIndicator = (HeaderRefreshIndicator)
                        layout.findViewById(R.id.refresh_over_tip);
                if (refreshIndicator != null && getContext() != null) {
                    refreshIndicator.setBackground(getContext().getResources().getDrawable(R.drawable.novel_feed_refresh_indicator_bg));
                    refreshIndicator.setTextColor(ColorUtil.getColor(R.color.feed_header_refresh_result_text_color));
                    refreshIndicator.setIconDrawable(getContext().getResources().getDrawable(R.drawable.feed_header_refresh_result),
                            0, ScreenHelper.adjust(11.0F), ScreenHelper.adjust(11.0F));
                }
            }
        }
    }

    @Override
    @SuppressLint("PrivateResource")
    public void onNightModeChanged(boolean isNightMode) {
        // Returns early when the requested mode is already applied, so repeat calls with the same
        // mode do no work.
        if (themeMode == (isNightMode ? 1 : 0)) {
            return;
        }

        themeMode = isNightMode ? 1 : 0;

        updateListHeaderLayout(false);
        Resources resources = getContext().getResources();
        if (null != emptyView) {
            emptyView.setBackgroundColor(ColorUtil.getColor(R.color.novel_color_transparent));
        }
        if (null != backgroundImage) {
            backgroundImage.setBackgroundColor(ColorUtil.getColor(R.color.GC14));
        }
        if (null != noBookIcon) {
            noBookIcon.setImageDrawable(resources.getDrawable(R.drawable.novel_nobook_icon));
        }
        if (null != noBookText) {
            noBookText.setTextColor(resources.getColor(R.color.novel_color_666666_line));
        }

        if (null != followHeartText) {
            followHeartText.setTextColor(resources.getColor(R.color.novel_color_666666_line));
        }
        if (null != boyLoveText) {
            boyLoveText.setTextColor(resources.getColor(R.color.novel_color_999999_nobook_icontv));
        }
        if (null != girlLoveText) {
            girlLoveText.setTextColor(resources.getColor(R.color.novel_color_999999_nobook_icontv));
        }
        if (null != categoryTopText) {
            categoryTopText.setTextColor(resources.getColor(R.color.novel_color_999999_nobook_icontv));
        }
        if (null != newRankText) {
            newRankText.setTextColor(resources.getColor(R.color.novel_color_999999_nobook_icontv));
        }
        if (null != maleIcon) {
            maleIcon.setImageDrawable(resources.getDrawable(R.drawable.novel_icon_male));
        }
        if (null != femaleIcon) {
            femaleIcon.setImageDrawable(resources.getDrawable(R.drawable.novel_icon_female));
        }
        if (null != rankIcon) {
            rankIcon.setImageDrawable(resources.getDrawable(R.drawable.novel_icon_ranking));
        }
        if (null != sortIcon) {
            sortIcon.setImageDrawable(resources.getDrawable(R.drawable.novel_icon_sort));
        }
        if (null != rootLayout) {
            rootLayout.setBackgroundColor(ColorUtil.getColor(R.color.GC9));
        }
        // The cloud sync guide gets a fresh drawable with the current GC24 colour, and its text
        // colours are reset as well.
        if (cloudSyncGuideView != null) {
            if (cloudSyncLayout != null) {
                GradientDrawable cloudSyncBackground =
                        (GradientDrawable) ColorUtil.getDrawable(R.drawable.novel_bg_shelf_login_remind);
                cloudSyncBackground.setColor(ColorUtil.getColor(R.color.GC24));
                cloudSyncLayout.setBackground(cloudSyncBackground);
            }
            ((TextView) cloudSyncGuideView.findViewById(R.id.novel_cloud_sync_login)).setTextColor(ColorUtil.getColor(R.color.GC84));
            ((TextView) cloudSyncGuideView.findViewById(R.id.novel_cloud_sync_hint)).setTextColor(ColorUtil.getColor(R.color.GC6));
        }

        if (shelfAdapter != null) {
            shelfAdapter.notifyShelfChanged(true);
        }

        if (headView != null) {
            headView.applyTheme();
        }
    }

    /**
     * Adds a recommended book only when its bookId is positive and its joined gid/bookId key is
     * not already in gidSet. It returns the add result, marks the book shelfFlag 1 after the add
     * attempt, and swallows exceptions as false.
     */
    public final boolean tryAddRecommend(ChapterInfo bookRecommend, Set<String> gidSet) {
        if (null == bookRecommend || null == shelfAdapter || null == shelfAdapter.getBooks()) {
            return false;
        }
        long gid = bookRecommend.gid;
        try {

            String recommendBookId = String.valueOf(gid);
            String gidBookId = String.valueOf(bookRecommend.bookId);
            String gidBookIdPair = StatUtils.joinKey(recommendBookId, gidBookId);
            if (bookRecommend.bookId > 0 && !gidSet.contains(gidBookIdPair)) {
                boolean ret = ShelfDataCenter.getInstance().addRecommendBook(bookRecommend);
                bookRecommend.shelfFlag = 1;
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Stores the activity and marks the tab attached. It then registers the download receiver for
     * two actions and subscribes callbacks for AdRequest and AdListener2 events and for theme
     * changes.
     */
    @Override
    public void attach(Activity act) {
        context = act;
        attached = true;

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.baidu.searchbox.download.novel.BEGIN");
        filter.addAction("com.baidu.searchbox.download.COMPLETE");
        this.getContext().registerReceiver(mDownloadReceiver, filter);
        isReceiverRegistered = true;

        AppUtils.subscribe(this, AdRequest.class, new ReportCallback(this));

        AppUtils.subscribe(this, AdListener2.class, new ShelfRefreshCallback(this));
        ThemeInflater.register(this, this);
    }

    /**
     * Removes all pending handler messages first, so queued progress or refresh messages do not
     * reach a tab that is being torn down.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();


        if (null != shelfHandlerRef) {
            shelfHandlerRef.removeCallbacksAndMessages(null);
        }
        if (null != economicHandlerRef) {
            economicHandlerRef.removeCallbacksAndMessages(null);
        }

        HashMap<String, String> params = new HashMap<>();

        // Example: 10 books, 1 header view, 1 footer and 2 groups give showBookNum = 1 + (10 + 1)
        // - 2 = 10, which is reported as ungrouped_book_quantity.
        int groupNum = ShelfGroupManager.getGroupCount();
        int shelfBookNum = 0;
        int showBookNum = 0;
        if (null != shelfAdapter) {
            if (null != shelfAdapter.getBooks()) {
                shelfBookNum = shelfAdapter.getBooks().size();
            }
            ShelfAdapterBase adapterBase = shelfAdapter;
            int bookCount = adapterBase.getBookCount();
            IndexedArray<View> headerViews = adapterBase.headerViews;
            int visibleCount = bookCount + (headerViews != null ? headerViews.size() : 0);
            showBookNum = adapterBase.getFooterCount() + visibleCount - groupNum;
        }
        params.put("group_quantity", "" + groupNum);
        AppUtils.reportStat(getPageSource(), "click", "shelf", "group_quantity", groupNum + "", null, null);
        params.clear();

        params.put("book_quantity", "" + shelfBookNum);
        AppUtils.reportStat(getPageSource(), "click", "shelf", "book_quantity", shelfBookNum + "", null, null);
        params.clear();

        params.put("ungrouped_book_quantity", "" + showBookNum);
        AppUtils.reportStat(getPageSource(), "click", "shelf", "ungrouped_book_quantity", showBookNum + "", null, null);

        if (isReceiverRegistered && this.getContext() != null) {
            this.getContext().unregisterReceiver(mDownloadReceiver);
            isReceiverRegistered = false;
        }
        emptyView = null;

        isTabSelected = false;
        // Both controller adapters have their books and listener cleared, are notified, and are
        // then dropped, together with the current adapter.
        if (null != shelfController) {
            ShelfAdapter linearAdapter = shelfController.linearAdapter;
            if (linearAdapter != null) {
                linearAdapter.setBooks((List) null);
                shelfController.linearAdapter.setAdapterListener((ShelfAdapterListener) null);
                shelfController.linearAdapter.notifyDataSetChanged();
                shelfController.linearAdapter = null;
            }
            ShelfAdapter gridAdapter = shelfController.gridAdapter;
            if (gridAdapter != null) {
                gridAdapter.setBooks((List) null);
                shelfController.gridAdapter.setAdapterListener((ShelfAdapterListener) null);
                shelfController.gridAdapter.notifyDataSetChanged();
                shelfController.gridAdapter = null;
            }
            shelfController.currentAdapter = null;
        }
        rootLayout = null;
        EventBus.getInstance().unregister(this);
        EventBus.getInstance().unregister(this);
        if (null != shelfController) {
            shelfController.setModeChangeListener(null);
            shelfController = null;
        }

        ThemeInflater.unregister(this);
    }

    /**
     * On detach the tab is marked unselected and unregistered from the event bus and theme
     * callbacks, but the download receiver stays registered.
     */
    @Override
    public void markDetached() {
        isTabSelected = false;
        EventBus.getInstance().unregister(this);
        EventBus.getInstance().unregister(this);
        ThemeInflater.unregister(this);
        attached = false;
    }

    /**
     * Marks the book with this downloadId as downloadState 2 and refreshes the list. The download
     * is paused unless errorCode is 193. Records with a downloadId of 0 or less, or not present in
     * the adapter, are ignored.
     */
    public final void updateBookStatus(OfflineBook offlineBook, int errorCode) {
        long bookId = offlineBook.downloadId;
        if (0 < bookId) {
            int index = findBookIndex(bookId);
            if (index != -1) {
                if (null != shelfAdapter) {

                    shelfAdapter.getBooks().get(index).downloadState = 2;
                    shelfAdapter.notifyShelfChanged(true);
                    if (errorCode != 193) {
                        downloadManager.pauseDownload(bookId);
                    }
                }
            }

        }
    }

    /**
     * Runs on each start. It records the resumed state, defers a refresh if the tab is not
     * selected, reloads shelf data from the database, and clears the reader's pending book and
     * chapter.
     */
    @Override
    public void onStart() {

        isResumed = true;
        if (!isTabSelected) {
            isPendingRefresh = true;
        }

        AdViewCallback adCallback = ThemeInflater.adListener;
        if (adCallback != null) {

            if (null != adContainer) {
                adCallback.attachContainer(adContainer);
            }
        }

        loadFeedsFromDb();


        // The update check and pull state are refreshed only when a scroll started more than 1000
        // ms ago. A value of -1 skips this.
        if (scrollStartTime > 0) {
            if (System.currentTimeMillis() - scrollStartTime > 1000 && pullRefreshView != null) {
                restartUpdateCheck();
                updatePullEnabled();
                AppUtils.postDelayed(new DelayedReportTask(this), 1000);

            }
        }

        ReaderConfig config = ReaderConfig.getInstance();
        config.pendingBook = null;
        config.pendingChapter = null;
        ReaderConfig.needReload = false;

        config.apply();
        // Position 2 with the tab selected sends the bottom-bar page report in addition to the
        // general one at the end.
        if (getPosition() == 2 && isTabSelected) {
            AppUtils.reportStat("bottom_bar_novel", "show", "shelf", "shelf_page", null, null, null);
            NovelUtils.reportEventWithExtra("420", "show", "shelf", "shelf_page",
                    "bottom_bar_novel", "", null);
        }
        initCloudSyncGuide();

        AppUtils.reportStat("all", "show", "shelf", "shelf_page", null, null, null);


    }

    /**
     * Needs recyclerView, otherwise it returns. The controller is created on first use with this
     * tab as item listener and reports the initial mode (1 is "sudoku", anything else "list").
     * Each call then switches mode and adopts the controller's current adapter.
     */
    public final void setShelfMode(int shelfMode) {
        if (recyclerView == null) {
            return;
        }

        if (shelfController == null) {
            shelfController = new ShelfController(getContext(), recyclerView);

            shelfController.itemListener = this;

            ShelfAdapter linearAdapter = shelfController.linearAdapter;
            if (linearAdapter != null) {
                ShelfAdapterDelegate delegate = linearAdapter.delegate;
                if (delegate != null) {
                    delegate.itemListener = this;
                }
            }
            shelfController.setModeChangeListener(new ShelfModeChangeListener(this));

            boolean isSudokuNew = 1 == shelfMode;
            String val = isSudokuNew ? "sudoku" : "list";
            AppUtils.reportStat(getPageSource(), "show", "shelf_mode", val, null, null, null);
        }
        if (shelfController != null) {
            shelfController.switchMode(shelfMode);

            shelfAdapter = shelfController.currentAdapter;
            if (shelfAdapter != null) {
                // A single ad container is created once and reused across mode switches, then
                // given to the adapter's delegate.
                if (null == adContainer) {
                    adContainer = new NovelLinearBookShelfLianmengADContainer(getContext());

                }
                ViewGroup container = adContainer;
                ShelfAdapterDelegate delegate = shelfAdapter.delegate;
                if (null != delegate) {
                    delegate.adContainer = container;
                }
            }



        }
    }

    /**
     * The login text and the hint both open the login screen with request code 1004. Close stores
     * a flag that hides the guide and refreshes it. The shelf_login stat is reported for every
     * click.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.novel_cloud_sync_login ||
                v.getId() == R.id.novel_cloud_sync_hint) {
            Intent intent = new Intent(getContext(), ReaderLoginActivity.class);
            intent.putExtra("LOGIN_REQUEST_CODE", 1004);
            intent.putExtra("LOGIN_SOURCE", "novel_yuntongbu");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            NetworkUtils.startActivitySafely(getContext(), intent);
        } else if (v.getId() == R.id.novel_cloud_sync_close) {

            SharedPreferences sharedPreferences = AppContext.get().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("cloud_sync_guide_closed", true);
            editor.apply();
            updateCloudSyncGuide();
        }

        AppUtils.reportStat(getPageSource(), "click", "shelf", "shelf_login", null, null, null);
    }

    /**
     * isTabSelected is set before the view-created check, so a selection before createView is
     * still recorded, but none of the work below runs.
     */
    @Override
    public void onTabSelected() {
        super.onTabSelected();
        NovelLogger.debug("NovelBookShelfTab", "onTabSelected");
        isTabSelected = true;

        if (!isViewCreated) {
            return;
        }
        updateListHeaderLayout(false);
        updateEmptyState();

        restartUpdateCheck();
        // Consumes the refresh deferred by onStart, so it runs only once.
        if (isPendingRefresh) {
            isPendingRefresh = false;
            scheduleRefresh();
        }
        ShelfPromoInfo promoInfo = ShelfDataCenter.getInstance().getPromoInfo(context2);
        if (promoInfo != null) {
            PromoTextA primaryPromo;
            primaryPromo = promoInfo.primaryPromo;
            if (!TextUtils.isEmpty(primaryPromo != null ? PromoTextA.getText(primaryPromo) : "")) {
                NovelEventReporter.report("show", primaryPromo != null ? PromoTextA.getText(primaryPromo) : "");
            }
            PromoTextB promoB;
            promoB = promoInfo.secondaryPromo;
            if (!TextUtils.isEmpty(promoB != null ? PromoTextB.getText(promoB) : "")) {
                NovelEventReporter.report("show", promoB != null ? PromoTextB.getText(promoB) : "");
            }
        }
        loadAdData();
        new Handler().postDelayed(new ShelfDelayedTask(this), 1000L);

        JSONObject jsonObject = null;
        // A stored sync result is parsed and applied. A missing or unparseable value clears the
        // sync result instead.
        String sp = AppContext.get().getSharedPreferences("pref_new_user", Context.MODE_PRIVATE)
                .getString("sync_result", "");
        if (!TextUtils.isEmpty(sp)) {
            try {
                jsonObject = new JSONObject(sp);
            } catch (Exception e) {
                NovelLogger.error("NovelSharedPrefHelper", e.getMessage());
            }
        }

        if (jsonObject != null) {
            SyncManager.getInstance().applyResult(SyncParser.parse(jsonObject));
        } else {
            SyncManager.getInstance().clearResult();
        }


        reportRecommendShow();

        reportPageShow();
        // While resumed, with unsynced books and the guide not closed by the user, the login-guide
        // show stat is reported.
        if (isResumed) {
            NovelUtils.refreshLoginState();

            if (ShelfDataCenter.getInstance().getUnsyncedBookCount() > 0) {
                SharedPreferences es = AppContext.get().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE);
                boolean userHasCloseTag = es.getBoolean("cloud_sync_guide_closed", false);
                if (!userHasCloseTag) {
                    AppUtils.reportStat(getPageSource(), "show", "shelf", "shelf_login", null, null, null);
                }
            }
        }
    }

    /**
     * Toggles one download by gid. The search keeps the last matching record. Status 0 or below
     * does nothing. 192 pauses the download and stops polling. 193 and 195 resume it, but need the
     * network. Any other status restarts it. The ad state is frozen before any of these.
     */
    public void toggleDownload(long gid) {
        ArrayList<OfflineBook> offineBookRecords = StoryDataManager.getInstance().getDownloadBooks();
        ReadingBook offlineBook = null;
        for (OfflineBook lastReadBook : offineBookRecords) {
            if (gid == lastReadBook.gid) {
                offlineBook = lastReadBook;
            }
        }
        if (null == offlineBook) {
            return;
        }
        int downloadStatus = offlineBook.downloadStatus;
        if (downloadStatus <= 0) {
            return;
        }
        long bookId = offlineBook.downloadId;
        AdStateMachine adStateMachine = AdStateMachine.instance;
        adStateMachine.freezeState();

        switch (downloadStatus) {
            case 192:
                if (bookId > 0) {
                    int index = findBookIndex(bookId);
                    if (index != -1) {
                        shelfAdapter.getBooks().get(index).downloadState = 2;
                        shelfAdapter.notifyShelfChanged(true);
                    }
                    downloadManager.pauseDownload(bookId);
                    if (null != refreshThread) {
                        refreshThread.running = false;
                    }
                }
                break;
            case 193:
            case 195:
                if (!NetworkUtils.isConnected()) {
                    ToastHelper.makeToast(context2, R.string.novel_common_net_error).show(false);
                    return;
                }
                if (bookId > 0) {
                    int index = findBookIndex(bookId);
                    if (index != -1) {
                        shelfAdapter.getBooks().get(index).downloadState = 1;
                        shelfAdapter.notifyShelfChanged(true);
                    }
                    downloadManager.resumeDownload(bookId);
                }
                startUpdateThread();
                break;
            default:
                if (bookId > 0) {
                    int index = findBookIndex(bookId);
                    if (index != -1) {
                        shelfAdapter.getBooks().get(index).downloadState = 1;
                        shelfAdapter.notifyShelfChanged(true);
                    }
                    downloadManager.restartDownload(context2, bookId);
                }
                startUpdateThread();
                break;
        }
    }

    /**
     * Pull-to-refresh is enabled only when the adapter has books or the delegate has items. With
     * no adapter it is disabled.
     */
    public final void updateEmptyState() {
        if (null != shelfAdapter) {
            List<ShelfBookRecord> shelfBooks = shelfAdapter.getBooks();
            List<ShelfItem> items = null;

            ShelfAdapterDelegate delegate = this.shelfAdapter.delegate;
            if (null != delegate) {
                items = delegate.items;
            }

            if (pullRefreshView != null) {
                if ((shelfBooks == null || shelfBooks.isEmpty())
                        && (items == null || items.isEmpty())) {
                    setPullRefreshEnabled(false);
                } else {
                    setPullRefreshEnabled(true);
                }
            }
        } else {
            setPullRefreshEnabled(false);
        }
    }

    /**
     * Deletes the download (downloadId -1 when no download record exists) and the shelf book,
     * clears the book's cache by gid and key, then reloads the list and the empty state.
     */
    public void deleteBook(long gid) {

        ArrayList<OfflineBook> offineBookRecords = StoryDataManager.getInstance().getDownloadBooks();
        ReadingBook deleteBook = null;
        for (OfflineBook lastReadBook : offineBookRecords) {
            if (gid == lastReadBook.gid) {
                deleteBook = lastReadBook;
                break;
            }
        }
        long bookId = -1;
        if (null != deleteBook) {
            bookId = deleteBook.downloadId;
        }
        StoryDataManager.getInstance().deleteDownload(true, bookId);
        StoryDataManager.getInstance().deleteBook(gid);
        ReadingBook onlineBook = StoryDataManager.getInstance().getReadingBook(gid);
        AppSettings.clearBookCache(String.valueOf(gid), onlineBook.bookKey);

        loadFeedsFromDb();
        updateEmptyState();
    }

    /**
     * Long press opens edit with a preselection: type 0 passes the book's gid, type 2 passes -2
     * with clickAD true, and any other type passes -1.
     */
    @Override
    public void onItemLongClick(NovelBaseShelfItemView itemView, ShelfItem item) {
        long editGid;
        boolean clickAD = false;

        if (0 == item.getItemType()) {
            ShelfBookRecord record = (ShelfBookRecord) item;
            editGid = record.gid;
        } else if (2 == item.getItemType()) {
            editGid = -2;
            clickAD = true;
        } else {
            editGid = -1;
        }

        AdStateMachine adStateMachine = AdStateMachine.instance;
        adStateMachine.freezeState();

        openShelfEdit(clickAD, editGid, 1);
    }

    /**
     * Marks the book opened and requests its details. When offline, a network toast is shown but
     * the request is still sent.
     */
    public final void fetchBookDetail(long gid) {
        StoryDataManager.getInstance().markBookOpened(gid);
        if (!NetworkUtils.isConnected()) {
            Context context = this.context2;
            ToastHelper.makeText(context, context.getResources().getString(R.string.novel_net_error)).show(false);
        }
        BaseRequest detailRequest = new BookDetailRequest(gid);
        detailRequest.callback = new BookDetailCallback(this);
        detailRequest.execute();
    }

    /**
     * At position 2 both page events are sent, and only while resumed. At other positions a single
     * shelf_page event is sent regardless of the resumed state.
     */
    public void reportPageShow() {
        if (this.getPosition() == 2) {
            if (isResumed) {
                AppUtils.reportStat(getPageSource(), "show", "shelf", "page", null, null, null);
                NovelUtils.reportEventWithExtra("420", "show", "shelf", "page",
                        NovelHomeActivity.sPageSource, "", null);
            }
        } else {
            AppUtils.reportStat(getPageSource(), "show", "shelf", "shelf_page", null, null, null);
        }
    }

    /**
     * Example: recommended gids 11 and 22 build "11,22,", and removing the last char gives
     * "11,22". The flag is set even when the list is empty, so the event is never sent later for
     * this tab.
     */
    public void reportRecommendShow() {
        try {
            if (!isRecommendReported) {
                List<ShelfBookRecord> recommendBooks = ShelfDataCenter.getInstance().recommendBooks;
                StringBuilder builder = new StringBuilder();
                if (recommendBooks != null && recommendBooks.size() > 0) {
                    for (ShelfBookRecord record : recommendBooks) {
                        builder.append(record.gid);
                        builder.append(",");
                    }
                    builder.deleteCharAt(builder.length() - 1);
                    NovelEventReporter.reportValue("show", "shelf_recommend_book", builder.toString());
                }
                isRecommendReported = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * A true last-logged-in flag reopens the guide by clearing the closed flag. The guide is
     * re-added only with unsynced books and no close flag, otherwise it is removed. The
     * last-logged-in flag is always reset at the end.
     */
    public final void updateCloudSyncGuide() {
        if (rootLayout != null && cloudSyncGuideView != null) {
            if (AppContext.get().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE)
                    .getBoolean("cloud_sync_guide_last_logged_in", false)) {
                SharedPreferences.Editor editor = AppContext.get().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE)
                        .edit();
                editor.putBoolean("cloud_sync_guide_closed", false);
                editor.apply();
            }
            NovelUtils.refreshLoginState();
            if (ShelfDataCenter.getInstance().getUnsyncedBookCount() > 0 && !AppContext.get()
                    .getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE)
                    .getBoolean("cloud_sync_guide_closed", false)) {
                new ShelfGuideHelper();
                // Removing before adding keeps the guide attached to the root only once.
                rootLayout.removeView(cloudSyncGuideView);
                rootLayout.addView(cloudSyncGuideView);
            } else {
                rootLayout.removeView(cloudSyncGuideView);
            }
            SharedPreferences.Editor editor = AppContext.get().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE).edit();
            editor.putBoolean("cloud_sync_guide_last_logged_in", false);
            editor.apply();
        }
    }

    public NovelBookShelfTab(Context context) {
        super(context);
    }

    /**
     * The static access methods below give outside code read and write access to this tab's
     * members and private-use methods through the tab passed in.
     */
    public static HashMap accessGidMap(NovelBookShelfTab tab) {
        return tab.gidMap;
    }

    public static Handler accessShelfHandler(NovelBookShelfTab tab) {
        return tab.shelfHandlerRef;
    }

    public static String accessBuildGidJson(NovelBookShelfTab tab, long gid) {
        return tab.buildGidJson(gid);
    }

    public static ShelfController accessShelfController(NovelBookShelfTab tab) {
        return tab.shelfController;
    }

    /**
     * Sets the pending refresh tip and returns the same value.
     */
    public static String accessSetRefreshTip(NovelBookShelfTab tab, String tip) {
        tab.refreshTip = tip;
        return tip;
    }

    public static int accessDownloadingCount(NovelBookShelfTab tab) {
        return tab.downloadingBookCount;
    }

    /**
     * Replaces the tab's adapter reference only. The controller and the list are not changed.
     */
    public static ShelfAdapter accessSetShelfAdapter(NovelBookShelfTab tab, ShelfAdapter adapter) {
        tab.shelfAdapter = adapter;
        return adapter;
    }

    public static NovelContainerImageView accessBackgroundImage(NovelBookShelfTab tab) {
        return tab.backgroundImage;
    }

    public static void accessSetShelfMode(NovelBookShelfTab tab, int shelfMode) {
        tab.setShelfMode(shelfMode);
    }

    public static void accessDispatchHomeAction(NovelBookShelfTab tab, HomeAction action) {
        tab.dispatchHomeAction(action);
    }

    public static void accessUpdateAllData(NovelBookShelfTab tab) {
        tab.updateAllData();
    }

    public static void accessOpenLocalBook(NovelBookShelfTab tab, OfflineBook book) {
        tab.openLocalBook(book);
    }

    public static Context accessContext(NovelBookShelfTab tab) {
        return tab.context2;
    }

    public static void accessUpdateDownloadProgress(NovelBookShelfTab tab, OfflineBook book, int errorCode) {
        tab.updateDownloadProgress(book, errorCode);
    }

    public static void accessOpenOnlineBook(NovelBookShelfTab tab, ChapterInfo book) {
        tab.openOnlineBook(book);
    }

    public static void accessLoadFeedsFromDb(NovelBookShelfTab tab) {
        tab.loadFeedsFromDb();
    }

    public static void accessAddPresetBook(NovelBookShelfTab tab, ChapterInfo book, ArrayList list) {
        tab.addPresetBook(book, list);
    }

    public static void accessOnRefreshSuccess(NovelBookShelfTab tab, RefreshResult result, boolean isToast) {
        tab.onRefreshNovelSuccess(result, isToast);
    }

    public static void accessRestartUpdateCheck(NovelBookShelfTab tab) {
        tab.restartUpdateCheck();
    }

    public static void accessUpdateListHeaderLayout(NovelBookShelfTab tab, boolean immediateUpdate) {
        tab.updateListHeaderLayout(immediateUpdate);
    }

    public static void accessOpenShelfEdit(NovelBookShelfTab tab, boolean clickAD, long clickGid, int from) {
        tab.openShelfEdit(clickAD, clickGid, from);
    }

    public static void accessShowRefreshResult(NovelBookShelfTab tab, boolean success, String msg) {
        tab.showRefreshResult(success, msg);
    }

    public static boolean accessTryAddRecommend(NovelBookShelfTab tab, ChapterInfo book, Set set) {
        return tab.tryAddRecommend(book, set);
    }

    public static String accessBuildUpdateHint(NovelBookShelfTab tab, int numNewUpdate) {
        return tab.buildUpdateHint(numNewUpdate);
    }

    public static ShelfAdapter accessShelfAdapter(NovelBookShelfTab tab) {
        return tab.shelfAdapter;
    }

    public static void accessUpdateBookStatus(NovelBookShelfTab tab, OfflineBook book, int errorCode) {
        tab.updateBookStatus(book, errorCode);
    }

    /**
     * Overwrites the count that UpdateThread compares against, and returns it.
     */
    public static int accessSetDownloadingCount(NovelBookShelfTab tab, int count) {
        tab.downloadingBookCount = count;
        return count;
    }

    public static String accessPageSource(NovelBookShelfTab tab) {
        return tab.getPageSource();
    }

    public static void accessRefresh(NovelBookShelfTab tab) {
        tab.refresh2();
    }

    public static ShelfRefreshView accessPullRefreshView(NovelBookShelfTab tab) {
        return tab.pullRefreshView;
    }

    public static RecyclerView accessRecyclerView(NovelBookShelfTab tab) {
        return tab.recyclerView;
    }

    public static void accessUpdateCloudSyncGuide(NovelBookShelfTab tab) {
        tab.updateCloudSyncGuide();
    }

    public static void accessUpdatePullEnabled(NovelBookShelfTab tab) {
        tab.updatePullEnabled();
    }

    public static Handler accessEconomicHandler(NovelBookShelfTab tab) {
        return tab.economicHandlerRef;
    }

    public static String accessRefreshTip(NovelBookShelfTab tab) {
        return tab.refreshTip;
    }

    /**
     * Loads shelf data in a background task. Any Throwable thrown while scheduling it is printed
     * and swallowed.
     */
    public final void loadFeedsFromDb() {
        ReaderLogger.log("NovelBookShelfTab", "initDataAndRefreshListView", "initDataAndRefreshListView");
        try {
            AppUtils.runTask(new LoadFeedsTask(this), "load_feeds_from_DB", 1);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the empty-shelf layout once without attaching it, looks up its views for theming,
     * and wires the four category buttons. The button list is hidden anyway.
     */
    public final void initNoBookView() {
        if (emptyView == null) {
            emptyView = (LinearLayout) LayoutInflater.from(context2).inflate(R.layout.novel_bookshelf_no_book, pullRefreshView, false);
        }
        noBookIcon = (ImageView) emptyView.findViewById(R.id.icon_nobook);
        noBookText = (TextView) emptyView.findViewById(R.id.tv_nobook);
        followHeartText = (TextView) emptyView.findViewById(R.id.novel_followyourheart);
        boyLoveText = (TextView) emptyView.findViewById(R.id.novel_boylove);
        girlLoveText = (TextView) emptyView.findViewById(R.id.novel_girllove);
        categoryTopText = (TextView) emptyView.findViewById(R.id.novel_categorytop);
        newRankText = (TextView) emptyView.findViewById(R.id.novel_newrank);
        LinearLayout buttonList = (LinearLayout) emptyView.findViewById(R.id.button_list);
        emptyHeadView = (NovelShelfListHeadView) emptyView.findViewById(R.id.novel_sign_in_root_container);
        maleIcon = (BdBaseImageView) emptyView.findViewById(R.id.icon_male);
        femaleIcon = (BdBaseImageView) emptyView.findViewById(R.id.icon_female);
        rankIcon = (BdBaseImageView) emptyView.findViewById(R.id.icon_rank);
        sortIcon = (BdBaseImageView) emptyView.findViewById(R.id.icon_sort);
        ((LinearLayout) emptyView.findViewById(R.id.novel_male)).setOnClickListener(new MaleClickListener(this));
        ((LinearLayout) emptyView.findViewById(R.id.novel_female)).setOnClickListener(new FemaleClickListener(this));
        ((LinearLayout) emptyView.findViewById(R.id.novel_rank)).setOnClickListener(new RankClickListener(this));
        ((LinearLayout) emptyView.findViewById(R.id.novel_sort)).setOnClickListener(new SortClickListener(this));
        buttonList.setVisibility(View.GONE);
    }

    /**
     * Inflates the cloud sync guide once and attaches it to the bottom centre of the root with a
     * 28dp bottom margin. It starts GONE, so updateCloudSyncGuide decides whether it shows.
     */
    @SuppressLint("PrivateResource")
    public final void initCloudSyncGuide() {
        if (rootLayout == null) {
            return;
        }
        NovelUtils.refreshLoginState();
        if (cloudSyncGuideView == null) {
            cloudSyncGuideView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.novel_view_shelf_cloud_sync_guide, rootLayout, false);
        }
        if ((cloudSyncLayout = cloudSyncGuideView.findViewById(R.id.novel_shelf_cloud_sync_layout)) != null) {
            GradientDrawable cloudSyncBackground =
                    (GradientDrawable) ColorUtil.getDrawable(R.drawable.novel_bg_shelf_login_remind);
            cloudSyncBackground.setColor(ColorUtil.getColor(R.color.GC24));
            cloudSyncLayout.setBackground(cloudSyncBackground);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, getContext().getResources().getDimensionPixelSize(R.dimen.novel_dimens_28dp));
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        rootLayout.removeView(cloudSyncGuideView);
        rootLayout.addView(cloudSyncGuideView, params);
        TextView loginView = (TextView) cloudSyncGuideView.findViewById(R.id.novel_cloud_sync_login);
        loginView.setTextColor(ColorUtil.getColor(R.color.GC84));
        loginView.setBackground(ColorUtil.getDrawable(R.drawable.novel_bg_shelf_login_remind_button));
        TextView hintView = (TextView) cloudSyncGuideView.findViewById(R.id.novel_cloud_sync_hint);
        hintView.setTextColor(ColorUtil.getColor(R.color.GC6));
        View closeView = cloudSyncGuideView.findViewById(R.id.novel_cloud_sync_close);
        loginView.setOnClickListener(this);
        hintView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        cloudSyncGuideView.setVisibility(View.GONE);
    }

    public void reloadData() {
        loadFeedsFromDb();
    }

    public void reloadWelfare() {
        loadWelfareData2(false);
    }

    /**
     * A non-null login event updates the sync guide and schedules a refresh on the UI thread.
     */
    public void onLoginEvent(LoginEvent event) {
        NovelLogger.debug("NovelBookShelfTab", "onLoginEvent()");
        if (event != null) {
            updateCloudSyncGuide();
            scheduleRefresh();
        }
    }

    /**
     * Forwards the action only when the tab is hosted in NovelHomeActivity. Otherwise the action
     * is dropped.
     */
    public final void dispatchHomeAction(HomeAction clickAction) {
        if (clickAction != null) {
            Context context = getContext();
            if (context instanceof NovelHomeActivity) {
                ((NovelHomeActivity) context).handleHomeAction(clickAction);
            }
        }
    }

    public void scheduleRefresh() {
        AppUtils.runOnUi(new RefreshTask(this));
    }

    /**
     * Enables pulling only when the adapter has books. Unlike updateEmptyState, delegate items are
     * not considered.
     */
    public final void updatePullEnabled() {
        if (shelfAdapter != null && pullRefreshView != null) {
            setPullRefreshEnabled(!shelfAdapter.getBooks().isEmpty());
        }
    }

    /**
     * Synchronized. It runs RefreshSuccessTask and then RefreshUiTask as one chain. The boolean
     * given to each step comes from the chain API, and their order must be kept.
     */
    public final synchronized void onRefreshNovelSuccess(RefreshResult result, boolean isToast) {
        NovelLogger.debug("NovelBookShelfTab", "onRefreshNovelSuccess()");
        RefreshChain chain = new RefreshChain("refresh_novel_shelf", true);
        if (gidMap == null) {
            gidMap = new HashMap<>();
        }
        chain.then(false, new RefreshSuccessTask(this, result, isToast)).then(true, new RefreshUiTask(this)).start();
    }

    @Override
    public void onScrollIdle() {
    }

    @Override
    public void onScrollStart() {
        scrollStartTime = System.currentTimeMillis();
    }

    /**
     * Only a top offset of 0 or above the top is passed to the header, as a positive pull
     * distance. Example: t = -30 gives onPullOffset(30).
     */
    @Override
    public void onScrollChanged(View view, int l, int t, int oldl, int oldt) {
        if (headView != null) {
            if (t <= 0) {
                headView.onPullOffset(-t);
            }
        }
    }

    @Override
    public void onScrollEnd() {
    }

    /**
     * Formats the update-count string for a positive count. It returns null for 0 or below.
     */
    public final String buildUpdateHint(int numNewUpdate) {
        if (numNewUpdate > 0) {
            return String.format(
                    getContext().getResources().getString(R.string.novel_have_update), Integer.valueOf(numNewUpdate));
        }
        return null;
    }

    /**
     * Builds {"gid": gid, "fromaction": fixed label}. JSON errors are printed only in debug
     * builds.
     */
    public final String buildGidJson(long gid) {
        JSONObject gidJson = new JSONObject();
        try {
            gidJson.put("gid", gid);
            gidJson.put("fromaction", "小说书架");
        } catch (JSONException e) {
            if (DEBUG) {
                e.printStackTrace();
            }
        }
        return gidJson.toString();
    }

    @Override
    public void onResume() {
    }

    public final void setPullRefreshEnabled(boolean enabled) {
        if (pullRefreshView != null) {
            pullRefreshView.setPullRefreshEnabled(enabled);
        }
    }

    @Override
    public void onPause() {
        NovelLogger.debug("NovelBookShelfTab", "onPause");
        isResumed = false;
        releaseAdLoader();
    }

    @Override
    public void onStop() {
        if (refreshThread != null) {
            refreshThread.running = false;
        }
    }

    @Override
    public void onTabUnSelected() {
        super.onTabUnSelected();
        NovelLogger.debug("NovelBookShelfTab", "onTabUnSelected");

        if (!isViewCreated) {
            return;
        }

        isTabSelected = false;

        if (null != refreshThread) {
            refreshThread.running = false;
        }

        releaseAdLoader();
    }

    /**
     * Does nothing unless the header, list and adapter all exist and promo info is available. The
     * promo binds to the empty-view header while the empty view is visible, and to the list header
     * otherwise.
     */
    public final void updateListHeaderLayout(boolean immediateUpdate) {
        if (null != headView && null != recyclerView && null != shelfAdapter) {
            NovelLogger.debug("NovelBookShelfTab", "updateListHeaderLayout()");
            ShelfPromoInfo promoInfo = ShelfDataCenter.getInstance().getPromoInfo(context2);
            if (promoInfo == null) {
                return;
            }
            if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
                if (emptyHeadView != null) {
                    emptyHeadView.bindPromo(promoInfo, immediateUpdate);
                }
            } else {
                if (headView != null) {
                    headView.bindPromo(promoInfo, immediateUpdate);
                }

                // When the tab flag is not set but the pager already shows the bookshelf page, the
                // header show is reported here.
                if (!isTabSelected) {
                    if (pagerTabHost != null
                            && pagerTabHost.getCurrentItem()
                            == NovelHomeActivity.TabType.BOOKSHELF.ordinal()) {
                        reportHeaderShow();
                    }
                }
            }

            updateCloudSyncGuide();
            updatePullEnabled();

            Context ct = getContext();
            if (ct instanceof NovelHomeActivity) {
                ((NovelHomeActivity) ct).refreshTopBar();
            }
        }
    }

    /**
     * Sends the notice and sign show events together, only when the header that is currently
     * relevant is visible.
     */
    public void reportHeaderShow() {
        boolean isReportNotice = false;

        if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
            if (emptyHeadView != null && emptyHeadView.getVisibility() == View.VISIBLE) {
                isReportNotice = true;
            }
        } else {
            if (headView != null && headView.getVisibility() == View.VISIBLE) {
                isReportNotice = true;
            }
        }
        if (isReportNotice) {
            reportShelfEvent("show", "notice");
            reportShelfEvent("show", "sign");
        }
    }

    public void loadAdData() {
        adLoader = AppUtils.getAdManager().createLoader("16");
    }

    /**
     * Stops any running poller by clearing its flag and starts a new one. The old thread leaves
     * its loop at its next check, after its current sleep.
     */
    public final void startUpdateThread() {
        if (refreshThread != null) {
            refreshThread.running = false;
            refreshThread = new UpdateThread();
        } else {
            refreshThread = new UpdateThread();
        }
        refreshThread.start();
    }

    public final void updateAllData() {
        ReaderLogger.log("NovelBookShelfTab", "updateAllData", "updateAllData");
        loadFeedsFromDb();
    }

    /**
     * Holds the tab weakly, so the listener does not keep it alive. It moves the background image
     * up by the list's scroll offset and passes the absolute offset to the home activity.
     */
    public static class ShelfScrollListener extends RecyclerView.OnScrollListener {
        public WeakReference<NovelBookShelfTab> tabRef = null;

        public ShelfScrollListener(NovelBookShelfTab tab) {
            tabRef = new WeakReference<NovelBookShelfTab>(tab);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            NovelBookShelfTab tab = tabRef.get();

            if (tab != null) {
                ImageView imageView = tab.backgroundImage;
                int pY = recyclerView.computeVerticalScrollOffset();

                if (imageView != null) {
                    imageView.setTranslationY(-pY);
                }
                Context ct = tab.getContext();
                if (ct instanceof NovelHomeActivity) {
                    ((NovelHomeActivity) ct).onShelfScrolled(Math.abs(pY), true);
                }
            }

        }
    }

    public static class ShelfEntry {
        public long gid;
        public long bookId;
    }

    /**
     * Polls the offline downloads every 500 ms and posts their state to the shelf handler.
     */
    public class UpdateThread extends Thread {
        public boolean running = true;
        public boolean hasUnfinished = true;

        public UpdateThread() {
            setName(AppUtils.threadName("updateOfflineDowningNovel"));
        }

        @Override
        public void run() {
            super.run();
            List<ReadingBook> bookRecordList = new ArrayList<>();
            while (hasUnfinished && running) {
                ArrayList<OfflineBook> offineBookRecords = StoryDataManager.getInstance().getDownloadBooks();
                int requestBookCount = 0;
                hasUnfinished = false;
                // An empty download list ends the thread at once, without sending a reload
                // message.
                if (offineBookRecords.size() <= 0) {
                    break;
                }
                for (OfflineBook offlineBook : offineBookRecords) {
                    ReadingBook bookRecord = offlineBook;
                    int downloadStatus = bookRecord.downloadStatus;
                    if (downloadStatus == 190) {
                        hasUnfinished = true;
                        shelfHandlerRef.obtainMessage(1, 190, -1, bookRecord).sendToTarget();
                    } else if (downloadStatus == 200) {
                        int installStatus = bookRecord.installStatus;
                        if (installStatus != 3 && installStatus != 2 && installStatus != 1) {
                            continue;
                        }
                        hasUnfinished = true;
                        shelfHandlerRef.obtainMessage(1, 200, -1, bookRecord).sendToTarget();
                        continue;
                    } else {
                        switch (downloadStatus) {
                            case 192:
                                hasUnfinished = true;
                                shelfHandlerRef.obtainMessage(1, 192, -1, bookRecord).sendToTarget();
                                break;
                            case 193:
                                shelfHandlerRef.obtainMessage(1, 193, -1, bookRecord).sendToTarget();
                                break;
                            case 194:
                            case 195:
                            case 196:
                                // Statuses 194 to 196 send a status message (what 3) with arg1
                                // 195. They do not count toward requestBookCount and do not keep
                                // the loop alive.
                                shelfHandlerRef.obtainMessage(3, 195, -1, bookRecord).sendToTarget();
                                continue;
                            default:
                                continue;
                        }
                    }

                    ++requestBookCount;
                }

                // A reload (what 2) is sent when all downloads have settled, and also when the
                // active count changes from a nonzero previous value. Example: previous 2, now 1
                // sends a reload and stores 1. Previous 0 just stores the new count.
                if (!hasUnfinished) {
                    Message message = new Message();
                    message.what = 2;
                    shelfHandlerRef.sendMessage(message);
                }
                if (0 != downloadingBookCount) {
                    if (downloadingBookCount != requestBookCount) {
                        Message message = new Message();
                        message.what = 2;
                        shelfHandlerRef.sendMessage(message);
                        downloadingBookCount = requestBookCount;
                    }
                } else {
                    downloadingBookCount = requestBookCount;
                }

                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs download updates on the handler's thread. what 1 updates progress, 2 reloads, 3 updates
     * status and 4 shows a network toast. Messages for a collected tab are dropped.
     */
    public static class ShelfHandler extends Handler {
        public WeakReference<NovelBookShelfTab> tabRef;

        public ShelfHandler(NovelBookShelfTab ref) {
            tabRef = new WeakReference<NovelBookShelfTab>(ref);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (tabRef != null) {

                NovelBookShelfTab tab = tabRef.get();
                if (tab != null) {
                    switch (msg.what) {
                        case 1:

                            tab.updateDownloadProgress((OfflineBook) msg.obj, msg.arg1);
                            break;
                        case 2:

                            tab.updateAllData();
                            break;
                        case 3:
                            tab.updateBookStatus((OfflineBook) msg.obj, msg.arg1);
                            break;
                        case 4:
                            ToastHelper.makeToast(tab.context2, R.string.novel_common_net_error).show(true);
                            break;
                    }
                }

            }
        }
    }

    /**
     * what 1 applies a RefreshResult with arg1 == 1 as the toast flag, 3 rebuilds the header
     * immediately, and 4 shows the economic dialog. Any other value ends the refresh as failed.
     */
    public static class EconomicHandler extends Handler {
        public WeakReference<NovelBookShelfTab> mWeakReference;

        public EconomicHandler(NovelBookShelfTab ref) {
            mWeakReference = new WeakReference<NovelBookShelfTab>(ref);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mWeakReference != null) {
                final NovelBookShelfTab tab = mWeakReference.get();
                if (tab != null) {
                    switch (msg.what) {
                        case 1:
                            if (null != tab.getContext()) {
                                if (msg.obj instanceof RefreshResult) {
                                    RefreshResult feedModel = (RefreshResult) msg.obj;
                                    boolean isToast =
                                            msg.arg1 == 1 ? true : false;
                                    tab.onRefreshNovelSuccess(feedModel, isToast);
                                }
                            }
                            break;
                        case 3:
                            tab.updateListHeaderLayout(true);
                            break;
                        case 4:
                            if (null != msg.obj && msg.obj instanceof EconomicTipsData) {
                                NovelBookShelfTab.showEconomicDialog((EconomicTipsData) msg.obj);
                            }
                            break;
                        default:
                            tab.showRefreshResult(false, null);
                            break;
                    }
                }
            }
        }
    }

}
