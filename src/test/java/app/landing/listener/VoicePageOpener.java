/*
 * Base for tests of the speech SDK's ad pages. It starts the local speech API server once per
 * class and clears FileProvider's cached roots before each test. open() loads and shows a slot's
 * voice ad from a bare host activity, then builds the page activity the SDK started. Asynchronous
 * work is driven by run(), which alternates short real sleeps with main-looper time. Every load
 * and show callback except onAdShow goes into heard, which open() also uses to see that the load
 * has answered and to explain a missing page.
 */
package app.landing.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import speechapi.SpeechApiServer;

/** Opens the SDK page of a slot's voice ad as the voice adapter does, and hears the ad's listener. */
public abstract class VoicePageOpener {

    /**
     * Each step sleeps 15 ms of real time for work on other threads, then advances the main
     * looper's clock by 100 ms. The bound is inclusive, so run(100) makes two steps (t = 0 and t =
     * 100) and gives 200 ms of looper time.
     */
    public static void run(long millis) throws InterruptedException {
        for (long t = 0; t <= millis; t += 100) {
            Thread.sleep(15);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Listener events in arrival order, for example "loaded", "load error 3", "reward r1 1.5" or
     * "close"; subclasses assert on it.
     */
    public final List<String> heard = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        SpeechApiServer.start();
    }

    @Before
    public void forgetRoots() throws Exception {
        forgetFileProviderRoots();
    }

    /** FileProvider keeps an authority's roots for the whole process, while each test has its own data folders. */
    public static void forgetFileProviderRoots() throws Exception {
        // getDeclaredField throws NoSuchFieldException if FileProvider has no field of this name,
        // and then setup fails for every test.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Loads and shows the slot's ad as the voice adapter does, and opens the page the SDK starts. */
    public <T extends Activity> T open(String slot, Class<T> pageClass) throws InterruptedException {
        SpeechVoiceSdk.init(RuntimeEnvironment.getApplication(), new VoiceConfig.Builder().appId("app-1").build());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SpeechVoiceSdk.getAdManger().loadVoiceAd(host, new AdSlot.Builder().setUserId("u1").resourceId(slot).build(), new VoiceAdLoadListener() {
            @Override
            public void onAdLoadSuccess(float iCpm, int rewardType, int surplusReadNum) {
                heard.add("loaded");
            }

            @Override
            public void onAdLoadError(int code, String msg) {
                heard.add("load error " + code);
            }
        });
        // Waits up to 100 rounds of run(100) for either load callback. The show call goes ahead
        // even if none came, and the assertion below then prints heard.
        for (int i = 0; i < 100 && heard.isEmpty(); i++) {
            run(100);
        }
        SpeechVoiceSdk.getAdManger().showVoiceAd(host, new VoiceAdListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdError(int code) {
                heard.add("error " + code);
            }

            @Override
            public void onRewardVerify(String rewardId, float iCpm, int rewardType, boolean multipleReward) {
                heard.add("reward " + rewardId + " " + iCpm);
            }

            @Override
            public void onAdClose() {
                heard.add("close");
            }
        });
        // The SDK is expected to start its page from the host. The assertion message is heard, so
        // a failure shows which callbacks did come.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(heard.toString(), started);
        assertEquals(pageClass.getName(), started.getComponent().getClassName());
        // The page is built from the started intent itself, so it receives whatever extras the SDK
        // put there.
        return Robolectric.buildActivity(pageClass, started).setup().get();
    }
}
