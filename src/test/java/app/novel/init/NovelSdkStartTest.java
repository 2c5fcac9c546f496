/*
 * Checks the first start of the novel SDK. Launching the home activity with host extras registers
 * a host config. The initializer singleton then builds its SDK core from that config, saves the
 * media id to preferences, gives the application to the ads manager and starts the image loader.
 * Each test begins by clearing every process-wide singleton the start touches, so each one sees a
 * first start. The tests also cover the saved-id fallback when the intent carries the
 * "unionappsid" value, and a two-step start in which the image loader comes up before any config
 * exists.
 */
package app.novel.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.services.ServiceLocator;
import sdk.core.main.module.plugin.ads.factory.PluginFactory;

@RunWith(RobolectricTestRunner.class)
public class NovelSdkStartTest {
    private Application app;

    @Before
    public void reset() {
        app = RuntimeEnvironment.getApplication();
        IxveTroInitializer.instance = null;
        ServiceLocator.Holder.instance = new ServiceLocator();
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
    }

    /**
     * Builds the home intent with the four host extras the config is read from. Only the appsid
     * differs between tests.
     */
    private Intent home(String appsid) {
        return new Intent(app, NovelHomeActivity.class)
                .putExtra(HostAppConfig.EXTRA_APP_ID, "novel-app")
                .putExtra(HostAppConfig.EXTRA_CHANNEL_ID, "ch-7")
                .putExtra(HostAppConfig.EXTRA_SECRET_KEY, "key-9")
                .putExtra(HostAppConfig.EXTRA_APPSID, appsid);
    }

    @Test
    public void theHomeStartsTheNovelSdkOnceWithItsHostsConfig() {
        Robolectric.buildActivity(NovelHomeActivity.class, home("media-1")).setup();

        IxveTroInitializer init = IxveTroInitializer.getInstance();
        assertTrue(init.initialized);
        assertTrue(init.sdkCore.ready);
        assertEquals("novel-app", init.sdkCore.appId);
        assertEquals("ch-7", init.sdkCore.channelId);
        assertEquals("key-9", init.sdkCore.secretKey);
        assertEquals("media-1", init.sdkCore.externalAppId);
        assertEquals("media-1", app.getSharedPreferences("sp_novel", Context.MODE_PRIVATE)
                .getString("key_external_media_appsid", null));
        // assertSame proves the ads manager holds the application object itself, not the home
        // activity.
        assertSame(app, PluginFactory.getAdsManager().context);
        assertTrue(ImageLoader.getInstance().isInited());

        // A second home neither registers other ids nor starts the SDK again.
        Robolectric.buildActivity(NovelHomeActivity.class, home("media-2")).setup();
        assertSame(init, IxveTroInitializer.getInstance());
        assertEquals("media-1", init.sdkCore.externalAppId);
    }

    @Test
    public void unionappsidCountsAsAbsentAndTheSavedMediaIdIsUsed() {
        app.getSharedPreferences("sp_novel", Context.MODE_PRIVATE).edit()
                .putString("key_external_media_appsid", "saved-media").commit();
        // Registering directly skips the activity, so init has to be called by hand to run the
        // start with this config.
        HostAppConfig.register(app, home("unionappsid"));
        IxveTroInitializer.getInstance().init(app);
        assertEquals("saved-media", IxveTroInitializer.getInstance().sdkCore.externalAppId);
    }

    @Test
    public void withoutAConfigOnlyTheImageLoaderStartsAndALaterCallStartsTheSdk() {
        IxveTroInitializer init = IxveTroInitializer.getInstance();
        init.init(app);
        // With no registered config, init stops before the core is built. Only the image loader
        // comes up.
        assertFalse(init.initialized);
        assertNull(init.sdkCore);
        assertTrue(ImageLoader.getInstance().isInited());

        // An empty intent still counts as a registered config. initDefault then completes the
        // start that init skipped.
        HostAppConfig.register(app, new Intent());
        init.initDefault();
        assertTrue(init.initialized);
        assertNotNull(init.sdkCore);
    }
}
