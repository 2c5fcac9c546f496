/*
 * Sends reader report JSON to the host found through ResourceUtils at call time, so reports made
 * before a host is installed are lost.
 */
package app.reader.core;

import org.json.JSONObject;

import app.reader.menu.ResourceUtils;
import reader.model.ReaderHost;

/** The reader's reports: each goes to the installed host's event channel. */
public final class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    /** Hands the report to the host; without a host it is dropped. */
    public void report(JSONObject info) {
        // The host is looked up on every call and never cached.
        ReaderHost host = ResourceUtils.getReaderHost();
        if (host != null && info != null) {
            host.postEvent(info);
        }
    }
}
