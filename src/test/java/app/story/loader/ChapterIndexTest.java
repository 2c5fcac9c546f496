/*
 * Checks the three lookups of ChapterIndex: by numeric id, by the id at the end of a string after
 * an underscore, and by trimmed title. It also checks that a null entry stops the id search.
 */
package app.story.loader;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChapterIndexTest {

    private static ChapterIndex catalog(int... ids) {
        ChapterIndex index = new ChapterIndex();
        for (int id : ids) {
            ChapterItem item = new ChapterItem();
            item.id = id;
            // Titles are padded on both sides, so a title lookup only succeeds if both the stored
            // and the searched names are trimmed.
            item.title = " Chapter " + id + " ";
            index.addItem(item);
        }
        return index;
    }

    @Test
    public void chaptersAreFoundByIdSuffixAndTitle() {
        ChapterIndex index = catalog(3, 8, 15, 35, 60);
        assertEquals(3, index.findIndexById(35));
        assertEquals(-1, index.findIndexById(9));
        assertEquals(3, index.findIndexBySuffix("book_12_35"));
        // "35" has no underscore and "book_x" has no numeric tail, so both give -1.
        assertEquals(-1, index.findIndexBySuffix("35"));
        assertEquals(-1, index.findIndexBySuffix("book_x"));
        assertEquals(2, index.indexOfName("Chapter 15  "));
        assertEquals(-1, index.indexOfName("Chapter 16"));
    }

    @Test
    public void aMissingChapterInTheMiddleEndsTheSearch() {
        ChapterIndex index = catalog(1, 2);
        index.addItem(null);
        // The item with id 4 sits at position 3 after the null, yet it is not found, because the
        // id search ends at the first null.
        index.addItem(catalog(4).getItem(0));
        assertEquals(-1, index.findIndexById(4));
        index.clearItems();
        assertEquals(0, index.getSize());
    }
}
