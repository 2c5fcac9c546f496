/*
 * Backs the reader host contract with fixed or preference-based answers, so a subclass only has to
 * supply callHost and whatever else it overrides. Reader preferences are string values in one
 * shared-preferences file that is looked up again on every call, while the night flag comes from
 * the app-wide file instead. Reloading a book hands it to DownloadService with the current host
 * context. Most of the other callbacks return false, zero, their input unchanged or nothing at
 * all.
 */
package novel.core.lib.common.host.callback;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import app.novel.freetime.FreeTimeManager;
import host.app.runtime.context.HostContext;
import ixvetro.client.core.reader.DownloadService;
import novel.core.lib.module.hudong.data.store.local.prefs.NovelPrefs;
import novel.core.lib.reader.ReaderUtils;
import novel.reader.core.model.callback.ChapterCallback;
import novel.reader.core.model.callback.ItemCallback;
import novel.reader.core.model.callback.NovelIdCallback;
import reader.info.BookInfo;
import reader.model.BookItem;
import reader.model.ReaderHost;

/**
 * The base of the app's reader host: the answers of the host contract that the app's callback does
 * not give itself. Preferences go to the reader's NOVEL_SP_READER file, the night theme is the one
 * the callback's setNightMode keeps, a book is opened again through the shelf's reader entry;
 * requests nothing in the app acts on are left alone. The host-only {@link #callHost(String, String)}
 * is declared here (the contract's callHost(String, Object) answers the reader's queries).
 */
public abstract class BaseReaderCallback implements ReaderHost {
    private static final String TAG = "ReaderHost";

    /** The speech engine the reader reads aloud with: 0 online, 1 offline. */
    public int ttsEngine;

    public abstract void callHost(String event, String message);

    /**
     * Fetched on every call rather than kept in a field, because NovelPrefs.get builds a new entry
     * while prefs is still null, so the file becomes usable once the app context exists.
     */
    private SharedPreferences readerPrefs() {
        return NovelPrefs.get("NOVEL_SP_READER").prefs;
    }

    @Override
    public boolean isNightMode() {
        // Reads the app-wide file, not the reader file; with no preferences yet or no stored key
        // the answer is false.
        SharedPreferences prefs = NovelPrefs.get("NOVEL_SP_APP").prefs;
        return prefs != null && prefs.getBoolean("key_night_mode", false);
    }

    /** The open book has a free end time still to come. */
    @Override
    public boolean isLimitedFree() {
        // True only when the end time is strictly after now: an end time equal to the current
        // millisecond already counts as over.
        return FreeTimeManager.getInstance().getFreeEndTime(ReaderUtils.getCurrentBookId()) > System.currentTimeMillis();
    }

    @Override
    public void switchTtsEngine(int engine) {
        // Only records the choice; no engine is switched here.
        ttsEngine = engine;
    }

    @Override
    public void reloadBook(BookInfo book) {
        Context context = HostContext.getCurrent();
        // A null book or no current host context skips the reload without any error.
        if (book != null && context != null) {
            DownloadService.getInstance().openBook(context, book, false);
        }
    }

    @Override
    public void log(String text) {
        // String.valueOf turns a null text into the word null, so Log.d always gets a message.
        Log.d(TAG, String.valueOf(text));
    }

    @Override
    public void putPref(String key, String value) {
        SharedPreferences prefs = readerPrefs();
        if (prefs != null) {
            // apply writes in the background; with no preferences file the value is dropped.
            prefs.edit().putString(key, value).apply();
        }
    }

    @Override
    public String getPref(String key, String defaultValue) {
        SharedPreferences prefs = readerPrefs();
        // If the file is missing or the key is not stored, the caller's default comes back.
        return prefs == null ? defaultValue : prefs.getString(key, defaultValue);
    }

    @Override
    public String getString(String key) {
        // A missing key answers null.
        return getPref(key, null);
    }

    @Override
    public void clearPref(String key) {
        SharedPreferences prefs = readerPrefs();
        if (prefs != null) {
            prefs.edit().remove(key).apply();
        }
    }

    @Override
    public boolean isChapterOffline(String bookId, String chapterId) {
        // Every chapter counts as not offline.
        return false;
    }

    @Override
    public long getLastReadTime() {
        return 0;
    }

    @Override
    public String buildUrl(String base, String param) {
        // The param is ignored and base is returned unchanged.
        return base;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    /**
     * This and the other empty-bodied callbacks below do nothing here; a subclass that needs one
     * must override it.
     */
    @Override
    public void initPlugin(Context context) {
    }

    @Override
    public void attachView(String key, View view) {
    }

    @Override
    public void clearCache() {
    }

    @Override
    public void selectChapter(String key, ChapterCallback callback) {
    }

    @Override
    public void refreshPage(BookInfo book) {
    }

    @Override
    public void bindItem(BookInfo book, BookItem bookItem) {
    }

    @Override
    public void showItem(int index, ItemCallback callback, boolean flag) {
    }

    @Override
    public void applySetting(String key, String value) {
    }

    @Override
    public boolean isInitialized() {
        return true;
    }

    @Override
    public boolean hasBookmark(BookInfo book) {
        return false;
    }

    @Override
    public int getPageHeight() {
        return 0;
    }

    @Override
    public void prefetch(BookInfo book) {
    }

    @Override
    public void setLocked(boolean locked, BookInfo book) {
    }

    @Override
    public void storeResult(String key, String value, String extra) {
    }

    @Override
    public void runAfterLogin(boolean flag, Runnable runnable) {
    }

    @Override
    public long getTimestamp() {
        // Wall-clock milliseconds, so the value jumps if the device clock is changed.
        return System.currentTimeMillis();
    }

    @Override
    public void showAd(BookInfo book, NovelIdCallback callback) {
    }

    @Override
    public void setAutoScroll(boolean flag1, boolean flag2) {
    }

    @Override
    public void dismissDialog() {
    }

    @Override
    public void updateTag(String key, String value) {
    }

    @Override
    public boolean consumeKey(Context context, BookInfo book, boolean flag) {
        return false;
    }

    @Override
    public void setVolumeKeys(boolean flag) {
    }

    @Override
    public void onPause(Context context) {
    }

    @Override
    public void clearState() {
    }

    @Override
    public void trackEvent(String eventType, long time, String description) {
    }

    @Override
    public int mapColor(int color) {
        // Colors pass through unchanged.
        return color;
    }

    @Override
    public void prepareBook(BookInfo book) {
    }

    @Override
    public void onLoad(boolean loading, boolean error, String message, BookInfo book) {
    }

    @Override
    public void showTip(String message) {
    }
}
