/*
 * Checks the reader's add-to-shelf buttons: the menu view and its action bar subclass, each bound
 * to a BookInfo. A click writes the book to the shelf database asynchronously. Every button for
 * that book then switches to the on-shelf label and disables itself, and the click listener
 * receives the added book. An AdMeta event on the event bus makes a button reread the shelf. A
 * book whose id is not numeric is not added by a click.
 */
package app.novel.reader.ui.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;

import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfActionBarView;
import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.ad.model.AdMeta;
import novel.core.reader.business.base.db.BookDbManager;
import reader.info.BookInfo;
import sdk.client.base.bus.EventBus;

@RunWith(RobolectricTestRunner.class)
public class AddToShelfButtonsTest {
    /**
     * bookType is always 1. The bookId becomes the shelf key, so 4242 is looked up as 4242L, while
     * an id such as local.txt never reaches the shelf.
     */
    private static BookInfo book(String id) {
        BookInfo book = new BookInfo();
        book.bookId = id;
        book.bookType = 1;
        return book;
    }

    @Test
    public void aClickPutsTheBookOnTheShelfAndBothReaderButtonsShowIt() throws InterruptedException {
        // Dropping the static database manager gives each test an empty shelf.
        BookDbManager.instance = null;
        Activity reader = Robolectric.buildActivity(Activity.class).setup().get();
        BookInfo[] told = new BookInfo[1];
        NovelAddToBookShelfView menu = new NovelAddToBookShelfView(reader).setBook(book("4242"))
                .setListener(added -> told[0] = added);
        NovelAddToBookShelfView bar = new NovelAddToBookShelfActionBarView(reader).setBook(book("4242"));
        LinearLayout root = new LinearLayout(reader);
        root.addView(menu);
        root.addView(bar);
        reader.setContentView(root);
        assertEquals("加入书架", menu.getText().toString());

        menu.performClick();
        // The write finishes off the main thread. The loop alternates sleeping and idling the main
        // looper until the button disables, for at most 100 rounds of 20 ms.
        for (int i = 0; i < 100 && menu.isEnabled(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("已在书架", menu.getText().toString());
        assertFalse(menu.isEnabled());
        // The bar was never clicked, yet it shows the on-shelf label too, so one add updates every
        // button for that book.
        assertEquals("已在书架", bar.getText().toString());
        assertEquals("4242", told[0].bookId);
        assertNotNull(BookDbManager.getInstance().getShelfBook(4242L));
    }

    @Test
    public void aPurchaseEventRereadsTheShelfAndABookWithoutAGidIsNeverAdded() {
        BookDbManager.instance = null;
        Activity reader = Robolectric.buildActivity(Activity.class).setup().get();
        NovelAddToBookShelfView bar = new NovelAddToBookShelfActionBarView(reader).setBook(book("77"));
        reader.setContentView(bar);
        // Adding straight to the database does not notify the bar, so it stays enabled until the
        // event.
        BookDbManager.getInstance().addShelfBook(77L, 0);
        assertTrue(bar.isEnabled());
        EventBus.getInstance().post(new AdMeta());
        // The label is checked without idling the looper, so the post reaches the bar
        // synchronously.
        assertEquals("已在书架", bar.getText().toString());

        NovelAddToBookShelfView local = new NovelAddToBookShelfView(reader).setBook(book("local.txt"));
        local.performClick();
        ShadowLooper.idleMainLooper();
        // local.txt is not a number, so the click leaves both the label and the enabled state
        // unchanged.
        assertEquals("加入书架", local.getText().toString());
        assertTrue(local.isEnabled());
    }
}
