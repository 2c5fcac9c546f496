/*
 * checkAndRun is the gated entry point. A subclass overrides isEnabled to stop running; by default
 * it always goes ahead.
 */
package engine.novel.service.common;

/**
 * One reader action: runs with its parameters while it is enabled.
 */
public abstract class ActionBase {
    public boolean isEnabled() {
        return true;
    }

    public abstract void run(Object... params);

    public void checkAndRun(Object... params) {
        if (isEnabled()) {
            run(params);
        }
    }
}
