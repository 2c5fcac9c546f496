/*
 * Keeps the page a session started on and writes each event to StatusRecorder as a "ubc" entry.
 */
package novel.core.lib.module.monitor.check.record.status;

/** Records what happens on the reader page in front into the status monitor. */
public class SessionRecorder {
    public String page;

    public void start(String page) {
        this.page = page;
    }

    public void record(String page, String type, String value) {
        // The message joins the page argument and the value, e.g. "reader" and "open" give
        // "reader:open". The level is always "1".
        StatusRecorder.getInstance().record("ubc", type, "1", page + ":" + value, null);
    }
}
