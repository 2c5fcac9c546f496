/*
 * Per-context reader state: the load handshake with the host, the thread loading source lists, and
 * a cache of page contents.
 */
package app.book.loader;

import app.core.loader.LoadState;

/**
 * What the reader holds for one context while it loads a book.
 */
public class ReaderSession {
    /**
     * Final, so every load in this session shares one request state.
     */
    public final LoadState loadState = new LoadState();

    /** The thread loading the change-source list of the chapter read now. */
    public engine.novel.service.loader.BookLoadThread loadThread;

    /** The content of the pages loaded, by page key (reader.cache.KeyCodec); none until the loader keeps any. */
    public engine.reader.sdk.collection.CacheMap<String, String> store;
}
