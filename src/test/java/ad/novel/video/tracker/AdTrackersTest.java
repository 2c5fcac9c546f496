/*
 * Checks which landing URL the detail and tail ad trackers open on a click. A non-empty ad name
 * wins, an empty name falls back to extra.id, and with neither no activity starts. After both
 * clicks, the static ClickStatsManager.lastLink is expected to hold LinkType.BUTTON.
 */
package ad.novel.video.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.reader.core.ad.novel.media.video.ClickStatsManager;
import ixvetro.core.novel.common.model.AdInfo2;
import reader.core.module.ad.constants.type.LinkType;

@RunWith(RobolectricTestRunner.class)
public class AdTrackersTest {

    private static AdInfo2 ad(String name, String extraId) {
        AdInfo2 ad = new AdInfo2();
        ad.id = "ad-7";
        ad.name = name;
        ad.extra = new AdInfo2.Extra();
        ad.extra.id = extraId;
        return ad;
    }

    @Test
    public void detailClickOpensTheNameThenTheExtraIdAsLandingUrl() {
        Application app = RuntimeEnvironment.getApplication();
        // The name is empty, so the extra id is the URL expected in the started intent.
        new DetailAdTracker(true, ad("", "https://landing.example/extra"), "ch1").onIconClick();
        assertEquals("https://landing.example/extra", shadowOf(app).getNextStartedActivity().getDataString());
        new TailAdTracker(false, ad("https://landing.example/name", "https://landing.example/extra"), "ch1").onTailHotAreaClick();
        assertEquals("https://landing.example/name", shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals(LinkType.BUTTON, ClickStatsManager.lastLink);
    }

    @Test
    public void clickWithoutAnyTargetOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // A null name with an empty extra id leaves nothing to open, so no activity is started.
        new DetailAdTracker(false, ad(null, ""), "ch1").onTitleClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
