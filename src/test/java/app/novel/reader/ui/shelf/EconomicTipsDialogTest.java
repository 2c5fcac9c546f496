/*
 * Shows EconomicTipsDialog from EconomicTipsData passed as a serialized argument, then checks how
 * it fills its views and how it closes. The title and action text come straight from the data. The
 * second cover gets the https address, cover 3 is hidden, and cover 4 stays visible with no image
 * address. The dialog cannot be cancelled, so its action button is what closes it.
 */
package app.novel.reader.ui.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import feature.novel.vip.model.reader.popup.data.EconomicTipsData;

@RunWith(RobolectricTestRunner.class)
public class EconomicTipsDialogTest {
    @Test
    public void tipsShowTheirDataAndCloseOnlyByTheirButtons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EconomicTipsData data = new EconomicTipsData();
        data.title = "Save with VIP";
        data.description = "Your shelf has 5 paid books";
        data.buttonText = "Open VIP";
        data.firstCoverUrl = "file:///no/cover1.png";
        data.secondCoverUrl = "https://example.org/cover2.png";
        data.bookCount = 5;
        data.vipScheme = "vip://open";
        Bundle args = new Bundle();
        // The dialog reads its data under this exact key, so the key must match.
        args.putSerializable("bookshelfEconomicData", data);
        EconomicTipsDialog dialog = new EconomicTipsDialog();
        dialog.setArguments(args);
        dialog.show(activity.getFragmentManager(), "tips");
        // Executing pending transactions makes the show happen now, so the dialog's views exist
        // for the assertions that follow.
        activity.getFragmentManager().executePendingTransactions();

        assertEquals("Save with VIP", dialog.titleView.getText().toString());
        assertEquals("Open VIP", dialog.actionButton.getText().toString());
        assertEquals(View.VISIBLE, dialog.bookCover2.getVisibility());
        assertEquals("https://example.org/cover2.png", dialog.bookCover2.imageUri);
        assertEquals(View.GONE, dialog.bookCover3.getVisibility());
        assertEquals(View.VISIBLE, dialog.bookCover4.getVisibility());
        assertNull(dialog.bookCover4.imageUri);
        // Not cancelable means back presses and outside taps do not close it.
        assertFalse(dialog.isCancelable());

        dialog.actionButton.performClick();
        activity.getFragmentManager().executePendingTransactions();
        // After dismissal the dialog object may be gone or just hidden. Either counts as closed.
        assertTrue(dialog.getDialog() == null || !dialog.getDialog().isShowing());
    }
}
