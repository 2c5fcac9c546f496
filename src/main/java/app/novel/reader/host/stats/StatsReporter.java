/*
 * A singleton handles reader-menu statistics. onMarkMoreShown sends one fixed show event through
 * ReaderHelper, and setAutoScrollStopped just stores a flag that other code reads.
 */
package app.novel.reader.host.stats;

import novel.core.lib.module.reader.stat.ReaderHelper;

/**
 * The reader menu's statistics (written to the log: there is no statistics service).
 */
public final class StatsReporter {
    private static final StatsReporter INSTANCE = new StatsReporter();

    /** Set when the user stopped auto scroll from its panel. */
    public boolean autoScrollStopped;

    public static StatsReporter getInstance() {
        return INSTANCE;
    }

    public void onMarkMoreShown() {
        ReaderHelper.statEvent("novel", "show", "reader", "mark_more", null);
    }

    public void setAutoScrollStopped(boolean stopped) {
        autoScrollStopped = stopped;
    }
}
