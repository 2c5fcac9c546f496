/*
 * A callback for shelf events a view registered for.
 */
package app.novel.sdk.common.event;

/**
 * Told of a shelf event that a view registered for.
 */
public interface EventCallback {
    void onShelfEvent(Object event);
}
