/*
 * Starts the paid offline download page with an intent whose values carry a book id, then checks
 * what the page does once the book's data arrives from the local novel server started before each
 * test. Answers come back on background threads, so tests poll with await, which idles the main
 * looper between 20 ms sleeps for at most 250 rounds. A book that is not free for now ends in a
 * dialog, while the other cases finish the page.
 */
package com.baidu.searchbox.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import com.example.novelaarmerge.R$id;

import novelserver.FreePeriodServer;
import novelserver.NovelServer;

/** The paid offline download page (nothing in the program opens it yet: started as its caller would, with the book's values). */
@RunWith(RobolectricTestRunner.class)
public class PayDownloadCoreStoryActivityTest {
    @Before
    public void server() throws Exception {
        NovelServer.start();
    }

    /**
     * A null gid sends the intent without the values extra, which the page treats as missing
     * input.
     */
    private static PayDownloadCoreStoryActivity open(Long gid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayDownloadCoreStoryActivity.class);
        if (gid != null) {
            ContentValues values = new ContentValues();
            values.put("", gid);
            intent.putExtra("key_novel_values", values);
        }
        return Robolectric.buildActivity(PayDownloadCoreStoryActivity.class, intent).setup().get();
    }

    /** Runs the main looper until the condition holds (the server's answers come on background threads); 5 s at most. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void aBookNotFreeForNowShowsItsOfflinePackageInTheDialog() throws Exception {
        open(7003L);
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's first text line names the whole-book package as the server describes it for
        // book 7003.
        assertEquals("Whole book, free (66)", ((TextView) dialog.findViewById(R$id.text1)).getText().toString());
    }

    /** Free for now (book 7001, with the test's free period) goes to sign-in; an unknown book and missing values close the page. */
    @Test
    public void theChecksBeforeTheDialog() throws Exception {
        // The free-period server must be up before the page opens, so that book 7001 is answered
        // as free for now and the page moves on to sign-in.
        FreePeriodServer.start();
        PayDownloadCoreStoryActivity free = open(7001L);
        await(free::isFinishing);
        assertEquals(ReaderLoginActivity.class.getName(), shadowOf(free).getNextStartedActivity().getComponent().getClassName());

        PayDownloadCoreStoryActivity unknown = open(9999L);
        // An id the server does not know also finishes the page, without a login activity being
        // checked.
        await(unknown::isFinishing);

        // Without values the page finishes during setup itself, so no waiting is needed.
        assertTrue(open(null).isFinishing());
    }
}
