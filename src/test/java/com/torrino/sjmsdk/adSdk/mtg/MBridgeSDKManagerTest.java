/*
 * Checks the init state machine of MBridgeSDKManager and its cache of reward video handlers. The
 * state is a static field shared by every caller, so a start through MtgPlatform and later direct
 * initialize calls all see the same value. Outcomes reach the test through InitCallback and are
 * recorded in results.
 */
package com.torrino.sjmsdk.adSdk.mtg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.ads.adapter.MtgPlatform;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MBridgeSDKManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<>();
    private final MBridgeSDKManager.InitCallback callback = new MBridgeSDKManager.InitCallback() {
        @Override
        public void onSuccess(String appKey, String appId) {
            results.add("ok " + appId + "/" + appKey);
        }

        @Override
        public void onError(String message) {
            results.add(message);
        }
    };

    @Before
    public void setUp() {
        // The static state outlives a test, so it is reset to uninitialised before each one.
        MBridgeSDKManager.initState = MBridgeSDKManager.MBridgeSDKInitializeState.SDK_STATE_UN_INITIALIZE;
    }

    @Test
    public void theMtgStartInitialisesTheSdkOnce() throws Exception {
        // init returns true at once while the state is still initializing; completion depends on
        // the main looper.
        assertTrue(new MtgPlatform(context, new JSONObject("{\"platform\":\"MTG\",\"appId\":\"m1\",\"appKey\":\"k1\"}")).init());
        assertEquals(MBridgeSDKManager.MBridgeSDKInitializeState.SDK_STATE_INITIALIZING, MBridgeSDKManager.initState);
        // A second start while the first runs is turned away.
        MBridgeSDKManager.getInstance().initialize(context, "k1", "m1", false, null, callback);
        // Idling the main looper lets the pending start finish, moving the state to success.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MBridgeSDKManager.MBridgeSDKInitializeState.SDK_STATE_INITIALIZE_SUCCESS, MBridgeSDKManager.initState);
        // Once started with the same keys, the result comes at once.
        MBridgeSDKManager.getInstance().initialize(context, "k1", "m1", false, null, callback);
        // onSuccess receives appKey and then appId, but the record prints appId first, hence
        // m1/k1.
        assertEquals(List.of("sdk is initializing", "ok m1/k1"), results);
    }

    @Test
    public void missingParametersFailWithTheirMessage() {
        // A null context or an empty app key fails immediately with the message below and leaves
        // the state at failure.
        MBridgeSDKManager.getInstance().initialize(null, "", "m1", false, null, callback);
        assertEquals(List.of("context must not null & appKey or appID must not null"), results);
        assertEquals(MBridgeSDKManager.MBridgeSDKInitializeState.SDK_STATE_INITIALIZE_FAILURE, MBridgeSDKManager.initState);
    }

    @Test
    public void rewardHandlersAreKeptPerUnit() {
        MBridgeSDKManager manager = MBridgeSDKManager.getInstance();
        // Handlers are cached by unit id alone, so two placement ids with the same unit return the
        // same object; an empty unit id returns null.
        assertSame(manager.getRewardVideoHandler(context, "p1", "u1"), manager.getRewardVideoHandler(context, "p2", "u1"));
        assertNull(manager.getRewardVideoHandler(context, "p1", ""));
    }
}
