/*
 * Contract the reader code uses to reach its hosting app: account and VIP state, preferences,
 * theme and night mode, view factories, lifecycle callbacks, statistics, speech, ads and book
 * bookkeeping, many of them taking a BookInfo. Callers obtain it through
 * ResourceUtils.getReaderHost and check it for null before use. Two loose channels, callHost and
 * putExtra, carry string-keyed requests whose payload types depend on the key.
 */
package reader.model;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.searchbox.reader.view.ReaderMenu;

import java.util.HashMap;

import org.json.JSONObject;

import reader.info.BookInfo;
import engine.reader.api.book.MenuItem;
import novel.reader.core.model.callback.ChapterCallback;
import novel.reader.core.model.callback.ItemCallback;
import novel.reader.core.model.callback.NovelIdCallback;
import novel.core.lib.api.callback.BookSearchCallback;
import novel.core.lib.api.callback.RewardQueryCallback;

public interface ReaderHost {
    String getUid();

    String getBookId();

    boolean isLoading();

    boolean isLoggedIn();

    boolean isVip();

    /** Whether the chapter of that book is downloaded for offline reading. */
    boolean isChapterOffline(String bookId, String chapterId);

    /** Whether the book is free for a limited time. */
    boolean isLimitedFree();

    String getThemeName();

    long getLastReadTime();

    void log(String text);

    void putPref(String key, String value);

    String getPref(String key, String defaultValue);

    String getString(String key);

    String buildUrl(String base, String param);

    boolean isNightMode();

    boolean isFullScreen();

    void reset();

    void setDownloaded(long id, boolean done, String path);

    /**
     * Syncs reading progress for the book at the given chapter id, with a numeric flag and a
     * string code.
     */
    void syncProgress(long flag, BookInfo book, String chapterId, String code);

    void initPlugin(Context context);

    void onTimeTick(long time);

    void attachView(String key, View view);

    void setFontIndex(int index);

    String formatTime(long time);

    void onBookOpened(BookInfo book);

    void clearCache();

    void bindFooter(Context context, BookInfo book, LinearLayout view);

    boolean isReady();

    void onBookChanged(BookInfo book);

    void recordDuration(long start, long end);

    View createMenu(boolean flag);

    /**
     * Builds the click handler for one menu item, bound to the given book and BookItem.
     */
    View.OnClickListener createClickListener(Context context, MenuItem item, BookInfo book, BookItem bookItem);

    void clearPref(String key);

    void selectChapter(String key, ChapterCallback callback);

    void refreshPage(BookInfo book);

    View inflateHeader(String headerName, String title, String name);

    ImageView createImageView(Context context);

    void bindItem(BookInfo book, BookItem bookItem);

    /**
     * Shows the item at index and reports back through the ItemCallback; onItemSelected takes the
     * same index and callback pair.
     */
    void showItem(int index, ItemCallback callback, boolean flag);

    void applySetting(String key, String value);

    boolean canShare(Context context, BookInfo book);

    int getCurrentPage();

    boolean isInitialized();

    void setItemPadding(View view, int padding);

    boolean isBlocked(String key);

    boolean hasBookmark(BookInfo book);

    /**
     * One statistics event: six positional string fields plus a map of extra key-value pairs.
     */
    void sendStatistics(String param1, String param2, String param3, String param4, String param5, String param6, HashMap<String, String> extraValues);

    int getPageHeight();

    void prefetch(BookInfo book);

    int getFontSize();

    void setLocked(boolean locked, BookInfo book);

    void storeResult(String key, String value, String extra);

    View createPanel(String key, String value);

    void runAfterLogin(boolean flag, Runnable runnable);

    void markRead(long flag, boolean done);

    void reloadBook(BookInfo book);

    long getTimestamp();

    boolean isCached(long id);

    void showAd(BookInfo book, NovelIdCallback callback);

    void handleIntent(Context context, Intent intent, boolean flag);

    void setAutoScroll(boolean flag1, boolean flag2);

    String getChannel();

    void setKeepScreenOn(boolean enabled);

    View createView(String key, Object param);

    void dismissDialog();

    /**
     * String-keyed request whose return type depends on the action. PreloadTask sends
     * "GET_HUDONG_CACHE_CID_MAP" with a null param, casts the result to a Set of chapter ids, and
     * treats null as having nothing cached.
     */
    Object callHost(String action, Object param);

