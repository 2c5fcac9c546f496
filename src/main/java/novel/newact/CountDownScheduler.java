/*
 * Keeps a process-wide count-down that fires a CountDownTask on a Timer each time the remaining
 * time reaches the next threshold. After each tick, the task calls scheduleNext again. When no
 * threshold is left, the timer is cancelled and the shared running flag is cleared.
 */
package novel.newact;

import java.util.Timer;

import app.novel.freetime.FreeInfoHolder;

public class CountDownScheduler {
    public static CountDownScheduler instance;
    public static boolean running;
    public FreeInfoHolder reader;
    public long remaining;
    public long[] thresholds;
    public Timer timer;

    // Schedules the next tick at the first threshold below the remaining time.
    public void scheduleNext() {
        long delta = -1;
        if (this.remaining <= 0) {
            return;
        }
        if (this.remaining > 0 || this.thresholds.length > 0) {
            for (long current : this.thresholds) {
                // The first threshold smaller than remaining sets the delay. With remaining 600
                // and thresholds {300, 60}, the delay is 300 and 300 remains; the next call picks
                // 60, a delay of 240; after that nothing is below 60, so the scheduler cancels.
                if (this.remaining > current) {
                    delta = this.remaining - current;
                    break;
                }
            }
        }
        if (delta > 0 && this.timer != null) {
            running = true;
            try {
                this.timer.schedule(new CountDownTask(this), delta);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // remaining is lowered right after scheduling, so it already equals the threshold when
            // the task fires and reports it.
            this.remaining -= delta;
            return;
        }
        cancel();
    }

    public CountDownScheduler(long j, long[] jArr) {
        this.thresholds = jArr;
        this.remaining = j;
        this.timer = new Timer();
    }

    /**
     * Arguments are used only when the first instance is created; later calls return that instance
     * unchanged.
     */
    public static CountDownScheduler getInstance(long j, long[] jArr) {
        if (instance == null) {
            synchronized (CountDownScheduler.class) {
                if (instance == null) {
                    instance = new CountDownScheduler(j, jArr);
                }
            }
        }
        return instance;
    }

    public void cancel() {
        running = false;
        if (this.timer != null) {
            this.timer.cancel();
        }
        // With the timer cleared, any later scheduleNext call skips scheduling and goes straight
        // to cancel.
        this.timer = null;
    }
}
