/*
 * Checks SevenDayShareView's two buttons after setData gives it a ShareInfo: close starts no
 * activity, and confirm starts a chooser wrapping a send intent that carries the image URL as its
 * text.
 */
package novel.reader.ui.bonus.newuser.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import novel.reader.ui.bonus.newuser.share.ShareInfo;

@RunWith(RobolectricTestRunner.class)
public class SevenDayShareViewTest {

    @Test
    public void confirmSharesTheImageAndCloseSharesNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SevenDayShareView view = new SevenDayShareView(activity);
        ShareInfo info = new ShareInfo();
        info.imageUrl = "https://share.example/7days.png";
        view.setData(info);

        // Close is tapped first, so any activity it started would be taken here and could not be
        // confused with the chooser that confirm starts.
        view.closeButton.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        view.confirmButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT, and the image URL travels
        // there as EXTRA_TEXT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://share.example/7days.png", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
