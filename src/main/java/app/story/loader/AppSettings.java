/*
 * A static gateway from the novel pages to app-wide state. Most settings are read from the
 * "novel_settings" preferences through the application context. Catalogs are kept as JSON files
 * under files/novel_catalog, and chapter text lives in the cache and offline folders. Catalogs go
 * through loadCatalogFile, mergeCatalog and writeCatalogFile, which cacheCatalog bundles;
 * transferCatalog then turns the stored form into the reader's Chapter. Offline chapters are read
 * as UTF-8 text and, unless the book is free, decrypted and then Base64-decoded. The only state
 * held in memory is the liteMode flag.
 */
package app.story.loader;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.story.loader.model.Catalog;
import novel.core.reader.module.offline.book.guard.ContentGuard;
import novel.core.reader.story.model.ResourceItem;
import novel.sdk.core.theme.mode.NightModeUtils;
import reader.info.BookInfo;
import reader.model.BookItem;
import reader.model.Chapter;
import reader.model.Page;
import reader.model.PageNotes;
import sdk.core.novel.service.app.AppContext;
import sdk.novel.core.util.time.TimeFormatUtil;

/**
 * Settings of the app that the novel pages follow.
 */
public final class AppSettings {
    /**
     * The private constructor keeps the class to static members only.
     */
    private AppSettings() {
    }

    public static boolean isNightMode() {
        return NightModeUtils.isNightMode();
    }

    /** A setting of a module (kept in the "novel_settings" preferences), or the default. */
    public static String getString(String module, String key, String defaultValue) {
        // Keys are namespaced as "module/key", so ("shelf", "toast_switch") reads
        // "shelf/toast_switch"; mode 0 is MODE_PRIVATE.
        return AppContext.getAppContext().getSharedPreferences("novel_settings", 0)
                .getString(module + "/" + key, defaultValue);
    }

    /** Whether the shelf toasts its refresh result ("shelf/toast_switch", on unless set to "0"). */
    public static String getToastSwitch() {
        return getString("shelf", "toast_switch", "1");
    }

    /** The chapter offset the reader saved for the book ("chapter_offset/<gid>"), or null. */
    public static String getChapterOffset(long gid) {
        // The gid becomes the key, so gid 42 reads "chapter_offset/42", the same key that
        // clearBookCache removes.
        return getString("chapter_offset", String.valueOf(gid), null);
    }

    /** Drops the book's cached chapters (the cache folder novel/<gid>) and its saved chapter offset. */
    public static void clearBookCache(String gid, String bookKey) {
        File dir = new File(AppContext.getAppContext().getCacheDir(), "novel/" + gid);
        // listFiles returns null for a missing folder, so a book with no cache skips the loop.
        // Only direct children are deleted, and the folder itself can be removed only once it is
        // empty.
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
        dir.delete();
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // a following getChapterOffset already returns null.
        AppContext.getAppContext().getSharedPreferences("novel_settings", 0).edit().remove("chapter_offset/" + gid).apply();
    }

    public static boolean isPortrait() {
        // Anything but landscape counts as portrait, an undefined orientation included.
        return AppContext.getAppContext().getResources().getConfiguration().orientation
                != Configuration.ORIENTATION_LANDSCAPE;
    }

