/*
 * Tests run JsBridge against a Robolectric web view that is set as an activity's content. They
 * check that injecting the asset script ends in a call back to the page, and that JSON from the
 * page toggles the soft keyboard. The web view pool singleton is cleared after each test so cached
 * views do not carry over.
 */
package app.obnovik.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.util.Base64;
import android.view.inputmethod.InputMethodManager;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;
import com.baidu.searchbox.ng.browser.NgWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;

import app.webview.bridge.cache.NgWebViewPool;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void resetPool() {
        NgWebViewPool.instance = null;
    }

    private JsBridge bridgeOnPage(NgWebView view) {
        // The view is made the activity's content before the bridge is built, so the bridge works
        // with a view that is attached to the activity. The bridge itself is created through an
        // empty anonymous subclass.
        activity.setContentView(view);
        return new JsBridge(activity, view) {
        };
    }

    /** Runs the main looper until the web view has evaluated a script that starts with the prefix. */
    private static String awaitScript(ShadowWebView shadow, String prefix) throws InterruptedException {
        // Each round runs one main-looper task and then sleeps 10 ms, giving at most about five
        // seconds. The sleep gives work on other threads time to post its result. Only the last
        // evaluated script is checked, so a match that a later script replaces within one task is
        // missed.
        for (int i = 0; i < 500; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).runOneTask();
            String js = shadow.getLastEvaluatedJavascript();
            if (js != null && js.startsWith(prefix)) {
                return js;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no script " + prefix + ", last: " + shadow.getLastEvaluatedJavascript());
    }

    @Test
    public void injectJsAddsTheAssetScriptAndAnswersThePage() throws Exception {
        NgWebView view = new LightBrowserWebView(activity).g();
        JsBridge bridge = bridgeOnPage(view);
        ShadowWebView shadow = Shadows.shadowOf(view);

        bridge.injectJS("onInjected");

        String inject = awaitScript(shadow, "javascript:(function() {");
        // 13 is the length of "window.atob('", so start points at the first Base64 character. The
        // payload ends at the following "');". Decoding it with flag 0, the default Base64 mode,
        // yields the asset script, which must contain the marker the assertion looks for.
        int start = inject.indexOf("window.atob('") + 13;
        String encoded = inject.substring(start, inject.indexOf("');", start));
        String script = new String(Base64.decode(encoded, 0), StandardCharsets.UTF_8);
        assertTrue(script, script.contains("BdboxInjected"));

        String reply = awaitScript(shadow, "javascript:onInjected(");
        // After injection, the named page callback receives errno "1" with errmsg "success".
        assertEquals("javascript:onInjected({\"errno\":\"1\",\"errmsg\":\"success\"});", reply);
    }

    @Test
    public void showSoftInputShowsForKey0AndHidesForKey1() {
        JsBridge bridge = bridgeOnPage(new LightBrowserWebView(activity).g());
        ShadowInputMethodManager keyboard = Shadows.shadowOf(
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE));

        // Malformed JSON leaves the keyboard hidden. Key "0" shows it and key "1" hides it again.
        bridge.showSoftInput("not json");
        assertFalse(keyboard.isSoftInputVisible());
        bridge.showSoftInput("{\"key\":\"0\"}");
        assertTrue(keyboard.isSoftInputVisible());
        bridge.showSoftInput("{\"key\":\"1\"}");
        assertFalse(keyboard.isSoftInputVisible());
    }
}
