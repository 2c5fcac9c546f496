/*
 * One shared instance holds the last banner; both methods lock on it, so state, shown flag and
 * text change together.
 */
package sdk.core.novel.discovery.shelf.promo;

import android.text.TextUtils;

/** The reader's promotion banner from the book's free-state answer: its text and the command a tap runs. */
public final class BannerManager {
    private static final BannerManager INSTANCE = new BannerManager();
    public int state;
    public boolean shown;
    public String doc = "";
    public String command = "";

    public static BannerManager getInstance() {
        return INSTANCE;
    }

    /** Takes a banner; one without text does not show. True when it shows. */
    public synchronized boolean updateBanner(String doc, String command) {
        if (TextUtils.isEmpty(doc)) {
            return false;
        }
        // The command is kept only for a banner that shows; a rejected one leaves the previous
        // command, state and text untouched.
        this.command = command;
        setBannerState(1, true, doc);
        return true;
    }

    public synchronized void setBannerState(int state, boolean shown, String doc) {
        this.state = state;
        this.shown = shown;
        this.doc = doc;
    }
}
