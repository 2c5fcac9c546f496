/*
 * Checks the two paths of the web view factory. With 1 as the last argument, it swaps the system
 * WebView in its parent for an x5 view that takes the same index, id and layout params. With 0, it
 * keeps the system view and turns on JavaScript. In both cases, page events from the underlying
 * client reach the listener with the wrapper itself as the view argument.
 */
package app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebViewFactoryTest {

    /**
     * JUnit makes a new instance for each test method, so every test gets its own activity, parent
     * and web view.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout parent = new FrameLayout(activity);
    private final WebView webView = new WebView(activity);

    /**
     * Puts the web view between two siblings, with id 42 and 100 by 200 params, so the tests can
     * check that a replacement keeps index 1, the id and the size.
     */
    private void layout() {
        parent.addView(new TextView(activity));
        webView.setId(42);
        parent.addView(webView, new FrameLayout.LayoutParams(100, 200));
        parent.addView(new TextView(activity));
    }

    @Test
    public void x5PathPutsTheKernelViewInThePlaceOfTheWebView() {
        layout();
        WebViewWrapper wrapper = WebViewFactory.create(webView, "http://127.0.0.1/a", 1);

        assertTrue(wrapper instanceof WebViewImpl);
        com.tencent.smtt.sdk.WebView x5 = ((WebViewImpl) wrapper).webView;
        // The count staying at 3, with the old view gone, shows the x5 view took the old slot
        // instead of being appended.
        assertEquals(3, parent.getChildCount());
        assertSame(x5, parent.getChildAt(1));
        assertEquals(42, x5.getId());
        assertEquals(200, x5.getLayoutParams().height);
        assertEquals(-1, parent.indexOfChild(webView));

        List<String> events = new ArrayList<>();
        wrapper.setWebViewClient(new WebViewWrapper.WebEventListener() {
            @Override
            public void onPageStarted(WebViewWrapper view, String url, android.graphics.Bitmap favIcon) {
                events.add((view == wrapper) + " started " + url);
            }
        });
        // The x5 view's first child is a system WebView whose shadow holds the client that
        // setWebViewClient installed; firing onPageStarted on it must reach the listener through
        // the wrapper.
        WebView inner = (WebView) x5.getChildAt(0);
        Shadows.shadowOf(inner).getWebViewClient().onPageStarted(inner, "http://127.0.0.1/b", null);
        assertEquals("[true started http://127.0.0.1/b]", events.toString());
    }

    @Test
    public void systemPathKeepsTheWebViewAndReportsItsPageEvents() {
        layout();
        // The system path returns a different WebViewWrapper type and leaves the original view at
        // index 1.
        WebViewWrapper wrapper = WebViewFactory.create(webView, "http://127.0.0.1/a", 0);
        assertTrue(wrapper instanceof com.meltara.speech.webview.WebViewWrapper);
        assertSame(webView, parent.getChildAt(1));
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        List<String> events = new ArrayList<>();
        wrapper.setWebViewClient(new WebViewWrapper.WebEventListener() {
            @Override
            public void onPageFinished(WebViewWrapper view, String url) {
                events.add((view == wrapper) + " finished " + url);
            }
        });
        // Calling the system client directly shows that the wrapper passes onPageFinished along
        // with itself as the view, not the raw WebView.
        Shadows.shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://127.0.0.1/b");
        assertEquals("[true finished http://127.0.0.1/b]", events.toString());
    }
}
