/*
 * Covers the pool of bridge web views, the JavaScript API object each view exposes, the tracking
 * of the visited URL and the task that evaluates a callback on a view. The pool is a static
 * singleton, so its instance is cleared after each test to keep cached views from carrying over.
 */
package app.webview.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.MutableContextWrapper;

import com.baidu.searchbox.ng.browser.NgWebView;

import app.webview.bridge.cache.NgWebViewPool;
import app.webview.bridge.util.WebViewUtils;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class NgWebViewBridgeTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void resetPool() {
        NgWebViewPool.instance = null;
    }

    @Test
    public void pooledWebViewIsPrefilledOnTheAppAndHandedToTheActivity() {
        NgWebViewPool pool = NgWebViewPool.getInstance();
        // Three prefills leave exactly two cached views; the third call adds none.
        pool.prefillCache();
        pool.prefillCache();
        pool.prefillCache();
        assertEquals(2, pool.cachedWebViews.size());
        NgWebView top = pool.cachedWebViews.peek();
        // Cached views are created over the application, which unwrapContext reaches beneath the
        // view's context.
        assertSame(RuntimeEnvironment.getApplication(), WebViewUtils.unwrapContext(top));

        // Obtaining for a MutableContextWrapper around the activity hands back the top cached
        // view. The view is now based on the activity and removed from the cache.
        NgWebView view = pool.obtainWebViewFor(new MutableContextWrapper(activity));
        assertSame(top, view);
        assertSame(activity, WebViewUtils.unwrapContext(view));
        assertEquals(1, pool.cachedWebViews.size());
    }

    @Test
    public void emptyPoolMakesANewViewAndRefusesAContextWithoutActivity() {
        NgWebViewPool pool = NgWebViewPool.getInstance();
        // With nothing cached, a new view is built, and a second call builds another instead of
        // repeating the first.
        NgWebView view = pool.obtainWebViewFor(activity);
        assertSame(activity, WebViewUtils.unwrapContext(view));
        assertNotSame(view, pool.obtainWebViewFor(activity));
        try {
            // An application context has no activity beneath it, so the pool refuses it with
            // IllegalStateException.
            pool.obtainWebViewFor(RuntimeEnvironment.getApplication());
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void pageAsksForTheApisAndTheVisitedUrlIsKept() throws Exception {
        NgWebView view = new NgWebView(activity);
        ShadowWebView shadow = Shadows.shadowOf(view);
        // The API object is registered under JS_API_NAME; getAPIs returns a JSON array text whose
        // first name is checked.
        NgJsApi api = (NgJsApi) shadow.getJavascriptInterface(NgWebView.JS_API_NAME);
        JSONArray apis = new JSONArray(api.getAPIs(0));
        assertEquals("Bdbox_android_utils", apis.getString(0));

        assertNull(view.getAnyThreadUrl());
        // A null URL leaves the stored URL unset, while a real one is kept and read back through
        // getAnyThreadUrl.
        shadow.getWebViewClient().doUpdateVisitedHistory(view, null, false);
        assertNull(view.getAnyThreadUrl());
        shadow.getWebViewClient().doUpdateVisitedHistory(view, "http://127.0.0.1/p", false);
        assertEquals("http://127.0.0.1/p", view.getAnyThreadUrl());
    }

    @Test
    public void callbackIsEvaluatedWithQuotedJsonUnlessTheViewIsDestroyed() {
        NgWebView view = new NgWebView(activity);
        ShadowWebView shadow = Shadows.shadowOf(view);
        new JsEvaluateTask(view, "{\"a\":\"b\"}", "cb").run();
        // The JSON goes in as one quoted, escaped string argument to the named function.
        assertEquals("javascript:cb(\"{\\\"a\\\":\\\"b\\\"}\")", shadow.getLastEvaluatedJavascript());
        new JsEvaluateTask(view, "", "empty").run();
        // An empty string gives a call with no arguments.
        assertEquals("javascript:empty()", shadow.getLastEvaluatedJavascript());

        view.destroy();
        // After destroy the task evaluates nothing, so the last script is still the empty call.
        new JsEvaluateTask(view, "{}", "late").run();
        assertEquals("javascript:empty()", shadow.getLastEvaluatedJavascript());
    }
}
