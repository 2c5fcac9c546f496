/*
 * Events arrive as Object, so an implementation casts them to the type it expects.
 */
package novel.core.sdk.platform.event;

/** Told of an event it was registered for. */
public interface EventCallback {
    void onEvent(Object event);
}
