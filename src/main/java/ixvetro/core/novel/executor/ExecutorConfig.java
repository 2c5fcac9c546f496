/*
 * Holds whether delayed tasks go to the scheduler, read from settings when init runs.
 */
package ixvetro.core.novel.executor;

import java.util.concurrent.atomic.AtomicBoolean;

import app.story.loader.AppSettings;

/** Which executor runs delayed tasks: the scheduler when the "executor/use_scheduler" setting is "1". */
public final class ExecutorConfig {
    public static final AtomicBoolean useScheduler = new AtomicBoolean(false);

    private ExecutorConfig() {
    }

    public static void init() {
        // Only the exact text "1" turns it on; until init is called the flag stays false.
        useScheduler.set("1".equals(AppSettings.getString("executor", "use_scheduler", "0")));
    }
}
