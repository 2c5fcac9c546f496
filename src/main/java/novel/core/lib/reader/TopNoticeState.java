/*
 * Mutable notice fields with no checks: closed starts false, and isClosed only reads it.
 */
package novel.core.lib.reader;

import novel.core.lib.base.app.config.TopNoticeConfig;

/** The reader's top notice: its config, its text and whether the reader closed it. */
public class TopNoticeState {
    public TopNoticeConfig config;
    public String text;
    public boolean closed;

    public boolean isClosed() {
        return closed;
    }
}
