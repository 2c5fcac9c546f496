/*
 * Loads a native ad through the SDK after starting it with an app id, takes the first ad data, and
 * records its exposure, click and error callbacks as words. Each interstitial template is built
 * from an InterstitialConfig that holds that data, a full-screen-click flag, a mistake-click rate
 * and a close listener that records "closed". The tests check which texts are bound, what each
 * template reports as it is shown, clicked and closed, and which views the two config values show
 * or hide.
 */
package com.velrilio.sdk.interstitial;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.natives.WMNativeAd;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRequest;
import com.velrilio.sdk.widget.InterstitialBaseView;
import com.velrilio.sdk.widget.InterstitialConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTemplatesTest {
    /**
     * Callback words, shared by the ad's interaction listener and every config's close listener.
     */
    final List<String> heard = new ArrayList<>();
    Activity activity;
    WMNativeAdData data;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The SDK is started before the native ad is created and loaded.
        WindMillAd.sharedAds().startWithAppId(activity, "16991");
        WMNativeAd ad = new WMNativeAd(activity, new WMNativeAdRequest("7422005", "", 1, new HashMap<>()));
        ad.loadAd(new WMNativeAd.NativeAdLoadListener() {
            public void onError(WindMillError error, String placementId) { heard.add("error"); }
            public void onFeedAdLoad(String placementId) { }
        });
        // Runs the load's posted callbacks; the get(0) below throws if the load brought no ad
        // data.
        shadowOf(Looper.getMainLooper()).idle();
        data = ad.getNativeADDataList().get(0);
        data.setInteractionListener(new WMNativeAdData.NativeAdInteractionListener() {
            public void onADExposed(AdInfo info) { heard.add("exposed"); }
            public void onADClicked(AdInfo info) { heard.add("clicked"); }
            public void onADRenderSuccess(AdInfo info, View view, float w, float h) { }
            public void onADError(AdInfo info, WindMillError error) { heard.add("error"); }
        });
    }

    @Test
    public void eachTemplateBindsTheAdIsExposedClickedOnItsButtonAndClosed() {
        InterstitialBaseView[] templates = {
                new InterstitialSquareView(activity, config(0, 0)),
                new InterstitialRatio32View(activity, config(0, 0)),
                new InterstitialRatio916View(activity, config(0, 0))};
        for (InterstitialBaseView template : templates) {
            // Setting the template as content attaches it to the window, which is when "exposed"
            // is expected, once per template.
            activity.setContentView(template);
            assertEquals("Ad 7422005", template.titleView.getText().toString());
            // Every template is expected to bind the same title and call-to-action label from the
            // ad data.
            assertEquals("获取详情", template.ctaView.getText().toString());
            template.ctaView.performClick();
            // The close view runs the config's close listener, which records "closed".
            template.closeView.performClick();
        }
        // Three templates, each giving exposed, clicked and closed in that order.
        assertEquals("[exposed, clicked, closed, exposed, clicked, closed, exposed, clicked, closed]", heard.toString());
    }

    @Test
    public void fullScreenClickHidesTheShadeAndAFullMistakeRateShowsTheMistakeView() {
        // fullScreenClick 1 hides the background shade, and a mistake rate of 100 shows the
        // mistake-click view.
        InterstitialBaseView open = new InterstitialSquareView(activity, config(1, 100));
        assertEquals(View.GONE, open.adBgShade.getVisibility());
        assertEquals(View.VISIBLE, open.mistakeClickView.getVisibility());
        // With both values 0 the shade is shown and the mistake-click view is gone.
        InterstitialBaseView shaded = new InterstitialSquareView(activity, config(0, 0));
        assertEquals(View.VISIBLE, shaded.adBgShade.getVisibility());
        assertEquals(View.GONE, shaded.mistakeClickView.getVisibility());
        shaded.adBgShade.performClick();
        // Clicking the shade records nothing: no click, no close, and no exposure either, since
        // these templates are never attached.
        assertEquals("[]", heard.toString());
    }

    InterstitialConfig config(int fullScreenClick, int mistakeRate) {
        // The lambda is the close listener, called with the view that closed.
        return new InterstitialConfig(data, fullScreenClick, mistakeRate, v -> heard.add("closed"));
    }
}
