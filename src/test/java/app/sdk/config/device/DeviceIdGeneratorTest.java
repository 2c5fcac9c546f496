/*
 * Checks the device identifiers: the device id is whatever oaid LocalStore holds, the uuid is
 * generated once and then repeated, and the serial number falls back to the installation id when
 * the build reports an unknown serial. Cached singletons are reset first so each check starts
 * cold.
 */
package app.sdk.config.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.sdk.config.LocalStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdGeneratorTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void deviceIdIsTheCachedOaidFromApi29On() {
        LocalStore.instance = null;
        // With a new LocalStore and nothing stored the id is an empty string, not null.
        assertEquals("", DeviceIdGenerator.getDeviceId(context));
        LocalStore.getInstance(context).putString("oaId", "oaid-1");
        assertEquals("oaid-1", DeviceIdGenerator.getDeviceId(context));
    }

    @Test
    public void uuidIsMadeOnceAndKept() {
        String uuid = DeviceIdGenerator.getUuid(context);
        // Thirty-two lowercase hex digits with no dashes.
        assertTrue(uuid, uuid.matches("[0-9a-f]{32}"));
        assertEquals(uuid, DeviceIdGenerator.getUuid(context));
    }

    @Test
    public void serialFallsBackToTheInstallationId() {
        InstallationId.cachedId = null;
        ShadowBuild.setSerial("unknown");
        String serial = DeviceIdGenerator.getSerialNumber(context);
        // Thirty-six characters of hex and dashes, the layout of a dashed UUID.
        assertTrue(serial, serial.matches("[0-9a-f-]{36}"));
        assertEquals(serial, InstallationId.getInstallationId(context));
        // Clearing the in-memory id again shows it was also stored outside that cache, since the
        // next read gives the same value.
        InstallationId.cachedId = null;
        assertEquals(serial, DeviceIdGenerator.getSerialNumber(context));
    }
}
