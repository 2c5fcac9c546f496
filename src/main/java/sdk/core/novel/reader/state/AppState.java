/*
 * Static, non-instantiable holder; callers check current for null before using it.
 */
package sdk.core.novel.reader.state;

import engine.reader.core.context.ReaderContext;

/**
 * The reader's state of the open book, or null while no book is open.
 */
public final class AppState {
    public static ReaderContext current;

    private AppState() {
    }
}
