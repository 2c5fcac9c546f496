/*
 * Opens a book's read URL in whatever activity handles a view of that URL, from the application
 * context in a new task.
 */
package ixvetro.client.core.reader.action;

import android.content.Intent;
import android.net.Uri;

import app.novel.sdk.base.context.AppContext;

/** Opens a web book (a hijacked or pirated one read on its site) at its read URL. */
public final class ShelfBookActions {
    public static boolean openWebBook(long gid, String name, String coverUrl, String readUrl, String extraInfo) {
        // Without a read URL there is nothing to open, so the method returns false before any
        // intent is built; otherwise the result is that of the start call.
        if (readUrl == null || readUrl.isEmpty()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(readUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return app.core.utils.NetworkUtils.startActivitySafely(AppContext.get(), intent);
    }
}
