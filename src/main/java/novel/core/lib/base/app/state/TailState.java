/*
 * A single static reference, null until the reader stores an ad in it.
 */
package novel.core.lib.base.app.state;

import novel.core.lib.module.ad.tail.ChapterTailAd;

/** The chapter-tail ad the reader made last; cleared when the reader is reset. */
public final class TailState {
    public static ChapterTailAd current;

    private TailState() {
    }
}
