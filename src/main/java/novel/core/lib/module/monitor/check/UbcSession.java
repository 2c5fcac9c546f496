/*
 * One shared holder, reached through getInstance, of the page name in front and of the
 * SessionRecorder that reports its events.
 */
package novel.core.lib.module.monitor.check;

import novel.core.lib.module.monitor.check.record.status.SessionRecorder;

/** The reader page in front and the recorder of its events. */
public final class UbcSession {
    private static final UbcSession INSTANCE = new UbcSession();
    public String page;
    public SessionRecorder recorder = new SessionRecorder();

    public static UbcSession getInstance() {
        return INSTANCE;
    }
}
