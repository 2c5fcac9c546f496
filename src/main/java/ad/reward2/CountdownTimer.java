/*
 * Counts down on a java.util.Timer. start() calls onStart, then schedules a task that runs every
 * interval milliseconds (100 by default), beginning at once. Each run reports the remaining time
 * and subtracts interval. Once remaining is no longer positive, the task cancels itself and calls
 * onFinish. cancel2() stops the whole Timer and clears it, so the next start() creates a new one.
 */
package ad.reward2;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownTimer {
    public long remaining = 0;
    public long interval = 100;
    public Timer timer = null;

    public CountdownListener listener;

    public CountdownTimer(long remaining, CountdownListener listener) {
        this.remaining = remaining;
        this.listener = listener;
    }

    public interface CountdownListener {
        void onStart();

        void onTick(long remaining);

        void onFinish();
    }

    public void cancel2() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public CountdownTimer start() {
        if (listener != null) {
            listener.onStart();
        }
        if (timer == null) {
            timer = new Timer();
        }
        // With remaining 250 and interval 100, the task ticks with 250, 150 and 50 at 0, 100 and
        // 200 ms, then finishes at 300 ms when remaining is -50.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (remaining > 0) {
                    if (listener != null) {
                        listener.onTick(remaining);
                    }
                } else {
                    // This is TimerTask.cancel on this task alone, so the Timer object and field
                    // stay set until cancel2() runs.
                    cancel();
                    if (listener != null) {
                        listener.onFinish();
                    }
                }
                // This also runs on the finishing pass, so remaining ends below zero.
                remaining -= interval;
            }
        }, 0, interval);
        return this;
    }
}
