/*
 * Every lifecycle step except pause has an empty default, so a presenter must implement only pause
 * and overrides the rest as it needs. PresenterHost is a marker type with no methods.
 */
package app.voice.sdk.page;

/**
 * The presenter of an SDK page: attached to its host page (or started on it), then paused, resumed, stopped and
 * released with it.
 */
public interface PermissionDialog {

    default void attach(PresenterHost host) {
    }

    default void start() {
    }

    /** Starts the presenter on its host page. */
    default void start(PresenterHost host) {
    }

    void pause();

    default void resume() {
    }

    default void stop() {
    }

    default void release() {
    }

    /** The page a presenter works for. */
    interface PresenterHost {
    }
}
