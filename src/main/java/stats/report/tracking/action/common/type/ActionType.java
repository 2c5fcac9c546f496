/*
 * A one-constant enum: CLICK is its only value, with ordinal 0.
 */
package stats.report.tracking.action.common.type;

/** A user action on an ad to report. */
public enum ActionType {
    CLICK
}
