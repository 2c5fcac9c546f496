/*
 * Launches the game page through BridgeUtil.launchGame and checks the two JavaScript interfaces
 * SjmGameActivity registers on its WebView. One hands the user's details to the page as JSON. The
 * other checks installed packages and downloads APKs through DownloadManager only while storage
 * permission is held.
 */
package com.torrino.sjmsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads2.UserInfo;
import sdk.ad.js.JsAppBridge;
import sdk.ad.js.JsSdkBridge;
import sdk.bridge.BridgeUtil;

@RunWith(RobolectricTestRunner.class)
public class SjmGameActivityTest {

    @Test
    public void theGamePageGetsTheUserAndTheAppBridgeDownloadsOnlyWithStoragePermission() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BridgeUtil.launchGame(host, new UserInfo("u1", "Ann", "a.png", 50, "dev-1"), "https://game.example/play", "pos-1", "app-9");
        // launchGame starts the activity through the host, and the recorded intent is then used to
        // build it.
        Intent launch = shadowOf(host).getNextStartedActivity();
        SjmGameActivity game = Robolectric.buildActivity(SjmGameActivity.class, launch).setup().get();

        JsSdkBridge sdk = (JsSdkBridge) shadowOf(game.webView).getJavascriptInterface("sjmJSSdk");
        String user = sdk.getUser();
        // The integral of 50 is passed as an int but is expected in the JSON as a string.
        assertTrue(user, user.contains("\"userID\":\"u1\"") && user.contains("\"userIntegral\":\"50\""));

        JsAppBridge app = (JsAppBridge) shadowOf(game.webView).getJavascriptInterface("SjmJSAppSdk");
        // The test app's own package is installed in Robolectric's package manager, so it counts
        // as present.
        assertTrue(app.hasInstallApk(game.getPackageName()));
        assertFalse(app.hasInstallApk("no.such.app"));

        DownloadManager downloads = (DownloadManager) game.getSystemService(Context.DOWNLOAD_SERVICE);
        app.downloadApk("https://game.example/app.apk", "app.apk");
        // Without WRITE_EXTERNAL_STORAGE no request is enqueued. After the grant, the same call
        // enqueues exactly one request for the given URL.
        assertEquals(0, shadowOf(downloads).getRequestCount());
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.downloadApk("https://game.example/app.apk", "app.apk");
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("https://game.example/app.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }
}
