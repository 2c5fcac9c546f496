/*
 * Holds one paid-chapter download's context, values and handler, and prevents duplicate catalog
 * checks with a set of chapter ids. The caller must call startRequest, skip the check when it
 * returns false, and call finishRequest when the check ends. Otherwise the id stays in the set,
 * and every later start for that chapter returns false.
 */
package app.story.loader;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;

import java.util.HashSet;
import java.util.Set;

import app.story.loader.model.Catalog;

/**
 * A paid chapter's download: its values (download_url, key_content_disposition, the book's gid), the
 * chapters whose catalog check is still running, and the handler told when a check fails.
 */
public class DownloadHelper {
    public final Context context;
    public final ContentValues contentValues;
    public final Handler handler;
    public final Set<Long> pending = new HashSet<>();

    public DownloadHelper(Context context, ContentValues contentValues, Handler handler) {
        this.context = context;
        this.contentValues = contentValues;
        this.handler = handler;
    }

    /** Marks the chapter's catalog check as running; false while one already runs for it. */
    public boolean startRequest(Long chapterId) {
        // The lock is the set itself, which finishRequest also takes, so start and finish for one
        // id never interleave. add returns false when the id is already there.
        synchronized (pending) {
            return pending.add(chapterId);
        }
    }

    /** The catalog passes when it is the chapter's own. */
    public boolean checkCatalog(Long chapterId, Catalog catalog) {
        // Compares the id as text, so chapter 42 matches a catalog id of "42"; a null on either
        // side fails.
        return chapterId != null && catalog != null && String.valueOf(chapterId).equals(catalog.getId());
    }

    public static void finishRequest(DownloadHelper helper, Long chapterId) {
        synchronized (helper.pending) {
            // Removing an id that is not in the set does nothing, so a second finish is harmless.
            helper.pending.remove(chapterId);
        }
    }

    public static Handler getHandler(DownloadHelper helper) {
        return helper.handler;
    }

    public static ContentValues getContentValues(DownloadHelper helper) {
        return helper.contentValues;
    }

    public static Context getContext(DownloadHelper helper) {
        return helper.context;
    }
}