    /** A book id as a number; -1 when it is not one. */
    public static long parseLong(String value) {
        try {
            // Long.parseLong throws NumberFormatException for null as well, so "abc", "" and null
            // all give -1, and so does a stored "-1".
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The logged-in account ("login_uid" of the "novel_settings" preferences); "" when logged out. */
    public static String getLoginUid() {
        return AppContext.getAppContext().getSharedPreferences("novel_settings", 0).getString("login_uid", "");
    }

    /** The account the shelf belongs to: the logged-in one, else "anonymous". */
    public static String getCurrentUid() {
        String uid = getLoginUid();
        // The default "" of getLoginUid means a missing key also maps to "anonymous".
        return uid.isEmpty() ? "anonymous" : uid;
    }

    /** The gid of the book being read ("current_book_id"), or -1. */
    public static long getCurrentBookId() {
        return AppContext.getAppContext().getSharedPreferences("novel_settings", 0).getLong("current_book_id", -1);
    }

    /** Web chapter text as the reader lays it out: one trimmed paragraph a line, blank lines dropped, lines ended by "\r\n". */
    public static String formatContent(String content) {
        StringBuilder text = new StringBuilder();
        // Splits on all three line-break styles, "\r\n" first so a Windows break counts once. For
        // example "  a \r\n\r\n b\n" splits into "  a ", "" and " b" (split drops trailing
        // empties), trims, skips the empty one and yields "a\r\nb".
        for (String line : content.split("\r\n|\r|\n")) {
            String paragraph = line.trim();
            if (!paragraph.isEmpty()) {
                // The separator goes only between paragraphs, so the text never starts or ends
                // with a break.
                if (text.length() > 0) {
                    text.append("\r\n");
                }
                text.append(paragraph);
            }
        }
        return text.toString();
    }

    /** Opens the url in the device's browser; an empty url opens nothing. */
    public static void openUrl(Context context, String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context such as the application one start the
        // browser. With no app to handle the link, startActivity throws ActivityNotFoundException,
        // which is not caught here.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** A field of a JSON object's text; "" when the text is no JSON or lacks it. */
    public static String getJsonValue(String json, String key) {
        try {
            // optString gives "" for a missing key and the text form of other values, so 5 gives
            // "5". The NullPointerException catch covers a null text.
            return new JSONObject(json).optString(key);
        } catch (JSONException | NullPointerException e) {
            return "";
        }
    }

    /** The app's font level (1 smallest, "font_size_level" of the "novel_settings" preferences); 0 when none is set. */
    public static int getFontSizeLevel() {
        return AppContext.getAppContext().getSharedPreferences("novel_settings", 0).getInt("font_size_level", 0);
    }

    /** A fold screen: the device has a hinge angle sensor. */
    public static boolean isFoldScreen() {
        return AppContext.getAppContext().getPackageManager().hasSystemFeature("android.hardware.sensor.hinge_angle");
    }

    /** Whether the novel pages move their titles out of a display cutout ("notch_adapted" setting, off by default). */
    public static boolean isNotchAdapted() {
        return AppContext.getAppContext().getSharedPreferences("novel_settings", 0).getBoolean("notch_adapted", false);
    }

    /** Whether the user has chosen auto-buy for the book (gid) before. */
    public static boolean hasAutoBuyRecord(android.content.Context context, String gid) {
        // Only whether the gid key exists matters, not its value, so a stored false still counts
        // as a record.
        return context.getSharedPreferences("novel_auto_buy", 0).contains(gid);
    }

    /** Whether the chapter tail's ads are off ("key_can_show_chapter_end_ad" of the reader's preferences, set by the free-book check). */
    public static boolean isAdHidden() {
        // The default true means ads show until the check stores false, and this method returns
        // the inverse.
        return !AppContext.getAppContext().getSharedPreferences("NOVEL_SP_READER", Context.MODE_PRIVATE)
                .getBoolean("key_can_show_chapter_end_ad", true);
    }

    /** Where the data service keeps a book's catalog: files/novel_catalog/<gid>.json. */
    static File catalogFile(String gid) {
        // Gid "42" maps to <filesDir>/novel_catalog/42.json; load, write and clear all use this
        // one path.
        return new File(new File(AppContext.getAppContext().getFilesDir(), "novel_catalog"), gid + ".json");
    }

    /** The book's catalog kept on disk; null when there is none or it does not read. */
    public static Catalog loadCatalogFile(String gid) {
        File file = catalogFile(gid);
        // isFile also turns away a folder of that name.
        if (!file.isFile()) {
            return null;
        }
        try {
            // An unreadable or malformed file gives null, which mergeCatalog treats the same as no
            // stored catalog.
            return Catalog.fromJson(new JSONObject(readText(file.getPath())));
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    /**
     * Writes the catalog's JSON as UTF-8 over any earlier file and returns false when the write or
     * the JSON conversion fails.
     */
    public static boolean writeCatalogFile(Catalog catalog, String gid) {
        File file = catalogFile(gid);
        // mkdirs creates novel_catalog on the first write; its result is ignored because it is
        // also false when the folder already exists.
        file.getParentFile().mkdirs();
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            out.write(catalog.toJson().toString());
            return true;
        } catch (IOException | JSONException e) {
            return false;
        }
    }

    public static void clearCatalogCache(String gid) {
        // Deleting a missing file just returns false, so clearing an uncached book does nothing.
        catalogFile(gid).delete();
    }

    /**
     * The stored catalog updated by the server's: the server's alone when there is nothing stored, when merge is off,
     * or when it updates all (unless inserted is 2, which keeps the stored entries); else the stored entries with the
     * server's replacing those of the same chapter id and the new ones after them. The key is the given one, else the
     * stored one when keepKey, else the server's.
     */
    public static Catalog mergeCatalog(Catalog local, String catalogKey,
            Catalog update, int inserted, boolean merge, boolean valid, boolean keepKey) {
        // The result takes its id, bookId and sourceTag from the server's catalog, while valid
        // comes from the caller and not from either catalog.
        Catalog merged = new Catalog(update.id);
        merged.bookId = update.bookId;
        merged.valid = valid;
        merged.sourceTag = update.sourceTag;
        // pathKey is the server's when it is non-empty, else the stored one; with nothing stored,
        // the server's is used even when empty.
        merged.pathKey = !TextUtils.isEmpty(update.pathKey) || local == null ? update.pathKey : local.pathKey;
        // With catalogKey "" and keepKey true, a stored key "k1" is kept; with keepKey false the
        // server's key wins. cacheCatalog always passes false.
        merged.catalogKey = !TextUtils.isEmpty(catalogKey) ? catalogKey
                : keepKey && local != null ? local.catalogKey : update.catalogKey;
        // update-all with inserted 2 does not take this branch, so it still falls through to the
        // merge below.
        if (local == null || !merge || (update.isUpdateAll() && inserted != 2)) {
            merged.items.addAll(update.items);
            return merged;
        }
        // The LinkedHashMap keeps the stored order. A server item with a known chapter id replaces
        // the value in its old place, and new ids go at the end. Stored [1,2,3] with server [2,4]
        // gives [1,2',3,4]; repeated ids within one list collapse to the last.
        LinkedHashMap<String, ResourceItem> items = new LinkedHashMap<>();
        for (ResourceItem item : local.items) {
            items.put(item.chapterId, item);
        }
        for (ResourceItem item : update.items) {
            items.put(item.chapterId, item);
        }
        merged.items.addAll(items.values());
        return merged;
    }

    /** Merges a fetched catalog into the book's stored one and writes it back; false when it cannot be written. */
    public static boolean cacheCatalog(String gid, String catalogKey, String sourceTag, Catalog catalog,
            int inserted, boolean merge, boolean valid) {
        Catalog merged = mergeCatalog(loadCatalogFile(gid), catalogKey, catalog, inserted, merge, valid, false);
        // bookId is always the gid the file is stored under, whatever the server sent.
        merged.bookId = gid;
        // An empty sourceTag keeps the one the merge took from the server.
        if (!TextUtils.isEmpty(sourceTag)) {
            merged.sourceTag = sourceTag;
        }
        return writeCatalogFile(merged, gid);
    }

    /** The reader's catalog of a book's catalog: a page a chapter (url its id, path its title, hash its hash), the last id kept. */
    public static Chapter transferCatalog(Catalog catalog) {
        // A missing or empty catalog gives null, not an empty Chapter.
        if (catalog == null || catalog.items.isEmpty()) {
            return null;
        }
        Chapter chapter = new Chapter(catalog.bookId, catalog.isValid(), null);
        for (ResourceItem item : catalog.items) {
            Page page = new Page(item.chapterId, item.title, item.hash, 1);
            page.version = item.version;
            page.order = item.order;
            // Notes are built when either the note text or the note type is present; the start and
            // end offsets are passed as their text forms.
            if (item.noteText != null || item.noteType != null) {
                page.notes = new PageNotes(item.chapterId, String.valueOf(item.noteStart),
                        String.valueOf(item.noteEnd), item.noteText, item.noteType, item.noteExtra, null);
            }
            chapter.addPage(page);
            // It is overwritten on every pass, so it ends as the last item's chapter id.
            chapter.lastCid = item.chapterId;
        }
        return chapter;
    }

    /** A book downloaded in the segment format: its offline folder exists. */
    public static boolean isNewFormatBook(long gid) {
        return new File(ReaderFileUtils.getOfflinePath(gid)).isDirectory();
    }

    /** A book downloaded in the older one-folder format: its story folder exists. */
    public static boolean isLegacyBook(long gid) {
        return new File(ReaderFileUtils.getGidDir(gid)).isDirectory();
    }

    /** The offline package the catalog names has been downloaded: its path exists. */
    public static boolean isDownloadComplete(String pathKey, Context context) {
        // pathKey is taken as a filesystem path, and any existing file or folder there counts as
        // complete.
        return !TextUtils.isEmpty(pathKey) && new File(pathKey).exists();
    }

    /** The page's chapter has its own offline file ("part|name" key, the file named by name). */
    public static boolean isOfflineChapter(BookItem page, String bookId) {
        if (page == null || page.extra == null || TextUtils.isEmpty(page.extra.chapterId)) {
            return false;
        }
        // The bar is escaped because split takes a regex. "a|b" gives the file name "b", while
        // "a|b|c" or a key with no bar fails the length check.
        String[] parts = page.extra.chapterId.split("\\|");
        try {
            return parts.length == 2 && new File(ContentGuard
                    .buildOfflinePath(bookId, parts[1])).isFile();
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The catalog gave the page an offline key (segment or one-file format). */
    public static boolean isOfflineByCatalog(BookItem page) {
        return page != null && page.extra != null && (!TextUtils.isEmpty(page.extra.offlineKey)
                || !TextUtils.isEmpty(page.extra.legacyKey));
    }

    /** An offline chapter's text: as stored for a free book, else decrypted with the key; null when it does not read. */
    public static String readOfflineFile(String path, String key, boolean free) {
        try {
            String text = readText(path);
            // Decryption comes first, then Base64 decoding; a free book's file is already plain
            // text and is returned as read. Bad Base64 throws IllegalArgumentException and gives
            // null.
            return free ? text : decodeContent(TimeFormatUtil.decryptContent(text, key));
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    /** A chapter of an older offline file: as stored for a free book, else decrypted with the key and its salt. */
    public static String readOfflineFileLegacy(String text, String key, String salt, boolean free) {
        try {
            // The key and the salt are joined into one key string before decryption.
            return free ? text : decodeContent(TimeFormatUtil.decryptContent(text, key + salt));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * A legacy file counts as valid when its text is non-empty and its path names an existing
     * file.
     */
    public static boolean isValidLegacyFile(String text, String path) {
        return !TextUtils.isEmpty(text) && !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /** Reading offline only ("offline_mode" of the "novel_settings" preferences). */
    public static boolean isOfflineMode() {
        return AppContext.getAppContext().getSharedPreferences("novel_settings", 0).getBoolean("offline_mode", false);
    }

    /** Chapter text as the server sends it: Base64 of the UTF-8 text; "" for none. */
    public static String decodeContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        // Invalid Base64 throws IllegalArgumentException here, which both offline readers catch.
        return new String(Base64.decode(content, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    /** A query parameter of a link; "" when it has none or is no hierarchical link. */
    public static String extractParam(String url, String name) {
        try {
            // getQueryParameter returns the value decoded and throws UnsupportedOperationException
            // for an opaque link such as "mailto:x".
            String value = Uri.parse(url).getQueryParameter(name);
            return value == null ? "" : value;
        } catch (UnsupportedOperationException e) {
            return "";
        }
    }

    /** The catalog version of a book ("catalog_version" of its extra info); 0 when none. */
    public static long parseCatalogVersion(BookInfo book) {
        try {
            // A null book or null extraInfo throws NullPointerException and gives 0, the same as a
            // missing key.
            return new JSONObject(book.extraInfo).optLong("catalog_version", 0);
        } catch (JSONException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * The default false means a gid never seen counts as not shown.
     */
    public static boolean isAutoBuyGuideShown(Context context, String gid) {
        return context.getSharedPreferences("novel_auto_buy_guide", 0).getBoolean(gid, false);
    }

    public static void setAutoBuyGuideShown(Context context, String gid, boolean shown) {
        context.getSharedPreferences("novel_auto_buy_guide", 0).edit().putBoolean(gid, shown).apply();
    }

    /** The pairs as a JSON object's text. */
    public static String toJson(String[] keys, String[] values) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < keys.length; i++) {
                // A null key throws JSONException, which ends the loop while keeping the pairs
                // already put; a repeated key keeps its last value.
                json.put(keys[i], values[i]);
            }
        } catch (JSONException e) {
            // plain keys
        }
        return json.toString();
    }

    /** The pairs with a value as a JSON object's text: empty values are left out. */
    public static String buildParams(String[] keys, String[] values) {
        List<String> keep = new ArrayList<>();
        List<String> kept = new ArrayList<>();
        for (int i = 0; i < keys.length; i++) {
            // TextUtils.isEmpty drops null and "" alike, and the two lists grow together, so they
            // stay aligned index by index.
            if (!TextUtils.isEmpty(values[i])) {
                keep.add(keys[i]);
                kept.add(values[i]);
            }
        }
        return toJson(keep.toArray(new String[0]), kept.toArray(new String[0]));
    }

    static String readText(String path) throws IOException {
        // Reads the whole file into memory and decodes it as UTF-8.
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    /** The gid of the book open in the reader, -1 for none. */
    public static long getUid() {
        // Despite the name, this returns a book gid from the reader and not an account id;
        // getCurrentBookId reads the same kind of value from preferences.
        return novel.core.lib.reader.ReaderUtils.getCurrentBookId();
    }

    /** The statistics trace of how the book was entered ("stat/trace_log" setting), "" when none. */
    public static String getTraceLog() {
        return getString("stat", "trace_log", "");
    }

    public static Context getContext() {
        return AppContext.getAppContext();
    }

    /** Whether the reader scrolls its pages vertically (its flip type 3). */
    public static boolean isVerticalMode() {
        return reader.engine.core.model.ReaderPreferences.getInstance(getContext()).getFlipType() == 3;
    }

    /** Toasts the message of the resource; the book's gid, page and source are the statistics' (logged). */
    public static void showToast(Context context, int resId, String gid, String page, String source) {
        android.widget.Toast.makeText(context, resId, android.widget.Toast.LENGTH_SHORT).show();
        // The trace goes to logcat at info level under the tag "NovelStat".
        android.util.Log.i("NovelStat", "toast " + page + " " + source + " gid=" + gid);
    }

    /** The lite (simplified) reading mode of the novel SDK; off unless the host turns it on. */
    public static boolean liteMode;

    public static boolean isLiteMode() {
        return liteMode;
    }
}
