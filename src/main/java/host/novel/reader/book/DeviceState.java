package host.novel.reader.book;

import android.content.Context;

import reader.model.ReaderHost;

/**
 * The reader's manager: one per process, holding the host that the app installs for the reader.
 */
public final class DeviceState {
    private static DeviceState instance;

    public ReaderHost host;
    /** The reader's display mode. */
    public int mode;

    private DeviceState() {
    }

    public static synchronized DeviceState getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceState();
        }
        return instance;
    }
}
