/*
 * Robolectric tests that build each ad platform's starter from a JSON entry and call init(). They
 * check whether init returns true and what the starter left in the SDK classes' static or
 * singleton state. Each starter is held through the AdContextHolder type, so init() and
 * isAvailable() are the contract under test. The entries vary appId, appKey, appName, pkg and
 * state_switch, showing which keys are required and how state_switch maps onto each SDK's
 * personalised-ads setting. Static state such as CsjGlobals.initialized carries over between calls
 * and is reset by hand before it is checked.
 */
package ad.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import ad.adapter.csj.CsjSdkInitAdapter;
import ad.adapter.voice.VoiceSdkInitAdapter;
import ad.sigmob.SigmobSdkStarter;
import ad.windmill.WindmillSdkInitializer;
import ads.adapter.base.ConfigAdapter;
import ads.adapter.gdt.GdtPlatform;
import ads.baidu.BaiduPlatform;
import ads.baidu.BdNovelPlatform;
import app.ads.oneway.OnewayInitializer;
import app.ads.tt.AdNativeHolder;
import app.ads.tt.CsjGlobals;
import app.ads.sjm.feed.SjmXFlySdkInitAdapter;
import app.ad.klevin.KlevinSdkInitializer;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.baidu.mobads.sdk.api.NovelSDKConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.velrilio.sdk.WindMillAd;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlatformStarterTest {
    /**
     * The Robolectric application object itself; BdNovelPlatform starts with it but not with a
     * wrapper around it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void windmillStartsWithTheAppIdAndTheStateSwitchTurnsPersonalisedAdsOff() throws Exception {
        AdContextHolder starter = new WindmillSdkInitializer(context,
                new JSONObject("{\"platform\":\"sigbd\",\"appId\":\"wm-42\",\"state_switch\":1}"));
        // Here state_switch 1 turns WindMillAd's personalizedAdvertisingOn to false, while for
        // BaiduPlatform the same value sets limitPersonalAds to true.
        assertTrue(starter.init());
        assertEquals("wm-42", WindMillAd.sharedAds().getAppId());
        assertFalse(WindMillAd.sharedAds().personalizedAdvertisingOn);
    }

    @Test
    public void theVoiceStarterOverridesInitAndHandsItsIdToTheVoiceSdk() throws Exception {
        AdContextHolder starter = new VoiceSdkInitAdapter(context,
                new JSONObject("{\"platform\":\"volice\",\"appId\":\"v1\",\"appKey\":\"sec\"}"));
        // isAvailable() is false for this entry, yet init() still succeeds, so this starter's init
        // does not depend on isAvailable.
        assertFalse(starter.isAvailable());
        assertTrue(starter.init());
        assertEquals("v1", SpeechVoiceSdk.getAdManger().getVoiceConfig().getAppId());
        // An entry with only appId, lacking platform and appKey, makes the same starter refuse.
        assertFalse(new VoiceSdkInitAdapter(context, new JSONObject("{\"appId\":\"v1\"}")).init());
    }

    @Test
    public void baiduStartsWithItsPrivacySwitchesAndTheNovelUnitNeedsTheApplication() throws Exception {
        // One entry serves both BaiduPlatform and BdNovelPlatform, and both read appId from it.
        JSONObject entry = new JSONObject("{\"platform\":\"BD\",\"appId\":\"bd-9\",\"state_switch\":1}");
        assertTrue(new BaiduPlatform(context, entry).init());
        assertEquals("bd-9", BDAdConfig.startedAppsid);
        assertTrue(MobadsPermissionSettings.limitPersonalAds);
        assertTrue(new BdNovelPlatform(context, entry).init());
        assertEquals("bd-9", NovelSDKConfig.appsid);
        // A ContextWrapper around the application is not the Application instance, and
        // BdNovelPlatform then refuses to start.
        Context notTheApplication = new ContextWrapper(context);
        assertFalse(new BdNovelPlatform(notTheApplication, entry).init());
        assertTrue(new GdtPlatform(context, new JSONObject("{\"platform\":\"gdt\",\"appId\":\"g1\"}")).init());
        // GdtPlatform needs appId; without it init returns false.
        assertFalse(new GdtPlatform(context, new JSONObject("{\"platform\":\"gdt\"}")).init());
    }

    @Test
    public void csjStartsUnderTheConfiguredPackageAndSendsThePersonalAdsLevel() throws Exception {
        // The flag is static, so an earlier start in the same process could leave it true; it is
        // cleared before the failing start is checked.
        CsjGlobals.initialized = false;
        // This entry lacks appName, state_switch and pkg; init fails and leaves the flag unset.
        assertFalse(new CsjGlobals(context, new JSONObject("{\"platform\":\"TT\",\"appId\":\"t1\"}")).init());
        assertFalse(CsjGlobals.initialized);
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // A holder built before the SDK has started has no ad loader yet.
        AdNativeHolder holder = AdNativeHolder.create(activity);
        assertNull(holder.adNative);
        assertTrue(new CsjGlobals(context, new JSONObject(
                "{\"platform\":\"TT\",\"appId\":\"t1\",\"appName\":\"A\",\"state_switch\":1,\"pkg\":\"com.example.other\"}")).init());
        assertTrue(CsjGlobals.initialized);
        // The context handed to TTAdSdk reports the configured pkg as its package name, not the
        // test application's.
        assertEquals("com.example.other", TTAdSdk.context.getPackageName());
        // state_switch 1 yields personal_ads_type "0"; the CsjSdkInitAdapter entry below, with no
        // state_switch, yields "1".
        assertEquals("[{\"name\":\"personal_ads_type\",\"value\":\"0\"}]", TTAdSdk.adConfigData);
        // The ad loader comes only once the SDK has started.
        assertTrue(holder.ensureAdNative(activity));

        // Cleared again so the assertion below shows CsjSdkInitAdapter itself sets the same shared
        // flag that CsjGlobals uses.
        CsjGlobals.initialized = false;
        assertTrue(new CsjSdkInitAdapter(context, new JSONObject("{\"platform\":\"csjbd\",\"appId\":\"t2\"}")).init());
        assertTrue(CsjGlobals.initialized);
        // TTAdSdk.config and adConfigData are overwritten by each start, so these reflect the t2
        // entry only.
        assertEquals("t2", TTAdSdk.config.appId);
        assertEquals("[{\"name\":\"personal_ads_type\",\"value\":\"1\"}]", TTAdSdk.adConfigData);
    }

    @Test
    public void aStarterWithoutAppIdOrContextDoesNotStart() throws Exception {
        // These entries carry platform but no appId.
        JSONObject noAppId = new JSONObject("{\"platform\":\"yky\"}");
        assertFalse(new KlevinSdkInitializer(context, noAppId).init());
        assertFalse(new WindmillSdkInitializer(context, noAppId).init());
        // A null context stops KlevinSdkInitializer even when appId is present.
        assertFalse(new KlevinSdkInitializer(null, new JSONObject("{\"appId\":\"k1\"}")).init());
        assertTrue(new KlevinSdkInitializer(context, new JSONObject("{\"appId\":\"k1\"}")).init());
        // Sigmob needs the key as well; OneWay only the app id; "yx" never reports itself available.
        assertFalse(new SigmobSdkStarter(context, new JSONObject("{\"appId\":\"s1\"}")).init());
        assertTrue(new SigmobSdkStarter(context, new JSONObject("{\"appId\":\"s1\",\"appKey\":\"k\"}")).init());
        assertTrue(new OnewayInitializer(context, new JSONObject("{\"appId\":\"w1\"}")).init());
        assertTrue(new SjmXFlySdkInitAdapter(context, new JSONObject("{\"appId\":\"x1\"}")).init());
        assertFalse(new ConfigAdapter(context, new JSONObject("{\"appId\":\"y1\"}")).init());
    }
}
