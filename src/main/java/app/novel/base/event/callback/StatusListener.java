/*
 * Single-method callback; data is varargs, so a caller can pass no data at all.
 */
package app.novel.base.event.callback;

/**
 * Receives the status of an operation: 0 for success, other codes for failures, with any data.
 */
public interface StatusListener {
    void onStatus(int statusCode, Object... data);
}
