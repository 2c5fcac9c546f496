/*
 * TouchPostTask writes the list's measured height here before it handles the tap.
 */
package app.reader.data;

/** The list's measured height that a tap waits for (0 until the list is laid out). */
public class PageLoadRequest {
    public int height;
}
