/*
 * Checks two live-room styles the SDK can open for a voice ad. In the H5 style, claiming flies two
 * accessories into a list that leads to the mall page. In style 1, the card must be expanded by a
 * tap before its claim view does anything. Pages come from VoicePageOpener.open, and each wait
 * polls until a page field shows the awaited state.
 */
package app.landing.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveMallListActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoH5Activity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoStyle1Activity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomPagesTest extends VoicePageOpener {

    @Test
    public void claimingFliesTheAccessoriesInAndTheMallListsThem() throws Exception {
        SpeechVoiceLiveVideoH5Activity page = open("live-h5-slot", SpeechVoiceLiveVideoH5Activity.class);
        // Waits up to 100 rounds for the page's accessory data; the count text then reads the
        // number of accessories, 2.
        for (int i = 0; i < 100 && page.currentAccessory == null; i++) {
            run(100);
        }
        assertEquals("2", page.accessoryCountText.getText().toString());
        page.accessoryButton.performClick();
        for (int i = 0; i < 100 && page.shownAccessories.isEmpty(); i++) {
            run(100);
        }
        // An extra 600 ms of looper time lets the fly-in finish before the visibility checks.
        run(500);
        assertEquals(View.GONE, page.accessoryButton.getVisibility());
        assertEquals(View.VISIBLE, page.accessoryLayout.getVisibility());
        assertEquals("Fan badge\nFruit coupon", page.accessoryLayout.getText().toString());

        page.accessoryLayout.performClick();
        Intent mall = shadowOf(page).getNextStartedActivity();
        // The mall list is built from the intent the layout tap started. Its rows fill in
        // asynchronously, hence the polling.
        SpeechVoiceLiveMallListActivity list = Robolectric.buildActivity(SpeechVoiceLiveMallListActivity.class, mall).setup().get();
        for (int i = 0; i < 100 && list.mallList.getChildCount() == 0; i++) {
            run(100);
        }
        // Row 1 of the mall list matches the second line of the accessory layout text.
        assertEquals("Fruit coupon", ((TextView) list.mallList.getChildAt(1)).getText().toString());
    }

    @Test
    public void style1CardExpandsOnATapAndItsClaimOpensThePage() throws Exception {
        SpeechVoiceLiveVideoStyle1Activity page = open("live-style1-slot", SpeechVoiceLiveVideoStyle1Activity.class);
        // Before the card is expanded, the claim tap starts nothing.
        page.claimView.performClick();
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        page.cardView.performClick();
        // The 600 ms of looper time lets the expansion finish: the width reaches the
        // xlx_voice_dp_355 dimension, the claim view fades in and the header fades out.
        run(500);
        assertEquals(page.getResources().getDimensionPixelSize(com.meltara.speech.voicereadsdk.R.dimen.xlx_voice_dp_355), page.cardView.getLayoutParams().width);
        assertEquals(1F, page.claimView.getAlpha(), 0.001F);
        assertEquals(0F, page.headerView.getAlpha(), 0.001F);
        page.claimView.performClick();
        assertEquals(SpeechWebViewActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
