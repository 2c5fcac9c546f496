/*
 * Acts as the reader engine's host callback for book start and close, read-progress persistence,
 * TTS playback and its notification, ad and danmu state, statistics and view creation. Most
 * methods forward to singletons. Shared state lives on this instance (the TTS book and id, the
 * footer web view, two pay-preview managers) and in static flags. onReaderCreate resets those
 * flags, and onReaderClose, resetReaderState and onReaderDestroy tear the state down. String-keyed
 * dispatchers (getConfig, callHost, createView, putExtra, getPageHeight) map engine commands to
 * actions and give null or a default for unknown keys.
 */
package com.baidu.searchbox.story;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;

import androidx.novel.core.app.NotificationCompat$Builder;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.discovery.novel.view.lottie.BdReaderRewardLottieView;
import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;
import com.baidu.searchbox.novel.ad.video.hv.NovelAdHvPlayer;
import com.baidu.searchbox.novel.common.ui.bdview.customs.view.BadgeView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.novel.reader.tts.widget.VoiceMenuFloatView;
import com.baidu.searchbox.novel.reader.tts.widget.speed.SpeedMenuView;
import com.baidu.searchbox.novel.reader.tts.widget.tone.ToneMenuView;
import com.baidu.searchbox.novel.reader.widget.BookmarkMenuView;
import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfActionBarView;
import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfView;
import com.baidu.searchbox.novel.reader.widget.NovelReaderCatalogueCoverImageView;
import com.baidu.searchbox.novel.reader.widget.NovelReaderMultyRoleTtsTopView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;
import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;
import com.baidu.searchbox.reader.view.ReaderMenu;
import com.baidu.util.Base64Encoder;
import com.example.novelaarmerge.R$drawable;
import com.example.novelaarmerge.R$id;
import com.example.novelaarmerge.R$layout;
import com.example.novelaarmerge.R$string;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import host.app.runtime.context.HostContext;
import novel.core.lib.account.ads.AdsFactoryImpl;
import novel.core.lib.account.vip.VipState;
import reader.model.ReadSettings;
import reader.model.BookItem;
import reader.model.ReaderHost;
import novel.core.lib.api.callback.BookSearchCallback;
import novel.core.lib.api.callback.RewardQueryCallback;
import novel.reader.core.model.callback.ItemCallback;
import novel.core.lib.api.tts.TtsOfflineHolder;
import novel.core.lib.api.tts.TtsPlayerHolder;
import novel.core.lib.api.tts.TtsStateListener;
import novel.core.lib.base.app.AdsFactory;
import novel.core.lib.base.app.Logs;
import novel.core.lib.base.app.ReaderTiming;
import novel.core.lib.base.app.config.BookDownloader;
import novel.core.lib.base.app.config.TopNoticeConfig;
import novel.core.lib.base.app.db.BookDatabase;
import novel.core.lib.base.app.events.DownloadCompleteEvent;
import novel.core.lib.base.app.events.DownloadCompleteHandler;
import novel.core.lib.base.app.flags.ExitFlags;
import ixvetro.client.core.reader.request.BookDetailRequest;
import novel.core.lib.base.app.stat.ubc.UbcStat;
import novel.core.lib.base.app.state.BannerState;
import novel.core.lib.base.app.state.BottomText;
import novel.core.lib.base.app.state.ChapterTracker;
import novel.core.lib.base.app.state.NotificationColors;
import novel.core.lib.base.app.state.PageViewTracker;
import novel.core.lib.base.app.state.ReadSession;
import novel.core.lib.base.app.state.TailState;
import app.tts.model.TtsSession;
import novel.core.lib.common.config.TtsConfigLoader;
import novel.core.lib.common.env.NovelEnv;
import novel.core.lib.common.flow.ReadFlow;
import novel.core.lib.common.host.callback.BaseReaderCallback;
import novel.core.lib.common.lib.sailor.SailorInit;
import novel.core.lib.common.lib.sailor.web.WebHolder;
import novel.core.lib.common.screen.ScreenState;
import novel.core.lib.common.task.BdActTask;
import novel.core.lib.common.tts.TtsService;
import sdk.client.base.bus.EventBus;
import novel.core.lib.module.ad.tail.ChapterTailAd;
import novel.core.lib.module.ad.video.banner.BannerVideo;
import novel.core.lib.module.ad.video.banner.HvVideo;
import novel.core.lib.module.ad.video.chapter.ChapterVideo;
import novel.core.lib.module.danmu.send.callback.DanmuSendCallback;
import novel.core.lib.module.events.ReaderResumeEvent;
import novel.core.lib.module.events.ReaderShowEvent;
import novel.core.lib.module.hudong.HypertextCallback;
import novel.core.lib.module.hudong.HypertextManager;
import novel.core.lib.module.hudong.data.model.DanmuConfig;
import novel.core.lib.module.hudong.data.model.DanmuRange;
import novel.core.lib.module.hudong.data.model.setting.DanmuFrequency;
import novel.core.lib.module.hudong.data.model.setting.DanmuSetting;
import novel.core.lib.module.hudong.data.store.danmu.DanmuStore;
import novel.core.lib.module.hudong.data.store.local.prefs.NovelPrefs;
import novel.core.lib.module.hudong.data.tts.MultiRoleCache;
import novel.core.lib.module.hudong.data.tts.RewardTtsCache;
import novel.core.lib.module.hudong.data.tts.TtsRewardState;
import novel.core.lib.module.hudong.request.DanmuRequest;
import novel.core.lib.module.hudong.request.HypertextRequest;
import novel.core.lib.module.monitor.check.UbcSession;
import novel.core.lib.module.monitor.check.record.status.SessionRecorder;
import novel.core.lib.module.monitor.check.record.status.StatusRecorder;
import novel.core.lib.module.reader.shelf.ActionBarShelfListener;
import novel.core.lib.module.reader.shelf.ShelfListener;
import novel.core.lib.module.reader.stat.EventDispatcher;
import novel.core.lib.module.reader.stat.ReaderHelper;
import novel.core.lib.module.reader.stat.ShelfToast;
import novel.core.lib.module.reader.stat.ShownChapters;
import app.novel.core.module.tts.voice.FloatMenuManager;
import app.novel.core.module.tts.voice.NovelPlayerManager;
import app.tts.TtsManager;
import novel.core.lib.module.reader.tts.ad.TtsAdState;
import app.base.util.helper.SharedHelper;
import app.novel.tts.control.player.TtsPlayer;
import novel.core.lib.module.reader.tts.menu.speed.SpeedMenus;
import novel.core.lib.module.reader.tts.menu.tone.ToneMenus;
import novel.core.lib.module.reader.tts.timer.read.ReadTimer;
import novel.core.lib.module.reward.box.api.RewardBox;
import novel.core.lib.module.task.read.ReadTask;
import novel.core.lib.module.task.read.ReadTimeTask;
import novel.core.lib.module.tasks.runnable.ClearDanmuTask;
import novel.core.lib.module.tasks.runnable.TtsResumeTask;
import novel.core.lib.module.tools.device.DeviceUtils;
import novel.core.lib.module.tools.notice.TopNotice;
import novel.core.lib.reader.BookDetailCallback;
import novel.core.lib.reader.CurrentBookHolder;
import novel.core.lib.reader.FooterJsCallback;
import novel.core.lib.reader.FooterTask;
import novel.core.lib.reader.HeaderTask;
import novel.core.lib.reader.KeepScreenEvent;
import novel.core.lib.reader.MenuClickListener;
import novel.core.lib.reader.PluginRunner;
import app.story.loader.ProgressReceiver;
import novel.core.lib.reader.ReadFlowTask;
import novel.core.lib.reader.ReaderAdState;
import novel.core.lib.reader.ReaderClickState;
import novel.core.lib.reader.ReaderCloseTask;
import novel.core.lib.reader.ReaderTtsState;
import novel.core.lib.reader.ReaderUtils;
import novel.core.lib.reader.SailorInitTask;
import novel.core.lib.reader.TopNoticeHolder;
import novel.core.lib.reader.TopNoticeState;
import novel.core.lib.reader.TtsAdTimeout;
import novel.core.lib.reader.TtsConfigCallback;
import novel.core.lib.reader.TtsHintTask;
import novel.core.lib.reader.TtsLibCallback;
import novel.core.lib.reader.TtsLibTimeout;
import novel.core.lib.reader.TtsNotice;
import novel.core.lib.reader.TtsProgressListener;
import novel.core.lib.reader.TtsRefreshTask;
import novel.core.lib.reader.VideoQueue;
import novel.core.lib.reader.adpage.AdPage;
import novel.core.lib.reader.adpage.AdPageCache;
import novel.core.lib.reader.adpage.AdPageHelper;
import novel.core.lib.reader.banner.BannerAd;
import novel.core.lib.reader.banner.BannerFlags;
import novel.core.lib.reader.banner.CpcAdsManager;
import novel.core.lib.reader.banner.PageIdHolder;
import novel.core.lib.reader.banner.VideoQueueHolder;
import novel.core.lib.reader.banner.count.BannerCountDown;
import novel.core.lib.reader.banner.count.InteractFloatManager;
import novel.core.lib.reader.banner.count.word.HyperWordManager;
import novel.core.lib.reader.bar.FlowParams;
import novel.core.lib.reader.bar.ReaderBarManager;
import novel.core.lib.reader.db.HistoryRecord;
import novel.core.lib.reader.db.ReaderInfo;
import novel.core.lib.reader.flow.ReadFlowManager;
import novel.core.lib.reader.flow.ReadFlowRecord;
import app.novel.freetime.FreeTimeManager;
import app.novel.readflow.ReadFlowUploader;
import app.novel.readflow.ReaderConfig;
import novel.newact.ReaderPvReporter;
import novel.core.lib.reader.lastpage.LastPageHelper;
import novel.core.lib.reader.net.ErrorReportRequest;
import novel.core.lib.reader.net.HistoryUploader;
import ixvetro.client.core.reader.request.net.BaseRequest;
import novel.core.lib.reader.net.host.HostConfig;
import novel.core.lib.reader.notice.NoticeHelper;
import novel.core.lib.reader.page.PageAdManager;
import novel.core.lib.reader.page.PageState;
import novel.core.lib.reader.page.PageStates;
import novel.core.lib.reader.page.PiratedMenuState;
import ixvetro.core.novel.util.NovelUtils;
import novel.core.lib.web.bridge.NovelJsBridge;
import sdk.core.webkit.settings.KernelWebSettings;
import novel.util.shared.text.Strings;

import reader.engine.core.db.table.HistoryColumn;
import reader.info.BookInfo;
import engine.reader.api.book.MenuItem;
import reader.engine.core.model.ReaderPreferences;
import reader.engine.core.store.cache.BookCache;
import reader.engine.core.store.cache.ReaderMenuFactory;
import reader.engine.core.ui.NovelInfo;
import reader.engine.core.ui.ReadProgressActivity;
import reader.engine.core.ui.data.HorizontalVideo;
import reader.engine.core.ui.data.RewardAdData;
import reader.engine.core.widget.danmu.view.send.DanmuSendView;
import reader.engine.core.widget.danmu.view.show.DanmuShowManager;
import reader.engine.core.widget.menu.bar.shelf.ShelfMenuView;
import reader.engine.core.widget.toast.impl.ReaderToast;
import reader.engine.core.widget.tts.model.data.MultiRoleInfo;
import feature.novel.vip.model.reader.popup.data.TtsJiliData;

public class NovelCoreReaderManagerCallbackImpl extends BaseReaderCallback implements ReaderHost {

    /**
     * Mirrors NovelEnv.DEBUG. Several catch blocks below print stack traces only when it is true.
     */
    public static final boolean DEBUG = NovelEnv.DEBUG;
    /**
     * Detail-page endpoint, built once at class load from HostConfig's base URL. onBookOpened
     * sends it to the detail activity together with a POST body.
     */
    public static final String READER_DETAIL_URL = HostConfig.getBaseUrl() + "/detail?action=novel&type=detail";
    /**
     * Set true in onReaderCreate and false in onReaderClose and resetReaderState. While it is
     * false, createItemView will not lazily create the primary PayPreviewManager.
     */
    public static boolean readerOpened = false;
    /**
     * This class only clears it, in resetReaderState. isDataLoaded reports its current value to
     * the engine.
     */
    public static boolean dataLoaded = false;
    /**
     * Reset to false in each onReaderCreate. onBookLoaded sets it after the first download-state
     * record and markOpened call, so that reporting happens at most once per reader creation and
     * only for book types other than 4 and 5.
     */
    public static boolean firstReadReported = false;
    /**
     * Both branches of handleIntent set this true right after the reader activity has been
     * started.
     */
    public static boolean readerEntered = false;
    /**
     * checkSpeechLibrary only reads this flag. When it is true, that method shows an installing
     * toast and records a status instead of starting a model download.
     */
    public static boolean installingTts = false; // tts多发点击逻辑处理需要用到变量
    /**
     * Cleared in onReaderCreate. onReaderShow sets it on the first show, so
     * RewardBox.onReaderEnter runs once per reader creation.
     */
    public static boolean rewardShown = false;
    /**
     * Shared key object that checkSpeechLibrary unregisters from the EventBus before each library
     * check.
     */
    public static final Object LOCK = new Object();
    /**
     * Broadcast receiver registered on the application context. onReaderDestroy unregisters it and
     * clears the field so a second destroy does not unregister it twice.
     */
    public BroadcastReceiver receiver;
    /**
     * Last state passed to refreshReaderState, for example 3 from syncProgress and 1 from reset or
     * refresh. A change of this value triggers a TTS config reload.
     */
    public int readMode;
    /**
     * Id of the item currently being spoken. syncProgress and onTimeTick set it, and reset and
     * resetAll stop TTS for it.
     */
    public long bookId;
    /**
     * Second TTS id that resetAll stops and cancels along with bookId.
     */
    public long pendingId;
    /**
     * Primary pay-preview manager, used by createItemView in the old pay style. It is created
     * lazily, and only while readerOpened is true.
     */
    public PayPreviewManager payPreviewManager;
    /**
     * Pay-preview manager for the new pay style. createItemView rebuilds it on every call and
     * drops it when the old style is used, carrying its auto-buy value over.
     */
    public PayPreviewManager altPayPreviewManager;
    /**
     * Set to the opened book's id in handleReaderStart. handlePageAd passes it to
     * AdPageHelper.onShow.
     */
    public String readerTag;
    /**
     * Footer web view holder created in bindFooter. onReaderClose destroys it and sets it to null,
     * but only for legal books.
     */
    public WebHolder webHolder;
    /**
     * JavaScript bridge exposed to the footer web view. bindFooter creates it, and onReaderClose
     * destroys it for legal books.
     */
    public NovelJsBridge adView;
    /**
     * Footer container passed to bindFooter. onReaderClose empties it and drops the reference.
     */
    public ViewGroup bannerContainer;
    /**
     * Book being read aloud, set by syncProgress. reset, resetAll, refresh and refreshCurrentBook
     * do nothing while it is null.
     */
    public BookInfo currentBook = null;
    /**
     * Reader info last used by refreshReaderState. Its channel is compared with the newly loaded
     * one to detect a channel switch.
     */
    public ReaderInfo currentReaderInfo = null;
    public Context appContext;
    /**
     * Receives the progress intent built in saveReadProgress.
     */
    public ProgressReceiver helper;

    /**
     * Keeps the application context rather than the passed one, so this long-lived callback never
     * retains an Activity. Every later toast, notification and activity start uses this context.
     */
    public NovelCoreReaderManagerCallbackImpl(Context context) {
        appContext = context.getApplicationContext();
        helper = new ProgressReceiver();
    }

    /**
     * Static accessor to the instance's application context.
     */
    public static Context getAppContext(NovelCoreReaderManagerCallbackImpl impl) {
        return impl.appContext;
    }

    /**
     * Stores the tag on the given instance and returns the same value. handleReaderStart calls it
     * from inside its anonymous Runnable.
     */
    public static String setReaderTag(NovelCoreReaderManagerCallbackImpl readerManagerCallbackImpl, String readerTag2) {
        readerManagerCallbackImpl.readerTag = readerTag2;
        return readerTag2;
    }

    /**
     * Static accessor to the instance's footer web holder. The holder is null before bindFooter
     * and after onReaderClose of a legal book.
     */
    public static WebHolder getWebHolder(NovelCoreReaderManagerCallbackImpl impl) {
        return impl.webHolder;
    }

    /**
     * Pauses the banner countdown. It cancels the CountDownTimer but keeps leftTime, so
     * BannerCountDown.resume can continue from the remaining time. Nothing is marked paused when
     * no timer exists. getConfig calls this for the "reader_on_pause" key.
     */
    public static void pauseCountDown() {
        PluginRunner.getInstance().check(null);
        BannerCountDown countDownEntity = BannerCountDown.getInstance();
        CountDownTimer timer = countDownEntity.timer;
        // The paused flag is set only when a running timer was actually cancelled.
        if (timer != null) {
            timer.cancel();
            countDownEntity.paused = true;
            Logs.debug("bannerCountDown",
                    Strings.builder("pause, leftTime =").append(countDownEntity.leftTime.get()).toString());
        }
    }

    /**
     * Prepares per-session state before any book is shown. It installs one state listener on both
     * TTS holders and clears the first-read and reward flags. It also initialises the web kernel,
     * marks the reader open, hides and discards any interactive float, resets the click state and
     * TTS callback, and attaches the reader SDK to the context.
     */
    @Override
    public void onReaderCreate(Context context, Bundle bundle) {
        // The listener is built with a null task and has no body, so both TTS holders share one
        // inert listener.
        ReaderStateListener listener = new ReaderStateListener(null);
        TtsOfflineHolder.getInstance().listener = listener;
        TtsPlayerHolder.getInstance().listener = listener;
        firstReadReported = false;
        SailorInit.init(context);
        readerOpened = true;
        // The float is hidden before its singleton is dropped, so the view is not left on screen
        // without an owner.
        if (InteractFloatManager.getInstance().floatView != null) {
            InteractFloatManager.getInstance().floatView.hide();
        }
        InteractFloatManager.showing = false;
        if (InteractFloatManager.instance != null) {
            InteractFloatManager.instance = null;
        }
        ReaderClickState.setState("unclick");
        ReaderUtils.ttsCallback = null;
        rewardShown = false;
        novel.core.reader.story.ReaderSdkManager.getInstance().attach(context);
    }

