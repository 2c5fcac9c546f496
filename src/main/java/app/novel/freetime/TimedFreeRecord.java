/*
 * Mutable pair of a text label and a long time value.
 */
package app.novel.freetime;

public final class TimedFreeRecord {
    public String label;
    public long time;
}
