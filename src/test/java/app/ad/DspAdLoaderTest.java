/*
 * Drives the own-DSP ad path under Robolectric. An anonymous BaseAdLoader copies its callbacks
 * into two lists. Tests either feed responses straight into onSuccess or let loadAd send a real
 * request. Click handlers, the APK download and install, and tracking-macro substitution are
 * checked on items built from a bare adAction JSON. setUp points AppConfig.context at a fresh
 * activity before each test, and tearDown restores the SdkSwitch flag and the static OaidManager
 * fields so the next test starts from the same state.
 */
package app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.ad.action.ActionHandlerFactory;
import app.ad.action.apk.ApkDownloadTask;
import app.ad.action.apk.ApkInstaller;
import app.ad.action.apk.AppDownloadHandler;
import app.ad.action.miniprogram.MiniProgramAction;
import app.ad.action.open.DeepLinkAction;
import app.ad.action.open.DetailPageAction;
import app.ad.event.error.ErrorInfo;
import app.ad.report.ReportManager;
import app.core.config.AppConfig;
import app.core.control.SdkSwitch;
import app.landing.listener.VoicePageOpener;

import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.core.utils.SjmDspFileProvider;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import sdk.oaid.OaidManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DspAdLoaderTest {
    /**
     * Kept so a test can move the activity through pause, stop and destroy and run a path with no
     * page in front.
     */
    private ActivityController<Activity> page;
    private Activity activity;
    /**
     * Filled only by the loader's callbacks. JUnit makes a new test instance per test, so both
     * lists start empty in each one.
     */
    private final List<SjmDspAdItemData> loaded = new ArrayList<>();
    private final List<ErrorInfo> errors = new ArrayList<>();

    /**
     * The second id, "ad-7", is what each loaded item gets as ad_id, as the first test checks.
     */
    private BaseAdLoader loader() {
        return new BaseAdLoader(activity, "sjm-1", "ad-7") {
            @Override
            public void onAdsLoaded(List<SjmDspAdItemData> ads) {
                loaded.addAll(ads);
            }

            @Override
            public void onAdError(ErrorInfo error) {
                errors.add(error);
            }
        };
    }

    @Before
    public void setUp() throws Exception {
        // Reset before the activity and its application context are created for this test.
        VoicePageOpener.forgetFileProviderRoots();
        page = Robolectric.buildActivity(Activity.class).setup();
        activity = page.get();
        // Static context that ApkInstaller is later handed in the install test; set per test to
        // the new application context.
        AppConfig.context = activity.getApplicationContext();
    }

    @After
    public void tearDown() throws Exception {
        // Restored here as well, so a failed assertion in loadErrorsCarryTheirCodes cannot leave
        // the switch off for later tests.
        SdkSwitch.getInstance().enabled = true;
        // The device-id lookup of a POST request asks OaidManager; leave it as a fresh start finds it.
        for (int i = 0; i < 500 && OaidManager.loadInProgress && !OaidManager.skipLoad; i++) {
            // Sleeps up to 500 x 10 ms, about 5 s, until a running lookup ends or is marked
            // skipped, so the fields are reset after it finishes rather than while it runs.
            Thread.sleep(10);
        }
        OaidManager.loadInProgress = false;
        OaidManager.skipLoad = false;
        OaidManager.oaId = "";
    }

    @Test
    public void aServedResponseGivesItsAdsWithTheRequestIds() throws Exception {
        BaseAdLoader loader = loader();
        loader.adType = "Banner";
        // Top-level sjmad_id and trade_id must be copied onto every ad, together with the loader's
        // ad id, its adType and its user agent; trade_id also becomes the loader's apiKey.
        JSONObject body = new JSONObject("{\"sjmad_id\":\"s9\",\"trade_id\":\"t3\",\"ads\":[{\"title\":\"A\","
                + "\"adAction\":{\"type\":\"Open\"}},{\"title\":\"B\",\"adAction\":{\"type\":\"App\"}}]}");
        loader.onSuccess(200, "OK", body, body.toString());
        assertEquals(2, loaded.size());
        assertEquals("t3", loader.apiKey);
        SjmDspAdItemData first = loaded.get(0);
        assertEquals("s9", first.sjmad_id);
        assertEquals("t3", first.trade_id);
        assertEquals("ad-7", first.ad_id);
        assertEquals("Banner", first.ad_type);
        assertEquals(loader.userAgent, first.ua);
        assertTrue(errors.isEmpty());
    }

    @Test
    public void loadErrorsCarryTheirCodes() throws Exception {
        BaseAdLoader loader = loader();
        // Four failures are expected in this order: an empty ads list gives 10003, HTTP 500 passes
        // on its own status and message, loadAd with SdkSwitch off gives 10001, and request mode 1
        // gives 10005.
        loader.onSuccess(200, "OK", new JSONObject("{\"ads\":[]}"), "");
        loader.onSuccess(500, "Server Error", null, "");

        SdkSwitch.getInstance().enabled = false;
        loader.loadAd();
        // Switched back on before the next call, so the fourth error comes from the request mode
        // and not from the switch.
        SdkSwitch.getInstance().enabled = true;

        loader.setRequestMode(1);
        loader.loadAd();

        assertEquals(4, errors.size());
        assertEquals(10003, errors.get(0).code);
        assertEquals(500, errors.get(1).code);
        assertEquals("Server Error", errors.get(1).message);
        assertEquals(10001, errors.get(2).code);
        assertEquals(10005, errors.get(3).code);
        assertTrue(loaded.isEmpty());
    }

    @Test
    public void theRequestToTheErasedServerAddressEndsInANetworkError() throws Exception {
        // The request runs off the main thread; each pass sleeps 10 ms and drains the main looper,
        // at most 500 times, so a callback posted to the main looper can reach errors.
        loader().loadAd();
        for (int i = 0; i < 500 && errors.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, errors.size());
        assertEquals(10002, errors.get(0).code);
    }

    @Test
    public void theClickActionFollowsTheActionType() throws Exception {
        // An empty type falls to DetailPageAction, and a type with no handler, such as "Video",
        // yields null.
        assertTrue(ActionHandlerFactory.create(item("App")) instanceof AppDownloadHandler);
        assertTrue(ActionHandlerFactory.create(item("")) instanceof DetailPageAction);
        assertTrue(ActionHandlerFactory.create(item("Wechat_mini")) instanceof MiniProgramAction);
        assertTrue(ActionHandlerFactory.create(item("Open")) instanceof DeepLinkAction);
        assertNull(ActionHandlerFactory.create(item("Video")));
    }

    @Test
    public void anAppAdWithAPackageIsMadeWhenNoPageIsInFront() throws Exception {
        // The activity is destroyed first, so an App item that carries a package name and schema
        // is created with no page in front.
        page.pause().stop().destroy();
        SjmDspAdItemData data = item("App");
        data.adAction.package_name = "com.example.game";
        data.adAction.schema = "game://open";
        assertTrue(ActionHandlerFactory.create(data) instanceof AppDownloadHandler);
    }

    @Test
    public void aFailedApkDownloadCanBeStartedAgain() throws Exception {
        int closedPort;
        // Port 0 binds a free port that is closed again at once, so the APK URL points at a port
        // with nothing listening and the download fails quickly.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        SjmDspAdItemData data = item("App");
        data.adAction.apk_url = "http://127.0.0.1:" + closedPort + "/game.apk";
        data.adAction.apk_file_name = "game";
        ApkDownloadTask task = new ApkDownloadTask(data);
        task.requestStoragePermissionAndDownload(activity);
        // isStarted is true right after the request and false again once the failure is handled,
        // which is what allows a new start; the loop waits up to 3 s.
        assertTrue(task.isStarted());
        for (int i = 0; i < 300 && task.isStarted(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(task.isStarted());
    }

    @Test
    public void trackingMacrosTakeWholeNumbersAndLeaveUnknownValues() throws Exception {
        SjmDspAdItemData item = item("Open");
        // "123.7" becomes 123 and "41.2" becomes 41; the non-numeric "n/a" leaves __UP_X__ in
        // place, and __UP_Y__, never set, stays as well.
        item.setDown_x("123.7");
        item.setDp_down_x("41.2");
        item.setUp_x("n/a");
        String url = ReportManager.replaceMacros("http://t/?dx=__DOWN_X__&ddx=__DP_DOWN_X__&ux=__UP_X__&uy=__UP_Y__", item);
        assertEquals("http://t/?dx=123&ddx=41&ux=__UP_X__&uy=__UP_Y__", url);
    }

    @Test
    public void anApkInstallsAfterTheAppsPageIsClosed() throws Exception {
        // Install permission is granted and the page destroyed, so the installer works from the
        // application context and its intent is read from the application.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        page.pause().stop().destroy();
        File apk = new File(SjmDspFileProvider.getDownloadDir(null), "game.apk");
        apk.createNewFile();
        ApkInstaller.installWithPermissionCheck(AppConfig.context, item("App"), apk);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    /**
     * Builds an item whose JSON holds only adAction.type; 0 is passed through as the constructor's
     * second argument.
     */
    private static SjmDspAdItemData item(String type) throws Exception {
        return new SjmDspAdItemData(new JSONObject().put("adAction", new JSONObject().put("type", type)), 0);
    }
}
