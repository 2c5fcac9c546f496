/*
 * Builds SpeedMenuController against a host proxy that supplies a speed menu view, then checks how
 * the saved speed maps onto seven labels and the slider. The points checked fit index = speed − 3:
 * speed 6 shows index 3, label 4 saves 7, and index 0 saves 3. A click and a slider release both
 * save the speed and move the selection. Without a host no labels are built.
 */
package app.tts.tone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

import host.novel.reader.book.DeviceState;
import reader.model.ReaderHost;
import reader.model.settings.ReaderSettings;
import runtime.app.novel.util.AppRuntime;

@RunWith(RobolectricTestRunner.class)
public class SpeedMenuTest {

    @After
    public void tearDown() {
        // The host lives in the DeviceState singleton, so it is cleared to keep it out of the next
        // test.
        DeviceState.getInstance(null).host = null;
    }

    /** The host's speed menu view, as the reader's callback makes it: the content in its tag. */
    private void installHost() {
        FrameLayout content = new FrameLayout(AppRuntime.getAppContext());
        LinearLayout container = new LinearLayout(AppRuntime.getAppContext());
        container.setTag("ll_speed_container");
        content.addView(container);
        View menu = new View(AppRuntime.getAppContext());
        menu.setTag(content);
        // The proxy answers only createView with the speed menu key; every other call returns
        // null.
        DeviceState.getInstance(null).host = (ReaderHost) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ReaderHost.class}, (proxy, method, args) ->
                        "createView".equals(method.getName()) && "GET_TTS_SPEED_MENU_VIEW".equals(args[0]) ? menu : null);
    }

    @Test
    public void theSpeedMenuShowsTheSavedSpeedAndSavesAChosenOne() {
        installHost();
        ReaderSettings.putSetting("speed", "6");
        SpeedMenuController menu = new SpeedMenuController();
        menu.initSpeedMenu();

        assertEquals(7, menu.speedLabels.length);
        assertEquals(3, menu.selectedIndex);
        // The slider's scale follows selectedIndex.
        assertEquals(3, menu.progressBar.getScale());

        // Tapping "1.5x" saves 7 and moves the slider there.
        menu.speedLabels[4].performClick();
        assertEquals("1.5x", menu.speedLabels[4].getText().toString());
        assertEquals(7, ReaderSettings.getSpeed());
        assertEquals(4, menu.selectedIndex);
        assertEquals(4, menu.progressBar.getScale());

        // A drag released on 0.5x saves the lowest speed.
        new SpeedSliderListener(menu).onScaleReleased(0, 0);
        assertEquals(3, ReaderSettings.getSpeed());
        assertEquals(0, menu.selectedIndex);
    }

    @Test
    public void aSpeedBelowTheScaleShowsTheSlowestAndNoHostShowsNoMenu() {
        SpeedMenuController none = new SpeedMenuController();
        none.initSpeedMenu();
        // With no host installed the menu is never built, so speedLabels stays null.
        assertNull(none.speedLabels);

        installHost();
        // Speed 1 lies below the lowest point, 3, so it shows at index 0.
        ReaderSettings.putSetting("speed", "1");
        SpeedMenuController menu = new SpeedMenuController();
        menu.initSpeedMenu();
        assertEquals(0, menu.selectedIndex);
        assertEquals(0, menu.progressBar.getScale());
    }
}
