/*
 * Builds the promotion page's URL from the novel host and hands it to the system as a view intent.
 * The source and action become query parameters, so a source "abc" with action 3 gives host +
 * "/boxnovel/promotion?cpsrc=abc&action=3".
 */
package ixvetro.client.core.reader;

import android.content.Intent;
import android.net.Uri;

import app.novel.sdk.base.context.AppContext;
import sdk.core.novel.settings.host.network.NovelNetworkHelper;

/** Opens a shelf promotion: the novel host's promotion page of the source and action. */
public final class ShelfBookUtils {
    public static void openPromotion(String cpSource, int actionType) {
        // appendQueryParameter encodes each value, so a source holding "&" or spaces cannot break
        // into another parameter.
        Uri uri = Uri.parse(NovelNetworkHelper.getHost() + "/boxnovel/promotion").buildUpon()
                .appendQueryParameter("cpsrc", cpSource).appendQueryParameter("action", String.valueOf(actionType)).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The start goes through the application context from AppContext.get(), and starting an
        // activity from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.core.utils.NetworkUtils.startActivitySafely(AppContext.get(), intent);
    }
}
