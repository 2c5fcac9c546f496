/*
 * Text span between two shift positions, with its sequence index. Every field is fixed at
 * construction except flags.
 */
package app.tts.model;

import app.reader.shift.ShiftPosition;

public class TextRange {
    public final int index;
    public final ShiftPosition start;
    public final ShiftPosition end;
    public final String text;
    public int flags;

    public TextRange(int index, ShiftPosition start, ShiftPosition end, String text) {
        this.index = index;
        this.start = start;
        this.end = end;
        this.text = text;
    }
}
