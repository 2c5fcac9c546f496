/*
 * Keeps one process-wide count-down for the reader banner. start replaces any running
 * CountDownTimer, sets leftTime and clears paused, and each tick, about once a second, stores the
 * time still left so a later resume can start a fresh timer from that value. onFinish zeroes
 * leftTime and drops the timer, so resume does nothing after the count-down has run out.
 */
package novel.core.lib.reader.banner.count;

import android.os.CountDownTimer;

import java.util.concurrent.atomic.AtomicLong;

/**
 * The reader banner's count-down: the time left (ms) until it ends. Pausing cancels the timer and
 * keeps the time left; {@link #resume} goes on from there.
 */
public final class BannerCountDown {
    public static BannerCountDown instance;
    public CountDownTimer timer;
    public boolean paused;
    /**
     * An AtomicLong, so that a value the timer callbacks write can be read from other threads
     * without a lock.
     */
    public final AtomicLong leftTime = new AtomicLong();

    public static synchronized BannerCountDown getInstance() {
        if (instance == null) {
            instance = new BannerCountDown();
        }
        return instance;
    }

    private void start(long millis) {
        if (timer != null) {
            // Cancelling first keeps an older timer from writing leftTime after the new one
            // starts.
            timer.cancel();
        }
        leftTime.set(millis);
        paused = false;
        timer = new CountDownTimer(millis, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                leftTime.set(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                leftTime.set(0L);
                timer = null;
            }
        };
        timer.start();
    }

    /** Goes on after a pause while time is left; otherwise nothing changes. */
    public void resume() {
        if (paused && leftTime.get() > 0L) {
            start(leftTime.get());
        }
    }
}
