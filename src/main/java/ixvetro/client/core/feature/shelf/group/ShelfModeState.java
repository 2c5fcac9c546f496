/*
 * A single enum instance that rereads the preference on every call, so a change shows at once; a
 * missing key means not restricted.
 */
package ixvetro.client.core.feature.shelf.group;

import app.novel.sdk.base.context.AppContext;

/** The shelf's restricted mode ("key_restricted_mode" in the shelf's preferences), in which it offers no popups. */
public enum ShelfModeState {
    INSTANCE;

    public boolean isRestricted() {
        return AppContext.get().getSharedPreferences("NOVEL_SP_BOOK_SHELF", 0).getBoolean("key_restricted_mode", false);
    }
}
