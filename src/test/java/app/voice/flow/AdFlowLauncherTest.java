/*
 * Drives the ad flow launcher's requestAd against the speech API server, checking the toast,
 * whether the host activity finishes, which page starts and whether a silent-boot broadcast is
 * sent. A test may first load a slot through the voice SDK, so that the resource id it names
 * decides the ad-detail outcome. It then requests by tag and waits for the loading dialog to
 * close. The SDK is initialised again before every test with toasts switched on, because the
 * assertions read the latest toast.
 */
package app.voice.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoV2Activity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.speech.ui.ActivityRouter;
import speechapi.SpeechApiServer;

@RunWith(RobolectricTestRunner.class)
public class AdFlowLauncherTest {

    private Activity activity;

    @BeforeClass
    public static void server() throws Exception {
        // Started once before any test in the class and not stopped here.
        SpeechApiServer.start();
    }

    @Before
    public void init() {
        SpeechVoiceSdk.init(RuntimeEnvironment.getApplication(),
                new VoiceConfig.Builder().appId("app-1").appSecret("secret").showToast(true).build());
        // A bare activity, set up fresh for each test. requestAd receives it, and the tests read
        // back whether it was finished and what it started.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs the main looper until the loading dialog is gone. */
    private static void settle() throws InterruptedException {
        // Polls up to 500 times with 10 ms sleeps, about 5 s. It idles the main looper each round
        // so posted callbacks run, and stops once the latest dialog is hidden. If no dialog was
        // ever shown, getLatestDialog is null and the check fails.
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Loads the slot as the voice adapter does, so the flow asks for its ad detail. */
    private static void loadSlot(String resourceId) throws InterruptedException {
        // A one-element array lets the anonymous listener record its result; it stays null until a
        // callback fires.
        String[] answer = new String[1];
        // The activity argument is null here; the slot carries the user ids and the resource id
        // whose answer the later request depends on.
        SpeechVoiceSdk.getAdManger().loadVoiceAd(null, new AdSlot.Builder().setUserId("u1").mediaUserId("u1").resourceId(resourceId).build(),
                new VoiceAdLoadListener() {
                    @Override
                    public void onAdLoadSuccess(float iCpm, int rewardType, int surplusReadNum) {
                        answer[0] = "loaded " + iCpm + " " + surplusReadNum;
                    }

                    @Override
                    public void onAdLoadError(int code, String msg) {
                        answer[0] = "error " + code;
                    }
                });
        // Uses the same 5 s bounded poll as settle but asserts nothing, so a slot that never
        // answers is caught by the request's own assertions.
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Filters every broadcast the application has sent in this test down to those with the
     * router's silent-boot action.
     */
    private static List<Intent> silentBoots() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(intent -> ActivityRouter.ACTION_SILENT_BOOT.equals(intent.getAction())).toList();
    }

    @Test
    public void validTagLoadsTheAdAndShowsItsPage() throws Exception {
        loadSlot("live-slot");
        // The toast text passed here is the one expected back on success; the last argument is
        // null.
        AdFlowLauncher.SingletonHolder.INSTANCE.requestAd(activity, "voice-tag", "Reward on its way", null);
        settle();
        assertEquals("Reward on its way", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpeechVoiceLiveVideoV2Activity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void closedTagOnlyClosesTheDialog() throws Exception {
        // No slot is loaded; the closed tag ends the flow with only the dialog closing, with no
        // toast and no finish.
        AdFlowLauncher.SingletonHolder.INSTANCE.requestAd(activity, "closed-tag", "Reward on its way", null);
        settle();
        assertNull(ShadowToast.getLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void failedTagCheckShowsTheServerMessage() throws Exception {
        // For an unknown tag, the server's message is shown as the toast in place of the success
        // text.
        AdFlowLauncher.SingletonHolder.INSTANCE.requestAd(activity, "unknown", "Reward on its way", null);
        settle();
        assertEquals("unknown tag", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void adDetailCodes8007And8008BootSilentlyOthersShowTheMessage() throws Exception {
        loadSlot("limit-slot");
        AdFlowLauncher.SingletonHolder.INSTANCE.requestAd(activity, "voice-tag", "Reward on its way", null);
        settle();
        // The limit slot's answer gives one silent boot and no toast.
        assertEquals(1, silentBoots().size());
        assertNull(ShadowToast.getLatestToast());

        loadSlot("bad-slot");
        AdFlowLauncher.SingletonHolder.INSTANCE.requestAd(activity, "voice-tag", "Reward on its way", null);
        settle();
        // Broadcasts add up within a test, so the count staying at 1 shows that the bad slot's
        // answer shows its message instead of booting.
        assertEquals(1, silentBoots().size());
        assertEquals("slot closed", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
