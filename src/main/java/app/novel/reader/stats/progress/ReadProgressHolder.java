/*
 * Static volatile position string, visible across threads without locking; null until first set.
 */
package app.novel.reader.stats.progress;

/** The live read position of the open book, as the last saved chapter progress built it. */
public final class ReadProgressHolder {
    public static volatile String currentPosition;

    private ReadProgressHolder() {
    }
}
