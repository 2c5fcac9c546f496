/*
 * Mutable record of two millisecond timestamps, both 0 until set.
 */
package sdk.core.novel.story.data;

/** A read book's chapter record: when it was last viewed and last updated, in ms. */
public class ChapterInfo {
    public long lastViewTime;
    public long lastUpdateTime;
}
