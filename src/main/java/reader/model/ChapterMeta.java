/*
 * Empty type with no members; ShelfEntry holds one as chapterMeta.
 */
package reader.model;

public class ChapterMeta {
}