    boolean isPageCached(int pageType, BookInfo book);

    /**
     * String-keyed push into the host. PreloadTask sends "NOTIFY_PRELOAD_HUDONG_DATA" with a
     * JSONObject holding "cid" and an "array" of {si, ei} ranges.
     */
    void putExtra(String key, Object value);

    void addFooter(String key, View view);

    void showMessage(Context context, String message);

    void onItemSelected(int index, ItemCallback callback);

    void updateTag(String key, String value);

    boolean consumeKey(Context context, BookInfo book, boolean flag);

    View createItemView(Context context, BookItem item);

    boolean isTouchInside(float x, float y);

    void setVolumeKeys(boolean flag);

    /**
     * Lifecycle hook given the Android Context and the creation Bundle; onResume, onPause and
     * onReaderDestroy take only the Context.
     */
    void onReaderCreate(Context context, Bundle bundle);

    void onResume(Context context);

    void onPause(Context context);

    boolean isPaused();

    JSONObject getExtraJson();

    BookInfo resolveBook(BookInfo book);

    boolean isNavigable(Context context, BookInfo book);

    boolean checkSetting(String key, String value);

    void closeReader();

    boolean hasPermission(String key);

    void reportError(String tag, String reason, int code);

    boolean hasFeature(String key);

    void postEvent(Object extra);

    void clearState();

    void trackEvent(String eventType, long time, String description);

    int mapColor(int color);

    /**
     * Builds the reader menu view for the given book.
     */
    ReaderMenu createReaderMenu(BookInfo book);

    void onBookLoaded(BookInfo book);

    void refresh();

    /**
     * Returns the ReadSettings switches: night mode, font, vertical layout, auto scroll, keep
     * screen on, the notice texts, the legal flag and multi-role reading.
     */
    ReadSettings getDisplayOptions();

    void prepareBook(BookInfo book);

    void onLoad(boolean loading, boolean error, String message, BookInfo book);

    void openScheme(Context context, String url, JSONObject json);

    void showTip(String message);

    /** Reads aloud with the online (0) or offline (1) speech engine. */
    void switchTtsEngine(int engine);

    /** Checks that the speech library is there (installing it when not), then runs the runnable. */
    void checkSpeechLibrary(boolean legal, Runnable runnable);

    boolean isExternalMediaNightMode();

    void updateEnterDetailPageTime(BookInfo book);

    void resetAll();

    void sendErrorReport(BookInfo book, BookItem item);

    String getConfig(String key, String value);

    int getContentPosition(int index);

    /**
     * Tells the host the reader is closing, with the finish and back-press flags and the id of the
     * chapter being left.
     */
    void onReaderClose(boolean finish, boolean fromBack, String chapterId, BookInfo book);

    /**
     * Overload of the int getPageHeight() that takes a key and returns a String.
     */
    String getPageHeight(String key);

    String getPiratedBookKey(String title, String author);

    void loadHypertextWords(BookInfo book);

    boolean handleExitGuide(Context context, BookInfo book, boolean bookInited);

    void refreshHorizontalVideos(String type, String message);

    /**
     * Overload of prefetch(BookInfo) that takes a type and reports through an ItemCallback; fromAd
     * marks a request that came from an ad.
     */
    void prefetch(int type, ItemCallback callback, boolean fromAd);

    void onReaderShow(BookInfo book);

    void requestBookDetail(boolean request, BookInfo book);

    long getReadDuration();

    void clearFloatState();

    void saveReadProgress(BookInfo book);

    void updateUbcPage(String page, String type, String value);

    void handlePageAd(String pageId);

    void applyScreenOn(boolean keepOn, boolean notify);

    void showToast(String type, String message);

    void syncContent(String type, long id, String content);

    void onReaderDestroy(Context context);

    void setNightMode(boolean nightMode);

    long getStartTime();

    void refreshCurrentBook();

    int resumeTts();

    boolean isOpen();

    boolean containsBook(BookInfo book);

    void handleAdEvent(String type);

    void addHeader(String type, View view);

    void showRewardAdSuccessDialog(Context context);

    void handleAdClose(String type);

    boolean isDataLoaded();

    /** Looks the book up on the novel server by its name and author (the lite reader's fallback for its novel id). */
    void queryBookInfo(BookInfo book, BookSearchCallback callback);

    void queryRewardState(String type, RewardQueryCallback callback);
}
