/*
 * Immutable. A span from 3 to 7 covers characters 3, 4, 5 and 6, four in all.
 */
package text.layout.engine.model.line;

/** A piece of a line: its characters start .. end (exclusive) in the chapter's text. */
public final class TextSpan {
    public final int start;
    public final int end;

    public TextSpan(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
