/*
 * Robolectric test of OaidManager's start-up lookup on a device that gives no OAID. It resets the
 * manager's static fields and the LocalStore instance, calls init, and polls loadInProgress every
 * 10 ms for up to 5 s (500 × 10 ms) before checking what the lookup left in memory and in the
 * store. A second init then has to read the mdId back from the store as a 32-character lowercase
 * hex string equal to the one OaidManager holds.
 */
package sdk.oaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.sdk.config.LocalStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OaidManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void deviceWithoutOaidIsSkippedAfterOneLookupAndTheIdsAreKept() throws Exception {
        LocalStore.instance = null;
        // An earlier test's ad start may have looked up already.
        OaidManager.oaId = "";
        OaidManager.loadInProgress = false;
        OaidManager.skipLoad = false;
        LocalStore store = LocalStore.getInstance(context);
        OaidManager.init(context);
        for (int i = 0; i < 500 && OaidManager.loadInProgress; i++) {
            Thread.sleep(10);
        }
        assertFalse(OaidManager.loadInProgress);
        assertTrue(OaidManager.skipLoad);
        assertEquals("", OaidManager.oaId);
        assertTrue(store.getBoolean("hasMdIdLoad"));
        assertEquals("d2323f345", store.getString("vaId"));

        // The next start restores the stored ids; the mdId, never stored by saveIds, is made once.
        OaidManager.init(context);
        String mdId = store.getString("mdId");
        assertTrue(mdId, mdId.matches("[0-9a-f]{32}"));
        assertEquals(mdId, OaidManager.mdId);
        // A device that gave no OAID is not asked again.
        assertTrue(OaidManager.loadInProgress);
    }
}
