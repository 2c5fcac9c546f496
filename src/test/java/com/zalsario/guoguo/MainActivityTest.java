/*
 * Starts the app through DartSide and checks it from Dart's side: which plugins the engine has
 * registered, that a crash made through the app-info channel survives a relaunch until it is
 * deleted, and that the boot and update marks come back through the same channel.
 */
package com.zalsario.guoguo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import aliyun.player.plugin.AliyunPlayerFlutterPlugin;
import app.info.AppInfoPlugin;
import app.info.flutter.msa.MsaFlutterPlugin;
import app.info.flutter.oaid.OaidPlugin;

import io.flutter.embedding.engine.plugins.PluginRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The app-info plugin's method channel, used by every call below.
     */
    private static final String APP_INFO = "www.maoyuncloud.com/appinfo";

    @Test
    public void startRegistersThePlugins() {
        DartSide dart = new DartSide();
        assertTrue(dart.activity.getApplication() instanceof GApplication);
        PluginRegistry plugins = dart.activity.getFlutterEngine().getPlugins();
        assertTrue(plugins.has(MsaFlutterPlugin.class));
        assertTrue(plugins.has(AppInfoPlugin.class));
        assertTrue(plugins.has(OaidPlugin.class));
        assertTrue(plugins.has(AliyunPlayerFlutterPlugin.class));
        assertTrue(plugins.has(ads.sdk.plugin.views.FlutterAdPlugin.class));
        // Exactly these five plugins, with no others.
        assertEquals(5, plugins.names().size());
    }

    @Test
    public void crashIsKeptForTheNextStartUntilDeleted() {
        DartSide dart = new DartSide();
        // The crash call is expected to reply success first; the crash itself reaches the handler
        // that DartSide.settle calls.
        assertEquals("success", dart.call(APP_INFO, "crash", java.util.Collections.singletonMap("crash", true)).kind);
        // A fresh launch plays the part of the next app start, which reads back the stored trace.
        dart.launch();
        String trace = (String) dart.call(APP_INFO, "getStackTrack", null).value;
        assertTrue(trace, trace.startsWith("java.lang.RuntimeException: This is a crash\n"));
        assertTrue(trace.contains("at app.info.CrashRunnable.run"));

        dart.call(APP_INFO, "deleteCrashInfo", null);
        // After deleting the crash and launching again, no trace is returned.
        dart.launch();
        assertEquals(null, dart.call(APP_INFO, "getStackTrack", null).value);
    }

    @Test
    public void bootAndUpdateMarksComeFromTheNativeLibrary() throws Exception {
        DartSide dart = new DartSide();
        Object boot = dart.call(APP_INFO, "getBootMark", null).value;
        // The boot mark is expected to equal the host kernel's boot id, read from /proc.
        String bootId = new String(Files.readAllBytes(Paths.get("/proc/sys/kernel/random/boot_id"))).trim();
        assertEquals(bootId, boot);
        Object update = dart.call(APP_INFO, "getUpdateMark", null).value;
        assertNotNull(update);
        // The update mark is digits, a dot and nine digits, such as "123.456789012".
        assertTrue((String) update, ((String) update).matches("\\d+\\.\\d{9}"));
        // A second call returns the same mark.
        assertEquals(update, dart.call(APP_INFO, "getUpdateMark", null).value);
    }
}
