/*
 * Two static lookups: a string resource found by name in the app's own package, and a chapter id
 * taken from ResourceUtils by index.
 */
package app.net;

import android.content.Context;

import app.reader.chapter.ChapterCollection;
import app.reader.menu.ResourceUtils;
import runtime.app.novel.util.AppRuntime;

/**
 * The reader's texts by key, from the application's string resources of that name.
 */
public final class NetworkChecker {
    private NetworkChecker() {
    }

    /** The text, or the key itself when there is no such string. */
    public static String getText(String key) {
        Context context = AppRuntime.getAppContext();
        int id = context == null ? 0 : context.getResources().getIdentifier(key, "string", context.getPackageName());
        // A null app context and an unknown name both leave id at 0, and the key itself is
        // returned, e.g. an unknown key "foo" returns "foo".
        return id == 0 ? key : context.getString(id);
    }

    /** The id of the open book's chapter at that index, or null. */
    public static String getChapterId(int chapterIndex) {
        ChapterCollection.ChapterItem item = ResourceUtils.getChapterItem(chapterIndex);
        // A missing chapter item gives null rather than an empty id.
        return item == null ? null : item.id;
    }
}