    /**
     * Starts a download of the TTS voice models listed in the legal or encoded config. A timeout
     * task is always scheduled in that path. If an installation is already in progress, it shows a
     * toast and records a status entry instead.
     */
    @Override
    public void checkSpeechLibrary(boolean legal, Runnable runnable) {
        Object lock = LOCK;
        // LOCK is unregistered from the EventBus before a new check starts.
        EventBus.getInstance().unregister(lock);
        TtsLibCallback callback = new TtsLibCallback(this, runnable, legal);
        boolean installing = installingTts;
        int index = 0;
        // The installingTts guard turns repeated taps into a toast plus a status record with code
        // "-4", instead of starting parallel downloads.
        if (!installing) {
            String config;
            if (legal) {
                config = DeviceUtils.getLegalTtsConfig();
            } else {
                config = DeviceUtils.getEncodeTtsConfig();
            }
            // An empty config skips the parsing but still reaches the 5-second timeout below.
            if (!TextUtils.isEmpty(config)) {
                try {
                    List<String> modelNames = new ArrayList<>();
                    JSONArray array = new JSONArray(config);
                    if (array.length() > 0) {
                        // Only non-null objects with a non-empty model_name count. For example,
                        // [{"model_name":"a"},{},{"model_name":""}] yields ["a"].
                        for (; index < array.length(); index++) {
                            JSONObject object = array.optJSONObject(index);
                            if (object != null) {
                                String modelName = object.optString("model_name", "");
                                if (!TextUtils.isEmpty(modelName)) {
                                    modelNames.add(modelName);
                                }
                            }
                        }
                        // The download starts only when at least one model name was found and the
                        // TTS service exists. Both conditions are checked again on every call.
                        if (modelNames.size() > 0 && TtsService.getInstance() != null) {
                            TtsService.getInstance().downloadModels(modelNames, callback);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Runs TtsLibTimeout 5 seconds later on every non-installing call, whether or not a
            // download actually started. A malformed config is logged by the catch above and still
            // gets this timeout.
            ReaderHelper.postDelayed(new TtsLibTimeout(this), 5000L);
        } else {
            // Path taken while an install is in progress: a short toast, then a status record
            // whose errorinfo marks it as a quick repeated click.
            Context context = appContext;
            ReaderToast.makeText(context, context.getString(R$string.novel_download_speech_lib_is_installing)).show(false);
            try {
                JSONObject object = new JSONObject();
                object.put("errorinfo", "quick click button");
                StatusRecorder.getInstance().record("tts", "-4", "2", "check tts lib finish", object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the RemoteViews for the TTS playback notification from the given layout. It shows the
     * book name, chapter name and cover, and a play or pause button whose icon and broadcast
     * action follow state (3 means playing). It also adds a close button. The title color is
     * chosen from the brightness of the system notification text color.
     */
    @SuppressLint("PrivateResource")
    public final RemoteViews createNotificationViews(Context context, BookInfo openBook, int state, Bitmap bitmap, int resId) {
        // The cached text color is cleared first, so every call detects it again. The color can
        // change with the system theme.
        NotificationColors.textColor = null;
        try {
            LinearLayout defaultView = new LinearLayout(context);
            // Builds a throwaway sample notification and inflates its content view into a
            // temporary LinearLayout, so findTextColor can read the system's title text color.
            // Before API 24 this uses the compat builder's content view. From API 24 it uses a
            // DecoratedCustomViewStyle content view.
            if (!NotificationColors.findTextColor((ViewGroup) (Build.VERSION.SDK_INT < 24
                    ? new NotificationCompat$Builder(context).b("FastSearch").c("SOME_SAMPLE_TEXT").build().contentView
                    : new Notification.Builder(context).setContentTitle("SOME_SAMPLE_TEXT")
                    .setStyle(new Notification.DecoratedCustomViewStyle()).createContentView()).apply(context, defaultView))) {
                // When no text color is found, or inflation throws, the color falls back to -1,
                // which as an ARGB int is opaque white.
                NotificationColors.textColor = -1;
            }
            defaultView.removeAllViews();
        } catch (Exception e) {
            if (NovelEnv.DEBUG) {
                e.printStackTrace();
            }
            NotificationColors.textColor = -1;
        }
        // The color is converted to HSV and brightness is the V component. Example: the white
        // fallback -1 gives V = 1.0, which is above 0.65, so the title is drawn in #FFFFFF. A dark
        // text color such as 0xFF202020 has V of about 0.13 and gives a #000000 title.
        float[] hsv = new float[3];
        Color.colorToHSV(NotificationColors.textColor, hsv);
        float brightness = hsv[2];
        int supported = 1;
        int bgLight = brightness > 0.65F ? 1 : 0;
        RemoteViews view = new RemoteViews(context.getPackageName(), resId);
        int title = R$id.title;
        view.setTextViewText(title, openBook.name);
        view.setTextViewText(R$id.chapterTitle, openBook.chapterName);
        view.setTextColor(title, Color.parseColor(bgLight != 0 ? "#FFFFFF" : "#000000"));
        view.setImageViewBitmap(R$id.poster, bitmap);
        int playBtn = R$id.playBtn;
        Intent intent;
        // State 3 means playing. The button then shows the pause icon and broadcasts the
        // voice_pause action. Any other state shows the play icon and broadcasts voice_play.
        if (state == 3) {
            view.setImageViewResource(playBtn, R$drawable.novel_novel_voice_noti_pause);
            intent = new Intent("com.baidu.searchbox.novel.voice_pause");
        } else {
            view.setImageViewResource(playBtn, R$drawable.novel_novel_voice_noti_play);
            intent = new Intent("com.baidu.searchbox.novel.voice_play");
        }
        // supported is always 1, so this hides the buttons only below API 14. Visibility 8 is
        // View.GONE.
        if ((Build.VERSION.SDK_INT < 14 ? 0 : supported) == 0) {
            view.setViewVisibility(R$id.playBtn, 8);
            view.setViewVisibility(R$id.close, 8);
        } else {
            // 134217728 is PendingIntent.FLAG_UPDATE_CURRENT. Because the request code is 0 and
            // the action is fixed, repeated calls update one PendingIntent per action instead of
            // piling up new ones.
            PendingIntent pendingPause = PendingIntent.getBroadcast(appContext, 0, intent, 134217728 | PendingIntent.FLAG_IMMUTABLE);
            view.setOnClickPendingIntent(R$id.playBtn, pendingPause);
            PendingIntent pendingClose = PendingIntent.getBroadcast(context, 0,
                    new Intent("com.baidu.searchbox.novel.close_noti"), 134217728 | PendingIntent.FLAG_IMMUTABLE);
            view.setOnClickPendingIntent(R$id.close, pendingClose);
        }
        return view;
    }

    /**
     * Returns the uid cached in ReaderAdState.
     */
    @Override
    public String getUid() {
        return ReaderAdState.uid;
    }

    /**
     * Prepares the reader before it opens. Ad-page and page-state caches are cleared
     * synchronously, so nothing stale survives into the new session. The heavy work runs
     * asynchronously: it resolves the BookInfo from the intent, records it as the current book,
     * and starts a "preload" reading pass for a positive gid.
     */
    public void handleReaderStart(Intent intent) {
        ReaderTiming.markStart();
        // These resets happen on the calling thread before the async task is queued, so later
        // callbacks see empty caches even if the task has not run yet.
        AdPageCache.instance.clear();
        PageState pageState = PageStates.current;
        pageState.books.clear();
        pageState.lastCid = null;
        pageState.lastPage = null;
        pageState.setLoaded(false);
        // Runs on a background executor under the name "onReaderStart". The intent is captured
        // from the enclosing parameter, and each early return inside skips only the preload.
        ReaderHelper.runAsync(new Runnable() {
            @Override
            public void run() {
                Logs.debug("ReaderStart", "s1:onReaderStart()");
                Intent startIntent = intent;
                if (startIntent != null) {
                    String action = startIntent.getAction();
                    BookInfo openBook;
                    // A JSON view action carries the book as a JSON string. A plain VIEW action is
                    // ignored, and any other action reads a serialized BookInfo extra.
                    if ("com.baidu.searchbox.reader.action.VIEW_WITH_JSON".equals(action)) {
                        openBook = BookInfo.parse(intent.getStringExtra("book_json_info"));
                    } else {
                        if (TextUtils.equals(action, "android.intent.action.VIEW")) {
                            return;
                        }
                        Serializable serializableExtra = intent.getSerializableExtra("book_info");
                        if (serializableExtra != null && serializableExtra instanceof BookInfo) {
                            openBook = (BookInfo) serializableExtra;
                        } else {
                            openBook = null;
                        }
                    }
                    // A missing or wrongly typed extra ends the task before any shared state
                    // changes.
                    if (openBook == null) {
                        return;
                    }
                    CurrentBookHolder.getInstance().currentBook = openBook;
                    // Ids that parse to 0 or a negative gid stop here. The book is still stored as
                    // the current book, but no preload starts.
                    long gid = ReaderUtils.parseGid(openBook.bookId);
                    if (gid <= 0L) {
                        return;
                    }
                    int readCursorFlag = openBook.bookType;
                    long readGid = ReaderUtils.getReadGid(openBook);
                    // Type 4 also creates a ChapterInfo from the gid, id, name and file path, and
                    // hands it to the reader SDK before preloading.
                    if (readCursorFlag == 4) {
                        // the local TXT book the data service splits into chapters
                        novel.core.reader.story.model.ChapterInfo txt = new novel.core.reader.story.model.ChapterInfo();
                        txt.bookId = gid;
                        txt.bookKey = openBook.bookId;
                        txt.bookName = openBook.name;
                        txt.filePath = openBook.filePath;
                        novel.core.reader.story.ReaderSdkManager.getInstance().currentBook = txt;
                    }
                    try {
                        NovelCoreReaderManagerCallbackImpl.setReaderTag(NovelCoreReaderManagerCallbackImpl.this, openBook.bookId);
                        Logs.info("NovelPerformanceUbc",
                                new StringBuilder().append(" onReaderStart")
                                .append(System.currentTimeMillis() - ReaderTiming.startTime).toString());
                        // Failures in tagging or starting the preload are logged with their
                        // message and never reach the engine.
                        DataServiceCallbackImpl.startReadingAsync(gid, readCursorFlag, "preload", readGid, null);
                    } catch (Exception e) {
                        Logs.info("ReaderManagerCallbackImpl",
                                Strings.builder("onReaderStart").append(e.getMessage()).toString());
                    }
                }
            }
        }, "onReaderStart", 1);
    }

    /**
     * Reads the stored external-media night-mode flag. It is false when the preference store is
     * unavailable or the key is absent.
     */
    @Override
    public boolean isExternalMediaNightMode() {
        SharedPreferences preferences = NovelPrefs.get("NOVEL_SP_APP").prefs;
        return preferences != null ? preferences.getBoolean("key_external_media_night_mode", false) : false;
    }

    /**
     * Reloads the channel's TTS config when the book's channel or the reader state has changed.
     * The channel comes from the stored ReaderInfo. A channel counts as changed on the first call
     * or when the stored channel differs from the remembered non-null one. Nothing happens for a
     * null book, a missing ReaderInfo or an empty channel.
     */
    public void refreshReaderState(BookInfo openBook, int state) {
        if (openBook == null) {
            return;
        }
        ReaderInfo readerInfo = BookDatabase.getInstance().getReaderInfo(openBook.bookId);
        if (readerInfo == null) {
            return;
        }
        String channel = readerInfo.channel;
        int first = 0;
        novel.core.lib.common.host.BookInfo current = this.currentReaderInfo;
        int changed = 1;
        // The first ReaderInfo seen is simply remembered, and first = 1 forces a load.
        if (current == null) {
            boolean debug = NovelCoreReaderManagerCallbackImpl.DEBUG;
            this.currentReaderInfo = readerInfo;
            first = 1;
        } else {
            String oldChannel = current.channel;
            // A remembered info with a null channel is never replaced here, because the comparison
            // requires a non-null old channel.
            if (oldChannel != null && !oldChannel.equals(channel)) {
                boolean debug = NovelCoreReaderManagerCallbackImpl.DEBUG;
                this.currentReaderInfo = readerInfo;
                first = 1;
            }
        }
        // changed stays 1 when the state differs. Otherwise it falls back to first. Example:
        // remembered channel "a", new channel "b", same state 1, gives first = 1, so changed = 1
        // and the config loads. Same channel and same state gives 0 and no load.
        if (readMode != state) {
            boolean debug = NovelCoreReaderManagerCallbackImpl.DEBUG;
            readMode = state;
        } else {
            changed = first;
        }
        if (!TextUtils.isEmpty(channel) && changed != 0) {
            boolean debug = NovelCoreReaderManagerCallbackImpl.DEBUG;
            TtsConfigLoader.getInstance().load(appContext, channel, new TtsConfigCallback(this, openBook, state));
        }
    }

    /**
     * Delegates to VipState.
     */
    @Override
    public boolean isVip() {
        return VipState.isVip();
    }

    /**
     * Opens the append-download ad dialog through the float guide activity when NovelUtils returns
     * a config for it. It returns true when the dialog was launched and false otherwise, and
     * handleExitGuide passes that result back to the engine. 268435456 is FLAG_ACTIVITY_NEW_TASK,
     * needed because the host context may not be an Activity.
     */
    public final boolean showAppendDownloadAdDialog(BookInfo openBook, boolean bookInited) {
        if (NovelUtils.getBannerDownloadAppendConfig(true) != null) {
            Intent intent = new Intent(HostContext.getCurrent(), NovelFloatGuideActivity.class);
            intent.putExtra("guide_type", "show_legal_append_download_ad_dlg");
            intent.putExtra("bookinfo", openBook);
            intent.putExtra("is_book_inited", bookInited);
            intent.putExtra("is_fullscreen", true);
            intent.addFlags(268435456);
            HostContext.getCurrent().startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Pops the next horizontal video from the shared queue and returns its id, or "" when none is
     * available. The queue is refilled either when it is empty or just before its last item is
     * taken, so the next call is not left with nothing.
     */
    @Override
    public String getThemeName() {
        VideoQueue model = VideoQueueHolder.getInstance().queue;
        HorizontalVideo item = null;
        if (model != null) {
            List<HorizontalVideo> horizontalVideos = model.videos;
            if (horizontalVideos != null && horizontalVideos.size() > 0) {
                // With exactly one video left, refill runs before remove(0), so the queue is
                // topped up before it runs dry.
                if (model.videos.size() == 1) {
                    model.refill();
                }
                item = model.videos.remove(0);
            } else {
                model.refill();
            }
        }
        // A null queue, or an empty list that was just refilled, leaves item null and gives "".
        if (item != null) {
            return item.id;
        }
        return "";
    }

    /**
     * Returns the pay-preview view for a chapter item, or null when the context, the item or its
     * name is missing, or when updateData rejects the item. The user's auto-buy choice is carried
     * between the two managers, so switching pay styles keeps it.
     */
    @Override
    public View createItemView(Context context, BookItem entity) {
        if (context != null && entity != null) {
            if (TextUtils.isEmpty(entity.name)) {
                return null;
            }
            // New pay style: the auto-buy value is read from the primary manager and then from the
            // alternate one, with the alternate winning when both exist. A fresh alternate manager
            // is built on every call. Example: primary A and alternate B give B, which is applied
            // to the new alternate.
            if (ReaderUtils.isNewPayStyle()) {
                PayPreviewManager payPreviewManager = this.payPreviewManager;
                Object state;
                if (payPreviewManager != null) {
                    state = payPreviewManager.getAutoBuyValue();
                } else {
                    state = null;
                }
                PayPreviewManager altPayPreviewManager = this.altPayPreviewManager;
                if (altPayPreviewManager != null) {
                    state = altPayPreviewManager.getAutoBuyValue();
                }
                PayPreviewManager manager = this.altPayPreviewManager = new PayPreviewManager(context);
                if (state != null) {
                    manager.setAutoBuyValue(state);
                }
                if (this.altPayPreviewManager.updateData(entity)) {
                    return this.altPayPreviewManager.getView();
                }
            } else {
                // Old pay style: the alternate manager's value is taken and that manager is
                // dropped, so only the primary one stays alive.
                PayPreviewManager altPayPreviewManager = this.altPayPreviewManager;
                Object state;
                if (altPayPreviewManager != null) {
                    state = altPayPreviewManager.getAutoBuyValue();
                    this.altPayPreviewManager = null;
                } else {
                    state = null;
                }
                // The primary manager is created only while readerOpened is true. With the reader
                // closed, the method can return null even for a valid item.
                if (this.payPreviewManager == null && readerOpened) {
                    this.payPreviewManager = new PayPreviewManager(context);
                }
                if (state != null) {
                    PayPreviewManager payPreviewManager = this.payPreviewManager;
                    if (payPreviewManager != null) {
                        payPreviewManager.setAutoBuyValue(state);
                    }
                }
                PayPreviewManager payPreviewManager = this.payPreviewManager;
                if (payPreviewManager != null && payPreviewManager.updateData(entity)) {
                    return this.payPreviewManager.getView();
                }
            }
        }
        return null;
    }

    /**
     * True when no current book is recorded, when the ids differ, or when the current book is not
     * type 4. It is false only for the same type-4 book, or when an exception occurs, such as a
     * null openBook while a current book exists. onReaderClose and handleExitGuide use it to
     * decide whether to upload history.
     */
    public final boolean isDifferentFromCurrent(BookInfo openBook) {
        try {
            BookInfo current = CurrentBookHolder.getInstance().currentBook;
            if (current == null) {
                return true;
            }
            return !TextUtils.equals(current.bookId, openBook.bookId) || current.bookType != 4;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Stops TTS for bookId, refreshes the reader state with state 1, and hides and resets the TTS
     * notice. It does nothing when no book is being read aloud or when TtsManager reports that
     * playback is active.
     */
    @Override
    public void reset() {
        if (currentBook != null && !TtsManager.getInstance().isPlaying()) {
            TtsService.getInstance().stop(bookId);
            refreshReaderState(currentBook, 1);
            TtsNotice.hide();
            TtsNotice.reset();
        }
    }

    @Override
    public boolean isPaused() {
        return ReadFlowManager.getInstance().paused;
    }

    /**
     * Records when the detail page was entered. Books not on the shelf get a new history row with
     * name, author, channel, source and the current time. Shelf books only have their enter time
     * updated. Books with empty ids and type-4 books are skipped, and database errors are
     * swallowed.
     */
    @Override
    public void updateEnterDetailPageTime(BookInfo openBook) {
        if (openBook == null) {
            return;
        }
        NovelInfo novelInfo = new NovelInfo(openBook);
        novelInfo.parseExtra(openBook.extraInfo);
        try {
            // The id comes from the NovelInfo built from the book plus its parsed extraInfo, not
            // directly from openBook.
            if (!TextUtils.isEmpty(novelInfo.id) && novelInfo.type != 4) {
                long gid = ReaderUtils.parseGid(novelInfo.id);
                // findShelfBook is called with false, and a null result means the book is not on
                // the shelf.
                if (BookDatabase.getInstance().findShelfBook(gid, false) == null) {
                    String name = novelInfo.name;
                    String author = novelInfo.author;
                    String channel = novelInfo.channel;
                    String source = novelInfo.source;
                    HistoryRecord record = new HistoryRecord();
                    record.gid = gid;
                    record.name = name;
                    record.author = author;
                    record.channel = channel;
                    record.source = source;
                    record.enterTime = System.currentTimeMillis();
                    BookDatabase.getInstance().insert(record);
                } else {
                    BookDatabase.getInstance().updateEnterTime(System.currentTimeMillis(), gid);
                }
            }
        } catch (Exception e) {
            Strings.builder("updateEnterDetailPageTime error:").append(e.getMessage()).toString();
        }
    }

    /**
     * Forwards the book's name, author, category, status and cover URL to the current page state's
     * search. A null book returns without calling the callback.
     */
    @Override
    public void queryBookInfo(BookInfo openBook, BookSearchCallback callback) {
        if (openBook == null) {
            return;
        }
        String name = openBook.name;
        String author = openBook.author;
        String category = openBook.category;
        String status = openBook.status;
        String cover = openBook.coverUrl;
        PageStates.current.search(name, author, category, status, cover, callback);
    }

    /**
     * Like reset, but it stops and cancels TTS for both bookId and pendingId and resets the TTS
     * service before refreshing with state 1. It is skipped under the same conditions: no current
     * book, or playback active.
     */
    @Override
    public void resetAll() {
        if (currentBook != null && !TtsManager.getInstance().isPlaying()) {
            TtsService.getInstance().stop(bookId);
            TtsService.getInstance().cancel(bookId);
            TtsService.getInstance().stop(pendingId);
            TtsService.getInstance().cancel(pendingId);
            TtsService.getInstance().reset();
            refreshReaderState(currentBook, 1);
            TtsNotice.hide();
            TtsNotice.reset();
        }
    }

    /**
     * Returns the channel cached in ReaderAdState. isPageCached treats an empty value as no
     * channel.
     */
    @Override
    public String getChannel() {
        return ReaderAdState.channel;
    }

    /**
     * Direction 0 stops every ad page. Direction 3 also pauses the banner and chapter video ads.
     * Any other non-zero direction does nothing; the view argument is not used.
     */
    @Override
    public void setItemPadding(View v, int direction) {
        if (direction != 0) {
            if (direction == 3) {
                AdPageHelper.stopAll();
                BannerVideo.pause(true);
                ChapterVideo.pause(true);
            }
        } else {
            AdPageHelper.stopAll();
        }
    }

    /**
     * Sends an error report built from the book's NovelInfo and the item, then shows a
     * confirmation toast at once, without waiting for the request. A null book or item does
     * nothing.
     */
    @Override
    public void sendErrorReport(BookInfo openBook, BookItem item) {
        if (openBook != null && item != null) {
            NovelInfo novelInfo = new NovelInfo(openBook);
            novelInfo.parseExtra(openBook.extraInfo);
            new ErrorReportRequest(novelInfo, item).execute();
            ReaderToast.makeRes(appContext, R$string.novel_error_report_sent).show(false);
        }
    }

    /**
     * Returns the chapter name stored for the given value.
     */
    @Override
    public String formatTime(long time) {
        return BookDatabase.getInstance().getChapterName(time);
    }

    /**
     * Handles engine notifications and queries keyed by string. It returns "1" or "0" for
     * need_show_ad, the SharedHelper result for unknown keys, and null for every other key.
     * Exceptions anywhere in the method are logged and also give null.
     */
    @Override
    public String getConfig(String key, String value) {
        try {
            int hashCode = key.hashCode();
            int legacyCount = -1;
            int interval = 0;
            int which;
            // Matches on key.hashCode() first and confirms with equals(), so hash collisions fall
            // to -1. The result is a small index for the second switch.
            switch (hashCode) {
                case -1864921945:
                    if (key.equals("onCanvasAdStateChange")) {
                        which = 8;
                        break;
                    }
                    which = -1;
                    break;
                case -964357775:
                    if (key.equals("record_status_check_message")) {
                        which = 14;
                        break;
                    }
                    which = -1;
                    break;
                case -867024375:
                    if (key.equals("readerpv")) {
                        which = 1;
                        break;
                    }
                    which = -1;
                    break;
                case -500436613:
                    if (key.equals("resetChapterTailAdData")) {
                        which = 7;
                        break;
                    }
                    which = -1;
                    break;
                case -283432309:
                    if (key.equals("reader_onScrollStateChanged")) {
                        which = 10;
                        break;
                    }
                    which = -1;
                    break;
                case 41461629:
                    if (key.equals("rerader_on_resume")) {
                        which = 16;
                        break;
                    }
                    which = -1;
                    break;
                case 124892118:
                    if (key.equals("show_last_page")) {
                        which = 15;
                        break;
                    }
                    which = -1;
                    break;
                case 511892280:
                    if (key.equals("pirated_menu_closed")) {
                        which = 17;
                        break;
                    }
                    which = -1;
                    break;
                case 558762660:
                    if (key.equals("beforelastpage")) {
                        which = 3;
                        break;
                    }
                    which = -1;
                    break;
                case 742312779:
                    if (key.equals("checkAd")) {
                        which = 5;
                        break;
                    }
                    which = -1;
                    break;
                case 1071124325:
                    if (key.equals("start_reader_params")) {
                        which = 2;
                        break;
                    }
                    which = -1;
                    break;
                case 1097077170:
                    if (key.equals("resetad")) {
                        which = 6;
                        break;
                    }
                    which = -1;
                    break;
                case 1107045240:
                    if (key.equals("onCanvasChapterTailAdStateChange")) {
                        which = 9;
                        break;
                    }
                    which = -1;
                    break;
                case 1219687464:
                    if (key.equals("setCurPageId")) {
                        which = 13;
                        break;
                    }
                    which = -1;
                    break;
                case 1272743085:
                    if (key.equals("reader_on_turn_page")) {
                        which = 11;
                        break;
                    }
                    which = -1;
                    break;
                case 1611436540:
                    if (key.equals("need_show_ad")) {
                        which = 12;
                        break;
                    }
                    which = -1;
                    break;
                case 1761235416:
                    if (key.equals("set_default_bottom_str")) {
                        which = 0;
                        break;
                    }
                    which = -1;
                    break;
                case 2073589650:
                    if (key.equals("reader_on_pause")) {
                        which = 4;
                        break;
                    }
                    which = -1;
                    break;
                default:
                    which = -1;
                    break;
            }
            // Cases that return do their work directly. Only "show_last_page" (15) and
            // "rerader_on_resume" (16) break out, to set ReaderAdState.lastPage below.
            switch (which) {
                case 0:
                    BottomText.getInstance().defaultBottom = value;
                    return null;
                case 1:
                    {
                        // Page view: it tracks the page and checks the ad state, then counts turns
                        // in KEY_DANMU_CHAPTER_TURN_COUNT. The count read has a default of -1 and
                        // is stored as count + 1.
                        if (PageViewTracker.getInstance() != null) {
                            PageViewTracker.getInstance().onPageView(value);
                        }
                        ReaderAdState.check(value);
                        // With no preference store, legacyCount stays -1, so 0 is written.
                        SharedPreferences sharedPreferences = NovelPrefs.get("NOVEL_SP_HUDONG").prefs;
                        if (sharedPreferences != null) {
                            legacyCount = sharedPreferences.getInt("KEY_DANMU_CHAPTER_TURN_COUNT", -1);
                        }
                        NovelPrefs.get("NOVEL_SP_HUDONG").putInt("KEY_DANMU_CHAPTER_TURN_COUNT", legacyCount + 1);
                        DanmuConfig danmuConfig = DanmuStore.getConfig();
                        if (danmuConfig != null) {
                            DanmuSetting setting = danmuConfig.setting;
                            if (setting != null) {
                                DanmuFrequency frequency = setting.frequency;
                                if (frequency != null) {
                                    interval = frequency.interval;
                                }
                            }
                        }
                        // When the value read is a multiple of the configured interval, the
                        // counter restarts at 1 and danmu data is marked for refresh. Example with
                        // interval 3: reads of 1, 2 and 3 store 2, 3 and 4, and the read of 3 then
                        // resets the counter to 1 and sets needRefresh. A refresh follows every
                        // third page view. No config or an interval of 0 disables it.
                        if (interval > 0 && legacyCount % interval == 0) {
                            NovelPrefs.get("NOVEL_SP_HUDONG").putInt("KEY_DANMU_CHAPTER_TURN_COUNT", 1);
                            DanmuStore.needRefresh = true;
                        }
                        return null;
                    }
                case 2:
                    try {
                        // Start parameters are JSON with chapterIndex and useCache. Missing fields
                        // become 0 and false. Malformed JSON is printed and ignored.
                        JSONObject jSONObject = new JSONObject(value);
                        ReaderTiming.chapterIndex = jSONObject.optInt("chapterIndex");
                        ReaderTiming.useCache = jSONObject.optBoolean("useCache");
                        return null;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return null;
                    }
                case 3:
                    LastPageHelper.beforeLastPage(value);
                    return null;
                // Reader pause: the banner countdown pauses, keeping its remaining time, and every
                // ad page plus the banner, chapter and horizontal video ads are stopped.
                case 4:
                    pauseCountDown();
                    AdPageHelper.stopAll();
                    BannerVideo.stop(true, false);
                    ChapterVideo.stop(true, false);
                    HvVideo.stop(true, false);
                    return null;
                case 5:
                    ReaderAdState.check(value);
                    return null;
                case 6:
                    if (PageAdManager.getInstance().bannerAd != null) {
                        PageAdManager.getInstance().bannerAd.reset();
                    }
                    return null;
                case 7:
                    if (PageAdManager.getInstance().tailAd != null) {
                        PageAdManager.getInstance().tailAd.reset(0);
                    }
                    return null;
                // value is an integer code for the banner ad's CPC manager: 0 show, 1 hide, 2
                // resume, 3 destroy (which also notifies NoticeHelper). Other codes are ignored.
                // The case is skipped when there is no banner or manager, or when the new pay
                // style is on. A non-numeric value ends in the catch below and gives null.
                case 8:
                    try {
                        BannerAd bannerAd = PageAdManager.getInstance().bannerAd;
                        if (bannerAd == null) {
                            return null;
                        }
                        CpcAdsManager cpcAdsManager = bannerAd.adsManager;
                        if (cpcAdsManager == null || ReaderUtils.isNewPayStyle()) {
                            return null;
                        }
                        // Integer.parseInt throws for input such as "" or "x", so the CPC manager
                        // is not called.
                        int adState = Integer.parseInt(value);
                        if (adState != 0) {
                            if (adState != 1) {
                                if (adState != 2) {
                                    if (adState != 3) {
                                        return null;
                                    }
                                    cpcAdsManager.onDestroy();
                                    NoticeHelper.onAdDestroy();
                                    return null;
                                }
                                cpcAdsManager.onResume();
                                return null;
                            }
                            cpcAdsManager.onHide();
                            return null;
                        }
                        cpcAdsManager.onShow();
                        return null;
                    } catch (Exception e) {
                        Logs.printError(e);
                        return null;
                    }
                // Same integer codes for the chapter-tail ad manager, except that destroy does not
                // notify NoticeHelper.
                case 9:
                    try {
                        ChapterTailAd tailAd = PageAdManager.getInstance().tailAd;
                        if (tailAd == null) {
                            return null;
                        }
                        CpcAdsManager tailAdsManager = tailAd.adsManager;
                        if (tailAdsManager == null || ReaderUtils.isNewPayStyle()) {
                            return null;
                        }
                        int adState = Integer.parseInt(value);
                        if (adState != 0) {
                            if (adState != 1) {
                                if (adState != 2) {
                                    if (adState != 3) {
                                        return null;
                                    }
                                    tailAdsManager.onDestroy();
                                    return null;
                                }
                                tailAdsManager.onResume();
                                return null;
                            }
                            tailAdsManager.onHide();
                            return null;
                        }
                        tailAdsManager.onShow();
                        return null;
                    } catch (Exception e) {
                        Logs.printError(e);
                        return null;
                    }
                case 10:
                case 11:
                    return null;
                // The only key that returns a flag: "1" when AdPageHelper says the page needs an
                // ad, otherwise "0".
                case 12:
                    if (AdPageHelper.needShow(value)) {
                        return "1";
                    }
                    return "0";
                case 13:
                    PageIdHolder.getInstance().setPageId(value);
                    return null;
                case 14:
                    StatusRecorder.getInstance().check(value);
                    return null;
                // interval is reused as a flag here. It is 0 after every other breaking case, so
                // this is the only key that sets lastPage to true.
                case 15:
                    interval = 1;
                    break;
                case 16:
                    ReaderHelper.post(new ReaderResumeEvent());
                    break;
                case 17:
                    PiratedMenuState.getInstance().onClosed();
                    return null;
                // Unknown keys are passed to SharedHelper.dispatch, and its result, possibly null,
                // is returned.
                default:
                    {
                        String result = SharedHelper.dispatch(key, value);
                        if (result != null) {
                            return result;
                        }
                        return null;
                    }
            }
            // Reached only from cases 15 and 16. Example: "show_last_page" makes lastPage true,
            // and "rerader_on_resume" makes it false after posting the resume event.
            ReaderAdState.lastPage = interval != 0;
        } catch (Exception e) {
            Logs.printError(e);
        }
        return null;
    }

    /**
     * Releases the reader. Both arguments are ignored.
     */
    @Override
    public void callHost(String event, String message) {
        ReaderHelper.releaseReader();
    }

    /**
     * Builds the reader display options. The top notice is shown only when a notice config exists
     * with show set, and its text is looked up only for a non-zero notice type. The legal flag
     * follows the reward switch. Multi-role TTS is enabled only when the current gid has a cached
     * entry marked enabled.
     */
    @Override
    public ReadSettings getDisplayOptions() {
        ReadSettings options = new ReadSettings();
        TopNoticeState readTopNoticeEntity = TopNoticeHolder.state;
        TopNoticeConfig noticeEntity = readTopNoticeEntity.config;
        boolean enabled = true;
        boolean show;
        // The assignment inside the condition makes show true in the first branch, so the later
        // show && test reduces to noticeType != 0.
        if (noticeEntity != null && (show = noticeEntity.show)) {
            options.showNotice = true;
            int noticeType = noticeEntity.type;
            options.noticeText = show && noticeType != 0 ? NoticeHelper.getNoticeText(noticeType) : null;
        } else {
            options.showNotice = false;
        }
        options.legal = HostConfig.isRewardOpen();
        options.topNoticeText = readTopNoticeEntity.text;
        MultiRoleInfo multiRoleInfo = MultiRoleCache.get(ReaderUtils.getCurrentGid());
        // A missing cache entry and a disabled one both give false.
        options.multiRoleEnabled = multiRoleInfo == null || !multiRoleInfo.enabled ? false : enabled;
        if (MultiRoleCache.get(ReaderUtils.getCurrentGid()) != null) {
            long duration = MultiRoleCache.get(ReaderUtils.getCurrentGid()).duration;
        }
        return options;
    }

    /**
     * Returns the stored position when the ad page at this index of the current book has type
     * "content". Any other page, or a missing one, gives 0.
     */
    @Override
    public int getContentPosition(int index) {
        AdPage adPage = AdPageCache.instance.findByIndex(String.valueOf(ReaderUtils.getCurrentBookId()), index);
        if (adPage != null && adPage.type.equals("content")) {
            return adPage.position;
        }
        return 0;
    }

    /**
     * Ends a reading session. History is uploaded when the book differs from the current one. For
     * legal books the footer web view, JS bridge and banner container are torn down. The rest of
     * the close work is posted to the UI thread, and the in-memory read flow is ended and queued
     * for upload without delay.
     */
    @Override
    public void onReaderClose(boolean finish, boolean fromBack, String cid, BookInfo openBook) {
        if (isDifferentFromCurrent(openBook)) {
            HistoryUploader.upload(openBook);
        }
        readerOpened = false;
        // Teardown of the footer views runs only for legal books, because bindFooter's web view
        // serves those books.
        if (openBook != null && openBook.legal) {
            PiratedMenuState.getInstance().onExit(cid);
            // The order matters: stop loading, disable settings, clear history, release the
            // holder, remove child views, and destroy the web view last. Each later step still
            // needs a live view.
            WebHolder holder = webHolder;
            if (holder != null) {
                WebView webView = holder.webView;
                if (webView != null) {
                    webView.stopLoading();
                }
                KernelWebSettings settings = webHolder.getConfig().settings;
                if (settings != null) {
                    settings.setEnabled(false);
                }
                WebView historyView = webHolder.webView;
                if (historyView != null) {
                    historyView.clearHistory();
                }
                webHolder.release();
                webHolder.webView.removeAllViews();
                BdSailorWebView sailorWebView = webHolder.webView;
                if (sailorWebView != null) {
                    sailorWebView.destroy();
                }
                webHolder = null;
            }
            NovelJsBridge adView = this.adView;
            if (adView != null) {
                adView.destroy();
                this.adView = null;
            }
            ViewGroup bannerContainer = this.bannerContainer;
            if (bannerContainer != null) {
                bannerContainer.removeAllViews();
                this.bannerContainer = null;
            }
        }
        // ReaderCloseTask gets the finish and back flags plus the chapter id, and runs on the UI
        // thread after the synchronous cleanup above.
        ReaderHelper.runOnUi(new ReaderCloseTask(this, openBook, cid, finish, fromBack));
        ReaderConfig.getInstance().endFlow(ReadFlowManager.getInstance().getMemoryDuration(), true);
        ReadFlowUploader.getInstance().schedule(true, 0);
    }

    /**
     * Answers three engine queries. "ad_mode" gives "1" when the current book has an ad mode,
     * otherwise "0". "auto_buy" loads the auto-buy setting and returns null. "freezeState" gives
     * "1" while the banner video is frozen, otherwise "0". Any other key gives null.
     */
    @Override
    public String getPageHeight(String key) {
        key.hashCode();
        int which = -1;
        switch (key) {
            case "ad_mode":
                which = 0;
                break;
            case "auto_buy":
                which = 1;
                break;
            case "freezeState":
                which = 2;
                break;
            default:
                break;
        }
        String result = null;
        switch (which) {
            case 0:
                if (TextUtils.isEmpty(AdPageCache.instance.getAdMode(String.valueOf(ReaderUtils.getCurrentBookId())))) {
                    break;
                }
                return "1";
            // The auto-buy load is a side effect only. The caller always receives null for this
            // key.
            case 1:
                {
                    ReaderUtils.loadAutoBuy(ReaderUtils.getCurrentBookId());
                    return result;
                }
            case 2:
                if (BannerVideo.frozen.get()) {
                    return "1";
                }
                break;
            default:
                return result;
        }
        return "0";
    }

    /**
     * Returns the font size held by ReaderBarManager.
     */
    @Override
    public int getFontSize() {
        return ReaderBarManager.getInstance().fontSize;
    }

    /**
     * Reloads the reader bar for the new book's source and applies it. lastCid is reset to "", so
     * the pirated-menu state does not carry the previous book's chapter into the new one.
     */
    @Override
    public void onBookChanged(BookInfo openBook) {
        ReaderBarManager.getInstance().load(false, NovelJsBridge.pageType, openBook.source);
        ReaderBarManager.getInstance().apply();
        PiratedMenuState.getInstance().lastCid = "";
    }

    /**
     * Builds the footer for a book. The container is kept for later teardown, a web view wrapper
     * is created, and a JS bridge is attached under the name "Bdbox_android_novel". The view is
     * registered with the ad SDK and added to the container. When the book has flow parameters,
     * the flow-bar page is loaded with them. A null container, book or context does nothing.
     */
    @Override
    public void bindFooter(Context context, BookInfo openBook, LinearLayout container) {
        if (container != null && openBook != null && context != null) {
            this.bannerContainer = container;
            NovelLightBrowserWebViewWarpper wrap = new NovelLightBrowserWebViewWarpper(context);
            webHolder = wrap.getWebHolder();
            this.adView = null;
            if ((this.adView = new NovelJsBridge(context, webHolder)) == null) {
                return;
            }
            ReaderBarManager barManager = ReaderBarManager.getInstance();
            NovelJsBridge bridge = this.adView;
            // ReaderBarManager keeps the bridge only through a WeakReference, so it never extends
            // the bridge's life. The old reference is cleared before the new one is stored.
            WeakReference<NovelJsBridge> bridgeRef = barManager.bridgeRef;
            if (bridgeRef != null && bridgeRef.get() != null) {
                barManager.bridgeRef.clear();
            }
            barManager.bridgeRef = new WeakReference<>(bridge);
            FooterJsCallback readTopNoticeJsCallback = new FooterJsCallback(this);
            // The bridge is added before the web view is bound to the ads SDK and placed in the
            // container, so scripts can call it as soon as a page loads.
            webHolder.addJsBridge(this.adView, "Bdbox_android_novel");
            NovelEnv.getAds().bind(wrap, readTopNoticeJsCallback, 2);
            NovelEnv.getAds().attach(wrap, readTopNoticeJsCallback, null);
            AdsFactory adsFactory = NovelEnv.getAds().adsFactory;
            if (adsFactory != null) {
                LightBrowserWebView view = wrap.getWebView();
                ((AdsFactoryImpl) adsFactory).attachWebView(view);
            }
            container.addView(webHolder.webView);
            String flowBarUrl = openBook.flowParams;
            // The query string is the book's flowParams followed by FlowParams.params. Example:
            // "gid=1" with params "&x=2" loads the page with "?gid=1&x=2". The page is not loaded
            // when flowParams is empty.
            if (!TextUtils.isEmpty(flowBarUrl) && !TextUtils.isEmpty("https://reader.example/transdk")) {
                String params = FlowParams.params;
                webHolder.loadUrl("https://reader.example/transdk?" + flowBarUrl + params);
            }
        }
    }

    /**
     * Returns {"history": total} for the current read-flow gid. The total is the stored
     * history_duration plus new_duration from the history row's guest entry, plus the in-memory
     * duration when a memory record exists. Example: 120 + 30 stored and 15 in memory give 165. A
     * missing row counts as 0.
     */
    @Override
    public JSONObject getExtraJson() {
        JSONObject ex = new JSONObject();
        new ReadFlow();
        new ReadFlow();
        long gid = ReadFlowManager.getInstance().currentGid;
        Logs.debug("ReadFlow", "prepare to get read history from db ,gid =" + gid);
        HistoryRecord historyInfo = BookDatabase.getInstance().getHistory(gid);
        // The history row is fetched a second time when the first read returns null. If both reads
        // fail, the stored part counts as 0.
        if (historyInfo == null) {
            Logs.debug("ReadFlow", "get read history from db fail!!!" + historyInfo);
            historyInfo = BookDatabase.getInstance().getHistory(gid);
            if (historyInfo == null) {
                Logs.debug("ReadFlow", "get read history from db fail again!!!" + historyInfo);
            }
        }
        long duration = 0L;
        long exduration;
        if (historyInfo != null) {
            Logs.debug("ReadFlow", Strings.builder("get read history from db succeed!!!").append(historyInfo.readHistory).toString());
            String readHistoryJson = historyInfo.readHistory;
            exduration = 0L;
            try {
                if (!TextUtils.isEmpty(readHistoryJson)) {
                    JSONArray readHistoryArray = new JSONArray(readHistoryJson);
                    exduration = 0L;
                    // Every entry is scanned, so the last guest entry wins. A JSON error part-way
                    // through keeps whatever values were already read.
                    for (int index = 0; index < readHistoryArray.length(); index++) {
                        JSONObject jsonObject = readHistoryArray.getJSONObject(index);
                        // the guest's entry: its account is a JSON null
                        if (jsonObject.isNull("account")) {
                            duration = jsonObject.optLong("history_duration");
                            exduration = jsonObject.optLong("new_duration");
                        }
                    }
                } else {
                    exduration = 0L;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            exduration = 0L;
        }
        try {
            // The stored total is written first. If the in-memory lookup below throws, the result
            // still holds that total.
            ex.put("history", duration + exduration);
            Logs.debug("ReadFlow",
                    new StringBuilder().append("get read history from db:").append(duration).append(exduration).append("s").toString());
            ReadFlowRecord readHistory = ReadFlowManager.getInstance().getMemoryHistory();
            long memoryDuration = ReadFlowManager.getInstance().getMemoryDuration();
            if (readHistory != null) {
                // The read flow still in memory (not yet in the history row) counts too.
                ex.put("history", duration + exduration + memoryDuration);
            }
        } catch (Exception e) {
            Log.e("get history flow error", e.getMessage());
        }
        return ex;
    }

    /**
     * Runs when the engine has loaded a book with a positive gid. It cancels a pending download of
     * that book and resumes downloads for history rows of type 0 or 1. It records the first read
     * once per session for types other than 4 and 5, and notifies the ad SDK unless TTS has
     * started. It also registers the download-complete handler and refreshes page-view tracking
     * and free time.
     */
    @Override
    public void onBookLoaded(BookInfo openBook) {
        if (openBook == null) {
            return;
        }
        long gid = ReaderUtils.parseGid(openBook.bookId);
        if (gid <= 0L) {
            return;
        }
        // The gid check above has already passed, so a non-empty id is the normal case here.
        if (!TextUtils.isEmpty(openBook.bookId)) {
            BookDownloader.getInstance().cancel(gid, false);
            try {
                long historyGid = ReaderUtils.parseGid(openBook.bookId);
                novel.core.lib.common.host.BookInfo history = BookDatabase.getInstance().getHistory(historyGid);
                if (history != null) {
                    int type = history.type;
                    // For history types 0 and 1, the read state is set to 0 before downloading
                    // resumes.
                    if (type == 1 || type == 0) {
                        HistoryRecord record = new HistoryRecord();
                        record.readState = 0;
                        record.gid = historyGid;
                        BookDatabase.getInstance().update(record);
                        BookDownloader.getInstance().resume(appContext, ReaderUtils.parseGid(openBook.bookId));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // firstReadReported makes this block run once per reader creation. It is not set for types
        // 4 and 5, so for those books the check repeats on every load without recording.
        if (!firstReadReported) {
            int type = openBook.bookType;
            if (type != 4 && type != 5) {
                BookDownloader.getInstance().record(appContext, gid, true);
                ReaderUtils.markOpened(appContext, true);
                firstReadReported = true;
            }
        }
        // The ad SDK is told the reader has loaded only while TTS has not started.
        if (!TtsManager.getInstance().isStarted()) {
            AdsFactory adsFactory = NovelEnv.getAds().adsFactory;
            if (adsFactory != null) {
                ((AdsFactoryImpl) adsFactory).onReaderLoaded();
            }
        }
        // Registration happens on every load. resetReaderState unregisters this key when the
        // reader exits.
        ReaderHelper.register("reader_download_complete", DownloadCompleteEvent.class, new DownloadCompleteHandler());
        PageViewTracker.getInstance().onBookLoaded(openBook.bookId);
        FreeTimeManager.getInstance().refresh(appContext, gid, true);
    }

    /**
     * Builds a key for a pirated book from Base64 of the title and author bytes, in the platform
     * default charset. Empty parts are replaced by fixed defaults. Example: empty title and empty
     * author give "pirated_default_pirated_title_default_pirated_author".
     */
    @Override
    public String getPiratedBookKey(String title, String author) {
        boolean empty = TextUtils.isEmpty(title);
        byte[] authorBytes = null;
        byte[] titleBytes;
        if (!empty) {
            titleBytes = Base64Encoder.encode(title.getBytes());
        } else {
            titleBytes = null;
        }
        if (!TextUtils.isEmpty(author)) {
            authorBytes = Base64Encoder.encode(author.getBytes());
        }
        StringBuilder builder = new StringBuilder();
        // A null encoding result gets the same default as an empty input.
        String titlePart = titleBytes != null ? new String(titleBytes) : "default_pirated_title";
        String authorPart = authorBytes != null ? new String(authorBytes) : "default_pirated_author";
        return builder.append("pirated_").append(titlePart).append("_").append(authorPart).toString();
    }

    /**
     * Loads hypertext words for the book through HyperWordManager. When HypertextManager already
     * has a book id, it also requests the word list from the server. The request carries the
     * version of the cached list, and the callback receives that list.
     */
    @Override
    public void loadHypertextWords(BookInfo openBook) {
        if (openBook == null) {
            return;
        }
        HyperWordManager.getInstance().bookId = openBook.bookId;
        HyperWordManager.getInstance().load(false);
        HypertextManager hypertextManager = HypertextManager.getInstance();
        // The request depends on HypertextManager.bookId, which handleIntent sets. Without it,
        // only the local load above runs.
        if (hypertextManager.bookId != null) {
            SharedPreferences preferences = NovelPrefs.get("NOVEL_SP_AD").prefs;
            String version = "";
            String wordList;
            if (preferences == null) {
                wordList = "";
            } else {
                wordList = preferences.getString("key_hypertext_word_list", "");
            }
            if (!TextUtils.isEmpty(wordList)) {
                try {
                    version = new JSONObject(wordList).optString("version");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Stored JSON that is empty or malformed leaves the version as "", so the request asks
            // without a version.
            BaseRequest request = new HypertextRequest(hypertextManager.bookId, version);
            request.callback = new HypertextCallback(hypertextManager, wordList);
            request.execute();
        }
    }

    /**
     * Starts the reader activity for an intent in one of two ways. The lite reader path stores the
     * book, picks the book id for hypertext and opens the book in the SDK before starting. Every
     * other intent first goes through handleReaderStart and makes sure the web kernel is
     * initialised on the main thread. It then records the book as the last opened one and starts
     * the activity.
     */
    @Override
    public void handleIntent(Context context, Intent intent, boolean z) {
        String lastOpenBookId = null;
        // Only an intent whose component is the lite reader activity takes the SDK path.
        if (intent != null && intent.getComponent() != null
                && "com.baidu.searchbox.reader.litereader.view.LiteReaderActivity"
                .equals(intent.getComponent().getClassName())) {
            Serializable serializableExtra;
            BookInfo openBook;
            if (intent.getExtras() != null && (serializableExtra = intent.getSerializableExtra("book_info")) != null) {
                openBook = (BookInfo) serializableExtra;
            } else {
                openBook = null;
            }
            CurrentBookHolder.getInstance().currentBook = openBook;
            // Opening a different book than the last one sends "finish_bdreader", so the previous
            // reader can finish.
            BookInfo lastBook = PageStates.current.lastBook;
            if (lastBook != null) {
                lastOpenBookId = lastBook.bookId;
                if (openBook != null && !TextUtils.equals(lastOpenBookId, openBook.bookId)) {
                    Strings.sendEvent("finish_bdreader", null);
                }
            }
            // Hypertext uses the last book's id unless it is empty. Only then does it fall back to
            // the new book's id.
            String bookIdForHypertext = TextUtils.isEmpty(lastOpenBookId) && openBook != null ? openBook.bookId : lastOpenBookId;
            HypertextManager.getInstance().bookId = bookIdForHypertext;
            ReaderTiming.markStart();
            novel.core.reader.story.ReaderSdkManager.getInstance().openBook(openBook);
            HostConfig.startActivity(context, intent);
            readerEntered = true;
            if (Logs.enabled) {
                Strings.builder("\u7834\u58f3\u8c03\u7528\uff0c-startTime--").append(System.currentTimeMillis())
                        .append("-duration--").append(System.currentTimeMillis() - ReaderTiming.startTime).toString();
            }
            return;
        }
        // Any Throwable in this path, including a failed activity start, is printed and swallowed.
        try {
            handleReaderStart(intent);
            // SailorInit must run on the main thread. Off the main thread, the init is posted to
            // the main Looper, so it can finish after this method returns.
            if (!SailorInit.isInited(NovelEnv.getAppContext())) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    SailorInit.init(NovelEnv.getAppContext());
                } else {
                    new Handler(Looper.getMainLooper()).post(new SailorInitTask(this));
                }
            }
            if (intent != null) {
                Serializable serializableExtra;
                BookInfo intentBook;
                if (intent.getExtras() != null && (serializableExtra = intent.getSerializableExtra("book_info")) != null) {
                    intentBook = (BookInfo) serializableExtra;
                } else {
                    intentBook = null;
                }
                // The new book becomes lastBook only when it is present in the intent. A different
                // id than the previous one fires "finish_fbreader" first.
                PageState pageState = PageStates.current;
                BookInfo lastOpenBook = pageState.lastBook;
                if (lastOpenBook != null) {
                    String lastOpenBookId2 = lastOpenBook.bookId;
                    if (intentBook != null && !TextUtils.equals(lastOpenBookId2, intentBook.bookId)) {
                        ReaderPreferences.getInstance(NovelEnv.getAppContext()).notifyEvent("finish_fbreader", null);
                    }
                }
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("intentInfo", intent.toUri(0));
                if (intentBook != null) {
                    jSONObject.put("bundleInfo", intentBook.toJson().toString());
                    pageState.lastBook = intentBook;
                }
                // When z is true and the current host context is an Activity, that Activity starts
                // the reader. Otherwise the passed context does.
                HostConfig.startActivity(z && HostContext.getCurrent() instanceof Activity ? HostContext.getCurrent() : context, intent);
                ReaderTiming.report("start_reader_s1", "load_apk", "" + (System.currentTimeMillis() - ReaderTiming.startTime), "",
                        "");
                readerEntered = true;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Decides what to show when the user leaves the reader and reports whether anything was shown.
     * It uploads history if needed, resets reader state and records the detail-page time.
     * Depending on book state, type and shelf status, it broadcasts a follow update and may show
     * the append-download ad dialog or the add-to-shelf dialog. It returns false without an
     * Activity context or a book.
     */
    @Override
    public boolean handleExitGuide(Context context, BookInfo openBook, boolean bookInited) {
        ExitFlags.exiting = true;
        if (isDifferentFromCurrent(openBook)) {
            HistoryUploader.upload(openBook);
        }
        // resetReaderState runs before any dialog, so the reader's singletons are cleared even
        // when nothing is shown.
        resetReaderState();
        if (context != null) {
            boolean isActivity = context instanceof Activity;
            // Everything below needs an Activity and a book. A plain context only gets the reset
            // above.
            if (isActivity && openBook != null) {
                NovelInfo novelInfo = new NovelInfo(openBook);
                novelInfo.parseExtra(openBook.extraInfo);
                try {
                    if (!TextUtils.isEmpty(novelInfo.id) && novelInfo.type != 4) {
                        long gid = ReaderUtils.parseGid(novelInfo.id);
                        if (BookDatabase.getInstance().findShelfBook(gid, false) == null) {
                            String name = novelInfo.name;
                            String author = novelInfo.author;
                            String channel = novelInfo.channel;
                            String source = novelInfo.source;
                            HistoryRecord record = new HistoryRecord();
                            record.gid = gid;
                            record.name = name;
                            record.author = author;
                            record.channel = channel;
                            record.source = source;
                            record.enterTime = System.currentTimeMillis();
                            BookDatabase.getInstance().insert(record);
                        } else {
                            BookDatabase.getInstance().updateEnterTime(System.currentTimeMillis(), gid);
                        }
                    }
                } catch (Exception e) {
                    Strings.builder("updateEnterDetailPageTime error:").append(e.getMessage()).toString();
                }
                // Serial books (bookState other than 2) of types other than 4 and 5 broadcast a
                // follow update inside the app's own package. The return value then depends only
                // on whether the append-download dialog was shown.
                if (novelInfo.bookState != 2) {
                    int type = novelInfo.type;
                    if (type != 4 && type != 5) {
                        if (isActivity && !((Activity) context).isFinishing()) {
                            Intent intent = new Intent("com.baidu.searchbox.discovery.novel.ACTION_NOVEL_FOLLOW_UPDATE");
                            intent.putExtra("key_novel_info", novelInfo);
                            intent.putExtra("key_novel_add_bookshelf", false);
                            intent.putExtra("key_novel_read", bookInited);
                            intent.putExtra("key_timestamp", System.currentTimeMillis());
                            intent.setPackage(context.getPackageName());
                            context.sendBroadcast(intent);
                        }
                        return showAppendDownloadAdDialog(openBook, bookInited);
                    }
                }
                // Local books of type 4 or 5 that are still stored and not marked "del" also end
                // with the append-download check.
                int type = novelInfo.type;
                if (type == 4 || type == 5) {
                    novel.core.lib.common.host.BookInfo currentInfo = CurrentBookHolder.getInstance().currentInfo;
                    if (currentInfo != null) {
                        novel.core.lib.common.host.BookInfo stored = BookDatabase.getInstance().getByKey(currentInfo.bookKey);
                        if (stored != null && !TextUtils.equals(stored.syncState, "del")) {
                            return showAppendDownloadAdDialog(openBook, bookInited);
                        }
                    }
                }
                // For bookState 2, an invalid gid or a shelf entry of type 1 ends with the
                // append-download check. Every other case falls through to the add-to-shelf dialog
                // and returns true.
                if (novelInfo.bookState == 2) {
                    long gid = ReaderUtils.parseGid(openBook.bookId);
                    if (gid <= 0L) {
                        return showAppendDownloadAdDialog(openBook, bookInited);
                    }
                    novel.core.lib.common.host.BookInfo shelfBook = BookDatabase.getInstance().findShelfBook(gid, false);
                    if (shelfBook != null && shelfBook.type == 1) {
                        return showAppendDownloadAdDialog(openBook, bookInited);
                    }
                }
                Intent intent = new Intent(appContext, NovelFloatGuideActivity.class);
                intent.putExtra("bookinfo", openBook);
                intent.putExtra("is_book_inited", bookInited);
                intent.putExtra("guide_type", "add_to_shelf_dlg");
                HostConfig.startActivity(context, intent);
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the TTS multi-role dialog. Index 1 allows a reward ad and index 2 does not. The item
     * callback and index are stored in ReaderUtils so the dialog can report back. Any other index
     * returns without changes.
     */
    @Override
    public void onItemSelected(int index, ItemCallback item) {
        Intent intent;
        if (index == 1) {
            ReaderUtils.ttsCallback = item;
            ReaderUtils.ttsIndex = index;
            MultiRoleInfo ttsMultiRolesInfoData = MultiRoleCache.get(ReaderUtils.getCurrentGid());
            intent = new Intent(HostContext.getCurrent(), NovelFloatGuideActivity.class);
            intent.putExtra("guide_type", "show_tts_multi_roles_dialog");
            intent.putExtra("is_fullscreen", true);
            intent.putExtra("ttsMultiRolesInfoData", ttsMultiRolesInfoData);
            // This reward flag is the only difference between the two branches.
            intent.putExtra("canShowRewardAd", true);
            intent.addFlags(268435456);
        } else {
            if (index != 2) {
                return;
            }
            ReaderUtils.ttsCallback = item;
            ReaderUtils.ttsIndex = index;
            MultiRoleInfo ttsMultiRolesInfoData = MultiRoleCache.get(ReaderUtils.getCurrentGid());
            intent = new Intent(HostContext.getCurrent(), NovelFloatGuideActivity.class);
            intent.putExtra("guide_type", "show_tts_multi_roles_dialog");
            intent.putExtra("is_fullscreen", true);
            intent.putExtra("ttsMultiRolesInfoData", ttsMultiRolesInfoData);
            intent.putExtra("canShowRewardAd", false);
            intent.addFlags(268435456);
        }
        HostContext.getCurrent().startActivity(intent);
    }

    /**
     * Returns the stored night-mode flag that setNightMode writes. It is false when the preference
     * store is unavailable.
     */
    @Override
    public boolean isLoading() {
        SharedPreferences preference = NovelPrefs.get("NOVEL_SP_APP").prefs;
        return preference != null ? preference.getBoolean("key_night_mode", false) : false;
    }

    /**
     * Restores the saved read position into the book before opening it. Positions have the form
     * "rps:<chapterIndex>_<offset>", as built by saveReadProgress. Types 1 to 3 read them from the
     * history cursor for the gid. Type 4 reads them from the record stored under the current book
     * key. Other types are returned unchanged.
     */
    @Override
    public BookInfo resolveBook(BookInfo openBook) {
        if (openBook != null) {
            String id = openBook.bookId;
            if (!TextUtils.isEmpty(id)) {
                int type = openBook.bookType;
                int chapterIndex = -1;
                Cursor cursor = null;
                String offset = null;
                // Types 1, 2 and 3 go to the history-cursor branch below. Only type 4 is handled
                // here.
                if (type != 1 && type != 2 && type != 3) {
                    if (type == 4) {
                        try {
                            novel.core.lib.common.host.BookInfo currentInfo = CurrentBookHolder.getInstance().currentInfo;
                            String key = currentInfo != null ? currentInfo.bookKey : id;
                            novel.core.lib.common.host.BookInfo stored = BookDatabase.getInstance().getByKey(key);
                            if (stored != null) {
                                String viewPosition = stored.viewPosition;
                                // Example: "rps:12_345" gives chapter index 12 and offset "345". A
                                // bare "rps:" leaves one part, and a non-numeric or negative index
                                // such as "rps:x_5" or "rps:-1_5" keeps the book's current
                                // position.
                                if (!TextUtils.isEmpty(viewPosition) && viewPosition.startsWith("rps:")) {
                                    String[] parts = viewPosition.substring(4).split("_");
                                    if (parts != null && parts.length == 2) {
                                        try {
                                            chapterIndex = Integer.valueOf(parts[0]);
                                            offset = parts[1];
                                        } catch (NumberFormatException e) {
                                            if (NovelCoreReaderManagerCallbackImpl.DEBUG) {
                                                e.printStackTrace();
                                            }
                                        }
                                        if (chapterIndex >= 0 && !TextUtils.isEmpty(offset)) {
                                            openBook.chapterIndex = chapterIndex;
                                            openBook.chapterOffset = offset;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            if (NovelCoreReaderManagerCallbackImpl.DEBUG) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // Non-positive gids skip the lookup entirely, so no history row is created for
                    // them.
                    long gid = ReaderUtils.parseGid(id);
                    if (gid > 0L) {
                        Cursor closingCursor = null;
                        Cursor historyCursor = null;
                        try {
                            try {
                                closingCursor = cursor;
                                historyCursor = cursor;
                                historyCursor = BookDatabase.getInstance().queryCursor(gid);
                                closingCursor = historyCursor;
                                if (historyCursor != null && historyCursor.moveToFirst()) {
                                    int columnIndex = historyCursor.getColumnIndex(HistoryColumn.viewposition.name());
                                    if (columnIndex >= 0) {
                                        String viewPosition = historyCursor.getString(columnIndex);
                                        if (!TextUtils.isEmpty(viewPosition) && viewPosition.startsWith("rps:")) {
                                            // The length check keeps a bare "rps:" from being cut
                                            // to an empty string. That string then splits into one
                                            // part and is ignored.
                                            String[] parts = (4 < viewPosition.length() ? viewPosition.substring(4) : viewPosition)
                                                    .split("_");
                                            if (parts != null && parts.length == 2) {
                                                try {
                                                    chapterIndex = Integer.valueOf(parts[0]);
                                                    offset = parts[1];
                                                } catch (NumberFormatException e) {
                                                    closingCursor = historyCursor;
                                                    NumberFormatException error = e;
                                                    if (NovelCoreReaderManagerCallbackImpl.DEBUG) {
                                                        error.printStackTrace();
                                                    }
                                                }
                                                if (chapterIndex >= 0 && !TextUtils.isEmpty(offset)) {
                                                    openBook.chapterIndex = chapterIndex;
                                                    openBook.chapterOffset = offset;
                                                }
                                            }
                                        }
                                    }
                                }
                                // A query that returned no rows inserts a history row of type 2,
                                // built from the book and its parsed extraInfo. The next open then
                                // finds a record.
                                if (historyCursor != null && historyCursor.getCount() == 0) {
                                    NovelInfo novelInfo = new NovelInfo(id, openBook.name, 1, null,
                                            openBook.source);
                                    novelInfo.parseExtra(openBook.extraInfo);
                                    HistoryRecord record = new HistoryRecord();
                                    record.gid = gid;
                                    record.name = openBook.name;
                                    record.category = novelInfo.category;
                                    record.lastChapter = novelInfo.lastChapter;
                                    record.channel = novelInfo.channel;
                                    record.downloadInfo = novelInfo.downloadInfo;
                                    record.author = novelInfo.author;
                                    record.type = 2;
                                    BookDatabase.getInstance().insert(record);
                                }
                            } catch (Exception e) {
                                Cursor failedCursor = historyCursor;
                                if (NovelCoreReaderManagerCallbackImpl.DEBUG) {
                                    e.printStackTrace();
                                }
                                historyCursor = failedCursor;
                            }
                        } catch (Throwable th) {
                            // An unexpected Throwable still closes the cursor before it is
                            // rethrown.
                            ReaderHelper.closeQuietly(closingCursor);
                            throw th;
                        }
                        // The normal path, including one where an exception was swallowed, closes
                        // the cursor here.
                        ReaderHelper.closeQuietly(historyCursor);
                    }
                }
            }
        }
        return openBook;
    }

    /**
     * Refills the horizontal video queue when it exists. Both arguments are ignored.
     */
    @Override
    public void refreshHorizontalVideos(String type, String message) {
        VideoQueue queue = VideoQueueHolder.getInstance().queue;
        if (queue != null) {
            queue.refill();
        }
    }

    /**
     * Opens the book's detail page. The request is a POST of "data=" followed by JSON holding the
     * gid, fromaction "reader" and frombox true. The toolbar config lists tool id "3". Reading
     * time stops once the activity has been started.
     */
    @Override
    public void onBookOpened(BookInfo openBook) {
        if (openBook == null) {
            return;
        }
        Intent intent = new Intent(appContext, DiscoveryNovelDetailActivity.class);
        JSONObject newBody = new JSONObject();
        try {
            newBody.put("gid", openBook.bookId);
            newBody.put("fromaction", "reader");
            newBody.put("frombox", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Example body: data={"gid":"123","fromaction":"reader","frombox":true}.
        String postData = Strings.builder("data=").append(newBody.toString()).toString();
        String title = openBook.name;
        intent.putExtra("key_request_url", READER_DETAIL_URL);
        intent.putExtra("key_request_method", "post");
        intent.putExtra("key_request_postdata", postData);
        intent.putExtra("key_novel_title", title);
        intent.putExtra("key_need_params", true);
        JSONObject topIcons = new JSONObject();
        JSONArray array = new JSONArray();
        array.put("3");
        try {
            topIcons.put("toolids", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra("toolbaricons", topIcons.toString());
        // appContext is the application context, so FLAG_ACTIVITY_NEW_TASK is always added here.
        // Without it, starting an activity from a non-Activity context throws.
        if (!(appContext instanceof Activity)) {
            intent.addFlags(268435456);
        }
        appContext.startActivity(intent);
        ReadTimer.getInstance().stop();
    }

    /**
     * Tells the engine whether page 0 or 1 can be shown without a channel. For index 0, local
     * books (type 4) and type 0 are true. Other types are true unless the book has a download
     * source and the channel is empty. For index 1, only type 0 is true. Every other index is
     * false.
     */
    @Override
    public boolean isPageCached(int index, BookInfo openBook) {
        boolean result = false;
        if (index == 0) {
            int readCursorFlag = openBook.bookType;
            if (readCursorFlag == 4) {
                return true;
            }
            // Labelled blocks: breaking out of "specified" means a source exists. Breaking out of
            // "downloadCheck" keeps the flag computed inside.
            if (readCursorFlag != 0) {
                long gid = ReaderUtils.parseGid(openBook.bookId);
                boolean isDownloadUrlSpecified;
                downloadCheck: {
                    specified: {
                        try {
                            // A non-empty shelf file path counts as a download source. A missing
                            // shelf row throws, is logged, and the URL checks run instead.
                            if (!TextUtils.isEmpty(BookDatabase.getInstance().getShelfItem(Long.valueOf(gid)).path)) {
                                break specified;
                            }
                        } catch (Exception e) {
                            Logs.warn("ReaderManagerCallbackImpl");
                        }
                        NovelInfo readerInfo = new NovelInfo(null, null, 0, null, null);
                        readerInfo.parseExtra(openBook.extraInfo);
                        String info = readerInfo.downloadInfo;
                        String downloadUrl = null;
                        if (!TextUtils.isEmpty(info)) {
                            try {
                                downloadUrl = Intent.parseUri(info, 0).getStringExtra("download_url");
                            } catch (Exception e) {
                                if (DEBUG) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // The URL is looked up in order: the download_url extra of the NovelInfo
                        // downloadInfo intent, then the history row's downloadInfo, then a
                        // download_url field in the raw extraInfo JSON.
                        if (TextUtils.isEmpty(downloadUrl)) {
                            long historyGid = ReaderUtils.parseGid(openBook.bookId);
                            try {
                                novel.core.lib.common.host.BookInfo history = BookDatabase.getInstance().getHistory(historyGid);
                                if (history != null) {
                                    String downloadInfo = history.downloadInfo;
                                    if (!TextUtils.isEmpty(downloadInfo)) {
                                        downloadUrl = Intent.parseUri(downloadInfo, 0).getStringExtra("download_url");
                                    }
                                }
                            } catch (Exception e) {
                                if (DEBUG) {
                                    e.printStackTrace();
                                }
                            }
                            String extraInfo = openBook.extraInfo;
                            // An extraInfo URL only sets the flag. downloadUrl stays empty, so the
                            // break below keeps that flag.
                            if (TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(extraInfo)) {
                                try {
                                    isDownloadUrlSpecified = !TextUtils.isEmpty(new JSONObject(extraInfo).optString("download_url", ""));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    isDownloadUrlSpecified = false;
                                }
                            } else {
                                isDownloadUrlSpecified = false;
                            }
                        } else {
                            isDownloadUrlSpecified = false;
                        }
                        // A URL from either intent source skips this break and sets the flag to
                        // true.
                        if (TextUtils.isEmpty(downloadUrl)) {
                            break downloadCheck;
                        }
                    }
                    isDownloadUrlSpecified = true;
                }
                // Example: a type-1 book with a history download URL and an empty channel gives
                // false. The same book with a channel, or with no source at all, gives true.
                if (isDownloadUrlSpecified && TextUtils.isEmpty(getChannel())) {
                    return result;
                }
            }
            return true;
        }
        return index == 1 && openBook.bookType == 0 ? true : result;
    }

    /**
     * Dispatches host queries by type string and returns config strings, resource values, views of
     * reader state or booleans. Unknown or empty types give null. Boolean answers pass through the
     * labelled blocks: "break toBoolean" returns the current state, "break readPref" first reads
     * prefKey with state as its default, and a plain break sets state to false.
     */
    @Override
    public Object callHost(String type, Object params) {
        boolean empty = TextUtils.isEmpty(type);
        String ttsParams = null;
        Object value = null;
        if (!empty) {
            type.hashCode();
            int romIndex = -1;
            boolean state = true;
            int number = 0;
            int which;
            switch (type) {
                case "GET_LEGAL_READER_MR_TTS_CONFIG":
                    which = 0;
                    break;
                case "GET_HUDONG_CACHE_CID_MAP":
                    which = 1;
                    break;
                case "GET_NOVEL_RES_COLOR":
                    which = 2;
                    break;
                case "START_BD_ACT_READ_TIME_TASK":
                    which = 3;
                    break;
                case "DANMU_IS_USER_OPEN":
                    which = 4;
                    break;
                case "GET_LEGAL_READER_TTS_CONFIG":
                    which = 5;
                    break;
                case "COMMENT_IS_ONLINE":
                    which = 6;
                    break;
                case "IS_DEVICE_HAS_NOTCH":
                    which = 7;
                    break;
                case "GET_NOVEL_RES_DRAWABLE":
                    which = 8;
                    break;
                case "CHECK_CAN_SHOW_LEGAL_BANNER_AD":
                    which = 9;
                    break;
                case "DANMU_IS_ONLINE":
                    which = 10;
                    break;
                case "CHECK_CAN_PLAY_LEGAL_TTS":
                    which = 11;
                    break;
                case "GET_ENCODE_READER_TTS_CONFIG":
                    which = 12;
                    break;
                default:
                    which = -1;
                    break;
            }
            // state starts true, so leaving toBoolean without a preference read reports true. A
            // plain break from the switch reaches the state = false line first.
            toBoolean: {
                SharedPreferences preferences;
                String prefKey;
                readPref: {
                    switch (which) {
                        // Returns a fixed JSON string describing one multi-role TTS model, with an
                        // online id and a model_name. It has the same shape as the entries
                        // checkSpeechLibrary parses.
                        case 0:
                            return "        {\n            \"display_name\":\"\u591a\u89d2\u8272\u6717\u8bfb\",\n            \"online_id\":6000,\n            \"model_name\":\"yyjw\"\n        }\n";
                        case 1:
                            {
                                Map<String, DanmuConfig> cache = DanmuStore.cache;
                                if (cache != null) {
                                    value = cache.keySet();
                                }
                                return value;
                            }
                        // Looks up a color resource by name in the novel package. A failed lookup
                        // leaves id 0, which is passed on to DeviceUtils.getColor. Non-string
                        // params give the Integer 0.
                        case 2:
                            if (params != null && params instanceof String) {
                                String colorName = (String) params;
                                try {
                                    number = NovelEnv.getAppContext().getResources().getIdentifier(colorName, "color", NovelEnv.getPackageName(false));
                                } catch (Exception e) {}
                                return DeviceUtils.getColor(number);
                            }
                            return 0;
                        // Creates a read-time task and starts BdActTask only when the task has an
                        // inner task. The new object is returned either way.
                        case 3:
                            {
                                ReadTimeTask task = new ReadTimeTask();
                                value = task;
                                if (task.task == null) {
                                    return value;
                                }
                                BdActTask.start();
                                return value;
                            }
                        // With no preference store, the answer is true. Otherwise the stored value
                        // is read with a default of true.
                        case 4:
                            preferences = NovelPrefs.get("NOVEL_SP_HUDONG").prefs;
                            if (preferences == null) {
                                break toBoolean;
                            }
                            prefKey = "KEY_DANMU_IS_USER_OPEN";
                            break readPref;
                        case 5:
                            return DeviceUtils.getLegalTtsConfig();
                        case 6:
                            {
                                // A missing store takes the plain break and gives false. Otherwise
                                // the stored KEY_COMMENT_ONLINE value is used, defaulting to
                                // false.
                                SharedPreferences commentPreferences = NovelPrefs.get("NOVEL_SP_HUDONG").prefs;
                                if (commentPreferences == null) {
                                    break;
                                }
                                state = commentPreferences.getBoolean("KEY_COMMENT_ONLINE", false);
                                break toBoolean;
                            }
                        // Reports whether the screen has a notch. Below API 24 it is always false.
                        // The ROM is named from the lower-cased manufacturer and a ROM-specific
                        // system property, and both name and version are cached in DeviceUtils. An
                        // unknown manufacturer or a missing property falls back to detectRom.
                        case 7:
                            {
                                Context context = NovelEnv.getAppContext();
                                if (Build.VERSION.SDK_INT < 24) {
                                    break;
                                }
                                // Once romName is cached, later calls skip detection and go
                                // straight to the probes.
                                String rom = DeviceUtils.romName;
                                if (rom == null) {
                                    String manufacturer = Build.MANUFACTURER.toLowerCase();
                                    manufacturer.hashCode();
                                    switch (manufacturer) {
                                        case "smartisan":
                                            romIndex = 0;
                                            break;
                                        case "gionee":
                                            romIndex = 1;
                                            break;
                                        case "huawei":
                                            romIndex = 2;
                                            break;
                                        case "xiaomi":
                                            romIndex = 3;
                                            break;
                                        case "oppo":
                                            romIndex = 4;
                                            break;
                                        case "vivo":
                                            romIndex = 5;
                                            break;
                                        case "meizu":
                                            romIndex = 6;
                                            break;
                                        case "nubia":
                                            romIndex = 7;
                                            break;
                                        default:
                                            break;
                                    }
                                    // For seven manufacturers the match is confirmed by a
                                    // non-empty system property. For the sixth it is a display
                                    // build string containing "FLYME". The property value is
                                    // stored in DeviceUtils.romVersion even when it is empty.
                                    switch (romIndex) {
                                        case 0:
                                            if (!TextUtils.isEmpty(DeviceUtils.romVersion = DeviceUtils.getSystemProperty("ro.smartisan.version"))) {
                                                DeviceUtils.romName = "SMARTISAN";
                                                rom = "SMARTISAN";
                                                break;
                                            }
                                            rom = DeviceUtils.detectRom();
                                            break;
                                        case 1:
                                            if (!TextUtils.isEmpty(DeviceUtils.romVersion = DeviceUtils.getSystemProperty("ro.gn.sv.version"))) {
                                                DeviceUtils.romName = "GIONEE";
                                                rom = "GIONEE";
                                                break;
                                            }
                                            rom = DeviceUtils.detectRom();
                                            break;
                                        case 2:
                                            if (!TextUtils.isEmpty(DeviceUtils.romVersion = DeviceUtils.getSystemProperty("ro.build.version.emui"))) {
                                                DeviceUtils.romName = "EMUI";
                                                rom = "EMUI";
                                                break;
                                            }
                                            rom = DeviceUtils.detectRom();
                                            break;
                                        case 3:
                                            if (!TextUtils.isEmpty(DeviceUtils.romVersion = DeviceUtils.getSystemProperty("ro.miui.ui.version.name"))) {
                                                DeviceUtils.romName = "MIUI";
                                                rom = "MIUI";
                                                break;
                                            }
                                            rom = DeviceUtils.detectRom();
                                            break;
                                        case 4:
                                            if (!TextUtils.isEmpty(DeviceUtils.romVersion = DeviceUtils.getSystemProperty("ro.build.version.opporom"))) {
                                                DeviceUtils.romName = "OPPO";
                                                rom = "OPPO";
                                                break;
                                            }
                                            rom = DeviceUtils.detectRom();
                                            break;
                                        case 5:
                                            if (!TextUtils.isEmpty(DeviceUtils.romVersion = DeviceUtils.getSystemProperty("ro.vivo.os.version"))) {
                                                DeviceUtils.romName = "VIVO";
                                                rom = "VIVO";
                                                break;
                                            }
                                            rom = DeviceUtils.detectRom();
                                            break;
                                        case 6:
                                            if (Build.DISPLAY.toUpperCase().contains("FLYME")) {
                                                DeviceUtils.romName = "FLYME";
                                                rom = "FLYME";
                                                break;
                                            }
                                            rom = DeviceUtils.detectRom();
                                            break;
                                        case 7:
                                            if (!TextUtils.isEmpty(DeviceUtils.romVersion = DeviceUtils.getSystemProperty("ro.build.rom.id"))) {
                                                DeviceUtils.romName = "NUBIA";
                                                rom = "NUBIA";
                                                break;
                                            }
                                            rom = DeviceUtils.detectRom();
                                            break;
                                        default:
                                            rom = DeviceUtils.detectRom();
                                            break;
                                    }
                                }
                                // Four ROMs have their own probe: a vendor class via reflection, a
                                // system integer property, a package-manager feature, or a feature
                                // flag. A probe that throws counts as no notch and gives false.
                                if (TextUtils.equals(rom, "EMUI")) {
                                    boolean hasNotch;
                                    try {
                                        Class notchUtil = context.getClassLoader()
                                                .loadClass("com.huawei.android.util.HwNotchSizeUtil");
                                        hasNotch = (Boolean) notchUtil.getMethod("hasNotchInScreen").invoke(notchUtil);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        hasNotch = false;
                                    }
                                    if (hasNotch) {
                                        break toBoolean;
                                    }
                                    break;
                                }
                                if (TextUtils.equals(rom, "MIUI")) {
                                    int notch;
                                    try {
                                        Class systemProperties = context.getClassLoader().loadClass("android.os.SystemProperties");
                                        if (((Integer) systemProperties.getMethod("getInt", String.class, int.class)
                                                .invoke(systemProperties, "ro.miui.notch", Integer.valueOf(0))).intValue() == 1) {
                                            notch = 1;
                                        } else {
                                            notch = 0;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        notch = 0;
                                    }
                                    if (notch != 0) {
                                        break toBoolean;
                                    }
                                    break;
                                }
                                if (TextUtils.equals(rom, "OPPO")) {
                                    if (context.getPackageManager()
                                            .hasSystemFeature("com.oppo.feature.screen.heteromorphism")) {
                                        break toBoolean;
                                    }
                                    break;
                                }
                                if (TextUtils.equals(rom, "VIVO")) {
                                    boolean hasNotch;
                                    try {
                                        Class ftFeature = context.getClassLoader().loadClass("android.util.FtFeature");
                                        hasNotch = (Boolean) ftFeature.getMethod("isFeatureSupport", int.class)
                                                .invoke(ftFeature, 32);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        hasNotch = false;
                                    }
                                    if (hasNotch) {
                                        break toBoolean;
                                    }
                                    break;
                                }
                                // Any other ROM is treated as notched only for this one device
                                // model string.
                                if ("ONEPLUS A6000".equals(Build.MODEL)) {
                                    break toBoolean;
                                }
                                break;
                            }
                        // Looks up a drawable by name. A lookup error or non-string params give
                        // null.
                        case 8:
                            if (params != null && params instanceof String) {
                                String drawableName = (String) params;
                                try {
                                    return DeviceUtils.getDrawable(drawableName);
                                } catch (Exception e) {
                                    return value;
                                }
                            }
                            return value;
                        // Same as the danmu check, but it reads key_can_show_legal_banner_ad from
                        // the reader preferences with a default of true. A missing store also
                        // gives true.
                        case 9:
                            preferences = NovelPrefs.get("NOVEL_SP_READER").prefs;
                            if (preferences == null) {
                                break toBoolean;
                            }
                            prefKey = "key_can_show_legal_banner_ad";
                            break readPref;
                        // A missing store gives false through the plain break. A present store is
                        // read with a default of false, since state is set to false first.
                        case 10:
                            preferences = NovelPrefs.get("NOVEL_SP_HUDONG").prefs;
                            if (preferences == null) {
                                break;
                            }
                            prefKey = "KEY_DANMU_ONLINE";
                            state = false;
                            break readPref;
                        // Gate before legal TTS plays. When the top notice is open, reward time is
                        // positive, rewards are enabled and the stored expiry has passed, it shows
                        // the reward dialog and returns FALSE. Every other case returns TRUE.
                        // Example: expiry -1 (never stored) is always before now, so the dialog
                        // shows.
                        case 11:
                            {
                                String gid = ReaderUtils.getCurrentGid();
                                if (params != null && params instanceof JSONObject) {
                                    JSONObject paramsJson = (JSONObject) params;
                                    number = paramsJson.optBoolean("isTtsPlaying") ? 1 : 0;
                                    ttsParams = paramsJson.optString("ttsParams");
                                    value = ttsParams;
                                }
                                TtsJiliData ttsCurrentJiliModel = RewardTtsCache.get(gid);
                                ttsCurrentJiliModel.playing = number != 0;
                                // An expiry time in the future, stored after a reward, skips the
                                // dialog until it has passed.
                                if (!TopNoticeHolder.state.isClosed() && ttsCurrentJiliModel.rewardTime > 0L && HostConfig.isRewardOpen()) {
                                    long currentTimeMillis = System.currentTimeMillis();
                                    SharedPreferences readerPreferences = NovelPrefs.get("NOVEL_SP_READER").prefs;
                                    if (currentTimeMillis > (readerPreferences != null
                                            ? readerPreferences.getLong("key_legal_tts_reward_play_expire_time", -1L) : -1L)) {
                                        Intent intent = new Intent(HostContext.getCurrent(), NovelFloatGuideActivity.class);
                                        intent.putExtra("guide_type", "show_tts_jili_dialog");
                                        intent.putExtra("is_fullscreen", true);
                                        intent.putExtra("ttsJiliData", ttsCurrentJiliModel);
                                        intent.addFlags(268435456);
                                        HostContext.getCurrent().startActivity(intent);
                                        // When TTS was playing and both ttsParams and the reward
                                        // text are non-empty, playback is resumed 1.5 s later. new
                                        // Handler() binds to the calling thread's Looper, so the
                                        // caller must have one.
                                        if (number != 0 && !TextUtils.isEmpty(ttsParams) && !TextUtils.isEmpty(ttsCurrentJiliModel.rewardText)) {
                                            new Handler().postDelayed(new TtsResumeTask(ttsCurrentJiliModel, ttsParams), 1500L);
                                        }
                                        return Boolean.FALSE;
                                    }
                                }
                                return Boolean.TRUE;
                            }
                        case 12:
                            return DeviceUtils.getEncodeTtsConfig();
                        default:
                            return value;
                    }
                    // Reached only by the plain breaks above: a missing preference store, below
                    // API 24, or a notch probe that failed.
                    state = false;
                    break toBoolean;
                }
                // Both keys that reach this line use the stored value, with state (true or false)
                // as the default.
                state = preferences.getBoolean(prefKey, state);
            }
            value = state;
        }
        return value;
    }

    /**
     * Prepares TTS and stores the item callback. If the TTS ad is not ready and the call did not
     * come from an ad, TtsAdTimeout retries in 500 ms. Otherwise event 1000 is sent to DanmuStore
     * with a bundle holding the type and the current book's multi-role info.
     */
    @Override
    public void prefetch(int type, ItemCallback item, boolean fromAd) {
        TtsManager.getInstance().prepare();
        ReaderUtils.ttsCallback = item;
        MultiRoleInfo itemInfoModel = MultiRoleCache.get(NovelPlayerManager.getInstance().getCurrentBookId());
        if (!fromAd && !TtsAdState.isReady()) {
            ReaderHelper.postDelayed(new TtsAdTimeout(this, type), 500L);
        } else {
            Bundle dataBundle = new Bundle();
            dataBundle.putInt("bundle_type", type);
            dataBundle.putSerializable("entity", itemInfoModel);
            DanmuStore.dispatch(1000, dataBundle);
        }
    }

    /**
     * Runs each time the reader becomes visible with a valid book. It records download state
     * (except for types 4 and 5), resets the plugin runner, handles a video ad left showing, hides
     * the interactive float and resumes the banner countdown. It posts the show event, fires the
     * reward box once per session, starts the read flow with the book type, and reports the page
     * view.
     */
    @Override
    public void onReaderShow(BookInfo openBook) {
        if (openBook == null) {
            return;
        }
        long gid = ReaderUtils.parseGid(openBook.bookId);
        if (gid <= 0L) {
            return;
        }
        int readCursorFlag = openBook.bookType;
        // false here, while onBookLoaded passes true for the same record call.
        if (readCursorFlag != 4 && readCursorFlag != 5) {
            BookDownloader.getInstance().record(appContext, gid, false);
        }
        ReaderUtils.onShow(appContext);
        PluginRunner.getInstance().check(null);
        PluginRunner.getInstance().reset();
        ReaderPreferences preferenceUtils = ReaderPreferences.getInstance(NovelEnv.getAppContext());
        // Ad handling runs only while the "is_ad_showing" preference equals "1".
        if (preferenceUtils != null && TextUtils.equals("1", preferenceUtils.getString("is_ad_showing"))) {
            AdPageHelper.stopAll();
            if (ReaderUtils.isNewPayStyle()) {
                NovelBaseVideoPlayer bannerPlayer = BannerVideo.player;
                if (bannerPlayer != null) {
                    // For the banner and chapter players, a playing video is paused. A prepared
                    // but idle video is muted, detached from its parent, given a freshly built
                    // data source and played again.
                    if (bannerPlayer.isPlaying()) {
                        BannerVideo.player.pause();
                    } else if (BannerVideo.player.isPrepared()) {
                        BannerVideo.player.setMute(true);
                        NovelUtils.removeFromParent(BannerVideo.player.getVideoView());
                        BannerVideo.player.getVideoView();
                        BannerVideo.player.setDataSource(NovelUtils.buildBannerVideo(BannerVideo.adParams, BannerVideo.adData));
                        BannerVideo.player.play();
                    }
                }
                NovelBaseVideoPlayer chapterPlayer = ChapterVideo.player;
                if (chapterPlayer != null) {
                    if (chapterPlayer.isPlaying()) {
                        ChapterVideo.player.pause();
                    } else if (ChapterVideo.player.isPrepared()) {
                        ChapterVideo.player.setMute(true);
                        NovelUtils.removeFromParent(ChapterVideo.player.getVideoView());
                        ChapterVideo.player.getVideoView();
                        ChapterVideo.player.setDataSource(NovelUtils.buildChapterVideo(ChapterVideo.adParams, ChapterVideo.adData));
                        ChapterVideo.player.play();
                    }
                }
            }
        }
        InteractFloatManager.getInstance().setVisible(false);
        BannerCountDown.getInstance().resume();
        ReaderHelper.post(new ReaderShowEvent());
        SharedPreferences readerPreferences = NovelPrefs.get("NOVEL_SP_READER").prefs;
        // A pending "key_reward_enter_action" flag is only cleared here, so it applies to a single
        // show.
        if (readerPreferences == null ? false : readerPreferences.getBoolean("key_reward_enter_action", false)) {
            String.valueOf(gid);
            NovelPrefs.get("NOVEL_SP_READER").putBoolean("key_reward_enter_action", false);
        }
        // rewardShown limits RewardBox.onReaderEnter to the first show after onReaderCreate.
        if (!rewardShown) {
            rewardShown = true;
            RewardBox.onReaderEnter(appContext, openBook.bookId, openBook.source);
        }
        // The book type is passed as a string, for example "1".
        ReaderConfig.getInstance().startFlow(gid, true, String.valueOf(readCursorFlag));
        ReaderPvReporter.getInstance().reportShow(openBook.bookId);
    }

    /**
     * With request true and a book, it starts a detail request whose callback receives this
     * instance, the flag and the book. Otherwise it only syncs the auto-buy setting.
     */
    @Override
    public void requestBookDetail(boolean request, BookInfo openBook) {
        if (openBook != null && request) {
            BaseRequest newRequest = new BookDetailRequest(openBook);
            newRequest.callback = new BookDetailCallback(this, request, openBook);
            newRequest.execute();
            return;
        }
        NovelUtils.syncAutoBuy();
    }

    /**
     * Returns the read-flow duration kept by ReadFlowManager.
     */
    @Override
    public long getReadDuration() {
        return ReadFlowManager.getInstance().duration.longValue();
    }

    /**
     * Turns hyperword highlighting off and drops the HyperWordManager singleton, so the next use
     * builds a fresh one.
     */
    @Override
    public void clearFloatState() {
        HyperWordManager.active = false;
        if (HyperWordManager.instance != null) {
            HyperWordManager.instance = null;
        }
        TtsManager.getInstance();
    }

    /**
     * Creates engine views by command name. It returns null for an empty or unknown command, and
     * when a command's preconditions fail: wrong params type, or danmu switched off. Menu views
     * are shown right after creation, and the voice menu is also registered as the float view.
     */
    @Override
    public View createView(String cmd, Object params) {
        boolean empty = TextUtils.isEmpty(cmd);
        View view = null;
        if (!empty) {
            cmd.hashCode();
            boolean defaultOpen = true;
            boolean defaultOnline = false;
            switch (cmd) {
                case "GET_REWARD_PLAYINT_ANIM_VIEW":
                    view = new BdReaderRewardLottieView(NovelEnv.getAppContext());
                    break;
                case "GET_MORE_MENU_VIEW":
                    {
                        BookmarkMenuView menuView = new BookmarkMenuView(NovelEnv.getAppContext());
                        view = menuView;
                        if (params instanceof View) {
                            menuView.setAttachView((View) params);
                            menuView.show();
                        }
                        break;
                    }
                case "GET_TONE_MENU_VIEW":
                    {
                        ToneMenuView toneMenuView = ToneMenus.getInstance().create();
                        view = toneMenuView;
                        toneMenuView.show();
                        break;
                    }
                case "GET_ROUND_IMAGE_VIEW":
                    {
                        NovelReaderCatalogueCoverImageView imageView = new NovelReaderCatalogueCoverImageView(NovelEnv.getAppContext(), null);
                        if (params instanceof String) {
                            imageView.setImageUrl((String) params);
                        }
                        view = imageView;
                        break;
                    }
                case "GET_CHAPTER_TAIL_AD_VIEW":
                    if (params != null && params instanceof JSONObject) {
                        JSONObject paramsJson = (JSONObject) params;
                        boolean onlyShowJiliText = paramsJson.optBoolean("onlyShowJiliText");
                        String adParams = paramsJson.optString("params");
                        String dataId = paramsJson.optString("dataId");
                        view = PageAdManager.getInstance().createTailAdView(onlyShowJiliText, adParams, dataId);
                    }
                    break;
                // The send view needs KEY_DANMU_ONLINE, which defaults to false when the store is
                // missing.
                case "GET_NOVEL_DANMU_SEND_VIEW":
                    {
                        SharedPreferences preferences = NovelPrefs.get("NOVEL_SP_HUDONG").prefs;
                        if (preferences != null ? preferences.getBoolean("KEY_DANMU_ONLINE", false) : defaultOnline) {
                            view = new DanmuSendView(NovelEnv.getAppContext(), new DanmuSendCallback());
                        }
                        break;
                    }
                case "GET_TTS_PLAYINT_ANIM_VIEW":
                    view = new NovelReaderMultyRoleTtsTopView(NovelEnv.getAppContext());
                    break;
                case "MAIN_MENU_VIEW_ADD_TO_BOOK_SHELF_VIEW":
                    if (params != null && params instanceof BookInfo) {
                        NovelAddToBookShelfView bookShelfView = new NovelAddToBookShelfView(NovelEnv.getAppContext());
                        view = bookShelfView;
                        bookShelfView.setBook((BookInfo) params).setListener(new ShelfListener());
                    }
                    break;
                // The voice menu view is stored in FloatMenuManager, so other code can reach the
                // one currently shown.
                case "GET_VOICE_MENU_VIEW":
                    TtsManager.getInstance().onMenuShow();
                    view = new VoiceMenuFloatView(NovelEnv.getAppContext());
                    FloatMenuManager.getInstance().floatView = view;
                    break;
                case "MAIN_MENU_VIEW_ADD_TO_BOOK_SHELF_ACTION_BAR_VIEW":
                    if (params != null && params instanceof BookInfo) {
                        NovelAddToBookShelfActionBarView bookShelfView = new NovelAddToBookShelfActionBarView(NovelEnv.getAppContext());
                        view = bookShelfView;
                        bookShelfView.setBook((BookInfo) params).setListener(new ActionBarShelfListener());
                    }
                    break;
                case "GET_TTS_SPEED_MENU_VIEW":
                    {
                        SpeedMenuView speedMenuView = SpeedMenus.getInstance().create();
                        view = speedMenuView;
                        speedMenuView.show();
                        break;
                    }
                // The show view needs danmu to be online (default false) and switched on by the
                // user (default true).
                case "GET_NOVEL_DANMU_SHOW_VIEW":
                    {
                        SharedPreferences preferences = NovelPrefs.get("NOVEL_SP_HUDONG").prefs;
                        if (preferences != null ? preferences.getBoolean("KEY_DANMU_ONLINE", false) : defaultOnline) {
                            SharedPreferences userPreferences = NovelPrefs.get("NOVEL_SP_HUDONG").prefs;
                            if (userPreferences != null ? userPreferences.getBoolean("KEY_DANMU_IS_USER_OPEN", true) : defaultOpen) {
                                view = DanmuShowManager.getInstance(NovelEnv.getAppContext()).createView();
                            }
                        }
                        break;
                    }
                default:
                    break;
            }
        }
        return view;
    }

    /**
     * Clears per-book reader state when the user exits. It empties the last evaluation cid, drops
     * trackers, sessions, banner and tail state, releases the horizontal video player and its
     * references, and discards the page ad manager. It fetches read-flow history in the
     * background, reports the flip mode and reader settings, resets the TTS reward counters and
     * stops TTS. handleExitGuide calls it before choosing a dialog.
     */
    public void resetReaderState() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(NovelEnv.getAppContext()).edit();
        editor.putString("novel_last_eva_cid_sp", "");
        editor.apply();
        ReaderClickState.setState("unclick");
        ReaderUtils.ttsCallback = null;
        EventBus.getInstance().unregister("reader_download_complete");
        DataServiceCallbackImpl.loaded = false;
        if (PageViewTracker.instance != null) {
            PageViewTracker.instance = null;
        }
        ChapterTracker chapterTracker = ChapterTracker.instance;
        if (chapterTracker != null) {
            chapterTracker.release();
        }
        ChapterTracker.instance = null;
        ReadSession.clear();
        BannerState.showing.set(false);
        BannerState.current = null;
        TailState.current = null;
        // The read-flow fetch runs asynchronously, so it can finish after this method has
        // returned.
        ReaderHelper.runAsync(new ReadFlowTask(this), "startFetchReadFlowHistory", 3);
        BookDownloader.getInstance().setCurrent("", "");
        dataLoaded = false;
        BannerAd.clearAll();
        Object rewardTag = ChapterTailAd.rewardTag;
        if (rewardTag != null) {
            EventBus.getInstance().unregister(rewardTag);
        }
        NovelAdHvPlayer hvPlayer = HvVideo.player;
        if (hvPlayer != null) {
            hvPlayer.release();
        }
        HvVideo.player = null;
        HvVideo.adData = null;
        HvVideo.adView = null;
        HvVideo.videoUrl = null;
        HvVideo.listener = null;
        HvVideo.parent = null;
        if (PageAdManager.instance != null) {
            PageAdManager.instance = null;
        }
        readerOpened = false;
        ReaderPreferences.pageMode = -1;
        ReaderPreferences flipPreferences = ReaderPreferences.getInstance(appContext);
        if (flipPreferences != null) {
            // Flip types map to stat values: 0 is flip_none, 1 is flip_htransition, 3 is
            // flip_vscroll, and any other value, such as 2, is flip_simulate.
            int flipType = flipPreferences.getFlipType();
            String prefValue;
            if (flipType != 0) {
                if (flipType != 1) {
                    if (flipType != 3) {
                        prefValue = "flip_simulate";
                    } else {
                        prefValue = "flip_vscroll";
                    }
                } else {
                    prefValue = "flip_htransition";
                }
            } else {
                prefValue = "flip_none";
            }
            UbcStat.onEvent("reader", prefValue, "click");
            NovelUtils.statSetting("reader", prefValue);
        }
        ReaderPreferences volumePreferences = ReaderPreferences.getInstance(appContext);
        if (volumePreferences != null) {
            NovelUtils.statSetting("reader_setting", volumePreferences.isVolumeFlip() ? "volume_flip_open" : "volume_flip_close");
        }
        ReaderPreferences fullScreenPreferences = ReaderPreferences.getInstance(appContext);
        if (fullScreenPreferences != null) {
            NovelUtils.statSetting("reader_setting", fullScreenPreferences.isFullScreenFlip() ? "full_screen_flip_open" : "full_screen_flip_close");
        }
        ReaderPreferences dayNightPreferences = ReaderPreferences.getInstance(appContext);
        if (dayNightPreferences != null) {
            NovelUtils.statSetting("reader_setting", dayNightPreferences.isAutoDayNight() ? "autochange_day_night_open" : "autochange_day_night_close");
        }
        ReaderUtils.getCurrentBookId();
        NovelUtils.syncAutoBuy();
        NovelUtils.statSetting("reader_setting", TextUtils.equals("1", null) ? "auto_buy_open" : "auto_buy_close");
        // -1 is the reset state for both the reward expiry and the count.
        TtsRewardState.expireTime = -1L;
        TtsRewardState.count = -1;
        TtsManager.getInstance().stop();
    }

    /**
     * Persists the current reading position. It builds an intent holding the chapter, the
     * progress, the position as "rps:<index>_<offset>" (the form resolveBook parses), the type and
     * the chapter id, and hands it to the ProgressReceiver. For legal books without a history row,
     * the book is also cached.
     */
    @Override
    public void saveReadProgress(BookInfo openBook) {
        if (openBook == null) {
            return;
        }
        Intent intent = new Intent(appContext, ReadProgressActivity.class);
        intent.putExtra("book_info_current_chapter", openBook.chapterName);
        intent.putExtra("book_info_id", openBook.bookId);
        intent.putExtra("book_info_read_progress", openBook.progress);
        // Example: chapter 12 at offset "345" is stored as "rps:12_345".
        intent.putExtra("book_info_read_position", "rps:" + openBook.chapterIndex + "_" + openBook.chapterOffset);
        intent.putExtra("book_info_type", openBook.bookType);
        intent.putExtra("book_info_current_chapter_type", openBook.chapterType);
        float readProgress = openBook.chapterProgress;
        // Chapter progress in the open range (1.0, 1.01) is clamped to 1.0. Example: 1.005 becomes
        // 1.0, while 1.02 and 0.5 pass unchanged.
        intent.putExtra("book_info_chapter_progress", readProgress > 1.0F && readProgress < 1.01 ? 1.0F : readProgress);
        intent.putExtra("book_info_current_chapter_id", openBook.chapterId);
        Logs.verbose("saveReadProgress chapterProgress = " + openBook.chapterProgress);
        Logs.verbose("saveReadProgress chapterId = " + openBook.chapterId);
        // Legal books with no history row are saved to BookCache, so containsBook can find them. A
        // failed lookup is logged and the save is skipped.
        if (openBook.legal) {
            long gid = ReaderUtils.parseGid(openBook.bookId);
            try {
                if (BookDatabase.getInstance().getHistory(Long.valueOf(gid)) == null) {
                    BookCache.getInstance(appContext).save(openBook);
                }
            } catch (Exception e) {
                Logs.warn("ReaderManagerCallbackImpl");
            }
        }
        // The progress intent is handed over after any cache save.
        helper.handleProgressUpdate(appContext, intent);
    }

    /**
     * Builds the ongoing TTS notification. The compact and expanded content views come from the
     * two notification layouts, and tapping it launches the app's splash activity. The views are
     * assigned again after build(), so the builder's defaults cannot replace them.
     */
    @SuppressLint({"NewApi", "PrivateResource"})
    public final Notification buildVoiceNotification(Context context, BookInfo book, int state, Bitmap bitmap) {
        NotificationCompat$Builder builder = new NotificationCompat$Builder(context);
        builder.d(book.chapterName).setWhen(System.currentTimeMillis());
        // From API 21 the material icon is used. Older versions use the smaller icon.
        builder.setSmallIcon((Build.VERSION.SDK_INT >= 21 ? 1 : 0) != 0 ? R$drawable.novel_notification_icon_m
                : R$drawable.novel_voice_noti_smaller_icon);
        RemoteViews views = createNotificationViews(context, book, state, bitmap, R$layout.novel_voice_play_notification_v14);
        builder.a(2);
        builder.a(views);
        // 268435456 is FLAG_ACTIVITY_NEW_TASK and 2097152 is FLAG_ACTIVITY_RESET_TASK_IF_NEEDED.
        // Together they bring the app's task to the front instead of stacking a new splash screen.
        Intent launchIntent = new Intent("android.intent.action.MAIN");
        launchIntent.addCategory("android.intent.category.LAUNCHER");
        launchIntent.addFlags(268435456);
        launchIntent.addFlags(2097152);
        launchIntent.setComponent(new ComponentName(appContext, "com.baidu.searchbox.SplashActivity"));
        builder.setContentIntent(PendingIntent.getActivity(appContext, 0, launchIntent, 134217728 | PendingIntent.FLAG_IMMUTABLE));
        Notification notification = builder.build();
        notification.contentView = views;
        RemoteViews bigLayout = createNotificationViews(context, book, state, bitmap, R$layout.novel_voice_play_notification);
        // Priority 2 is Notification.PRIORITY_MAX, which keeps the player near the top of the
        // shade on versions that use priority.
        notification.priority = 2;
        notification.bigContentView = bigLayout;
        return notification;
    }

    /**
     * Starts speaking a chapter. It begins a TTS session, remembers the book and id for later
     * reset and refresh calls, and attaches a progress listener before speaking from the given
     * position and percent. It refreshes the reader state with state 3 (playing) and makes sure
     * the TTS notice is visible.
     */
    @Override
    public void syncProgress(long id, BookInfo openBook, String position, String percent) {
        TtsSession.getInstance().start();
        currentBook = openBook;
        this.bookId = id;
        TtsService.getInstance().setListener(new TtsProgressListener(this, id));
        TtsService.getInstance().speak(id, openBook.chapterName, position, percent);
        refreshReaderState(openBook, 3);
        // A paused notice is resumed rather than shown again.
        if (!TtsNotice.showing) {
            if (TtsNotice.paused) {
                TtsNotice.resume();
            } else {
                TtsNotice.show();
            }
        }
        // When the id matches the last TTS id, showing is set back to false right after the notice
        // code above.
        if (id == ReaderTtsState.lastId) {
            TtsNotice.showing = false;
        }
    }

    /**
     * Stores the page on the UBC session. When a recorder exists, it also starts the page there
     * and records the type and value.
     */
    @Override
    public void updateUbcPage(String page, String type, String value) {
        UbcSession session = UbcSession.getInstance();
        session.page = page;
        SessionRecorder recorder = session.recorder;
        if (recorder != null) {
            recorder.start(page);
            session.recorder.record(page, type, value);
        }
    }

    /**
     * Looks up the ad page by id for the current book and reports it with its level. An unknown
     * page is reported with level 0.
     */
    @Override
    public void handlePageAd(String pageId) {
        AdPage adPage = AdPageCache.instance.findById(String.valueOf(ReaderUtils.getCurrentBookId()), pageId);
        int level = adPage != null ? adPage.level : 0;
        AdPageHelper.onShow(readerTag, pageId, level);
    }

    /**
     * Sets keep-screen-on. When notify is true, a KeepScreenEvent is also posted. setKeepScreenOn
     * always passes true.
     */
    @Override
    public void applyScreenOn(boolean keepOn, boolean notify) {
        ScreenState.setKeepOn(keepOn, notify);
        if (notify) {
            ReaderHelper.post(new KeepScreenEvent());
        }
    }

    /**
     * Shows a reader toast as "normal", "highlight" or "bottom_normal". Any other type shows
     * nothing.
     */
    @Override
    public void showToast(String type, String message) {
        if (TextUtils.equals(type, "normal")) {
            ReaderToast.makeText(appContext, message).show(false);
        } else if (TextUtils.equals(type, "highlight")) {
            ReaderToast.makeText(appContext, message).showHighlight();
        } else if (TextUtils.equals(type, "bottom_normal")) {
            ReaderToast.makeText(appContext, message).showBottom();
        }
    }

    /**
     * Wraps the text as {"content": text} and sends it to the TTS service with the type. Example:
     * he said "hi" becomes {"content":"he said \"hi\""}. If building the JSON fails, the raw text
     * is sent instead.
     */
    @Override
    public void syncContent(String type, long id, String content) {
        try {
            JSONObject object = new JSONObject();
            object.put("content", content);
            content = object.toString();
        } catch (JSONException e) {
            Logs.logError(e.toString());
        }
        String payload = content;
        if (TtsService.getInstance() != null) {
            TtsService.getInstance().speak(id, null, payload, type);
        }
    }

    /**
     * Final cleanup when the reader is destroyed. It unregisters the receiver, cancels the TTS
     * notification, drops both pay-preview managers, resets read flow, plugin runner, ad-page
     * cache, banner countdown and flags, the interactive float, the hypertext caches and the danmu
     * view. The reader is closed and danmu released only when TTS does not need to stay alive and
     * danmu is not locked.
     */
    @Override
    public void onReaderDestroy(Context context) {
        BroadcastReceiver receiver = this.receiver;
        if (receiver != null) {
            appContext.unregisterReceiver(receiver);
            this.receiver = null;
        }
        cancelVoiceNotification();
        // When TTS keeps running in the background, the DanmuStore release and closeReader's own
        // cleanup are skipped.
        if (!TtsManager.getInstance().keepAlive && !DanmuStore.isLocked()) {
            closeReader();
            DanmuStore.release();
        }
        if (payPreviewManager != null) {
            payPreviewManager = null;
        }
        PayPreviewManager altPayPreviewManager = this.altPayPreviewManager;
        if (altPayPreviewManager != null) {
            altPayPreviewManager.clearCallback();
            this.altPayPreviewManager = null;
        }
        // The flow record and listener are cleared and started is reset before reset(), so no
        // listener is called during the reset.
        ReadFlowManager readFlowManager = ReadFlowManager.getInstance();
        readFlowManager.flowRecord = null;
        readFlowManager.flowListener = null;
        ReadFlowManager.started = false;
        readFlowManager.reset();
        PluginRunner.getInstance().release();
        AdPageCache adPageCache = AdPageCache.instance;
        adPageCache.clear();
        if (InteractFloatManager.getInstance().floatView != null) {
            InteractFloatManager.getInstance().floatView.hide();
        }
        // The countdown timer is cancelled before its singleton is dropped, so no tick can reach a
        // discarded instance.
        BannerCountDown countDown = BannerCountDown.instance;
        if (countDown != null) {
            CountDownTimer timer = countDown.timer;
            if (timer != null) {
                timer.cancel();
            }
        }
        BannerCountDown.instance = null;
        InteractFloatManager.showing = false;
        if (InteractFloatManager.instance != null) {
            InteractFloatManager.instance = null;
        }
        // Every banner flag goes back to false, so the next session starts with no banner shown,
        // clicked or requested.
        BannerFlags.shown = false;
        BannerFlags.clicked = false;
        BannerFlags.loaded = false;
        BannerFlags.requested = false;
        BannerFlags.paused = false;
        BannerFlags.closed = false;
        BannerFlags.expanded = false;
        BannerFlags.rewarded = false;
        BannerFlags.reported = false;
        BannerFlags.exposed = false;
        adPageCache.clear();
        // The hypertext caches and book id are cleared, so the next book does not reuse this one's
        // words.
        HypertextManager hypertextManager = HypertextManager.getInstance();
        hypertextManager.wordCache.clear();
        hypertextManager.shownWords.clear();
        hypertextManager.bookId = null;
        DanmuShowManager.getInstance(NovelEnv.getAppContext()).clear();
    }

    /**
     * Writes the night-mode flag that isLoading reads.
     */
    @Override
    public void setNightMode(boolean nightMode) {
        NovelPrefs.get("NOVEL_SP_APP").putBoolean("key_night_mode", nightMode);
    }

    /**
     * Handles engine notifications by name: statistics events, TTS lifecycle calls, danmu show,
     * clear and preload, dialogs and small UI actions. The event is mapped to an index first and
     * then handled. Unknown names get -1 and do nothing.
     */
    @Override
    public void putExtra(String event, Object params) {
        if (!TextUtils.isEmpty(event)) {
            int which = -1;
            switch (event) {
                case "NOTIFY_STAT_TTS_YUSU_CLICK":
                    which = 18;
                    break;
                case "NOTIFY_READER_ON_PAUSE":
                    which = 36;
                    break;
                case "NOTIFY_READER_ON_START":
                    which = 38;
                    break;
                case "NOTIFY_SHOW_MID_TOAST":
                    which = 33;
                    break;
                case "NOTIFY_READER_ON_STOP":
                    which = 39;
                    break;
                case "NOTIFY_PRELOAD_HUDONG_DATA":
                    which = 35;
                    break;
                case "NOTIFY_STAT_TTS_YINZHI_CLICK":
                    which = 16;
                    break;
                case "NOTIFY_STAT_TTS_BTN_CLICK":
                    which = 13;
                    break;
                case "NOTIFY_FETCH_LEGAL_READER_TOP_NOTICE":
                    which = 1;
                    break;
                case "NOTIFY_STAT_TTS_YINSE_CLICK":
                    which = 15;
                    break;
                case "NOTIFY_STAT_TTS_DINGSHI_CLICK":
                    which = 17;
                    break;
                case "NOTIFY_STAT_TTS_MULTI_ROLE_VIP_ICON_CLICK":
                    which = 23;
                    break;
                case "NOTIFY_DESTROY_BD_ACT_READ_TIME_TASK":
                    which = 28;
                    break;
                case "NOTIFY_LEGAL_READER_XIAJIA_CHAPTER_SHOW":
                    which = 6;
                    break;
                case "NOTIFY_MENU_MORE_DISMISS":
                    which = 27;
                    break;
                case "NOTIFY_STAT_TTS_MULTI_ROLE_VIP_ICON_SHOW":
                    which = 22;
                    break;
                case "NOTIFY_ILLEGAL_SHOW_STOP_TTS_FOR_GO_BOOK_SHELF_DLG":
                    which = 11;
                    break;
                case "NOTIFY_HIJACK_READER_HUANFAN_CHAPTER_SHOW":
                    which = 8;
                    break;
                case "NOTIFY_SHOW_HYPERTEXT_WORD_AD":
                    which = 29;
                    break;
                case "NOTIFY_SHOW_PAGE_DANMU":
                    which = 31;
                    break;
                case "NOTIFY_STAT_TTS_PANEL_SHOW":
                    which = 14;
                    break;
                case "NOTIFY_HIJACK_READER_HUANFAN_CATALOG_SHOW":
                    which = 10;
                    break;
                case "NOTIFY_READER_ON_RESUME":
                    which = 37;
                    break;
                case "NOTIFY_STAT_TTS_BTN_SHOW":
                    which = 12;
                    break;
                case "NOTIFY_SHOW_COMMENT_BADGE":
                    which = 26;
                    break;
                case "NOTIFY_STAT_TTS_EXIT_BTN_CLICK":
                    which = 19;
                    break;
                case "NOTIFY_LEGAL_STOP_VIDEO_AD":
                    which = 4;
                    break;
                case "NOTIFY_ILLEGAL_STOP_VIDEO_AD":
                    which = 3;
                    break;
                case "NOTIFY_LEGAL_READER_XIAJIA_CHAPTER_NEXT_CLICK":
                    which = 7;
                    break;
                case "NOTIFY_SET_DANMU_USER_OPEN":
                    which = 34;
                    break;
                case "SHOW_ADD_TO_BOOK_SHELF_SUCCESS_TOAST_OR_DLG":
                    which = 0;
                    break;
                case "NOTIFY_STAT_TTS_MULTI_ROLE_VIP_BANNER_SHOW":
                    which = 24;
                    break;
                case "NOTIFY_JUMP_2_BOOK_SHELF":
                    which = 5;
                    break;
                case "NOTIFY_STAT_TTS_MULTI_ROLE_BTN_CLICK":
                    which = 21;
                    break;
                case "NOTIFY_CLEAR_PAGE_DANMU":
                    which = 32;
                    break;
                case "NOTIFY_STAT_TTS_MULTI_ROLE_BTN_SHOW":
                    which = 20;
                    break;
                case "NOTIFY_CANCEL_LEGAL_READER_TOP_NOTICE":
                    which = 2;
                    break;
                case "NOTIFY_PRELOAD_HYPERTEXT_WORD_AD":
                    which = 30;
                    break;
                case "NOTIFY_HIJACK_READER_HUANFAN_CHAPTER_SOURCE_CLICK":
                    which = 9;
                    break;
                case "NOTIFY_STAT_TTS_MULTI_ROLE_YINSE_USER_CLICK":
                    which = 25;
                    break;
                default:
                    break;
            }
            // Index 0, the add-to-shelf success event, is handled in the else branch below. Every
            // other index goes through the switch, whose default returns without action.
            if (which != 0) {
                HypertextManager hypertextManager;
                String word;
                boolean showNow;
                String gid;
                String cid;
                String action;
                String area;
                String value;
                String clickGid;
                String clickCid;
                String legalValue;
                String encodeValue;
                String showGid;
                String showCid;
                String legalShowValue;
                String encodeShowValue;
                String hijackCid;
                String hijackGid;
                String hijackAction;
                String hijackArea;
                switch (which) {
                    case 2:
                        if (TopNotice.isShowing()) {
                            TopNotice.dismiss();
                        }
                        return;
                    case 3:
                    case 4:
                        BannerVideo.pause(true);
                        ChapterVideo.pause(true);
                        HvVideo.pause(true);
                        return;
                    case 5:
                        NovelHomeActivity.start(NovelEnv.getAppContext(), "reader", NovelHomeActivity.TabType.BOOKSHELF);
                        return;
                    case 6:
                        ReaderHelper.statEvent("novel", "offline", null, "fail", null);
                        return;
                    case 7:
                        ReaderHelper.statEvent("novel", "click", "offline", "fail", null);
                        return;
                    // Cases 8, 9 and 10 only set their fields and break to the shared novel_hijack
                    // event after the switch. Without JSONObject params, gid and cid are reported
                    // as null.
                    case 8:
                        if (params != null && params instanceof JSONObject) {
                            JSONObject jsonObject = (JSONObject) params;
                            hijackGid = jsonObject.optString("gid");
                            hijackCid = jsonObject.optString("cid");
                        } else {
                            hijackGid = null;
                            hijackCid = null;
                        }
                        hijackAction = "show";
                        hijackArea = "yellow";
                        break;
                    case 9:
                        if (params != null && params instanceof JSONObject) {
                            JSONObject jsonObject = (JSONObject) params;
                            hijackGid = jsonObject.optString("gid");
                            hijackCid = jsonObject.optString("cid");
                        } else {
                            hijackGid = null;
                            hijackCid = null;
                        }
                        hijackAction = "click";
                        hijackArea = "yellow";
                        break;
                    case 10:
                        if (params != null && params instanceof JSONObject) {
                            JSONObject jsonObject = (JSONObject) params;
                            hijackGid = jsonObject.optString("gid");
                            hijackCid = jsonObject.optString("cid");
                        } else {
                            hijackGid = null;
                            hijackCid = null;
                        }
                        // The catalog show is reported once per chapter id. ShownChapters
                        // remembers it, and a repeated cid returns before the event.
                        if (!ShownChapters.contains(hijackCid)) {
                            ShownChapters.add(hijackCid);
                            hijackAction = "show";
                            hijackArea = "yellowmenu";
                            break;
                        }
                        return;
                    case 11:
                        {
                            Intent addBookConfirmDlgIntent = new Intent(HostContext.getCurrent(), NovelFloatGuideActivity.class);
                            addBookConfirmDlgIntent.putExtra("guide_type", "stop_tts_for_goto_book_shelf_dlg");
                            addBookConfirmDlgIntent.putExtra("is_fullscreen", true);
                            addBookConfirmDlgIntent.addFlags(268435456);
                            HostContext.getCurrent().startActivity(addBookConfirmDlgIntent);
                            return;
                        }
                    // Pattern for 12 to 18, 20, 21 and 25: params must be a JSONObject. isLegal
                    // true reports a "novel" event without gid or cid. Otherwise a "novel_encode"
                    // event carries the gid and cid.
                    case 12:
                        if (params != null && params instanceof JSONObject) {
                            JSONObject jsonObject = (JSONObject) params;
                            boolean isLegal = jsonObject.optBoolean("isLegal");
                            showGid = jsonObject.optString("gid");
                            showCid = jsonObject.optString("cid");
                            if (isLegal) {
                                legalShowValue = "main_navigation";
                                ReaderHelper.statNovelEvent("novel", "show", "reader_setting", legalShowValue, null);
                                return;
                            }
                            encodeShowValue = "listenbutton";
                            ReaderHelper.statBookEvent("novel_encode", "show", "reader_setting", encodeShowValue, null, showGid, showCid);
                            return;
                        }
                        return;
                    case 13:
                        if (params != null && params instanceof JSONObject) {
                            JSONObject jsonObject = (JSONObject) params;
                            boolean isLegal = jsonObject.optBoolean("isLegal");
                            clickGid = jsonObject.optString("gid");
                            clickCid = jsonObject.optString("cid");
                            if (isLegal) {
                                legalValue = "open_tts";
                                ReaderHelper.statNovelEvent("novel", "click", "reader_setting", legalValue, null);
                                return;
                            }
                            encodeValue = "listenbutton";
                            ReaderHelper.statBookEvent("novel_encode", "click", "reader_setting", encodeValue, null, clickGid, clickCid);
                            return;
                        }
                        return;
                    case 14:
                        if (params != null && params instanceof JSONObject) {
                            JSONObject jsonObject = (JSONObject) params;
                            boolean isLegal = jsonObject.optBoolean("isLegal");
                            showGid = jsonObject.optString("gid");
                            showCid = jsonObject.optString("cid");
                            if (isLegal) {
                                legalShowValue = "tts_setting";
                                ReaderHelper.statNovelEvent("novel", "show", "reader_setting", legalShowValue, null);
                                return;
                            }
                            encodeShowValue = "tts_setting";
                            ReaderHelper.statBookEvent("novel_encode", "show", "reader_setting", encodeShowValue, null, showGid, showCid);
                            return;
                        }
                        return;
                    case 15:
                        if (params != null && params instanceof JSONObject) {
                            JSONObject jsonObject = (JSONObject) params;
                            boolean isLegal = jsonObject.optBoolean("isLegal");
                            clickGid = jsonObject.optString("gid");
                            clickCid = jsonObject.optString("cid");
                            encodeValue = jsonObject.optString("yinseValue");
                            if (isLegal) {
                                ReaderHelper.statNovelEvent("novel", "click", "reader_setting", encodeValue, null);
                                return;
                            }
                            ReaderHelper.statBookEvent("novel_encode", "click", "reader_setting", encodeValue, null, clickGid, clickCid);
                            return;
                        }
                        return;
                    case 16:
                        if (params != null && params instanceof JSONObject) {
                            JSONObject jsonObject = (JSONObject) params;
                            boolean isLegal = jsonObject.optBoolean("isLegal");
                            clickGid = jsonObject.optString("gid");
                            clickCid = jsonObject.optString("cid");
                            encodeValue = jsonObject.optString("yinzhiValue");
                            if (isLegal) {
                                ReaderHelper.statNovelEvent("novel", "click", "reader_setting", encodeValue, null);
                                return;
                            }
                            ReaderHelper.statBookEvent("novel_encode", "click", "reader_setting", encodeValue, null, clickGid, clickCid);
                            return;
                        }
                        return;
                    case 17:
                        if (params != null && params instanceof JSONObject) {
                            JSONObject jsonObject = (JSONObject) params;
                            boolean isLegal = jsonObject.optBoolean("isLegal");
                            clickGid = jsonObject.optString("gid");
                            clickCid = jsonObject.optString("cid");
                            encodeValue = jsonObject.optString("dingshiValue");
                            if (isLegal) {
                                ReaderHelper.statNovelEvent("novel", "click", "reader_setting", encodeValue, null);
                                return;
                            }
                            ReaderHelper.statBookEvent("novel_encode", "click", "reader_setting", encodeValue, null, clickGid, clickCid);
                            return;
                        }
                        return;
                    case 18:
                        if (params != null && params instanceof JSONObject) {
                            JSONObject jsonObject = (JSONObject) params;
                            boolean isLegal = jsonObject.optBoolean("isLegal");
                            clickGid = jsonObject.optString("gid");
                            clickCid = jsonObject.optString("cid");
                            if (isLegal) {
                                legalValue = "tts_tone_speed";
                                ReaderHelper.statNovelEvent("novel", "click", "reader_setting", legalValue, null);
                                return;
                            }
                            encodeValue = "tts_tone_speed";
                            ReaderHelper.statBookEvent("novel_encode", "click", "reader_setting", encodeValue, null, clickGid, clickCid);
                            return;
                        }
                        return;
                    // Besides the stat event, closing TTS clears the last TTS params stored in
                    // EventDispatcher.
                    case 19:
                        if (params != null && params instanceof JSONObject) {
                            JSONObject jsonObject = (JSONObject) params;
                            boolean isLegal = jsonObject.optBoolean("isLegal");
                            String exitGid = jsonObject.optString("gid");
                            String exitCid = jsonObject.optString("cid");
                            if (isLegal) {
                                ReaderHelper.statNovelEvent("novel", "click", "reader_setting", "close_tts", null);
                            } else {
                                ReaderHelper.statBookEvent("novel_encode", "click", "reader_setting", "close_tts", null, exitGid, exitCid);
                            }
                            EventDispatcher.getInstance().lastTtsParams = "";
                        }
                        return;
                    case 20:
                        if (params != null && params instanceof JSONObject) {
                            JSONObject jsonObject = (JSONObject) params;
                            boolean isLegal = jsonObject.optBoolean("isLegal");
                            gid = jsonObject.optString("gid");
                            cid = jsonObject.optString("cid");
                            if (isLegal) {
                                ReaderHelper.statNovelEvent("novel", "show", "reader_setting", "AIrole", null);
                                return;
                            }
                            action = "show";
                            area = "reader_setting";
                            value = "AIrole";
                            ReaderHelper.statBookEvent("novel_encode", action, area, value, null, gid, cid);
                            return;
                        }
                        return;
                    case 21:
                        if (params != null && params instanceof JSONObject) {
                            JSONObject jsonObject = (JSONObject) params;
                            boolean isLegal = jsonObject.optBoolean("isLegal");
                            gid = jsonObject.optString("gid");
                            cid = jsonObject.optString("cid");
                            if (isLegal) {
                                ReaderHelper.statNovelEvent("novel", "click", "reader_setting", "AIrole", null);
                                return;
                            }
                            action = "click";
                            area = "reader_setting";
                            value = "AIrole";
                            ReaderHelper.statBookEvent("novel_encode", action, area, value, null, gid, cid);
                            return;
                        }
                        return;
                    case 22:
                        ReaderHelper.statNovelEvent("novel", "show", "reader_setting", "AIrole_vipicon", null);
                        return;
                    case 23:
                        ReaderHelper.statNovelEvent("novel", "click", "reader_setting", "AIrole_vipicon", null);
                        return;
                    case 24:
                        ReaderHelper.statNovelEvent("novel", "show", "reader_setting", "AIrole_vipbanner", null);
                        return;
                    case 25:
                        if (params != null && params instanceof JSONObject) {
                            JSONObject jsonObject = (JSONObject) params;
                            boolean isLegal = jsonObject.optBoolean("isLegal");
                            gid = jsonObject.optString("gid");
                            cid = jsonObject.optString("cid");
                            value = jsonObject.optString("yinseValue");
                            if (isLegal) {
                                ReaderHelper.statNovelEvent("novel", "click", "ttstone", value, null);
                                return;
                            }
                            action = "click";
                            area = "ttstone";
                            ReaderHelper.statBookEvent("novel_encode", action, area, value, null, gid, cid);
                            return;
                        }
                        return;
                    // Adds a small text badge to the comment link. The view's tag supplies the
                    // count, and its parent must be a RelativeLayout to host the badge. Any other
                    // setup is ignored.
                    case 26:
                        if (params instanceof View) {
                            View commentLink = (View) params;
                            Object tag = commentLink.getTag();
                            ViewParent parent = commentLink.getParent();
                            if (tag instanceof String && parent instanceof RelativeLayout) {
                                String badge = (String) tag;
                                RelativeLayout layout = (RelativeLayout) parent;
                                BadgeView badgeView = new BadgeView(NovelEnv.getAppContext());
                                badgeView.setType(BadgeView.BadgeType.SMALL_TEXT);
                                badgeView.setBadgeCount(badge);
                                badgeView.bindTarget(commentLink, layout, BadgeView.BadgeLocation.ICON_SMALL_TXT_NORMAL);
                                return;
                            }
                        }
                        return;
                    case 27:
                        if (params instanceof BookmarkMenuView) {
                            ((BookmarkMenuView) params).dismiss();
                        }
                        return;
                    case 28:
                        if (params != null && params instanceof ReadTask) {
                            ((ReadTask) params).destroy();
                        }
                        return;
                    case 29:
                        if (params instanceof String) {
                            hypertextManager = HypertextManager.getInstance();
                            word = (String) params;
                            showNow = true;
                            hypertextManager.show(word, showNow);
                            return;
                        }
                        return;
                    case 30:
                        if (params instanceof String) {
                            hypertextManager = HypertextManager.getInstance();
                            word = (String) params;
                            showNow = false;
                            hypertextManager.show(word, showNow);
                            return;
                        }
                        return;
                    // A page's danmu is shown only when danmu is online (default false) and
                    // switched on by the user (default true), and params carry the clear flag, the
                    // cid and the si/ei range.
                    case 31:
                        {
                            SharedPreferences onlinePreferences = NovelPrefs.get("NOVEL_SP_HUDONG").prefs;
                            if (onlinePreferences == null ? false : onlinePreferences.getBoolean("KEY_DANMU_ONLINE", false)) {
                                SharedPreferences userPreferences = NovelPrefs.get("NOVEL_SP_HUDONG").prefs;
                                if ((userPreferences == null ? true : userPreferences.getBoolean("KEY_DANMU_IS_USER_OPEN", true)) && params != null
                                        && params instanceof JSONObject) {
                                    JSONObject jsonObject = (JSONObject) params;
                                    DanmuShowManager.getInstance(NovelEnv.getAppContext())
                                            .show(jsonObject.optBoolean("clearDanmu"), jsonObject.optString("cid"),
                                            jsonObject.optInt("si"), jsonObject.optInt("ei"));
                                    return;
                                }
                            }
                            return;
                        }
                    case 32:
                        try {
                            ReaderHelper.runOnUi(new ClearDanmuTask());
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    case 33:
                        if (params != null && params instanceof String) {
                            DeviceUtils.showMidToast((String) params);
                        }
                        return;
                    // Stores the user's danmu switch. Turning it off also clears the danmu already
                    // on screen.
                    case 34:
                        if (params != null && params instanceof Boolean) {
                            boolean open = (Boolean) params;
                            NovelPrefs.get("NOVEL_SP_HUDONG").putBoolean("KEY_DANMU_IS_USER_OPEN", open);
                            if (!open) {
                                DanmuShowManager.getInstance(NovelEnv.getAppContext()).clear();
                                return;
                            }
                        }
                        return;
                    // Preloads danmu for a chapter when danmu or comments are online. It needs a
                    // non-empty cid. Each range keeps its position in the array even when earlier
                    // items are null. Example: [{"si":0,"ei":10}] gives one range with index 0,
                    // start 0 and end 10.
                    case 35:
                        {
                            SharedPreferences danmuPreferences = NovelPrefs.get("NOVEL_SP_HUDONG").prefs;
                            // The request is skipped only when both danmu and comments are off.
                            if (danmuPreferences == null ? true : !danmuPreferences.getBoolean("KEY_DANMU_ONLINE", false)) {
                                SharedPreferences commentPreferences = NovelPrefs.get("NOVEL_SP_HUDONG").prefs;
                                if (commentPreferences == null ? true : !commentPreferences.getBoolean("KEY_COMMENT_ONLINE", false)) {
                                    return;
                                }
                            }
                            try {
                                if (params != null && params instanceof JSONObject) {
                                    JSONObject jsonObject = (JSONObject) params;
                                    String chapterId = jsonObject.optString("cid");
                                    if (TextUtils.isEmpty(chapterId)) {
                                        return;
                                    }
                                    String url = NovelUtils.getDanmuUrl(chapterId);
                                    JSONArray dataRange = jsonObject.optJSONArray("array");
                                    List<DanmuRange> reqDataList = new ArrayList<>();
                                    for (int index = 0; index < dataRange.length(); index++) {
                                        JSONObject item = dataRange.optJSONObject(index);
                                        if (item != null) {
                                            DanmuRange range = new DanmuRange();
                                            range.index = index;
                                            range.start = item.optInt("si");
                                            range.end = item.optInt("ei");
                                            reqDataList.add(range);
                                        }
                                    }
                                    new DanmuRequest(url, chapterId, reqDataList).send();
                                }
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                    // Lifecycle forwarding: pause goes to TtsManager. Resume and start mark TTS as
                    // foreground and notify the player. Resume also keeps a weak reference to the
                    // activity. Stop halts TTS. Read timing resumes, starts and stops with them.
                    // Player errors are logged and do not block the timer call.
                    case 36:
                        if (params instanceof Activity) {
                            Activity activity = (Activity) params;
                            TtsManager.getInstance().onPause(activity);
                        }
                        return;
                    case 37:
                        if (params instanceof Activity) {
                            Activity activity = (Activity) params;
                            TtsManager ttsManager = TtsManager.getInstance();
                            ttsManager.foreground = true;
                            ttsManager.activityRef = new WeakReference<>(activity);
                            System.currentTimeMillis();
                            try {
                                TtsPlayer.getInstance().onActivityResume(activity);
                            } catch (Exception e) {
                                Logs.logError(e.toString());
                            }
                            ReadTimer.getInstance().resume();
                        }
                        return;
                    case 38:
                        if (params instanceof Activity) {
                            Activity activity = (Activity) params;
                            TtsManager.getInstance().foreground = true;
                            try {
                                TtsPlayer.getInstance().onActivityStart(activity);
                            } catch (Exception e) {
                                Logs.logError(e.toString());
                            }
                            ReadTimer.getInstance().start();
                        }
                        return;
                    case 39:
                        if (params instanceof Activity) {
                            Activity activity = (Activity) params;
                            TtsManager.getInstance().stop();
                            try {
                                TtsPlayer.getInstance().onActivityStop(activity);
                            } catch (Exception e) {
                                Logs.logError(e.toString());
                            }
                            ReadTimer.getInstance().stop();
                        }
                        return;
                    default:
                        return;
                }
                // Shared tail for cases 8 to 10, which set action, area, gid and cid before
                // breaking.
                ReaderHelper.statBookEvent("novel_hijack", hijackAction, hijackArea, null, null, hijackGid, hijackCid);
            } else {
                String cid;
                String gid;
                if (params != null && params instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) params;
                    gid = jsonObject.optString("gid");
                    cid = jsonObject.optString("cid");
                } else {
                    gid = null;
                    cid = null;
                }
                ShelfToast.show(false, null, "reader_setting", null, gid, cid);
            }
        }
    }

    /**
     * Returns the current book id string from ReaderUtils.
     */
    @Override
    public String getBookId() {
        return ReaderUtils.getBookIdString();
    }

    @Override
    public long getStartTime() {
        return ReaderTiming.startTime;
    }

    /**
     * Posts the TTS notification under the resource id that cancelVoiceNotification cancels. Flags
     * 34 combine FLAG_ONGOING_EVENT and FLAG_NO_CLEAR, so the user cannot swipe it away. A
     * RuntimeException from notify is swallowed.
     */
    public void showVoiceNotification(BookInfo book, int state, Bitmap bitmap) {
        NotificationManager notificationManager = (NotificationManager) appContext.getSystemService("notification");
        Notification notification = buildVoiceNotification(appContext, book, state, bitmap);
        if (notification != null) {
            // when = 0 replaces the builder's time after building the notification.
            notification.flags = 34;
            notification.when = 0L;
            try {
                notificationManager.notify(R$id.novel_voice_play_notification_id, notification);
            } catch (RuntimeException e) {
                if (DEBUG) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Refreshes the TTS book's reader state with state 1 and posts a TTS refresh task to the UI
     * thread. It does nothing when no book is being read aloud.
     */
    @Override
    public void refresh() {
        BookInfo book = currentBook;
        if (book != null) {
            refreshReaderState(book, 1);
            ReaderHelper.runOnUi(new TtsRefreshTask(this));
        }
    }

    /**
     * Opens the novel home on the bookstore tab with "reader" as the source. onResume calls it.
     */
    public void openRecommendHome(Context context) {
        NovelHomeActivity.start(context, "reader", NovelHomeActivity.TabType.BOOKSTORE);
    }

    @Override
    public boolean isLoggedIn() {
        return false;
    }

    /**
     * Returns the no-network TTS hint: mode 0 gives the "switch to online is better" string, mode
     * 1 the "cannot change mode" string, and any other mode "". setFontIndex shows it.
     */
    public final String getNoNetHint(int mode) {
        Context context;
        int hintRes;
        if (mode != 0) {
            if (mode != 1) {
                return "";
            }
            context = NovelEnv.getAppContext();
            hintRes = R$string.novel_tts_no_net_cannot_change_mode;
        } else {
            context = NovelEnv.getAppContext();
            hintRes = R$string.novel_tts_change_to_online_better;
        }
        return context.getString(hintRes);
    }

    /**
     * Forwards all arguments unchanged to NovelUtils.ubcEvent.
     */
    @Override
    public void sendStatistics(String from, String type, String page, String source, String value, String extra, HashMap<String, String> map) {
        NovelUtils.ubcEvent(from, type, page, source, value, extra, map);
    }

    /**
     * Same state refresh as refresh, but without posting the UI task.
     */
    @Override
    public void refreshCurrentBook() {
        BookInfo book = currentBook;
        if (book != null) {
            refreshReaderState(book, 1);
        }
    }

    /**
     * Resumes the TTS service when it exists. The result is 0 either way.
     */
    @Override
    public int resumeTts() {
        if (TtsService.getInstance() == null) {
            return 0;
        }
        TtsService.getInstance().resume();
        return 0;
    }

    /**
     * Syncs the auto-buy setting and always answers false.
     */
    @Override
    public boolean isOpen() {
        NovelUtils.syncAutoBuy();
        return false;
    }

    /**
     * Forwards the downloaded flag for a chapter to ReadFlowManager.
     */
    @Override
    public void setDownloaded(long gid, boolean downloaded, String cid) {
        ReadFlowManager.getInstance().setDownloaded(gid, downloaded, cid);
    }

    /**
     * True when BookCache holds the book, for example after saveReadProgress cached a legal book.
     */
    @Override
    public boolean containsBook(BookInfo openBook) {
        return BookCache.getInstance(appContext).contains(openBook);
    }

    /**
     * Reports whether the top notice is showing.
     */
    @Override
    public boolean isReady() {
        return TopNotice.isShowing();
    }

    @Override
    public boolean canShare(Context context, BookInfo openBook) {
        return false;
    }

    /**
     * The footer view is attached on the UI thread by FooterTask, so this can be called from any
     * thread.
     */
    @Override
    public void addFooter(String type, View view) {
        ReaderHelper.runOnUi(new FooterTask(this, type, view));
    }

    /**
     * Header views come from the page ad manager.
     */
    @Override
    public View inflateHeader(String type, String params, String dataId) {
        return PageAdManager.getInstance().createHeaderView(type, params, dataId);
    }

    @Override
    public ImageView createImageView(Context context) {
        return new NovelContainerImageView(context);
    }

    /**
     * Records the TTS item id from a timer tick. reset and resetAll use it.
     */
    @Override
    public void onTimeTick(long id) {
        this.bookId = id;
    }

    /**
     * Adds the duration for the gid to the read flow.
     */
    @Override
    public void recordDuration(long gid, long duration) {
        ReadFlowManager.getInstance().record(gid, duration);
    }

    /**
     * Opens the share menu activity with the book info string. The caller's context must allow
     * starting an activity.
     */
    @Override
    public void showMessage(Context context, String bookInfo) {
        Intent intent = new Intent(context, ReaderPluginInvokeShareMenuActivity.class);
        intent.putExtra("share_book_info", bookInfo);
        context.startActivity(intent);
    }

    /**
     * Hands any event object to the shared EventDispatcher.
     */
    @Override
    public void postEvent(Object obj) {
        EventDispatcher.getInstance().dispatch(obj);
    }

    /**
     * Always notifies, so a KeepScreenEvent follows the change.
     */
    @Override
    public void setKeepScreenOn(boolean keepOn) {
        applyScreenOn(keepOn, true);
    }

    /**
     * Opens the scheme through ReaderUtils. The JSON argument is ignored.
     */
    @Override
    public void openScheme(Context context, String scheme, JSONObject jSONObject) {
        ReaderUtils.openScheme(context, scheme);
    }

    @Override
    public void handleAdEvent(String type) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        if (type.hashCode() == -1396342996) {
            type.equals("banner");
        }
    }

    /**
     * Asks BookCache whether the gid is cached.
     */
    @Override
    public boolean isCached(long gid) {
        return BookCache.getInstance(NovelEnv.getAppContext()).isCached(gid);
    }

    /**
     * Like addFooter, the header view is attached on the UI thread.
     */
    @Override
    public void addHeader(String type, View view) {
        ReaderHelper.runOnUi(new HeaderTask(this, type, view));
    }

    /**
     * Shows the reward-ad success dialog. The free time comes from the stored minutes, 15 by
     * default, converted to seconds. Example: 15 minutes gives type "time" with value "900".
     */
    @Override
    public void showRewardAdSuccessDialog(Context context) {
        RewardAdData rewardAdData = new RewardAdData();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(NovelEnv.getAppContext());
        if (defaultSharedPreferences != null) {
            int freeMinutes = defaultSharedPreferences.getInt("reward_video_free_ad_time", 15);
            rewardAdData.type = "time";
            rewardAdData.value = "" + freeMinutes * 60;
        }
        Intent intent = new Intent(NovelEnv.getAppContext(), NovelFloatGuideActivity.class);
        intent.putExtra("guide_type", "reward_ad_success_dialog");
        intent.putExtra("is_fullscreen", true);
        intent.putExtra("reward_ad_data_info", rewardAdData);
        intent.addFlags(268435456);
        NovelEnv.getAppContext().startActivity(intent);
    }

    /**
     * Panels come from the page ad manager by type and params.
     */
    @Override
    public View createPanel(String type, String params) {
        return PageAdManager.getInstance().createPanel(type, params);
    }

    /**
     * Opens the recommendation home on every call. The passed context is ignored and appContext is
     * used.
     */
    @Override
    public void onResume(Context context) {
        openRecommendHome(appContext);
    }

    /**
     * Checks the feature through the plugin runner and resets the runner, so the next check starts
     * clean.
     */
    @Override
    public boolean hasFeature(String feature) {
        boolean isNovelPluginRunner = PluginRunner.getInstance().check(feature);
        PluginRunner.getInstance().reset();
        return isNovelPluginRunner;
    }

    @Override
    public boolean isTouchInside(float x, float y) {
        return false;
    }

    @Override
    public boolean hasPermission(String permission) {
        TextUtils.isEmpty(permission);
        return false;
    }

    /**
     * The mode selects the hint (see getNoNetHint), and TtsHintTask shows it on the UI thread.
     */
    @Override
    public void setFontIndex(int mode) {
        String msg = getNoNetHint(mode);
        ReaderHelper.runOnUi(new TtsHintTask(this, msg));
    }

    /**
     * Opens the URL with the "readertail" source and reports it as handled.
     */
    @Override
    public boolean isBlocked(String url) {
        ReaderUtils.openUrl(appContext, url, "readertail");
        return true;
    }

    @Override
    public void handleAdClose(String type) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        if (type.hashCode() == -1396342996) {
            type.equals("banner");
        }
    }

    /**
     * Forwards the read mark for the gid to ReadFlowManager.
     */
    @Override
    public void markRead(long gid, boolean read) {
        ReadFlowManager.getInstance().markRead(gid, read);
    }

    /**
     * Always builds a shelf menu with true, whatever needShelfState is.
     */
    @Override
    public View createMenu(boolean needShelfState) {
        return new ShelfMenuView(true);
    }

    /**
     * Forwards the reward query to RewardBox, which reports through the callback.
     */
    @Override
    public void queryRewardState(String type, RewardQueryCallback callback) {
        RewardBox.query(type, callback);
    }

    /**
     * The click listener gets this instance, so menu actions can call back into the host.
     */
    @Override
    public View.OnClickListener createClickListener(Context context, MenuItem menuListener, BookInfo openBook,
            BookItem itemInfo) {
        return new MenuClickListener(this, menuListener, context, itemInfo, openBook);
    }

    /**
     * Reader menus are built by ReaderMenuFactory for the book.
     */
    @Override
    public ReaderMenu createReaderMenu(BookInfo openBook) {
        return ReaderMenuFactory.getInstance(appContext).create(openBook);
    }

    @Override
    public boolean isNavigable(Context context, BookInfo openBook) {
        return false;
    }

    @Override
    public int getCurrentPage() {
        return ReaderUtils.getCurrentPage();
    }

    /**
     * Forwards the error with the current book id to DataServiceCallbackImpl.
     */
    @Override
    public void reportError(String type, String message, int errorNum) {
        DataServiceCallbackImpl.reportError(ReaderUtils.getCurrentBookId(), type, message, errorNum);
    }

    /**
     * Cancels the TTS notification and releases danmu data, unless TTS is playing, in which case
     * it does nothing so background playback keeps its notification.
     */
    @Override
    public void closeReader() {
        if (TtsManager.getInstance().isPlaying()) {
            return;
        }
        cancelVoiceNotification();
        DanmuStore.release();
    }

    @Override
    public boolean checkSetting(String key, String value) {
        return RewardBox.checkSetting(key, value);
    }

    /**
     * Cancels the notification posted by showVoiceNotification, which uses the same resource id.
     */
    public void cancelVoiceNotification() {
        ((NotificationManager) appContext.getSystemService("notification")).cancel(R$id.novel_voice_play_notification_id);
    }

    /**
     * Reports the static dataLoaded flag.
     */
    @Override
    public boolean isDataLoaded() {
        return dataLoaded;
    }

    /**
     * State listener handed to both TTS holders in onReaderCreate. It has no methods of its own,
     * and its constructor ignores the task.
     */
    public static class ReaderStateListener implements TtsStateListener {
        public ReaderStateListener(ReadFlowTask task) {}
    }
}
