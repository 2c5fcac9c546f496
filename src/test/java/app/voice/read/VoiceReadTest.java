package app.voice.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.meltara.speech.dialog.MicPermissionDialog;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowAudioRecord;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.voice.sdk.page.AdPageController;
import speechapi.SpeechApiServer;

@RunWith(RobolectricTestRunner.class)
public class VoiceReadTest {

    private final List<String> heard = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        SpeechApiServer.start();
    }

    private static void run(long millis) throws InterruptedException {
        for (long t = 0; t <= millis; t += 100) {
            Thread.sleep(15);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Loads and shows the read-aloud ad as the voice adapter does, and opens the page it starts. */
    private AdPageController showReadAd() throws InterruptedException {
        SpeechVoiceSdk.init(RuntimeEnvironment.getApplication(), new VoiceConfig.Builder().appId("app-1").build());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SpeechVoiceSdk.getAdManger().loadVoiceAd(host, new AdSlot.Builder().setUserId("u1").resourceId("read-slot").build(),
                new VoiceAdLoadListener() {
                    @Override
                    public void onAdLoadSuccess(float iCpm, int rewardType, int surplusReadNum) {
                        heard.add("loaded");
                    }

                    @Override
                    public void onAdLoadError(int code, String msg) {
                        heard.add("load error " + code);
                    }
                });
        for (int i = 0; i < 300 && heard.isEmpty(); i++) {
            run(100);
        }
        SpeechVoiceSdk.getAdManger().showVoiceAd(host, new VoiceAdListener() {
            @Override
            public void onAdShow() {
                heard.add("show");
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
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(heard.toString(), started);
        assertEquals(AdPageController.class.getName(), started.getComponent().getClassName());
        AdPageController page = Robolectric.buildActivity(AdPageController.class, started).setup().get();
        TextView tip = page.findViewById(R.id.xlx_voice_tv_tip);
        for (int i = 0; i < 300 && tip.getText().length() == 0; i++) {
            run(100);
        }
        assertEquals("Hold the button and read the line", tip.getText().toString());
        return page;
    }

    /** The paths the server was asked, without the bodies (a recording is large). */
    private static String paths() {
        StringBuilder paths = new StringBuilder();
        for (String request : SpeechApiServer.received) {
            paths.append(request.split(" ", 2)[0]).append(' ');
        }
        return paths.toString();
    }

    @Test
    public void withoutMicrophoneAPressAsksForThePermission() throws Exception {
        AdPageController page = showReadAd();
        page.<XlxVoiceCustomVoiceImage>findViewById(R.id.xlx_voice_voice_image).startRecord();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MicPermissionDialog);
        assertEquals("\u9ea6\u514b\u98ce\u6388\u6743", ((MicPermissionDialog) dialog).titleText.getText().toString());
        ((MicPermissionDialog) dialog).confirmText.performClick();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void readingIsRecordedVerifiedAndRewarded() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The microphone gives silence in real time (16-bit mono at 16 kHz), as a device's would.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    Thread.sleep(Math.max(1, sizeInBytes / 32));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return sizeInBytes;
            }
        });
        AdPageController page = showReadAd();
        XlxVoiceCustomVoiceImage button = page.findViewById(R.id.xlx_voice_voice_image);
        button.startRecord();
        assertEquals("Reading…", page.<TextView>findViewById(R.id.xlx_voice_tv_tip).getText().toString());
        run(1500);
        button.endRecord();
        for (int i = 0; i < 300 && !page.isFinishing(); i++) {
            run(200);
        }
        for (int i = 0; i < 50 && heard.size() < 3; i++) {
            run(100);
        }
        assertTrue(heard + " " + paths(), page.isFinishing());
        assertEquals("[loaded, show, reward open-2 200.0]", heard.toString());
        assertTrue(paths(), SpeechApiServer.received.stream()
                .anyMatch(r -> r.startsWith("/v1/ad/voice-check") && r.contains("voiceUrl=")));
    }
}
