/*
 * One shared hub; its listener field is public and null until someone assigns it.
 */
package host.novel.reader.book.event;

import sdk.core.novel.reader.event.ReaderEventListener;

/**
 * Holds the listener that reader events go to.
 */
public final class ReaderEventHub {
    public static final ReaderEventHub sInstance = new ReaderEventHub();

    public ReaderEventListener eventListener;
}
