package app.voice.sdk.page;

/**
 * The presenter of an SDK page: attached to its host page, then started, paused and released with it.
 */
public interface PermissionDialog {

    default void attach(PresenterHost host) {
    }

    void start();

    void pause();

    void release();

    /** The page a presenter works for. */
    interface PresenterHost {
    }
}
