/*
 * Carries a name set by the bridge and a recorder fixed at construction. Each send passes the
 * event itself, so the recorder sees eventName as it is at that moment.
 */
package ixvetro.core.novel.stats.model;

/**
 * One statistics event of a web bridge (such as a page's call of {@code showSoftInput}).
 */
public class StatisticsEvent {
    private final StatisticsRecorder recorder;
    public String eventName;

    public StatisticsEvent(StatisticsRecorder recorder) {
        this.recorder = recorder;
    }

    /** Hands the event to its recorder; a bridge without one records nothing. */
    public void send() {
        if (recorder != null) {
            recorder.record(this);
        }
    }
}
