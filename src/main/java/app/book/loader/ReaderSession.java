package app.book.loader;

import app.core.loader.LoadState;

/**
 * What the reader holds for one context while it loads a book.
 */
public class ReaderSession {
    public final LoadState loadState = new LoadState();
}
