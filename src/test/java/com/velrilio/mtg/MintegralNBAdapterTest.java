/*
 * Drives a MintegralNBAdapter through init and loadAd under Robolectric, with a connector that
 * turns each callback it hears into a word, then checks the order of those words, the adapter's
 * readiness and the bid notice it keeps. The helper builds the server extras from a placement and
 * a unit id, and an AdItem whose second argument the tests set to 1 for a bidding banner and 2 for
 * a plain one. It runs the main looper before returning, so load callbacks posted by the adapter
 * have already arrived when the assertions run.
 */
package com.velrilio.mtg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.velrilio.sdk.base.WMAdConnector;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.config.AdItem;
import com.velrilio.sdk.custom.CustomAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MintegralNBAdapterTest {
    /**
     * Words in arrival order; the tests compare the whole list through List.toString, so order and
     * spelling both matter.
     */
    final List<String> heard = new ArrayList<>();
    Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aBiddingBannerBidsLoadsShowsIsClickedAndHearsItWon() {
        MintegralNBAdapter adapter = adapter(1, "2020");
        assertTrue(adapter.isReady());
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        container.addView(adapter.getBannerView());
        // The banner is attached to a content view before the click, and the click is expected to
        // reach the connector as "clicked".
        adapter.getBannerView().performClick();
        // A won bid at "300" is expected to leave the notice "win" on the adapter's bid response.
        adapter.notifyBiddingResult(true, "300", null);
        assertEquals("[loaded, shown, clicked]", heard.toString());
        assertEquals("win", adapter.bidResponse.notice);
    }

    @Test
    public void aLostBidIsToldWhyAndAnUnbiddenBannerSendsNoNotice() {
        MintegralNBAdapter lost = adapter(1, "2020");
        // A lost bid at "100" is expected to leave the notice "loss:102", the loss word and the
        // code the adapter sends with it.
        lost.notifyBiddingResult(false, "100", null);
        assertEquals("loss:102", lost.bidResponse.notice);
        MintegralNBAdapter plain = adapter(2, "2020");
        plain.notifyBiddingResult(true, "100", null);
        // A banner that was not bidding keeps no bid response at all, so the field stays null
        // rather than holding an empty notice.
        assertEquals(null, plain.bidResponse);
    }

    @Test
    public void anEmptyUnitIdFailsToLoad() {
        // An empty unit id is expected to fail the load with code 600102 and produce no other
        // callback.
        adapter(2, "");
        assertEquals("[failed 600102]", heard.toString());
    }

    MintegralNBAdapter adapter(int bidType, String unitId) {
        Map<String, Object> serverExtra = new HashMap<>();
        serverExtra.put("placementId", "1010");
        serverExtra.put("unitId", unitId);
        MintegralNBAdapter adapter = new MintegralNBAdapter();
        adapter.init(connector(), new AdItem(4, bidType, null, serverExtra));
        adapter.loadAd(activity, new HashMap<>(), serverExtra);
        // Runs the callbacks that loadAd posted to the main looper, so "loaded" or "failed" is
        // already in heard.
        shadowOf(Looper.getMainLooper()).idle();
        return adapter;
    }

    WMAdConnector connector() {
        return new WMAdConnector() {
            // Only these four callbacks are overridden; any other connector callback records
            // nothing.
            public void adapterDidLoadAdSuccessAd(CustomAdapter a, AdItem s) { heard.add("loaded"); }
            public void adapterDidFailToLoadAd(CustomAdapter a, AdItem s, WMAdapterError e) { heard.add("failed " + e.getErrorCode()); }
            public void adapterDidStartPlayingAd(CustomAdapter a, AdItem s) { heard.add("shown"); }
            public void adapterDidAdClick(CustomAdapter a, AdItem s) { heard.add("clicked"); }
        };
    }
}
