/*
 * Builds a pinned launcher shortcut whose intent opens NovelHomeActivity as a view action, and
 * asks the launcher to pin it. The shortcut id is fixed, so every request describes the same
 * shortcut rather than a new one.
 */
package ixvetro.client.core.reader;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

/** The shelf's shortcut on the launcher: it opens the novel home. */
public final class TraceLogger {
    /** Asks the launcher to pin the shortcut; false when it takes none. */
    public static boolean addShortcut(Context context) {
        Intent intent = new Intent(context, NovelHomeActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, "novel_shelf")
                .setShortLabel("书架")
                .setIcon(IconCompat.createWithResource(context, android.R.drawable.ic_menu_agenda))
                .setIntent(intent)
                .build();
        // The null IntentSender means no callback arrives when the user accepts the pin; the
        // boolean only tells whether the request could be made.
        return ShortcutManagerCompat.requestPinShortcut(context, shortcut, null);
    }
}
