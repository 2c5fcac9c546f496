/*
 * Checks how SpeechWebViewActivity's WebView clients route links and set the title. Robolectric's
 * shadow WebView is used to read what was loaded and which clients were installed. The URL, an
 * optional referer and an optional title come from intent extras.
 */
package com.meltara.speech.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.webkit.WebViewClient;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewWrapperTest {

    @Test
    public void webLinksStayInThePageWithARefererOtherLinksGoToTheirApp() {
        Context app = RuntimeEnvironment.getApplication();
        SpeechWebViewActivity page = Robolectric.buildActivity(SpeechWebViewActivity.class,
                new Intent(app, SpeechWebViewActivity.class).putExtra("url", "https://shop.example/landing").putExtra("referer", "https://shop.example/")).setup().get();
        // The client installed by the activity is fetched from the shadow so its decisions can be
        // called directly.
        WebViewClient client = shadowOf(page.webView).getWebViewClient();

        // An https link returns true because the client loads it itself in the same WebView
        // instead of letting default navigation run.
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "https://shop.example/item"));
        assertEquals("https://shop.example/item", shadowOf(page.webView).getLastLoadedUrl());
        // The Referer header carries the URL the page was opened with, not the referer extra of
        // the intent.
        assertEquals("https://shop.example/landing", shadowOf(page.webView).getLastAdditionalHttpHeaders().get("Referer"));

        // With no app for the scheme, the link is still consumed, but no activity is started.
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "shopapp://item/1"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ComponentName shopApp = new ComponentName("com.example.shop", "com.example.shop.Open");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(shopApp);
        // A VIEW filter with the BROWSABLE and DEFAULT categories and the shopapp scheme makes the
        // intent resolve to the registered activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("shopapp");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(shopApp, filter);
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "shopapp://item/1"));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started intent carries the link unchanged as its data.
        assertEquals("shopapp://item/1", opened.getDataString());
    }

    @Test
    public void pageTitleFollowsTheWebPageUnlessTheOpenerSetOne() {
        Context app = RuntimeEnvironment.getApplication();
        SpeechWebViewActivity untitled = Robolectric.buildActivity(SpeechWebViewActivity.class,
                new Intent(app, SpeechWebViewActivity.class).putExtra("url", "https://shop.example/")).setup().get();
        // The chrome client's title callback is invoked by hand, as a page load would do.
        shadowOf(untitled.webView).getWebChromeClient().onReceivedTitle(untitled.webView, "Shop");
        assertEquals("Shop", untitled.titleBar.getTitle().toString());

        SpeechWebViewActivity titled = Robolectric.buildActivity(SpeechWebViewActivity.class,
                new Intent(app, SpeechWebViewActivity.class).putExtra("url", "https://shop.example/").putExtra("title", "App details")).setup().get();
        shadowOf(titled.webView).getWebChromeClient().onReceivedTitle(titled.webView, "Shop");
        // A title passed by the opener takes precedence over the page's own title.
        assertEquals("App details", titled.titleBar.getTitle().toString());
    }
}
