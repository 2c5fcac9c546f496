/*
 * Class whose only constructor takes start and end ints and has an empty body.
 */
package app.story.loader;

public class PageRange {

    public PageRange(int start, int end) {
    }
}
