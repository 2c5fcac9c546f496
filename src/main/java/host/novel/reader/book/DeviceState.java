/*
 * Process-wide holder of the reader's host, callbacks and display state, shared as public fields
 * between the host side and the reader. The host installs host, readerDataService and the two
 * dispatchers. Reader calls then go through them and do nothing while they are unset. Menu,
 * background, orientation and chapter index are plain values that one side writes and the other
 * reads.
 */
package host.novel.reader.book;

import android.content.Context;

import app.novel.reader.data.loader.ReaderDataService;
import reader.model.ReaderHost;

/**
 * The reader's manager: one per process, holding the host that the app installs for the reader.
 */
public final class DeviceState {
    private static DeviceState instance;

    public ReaderHost host;
    /** The reader's display mode. */
    public int mode;
    /** The host's service that loads web-source chapters, installed with the host. */
    public ReaderDataService readerDataService;
    /** Set when the chapter catalog was fetched again, so cached chapters are stale. */
    public boolean directoryRefreshed;

    private DeviceState() {
    }

    /**
     * Creates the single instance lazily; synchronized so that two first calls cannot make two
     * instances. The context is not used.
     */
    public static synchronized DeviceState getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceState();
        }
        return instance;
    }

    /** Hands a reader flag to the installed host, which keeps it; nothing without a host. */
    public void save(String key, String value) {
        if (host != null) {
            host.putExtra(key, value);
        }
    }

    /** Set by the reader while its menu is shown over the page. */
    public boolean menuShowing;
    /** The reader page's background colour. */
    public int backgroundColor = android.graphics.Color.WHITE;
    /** The state a pay preview recorded for its page, by the page's id. */
    public final java.util.concurrent.ConcurrentHashMap<String, Integer> previewStates = new java.util.concurrent.ConcurrentHashMap<>();

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void dismissMenu() {
        menuShowing = false;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /** Calls the reader plug-in's method by name (for example "getReaderTheme"). */
    public Object invoke(String method, Object[] args) {
        // Forwarded to the DeviceState of app.novel.runtime.reflect, and its result is returned as
        // is.
        return app.novel.runtime.reflect.DeviceState.forContext(null).invoke(method, args);
    }

    public void setState(int state, String id) {
        // A null id is dropped because ConcurrentHashMap rejects null keys; a repeated id
        // overwrites its earlier state.
        if (id != null) {
            previewStates.put(id, state);
        }
    }

    /** Where the data service answers the reader's content and catalog requests, and its resource-list requests. */
    public host.bridge.api.bus.event.CallbackDispatcher readerCallback;
    public host.bridge.api.bus.event.CallbackDispatcher resourceCallback;
    /** The index of the chapter the reader shows. */
    public volatile int currentChapterIndex;

    /**
     * Reads a volatile field, so another thread sees the index most recently written.
     */
    public int getCurrentChapterIndex() {
        return currentChapterIndex;
    }

    /** Answers the reader's request; nothing without a reader attached. */
    public void notifyReader(long requestId, int code, Object[] results) {
        // Without a dispatcher the answer is dropped, not kept, so a request sent before the
        // reader attaches gets no answer.
        if (readerCallback != null) {
            readerCallback.dispatch(requestId, code, results);
        }
    }

    public void notifyResource(long requestId, int code, Object[] results) {
        if (resourceCallback != null) {
            resourceCallback.dispatch(requestId, code, results);
        }
    }

    /** The screen orientation the reader last set: 1 landscape, 2 portrait, 0 none yet. */
    public int orientation;

    public static DeviceState get(Context context) {
        // Same as getInstance; the context is ignored here too.
        return getInstance(context);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
