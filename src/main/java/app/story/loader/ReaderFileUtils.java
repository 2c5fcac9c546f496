/*
 * Static helpers for reader storage: counting resource items that have content, building per-book
 * directory paths, mapping a numeric id string to one of 32 buckets, and deleting files
 * recursively, directly or on a background thread. The debug flag is read from AppContext once,
 * when the class loads.
 */
package app.story.loader;

import java.io.File;
import java.util.List;
import java.util.regex.Pattern;

import org.geometerplus.fbreader.Paths;

import novel.core.reader.business.base.storage.StoragePaths;
import sdk.core.novel.browser.env.AppContext;
import novel.core.reader.story.model.ResourceItem;
import novel.core.reader.util.runtime.thread.AppUtils;

public abstract class ReaderFileUtils {
    public static final boolean debugEnabled;

    static {
        Pattern.compile("([ |\t]*Content-Range[ |\t]*:)(.*)", 2);
        Pattern.compile("([ |\t]*Content-Type[ |\t]*:)(.*)", 2);
        Pattern.compile("[ ]([0-9]*)[-]([0-9]*)", 2);
        debugEnabled = AppContext.DEBUG;
    }

    public static int countValidChapters(List<ResourceItem> list) {
        if (list == null) {
            return 0;
        }
        int i = 0;
        for (ResourceItem resourceItem : list) {
            // An item counts when either its word count or its size is non-zero; a null list
            // counts as 0.
            if (resourceItem.getWordCount() != 0 || resourceItem.getSize() != 0) {
                i++;
            }
        }
        return i;
    }

    /**
     * Example: gid 42 gives the books directory, then offlinedata, then 42, joined by the platform
     * separator.
     */
    public static String getOfflinePath(long gid) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(Paths.BooksDirectoryOption().d());
        stringBuffer.append(File.separator);
        stringBuffer.append("offlinedata");
        stringBuffer.append(File.separator);
        stringBuffer.append(gid);
        return stringBuffer.toString();
    }

    /**
     * Example: gid 42 gives the storage root directory followed by the separator and 42.
     */
    public static String getGidDir(long gid) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(StoragePaths.getRootDir());
        stringBuffer.append(File.separator);
        stringBuffer.append(gid);
        return stringBuffer.toString();
    }

    // takes the last six digits and keeps the low five bits
    public static String computeBucket(String value) {
        // Null or empty input returns null rather than a bucket.
        if (value == null || value.isEmpty()) {
            return null;
        }
        if (value.length() >= 6) {
            // Example: "123456789" keeps "456789", and 456789 & 31 is 21, so the bucket is "21".
            // Shorter strings are parsed whole, and a non-numeric string makes Integer.valueOf
            // throw NumberFormatException.
            value = value.substring(value.length() - 6);
        }
        return String.valueOf(Integer.valueOf(value).intValue() & 31);
    }

    public static void deleteGidDirAsync(long gid) {
        // Queues a DeleteGidDirTask for gid on a background thread named DeleteGidDir.
        AppUtils.runInBackground(new DeleteGidDirTask(gid), "DeleteGidDir", 3);
    }

    /**
     * Works depth first, deleting children before their directory, because File.delete fails on a
     * directory that is not empty.
     */
    public static void deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            System.out.println("\u6240\u5220\u9664\u7684\u6587\u4ef6\u4e0d\u5b58\u5728");
        } else if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            // When listFiles returns null, neither the children nor the directory itself are
            // deleted.
            if (listFiles != null) {
                for (int i = 0; i < listFiles.length; i++) {
                    deleteRecursively(listFiles[i]);
                }
                file.delete();
            }
        }
    }

    public static void logDebug(String tag, String method, String message) {
        if (debugEnabled) {
            new StringBuilder().append("[ ").append(tag).append(" ]   < ").append(method).append(" >  -- ").append(message).append(" --").toString();
        }
    }
}
