/*
 * showing is an AtomicBoolean, so callers can test and set it in one step; current is a plain
 * static reference, null until set.
 */
package novel.core.lib.base.app.state;

import java.util.concurrent.atomic.AtomicBoolean;

import novel.core.lib.reader.banner.BannerAd;

/** The reader's in-page banner ad of the session: whether one shows and which; cleared when the reader is reset. */
public final class BannerState {
    public static final AtomicBoolean showing = new AtomicBoolean(false);
    public static BannerAd current;

    private BannerState() {
    }
}
