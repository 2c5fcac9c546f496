/*
 * Single-method callback, so a lambda can implement it; each call passes the event and its string
 * arguments.
 */
package sdk.core.novel.reader.event;

import host.novel.reader.book.event.ReaderEvent;

/**
 * Told of each reader event with its arguments.
 */
public interface ReaderEventListener {
    void onEvent(ReaderEvent event, String[] args);
}
