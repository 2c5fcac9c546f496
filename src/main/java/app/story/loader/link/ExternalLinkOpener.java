/*
 * Fires a view intent for a URI and reports whether some activity accepted it.
 */
package app.story.loader.link;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens a link in the app that takes it (another app's back URL, a download). */
public final class ExternalLinkOpener {
    private ExternalLinkOpener() {
    }

    /**
     * NEW_TASK lets a non-activity context start the activity. When no app handles the URI, the
     * exception becomes false instead of a crash.
     */
    public static boolean open(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
