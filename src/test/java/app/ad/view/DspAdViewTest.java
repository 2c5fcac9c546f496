/*
 * Checks the DSP splash and banner views built from one JSON ad item inside a Robolectric
 * activity: a splash attached to a container reports show, reports click or skip, and then
 * dismisses itself, and a banner shown in a container reports shown and closed. Each listener
 * appends a label to "events", and the expected lists give their order. AppConfig.context is set
 * before each case from the activity's application.
 */
package app.ad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import app.ad.event.BannerAdListener;
import app.ad.event.SplashAdListener;
import app.ad.event.error.ErrorInfo;
import app.core.config.AppConfig;

import com.torrino.sjmdaly.R;
import com.torrino.sjmdsp.SjmDspPageActivity;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DspAdViewTest {
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Static context; it is set before each case so the views can use the application.
        AppConfig.context = activity.getApplicationContext();
    }

    private SjmDspAdItemData item(String json) throws Exception {
        // The second argument, 0, is passed the same way in every case.
        return new SjmDspAdItemData(new JSONObject(json), 0);
    }

    @Test
    public void splashShowsCountsDownAndAClickOpensTheDetailPage() throws Exception {
        // The action type is empty, and the title "T" is checked in the detail page that the click
        // opens.
        SplashAd2 splash = new SplashAd2(item("{\"title\":\"T\",\"adAction\":{\"type\":\"\"}}"),
                new WeakReference<>(activity), new SplashAdListener() {
            public void onShow() { events.add("show"); }
            public void onAdClick() { events.add("click"); }
            public void onSkip() { events.add("skip"); }
            public void onTimeOver() { events.add("timeover"); }
            public void onDismissed() { events.add("dismissed"); }
        });
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        splash.initView(activity);
        // initView builds the view, and attachTo then adds it to the container as its only child.
        splash.attachTo(container);
        assertEquals(1, container.getChildCount());
        container.findViewById(R.id.sjm_image_ad).performClick();
        // 600 ms of looper time passes after the click; "dismissed" follows the click, and
        // "timeover" is never heard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(List.of("show", "click", "dismissed"), events);
        assertEquals(0, container.getChildCount());
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(SjmDspPageActivity.class.getName(), page.getComponent().getClassName());
        // The detail page receives the whole ad item as the "adData" extra, so its title arrives
        // unchanged.
        assertEquals("T", ((SjmDspAdItemData) page.getSerializableExtra("adData")).title);
    }

    @Test
    public void splashSkipDismissesAtOnceWithoutAClick() throws Exception {
        // The action type here is "Open", but since only skip is pressed no activity is started.
        SplashAd2 splash = new SplashAd2(item("{\"adAction\":{\"type\":\"Open\"}}"),
                new WeakReference<>(activity), new SplashAdListener() {
            public void onShow() { events.add("show"); }
            public void onAdClick() { events.add("click"); }
            public void onSkip() { events.add("skip"); }
            public void onTimeOver() { events.add("timeover"); }
            public void onDismissed() { events.add("dismissed"); }
        });
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        splash.initView(activity);
        splash.attachTo(container);
        container.findViewById(R.id.sjm_button_skip).performClick();
        // Even 6 s later no "timeover" is heard, because the skip has already dismissed the
        // splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(List.of("show", "skip", "dismissed"), events);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void bannerShowsInItsContainerAndCloses() throws Exception {
        BannerAdView banner = new BannerAdView(item("{\"adAction\":{\"type\":\"\"}}"),
                new WeakReference<>(activity), new BannerAdListener() {
            public void onAdLoaded() { events.add("loaded"); }
            public void onAdShown() { events.add("shown"); }
            public void onAdClicked() { events.add("clicked"); }
            public void onAdClosed() { events.add("closed"); }
            public void onAdError(ErrorInfo error) { events.add("error"); }
        });
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        banner.createView(activity);
        banner.showIn(container);
        banner.view.findViewById(R.id.sjm_close).performClick();
        // No "loaded" label is heard for a banner built from an item; showing gives "shown", and
        // the close mark gives "closed" and empties the container.
        assertEquals(List.of("shown", "closed"), events);
        assertEquals(0, container.getChildCount());
    }
}
