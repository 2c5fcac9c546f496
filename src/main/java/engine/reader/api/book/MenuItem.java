package engine.reader.api.book;

/**
 * An entry of the reader's menu that the host builds a click listener for.
 */
public class MenuItem {
}
