/*
 * Three constants in declaration order: SHOW, VIDEO_PAUSE, then VIDEO_COMPLETED.
 */
package stats.report.tracking.ad.event.type;

/** An ad event to report: the ad shown, its video paused or played to the end. */
public enum EventType {
    SHOW, VIDEO_PAUSE, VIDEO_COMPLETED
}
