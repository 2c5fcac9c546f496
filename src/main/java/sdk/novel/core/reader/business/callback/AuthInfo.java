/*
 * A mutable context record; both fields are public and may be reassigned after construction, for
 * example by subclasses such as AuthActionHandler.
 */
package sdk.novel.core.reader.business.callback;

import android.app.Activity;

/**
 * Where an ad-free authorization dialog was opened: its activity, and the book when opened from the
 * bookshelf (empty from the reader page).
 */
public class AuthInfo {
    public Activity activity;
    public String bookId;

    public AuthInfo(Activity activity, String bookId) {
        this.activity = activity;
        this.bookId = bookId;
    }
}
