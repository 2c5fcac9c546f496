/*
 * A book opens only when it does not need a login or the user has a login uid.
 */
package ixvetro.client.core.module.ad.store.pref.bridge;

import app.story.loader.AppSettings;
import ixvetro.client.core.feature.shelf.ShelfBookRecord;

/** The shelf's login gate: a book the server marks as needing a login opens only for a logged-in user. */
public final class TtsBridge {
    public static boolean isLoginRequired(ShelfBookRecord record) {
        // The result is true only when the record sets needLogin and AppSettings gives an empty
        // login uid.
        return record.needLogin && AppSettings.getLoginUid().isEmpty();
    }
}
