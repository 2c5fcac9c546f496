/*
 * Checks HypertextAdManager against a local ad server: one loader per key while a request is in
 * flight, a cache of loaded ads, and an activity opened on a click. Requests answer off the main
 * thread and are delivered through the main looper, so settle alternates short sleeps with looper
 * runs until no loader is left. The flag passed to loadAd decides whether a view activity is
 * started, either at once for a cached ad or when the load answers.
 */
package app.ad.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import hypertext.HypertextAdServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HypertextAdManagerTest {
    /**
     * JUnit builds a new instance per case, so each case starts with empty loaders and cache.
     */
    private final HypertextAdManager manager = new HypertextAdManager();
    private Application app;

    @Before
    public void setUp() throws Exception {
        HypertextAdServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until every request in flight has answered (at most 5 s). */
    private void settle() throws InterruptedException {
        // At most 500 rounds of 10 ms, so about 5 s: each sleep lets a response arrive and each
        // idle delivers it on the main looper.
        for (int i = 0; i < 500 && !manager.loaders.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aLoadedAdIsCachedOnceAndItsClickOpensTheDetailPage() throws Exception {
        manager.loadAd("tea", false);
        manager.loadAd("tea", true);
        // A second load of a key already in flight reuses its loader rather than starting another.
        assertEquals(1, manager.loaders.size());
        settle();
        assertEquals("Green tea", manager.getAdTitle(manager.adCache.get("tea")));
        // No activity starts after the first load, even though the second call for the same key
        // passed true.
        assertNull(shadowOf(app).getNextStartedActivity());

        // The ad is now cached, so this call opens its detail page straight away.
        manager.loadAd("tea", true);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, detail.getAction());
        assertEquals("http://127.0.0.1/detail/tea", detail.getDataString());
    }

    @Test
    public void aFailedLoadFreesItsKeyAndAPendingStatusIsNotCached() throws Exception {
        manager.loadAd("unknown", false);
        settle();
        assertTrue(manager.adCache.isEmpty());
        // A failed load caches nothing and removes its loader, so the key can be loaded again.
        assertFalse(manager.loaders.containsKey("unknown"));

        manager.loadAd("pending", true);
        settle();
        // A "pending" answer is not cached, but with the flag set its click URL is still opened.
        assertFalse(manager.adCache.containsKey("pending"));
        assertEquals("http://127.0.0.1/click/pending", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
