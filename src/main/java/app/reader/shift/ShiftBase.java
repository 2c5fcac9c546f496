/*
 * An immutable triple fixed at construction. Subclasses supply the values, and nothing here checks
 * that start, end and step agree.
 */
package app.reader.shift;

/**
 * Base of the reader's shifting caches: a start, an end and a step.
 */
public abstract class ShiftBase {
    public final int start;
    public final int end;
    public final int step;

    protected ShiftBase(int start, int end, int step) {
        this.start = start;
        this.end = end;
        this.step = step;
    }
}
