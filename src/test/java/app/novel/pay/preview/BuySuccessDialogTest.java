/*
 * Checks the toast bar shown after a chapter purchase from the pay preview. pay() drives a
 * PayPreviewManager through a whole purchase on a bare activity. NovelPayService.paidForTest
 * decides whether that payment counts as paid. toastBar finds the bar by its add-to-shelf text
 * anywhere in the decor view. A paid purchase posts one AdMeta event and shows the bar. Clicking
 * the bar puts book 3003 on the shelf and removes the bar. Left alone, the bar disappears by
 * itself after its duration.
 */
package app.novel.pay.preview;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import com.example.novelaarmerge.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ad.model.AdMeta;
import engine.reader.api.book.BookStatus;
import novel.pay.service.NovelPayService;
import reader.model.BookItem;
import sdk.client.base.bus.EventBus;
import shell.core.novel.util.BookShelfUtils;

@RunWith(RobolectricTestRunner.class)
public class BuySuccessDialogTest {
    /**
     * Subscriber key for the event bus. tearDown unregisters with this same object, so a listener
     * from one test does not receive the next test's events.
     */
    private final Object owner = new Object();

    @After
    public void tearDown() {
        // paidForTest is static, so it is reset after every test whatever the test set it to.
        NovelPayService.paidForTest = false;
        EventBus.getInstance().unregister(owner);
    }

    /** The pay preview page of book 3003's chapter c9, paying it (balance enough) with the submit button. */
    private Activity pay() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PayPreviewManager manager = new PayPreviewManager(activity);
        // Sets pay_status 1 and a price of 30 for one chapter. This object is nested into extra as
        // a string under buy_info, not as a JSON object.
        JSONObject buyInfo = new JSONObject().put("buy_type", "chapter").put("pay_status", 1)
                .put("price_text", "Price: ").put("chapter_count", 1).put("chapter_price", 30);
        JSONObject extra = new JSONObject().put("gid", 3003).put("cid", "c9").put("buy_info", buyInfo.toString());
        BookItem item = new BookItem("novel://3003/c9", "Chapter 9", "Paid text.", extra.toString());
        item.status = BookStatus.STATUS_NOT_PAID;
        // The assertion stops the test early if the item is not accepted as a payable preview.
        assertTrue(manager.updateData(item));
        activity.setContentView(manager.getView());
        // Idling the main looper before and after the click runs the posted layout work and then
        // the purchase's posted result.
        shadowOf(Looper.getMainLooper()).idle();
        manager.submitButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static TextView toastBar(Activity activity) {
        ArrayList<android.view.View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found,
                activity.getString(R.string.novel_buy_successed_add_to_shelf), android.view.View.FIND_VIEWS_WITH_TEXT);
        // Null means no view with the add-to-shelf text is in the window at all.
        return found.isEmpty() ? null : (TextView) found.get(0);
    }

    @Test
    public void paidPurchaseOffersTheBookForTheShelf() throws Exception {
        List<Object> events = new ArrayList<>();
        EventBus.getInstance().register(owner, AdMeta.class, events::add);
        NovelPayService.paidForTest = true;
        Activity activity = pay();
        TextView bar = toastBar(activity);
        assertNotNull(bar);
        // The purchase posts exactly one AdMeta event on the bus.
        assertTrue(events.size() == 1);
        // Showing the bar does not add the book by itself; only the click below does.
        assertFalse(BookShelfUtils.isInBookShelf(activity, "3003"));
        bar.performClick();
        assertTrue(BookShelfUtils.isInBookShelf(activity, "3003"));
        assertNull(toastBar(activity));
    }

    @Test
    public void successToastGoesAwayAfterItsDurationAndUnpaidShowsNone() throws Exception {
        NovelPayService.paidForTest = true;
        Activity activity = pay();
        assertNotNull(toastBar(activity));
        // Three seconds of looper time cover the bar's timed removal. Letting it time out without
        // a click leaves the book off the shelf.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(toastBar(activity));
        assertFalse(BookShelfUtils.isInBookShelf(activity, "3003"));

        NovelPayService.paidForTest = false;
        // A fresh pay() with the unpaid flag produces no bar.
        assertNull(toastBar(pay()));
    }
}
