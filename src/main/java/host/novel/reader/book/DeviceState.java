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
}
