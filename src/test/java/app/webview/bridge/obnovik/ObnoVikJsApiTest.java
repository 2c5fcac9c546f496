/*
 * Checks that the page's go-back API steps back only while the web view still has history, and
 * that the step is posted to the main looper rather than run at once.
 */
package app.webview.bridge.obnovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;
import com.baidu.searchbox.ng.browser.NgWebView;

import app.obnovik.ObnoVikCallback;
import app.webview.bridge.cache.NgWebViewPool;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ObnoVikJsApiTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void resetPool() {
        NgWebViewPool.instance = null;
    }

    @Test
    public void pageGoesBackOnlyWhileItHasHistory() {
        LightBrowserWebView page = new LightBrowserWebView(activity);
        // The view returned by g names this page as its holder.
        NgWebView view = page.g();
        assertSame(page, view.getNgWebViewHolder());
        activity.setContentView(view);
        ShadowWebView shadow = Shadows.shadowOf(view);
        // Two entries leave exactly one step of history to go back over.
        shadow.pushEntryToHistory("http://127.0.0.1/1");
        shadow.pushEntryToHistory("http://127.0.0.1/2");
        ObnoVikJsApi api = new ObnoVikJsApi(new ObnoVikCallback(page));

        api.onGoBack();
        // Nothing happens until the main looper runs, because the go-back is posted.
        assertEquals(0, shadow.getGoBackInvocations());
        ShadowLooper.idleMainLooper();
        assertEquals(1, shadow.getGoBackInvocations());

        // After that single step no history is left, so this request does not call goBack again.
        api.onGoBack();
        ShadowLooper.idleMainLooper();
        assertEquals(1, shadow.getGoBackInvocations());
    }
}
