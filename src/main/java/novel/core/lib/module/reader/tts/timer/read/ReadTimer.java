/*
 * One shared timer adds the time between start and stop to a running total. It uses
 * SystemClock.elapsedRealtime, so changes to the wall clock do not count.
 */
package novel.core.lib.module.reader.tts.timer.read;

import android.os.SystemClock;

/** Counts the time the reader is in front: start or resume begins a span, stop adds it to the total. */
public final class ReadTimer {
    private static final ReadTimer INSTANCE = new ReadTimer();
    /**
     * -1 marks that no span is open.
     */
    private long spanStart = -1L;
    private long totalMillis;

    public static ReadTimer getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        // A second start while a span is open keeps the first start time, so repeated starts do
        // not reset the span.
        if (spanStart < 0L) {
            spanStart = SystemClock.elapsedRealtime();
        }
    }

    public void resume() {
        start();
    }

    public synchronized void stop() {
        // A stop with no open span adds nothing. For example, a start at 1000 ms and a stop at
        // 4500 ms add 3500.
        if (spanStart >= 0L) {
            totalMillis += SystemClock.elapsedRealtime() - spanStart;
            spanStart = -1L;
        }
    }
}
