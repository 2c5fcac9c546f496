/*
 * Feeds NewActRewardDialog a JSON string and checks that the title, the button text and the reward
 * list come from it. It also checks that the more button opens moreUrl and finishes the host
 * activity, and that empty or malformed data finishes the activity straight away.
 */
package novel.reader.ui.bonus.newuser.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewActRewardDialogTest {

    /**
     * Two reward objects, so the adapter holds 2 items; moreUrl has no query, which the
     * more-button check relies on.
     */
    private static final String DATA = "{\"title\":\"新人福利\",\"totalRewardsText\":\"共2项\",\"leftBtnText\":\"查看详情\","
            + "\"rightBtnText\":\"知道了\",\"moreUrl\":\"https://act.example/rewards\","
            + "\"rewards\":[{\"text\":\"免广告1天\",\"subtext\":\"已到账\"},{\"text\":\"书券10张\",\"subtext\":\"7天有效\"}]}";

    @Test
    public void rewardsAreListedAndMoreOpensTheirPageAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewActRewardDialog dialog = new NewActRewardDialog(activity, DATA);
        assertEquals("新人福利", dialog.titleView.getText().toString());
        assertEquals("知道了", dialog.knownButton.getText().toString());
        assertEquals(2, dialog.adapter.getCount());
        assertEquals("书券10张", dialog.adapter.getItem(1).text);
        // Valid data keeps the popup open until a button is tapped.
        assertFalse(activity.isFinishing());

        dialog.moreButton.performClick();
        // The opened URL is moreUrl with nightmode=0 added as its query, and tapping also finishes
        // the activity.
        assertEquals("https://act.example/rewards?nightmode=0", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noDataOrABadRewardFinishesThePopupKeepingEarlierRewards() {
        Activity empty = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty string is not valid JSON, so the constructor finishes the activity at once.
        new NewActRewardDialog(empty, "");
        assertTrue(empty.isFinishing());

        Activity bad = Robolectric.buildActivity(Activity.class).setup().get();
        // The second entry, 7, is not an object. Parsing stops there, but the first reward stays
        // in the adapter (count 1), and the activity is finished.
        NewActRewardDialog dialog = new NewActRewardDialog(bad, "{\"rewards\":[{\"text\":\"a\"},7]}");
        assertTrue(bad.isFinishing());
        assertEquals(1, dialog.adapter.getCount());
    }
}
