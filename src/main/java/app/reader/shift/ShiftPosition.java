package app.reader.shift;

/**
 * A position in the reader's text where a shifted (selected) range starts or ends.
 */
public class ShiftPosition {
}
