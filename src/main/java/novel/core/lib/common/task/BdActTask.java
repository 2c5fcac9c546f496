/*
 * Records in static fields that start was called and the wall-clock millisecond when it was;
 * calling start again overwrites the time.
 */
package novel.core.lib.common.task;

/** The reading activity's read-time task: started when the reader asks for it, with the time it started. */
public final class BdActTask {
    public static boolean started;
    public static long startTime;

    private BdActTask() {
    }

    public static void start() {
        started = true;
        startTime = System.currentTimeMillis();
    }
}
