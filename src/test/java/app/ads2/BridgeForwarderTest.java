/*
 * Checks that BridgeForwarder opens the game activity with the right extras and relays events from
 * the game page to an AdCallback until the forwarder is released. Events turns each callback into
 * a "name:value" string so that a whole run can be compared as one list. The first test posts
 * messages through the page's GameInterface and then destroys the activity to produce the exit
 * event. The second test uses the JS bridge object and raw "SjmSDK_Message" broadcasts. Both tests
 * share the singleton from getInstance and end with release(host), after which broadcasts no
 * longer reach the callback.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.torrino.sjmsdk.SjmGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BridgeForwarderTest {
    /** Records the callbacks as "name:value". */
    static final class Events implements AdCallback {
        final List<String> events = new ArrayList<>();
        /**
         * Keeps the user handed to onAdReward, so the test can check that it is the same user that
         * was given to loadAd.
         */
        UserInfo lastUser;

        public void onAdLoaded(String s) { events.add("loaded:" + s); }
        public void onAdClick() { events.add("click"); }
        public void onUserBehavior(String s) { events.add("behavior:" + s); }
        public void onAdTradeId(String s) { events.add("trade:" + s); }
        public void onAdReward(UserInfo u, int s) { lastUser = u; events.add("reward:" + s); }
        public void onAdClosed(String s) { events.add("closed:" + s); }
        public void onIntegralExpend(UserInfo u, int s) { events.add("expend:" + s); }
        public void onIntegralNotEnough(UserInfo u, int s) { events.add("notEnough:" + s); }
        public void onGameExit(UserInfo u) { events.add("exit"); }
        public void onFinishTasks(UserInfo u, int s) { events.add("tasks:" + s); }
    }

    @Test
    public void gamePageEventsReachTheAdCallbackUntilExit() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Events callback = new Events();
        UserInfo user = new UserInfo("u1", "Ann", "a.png", 50, "dev-1");
        BridgeForwarder forwarder = BridgeForwarder.getInstance();
        // appKey must be set before loadAd, because it is copied into the launch intent as the
        // "appId" extra.
        forwarder.appKey = "app-9";
        // A null ad id reaches the intent as an empty "adId" extra, and the integral 50 from
        // UserInfo becomes "uIntegral".
        forwarder.loadAd(host, callback, user, "https://game.example/play", null);

        Intent launch = shadowOf(host).getNextStartedActivity();
        assertEquals(SjmGameActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals("https://game.example/play", launch.getStringExtra("url"));
        assertEquals("", launch.getStringExtra("adId"));
        assertEquals("2", launch.getStringExtra("ptype"));
        assertEquals(50, launch.getIntExtra("uIntegral", 0));
        assertEquals("app-9", launch.getStringExtra("appId"));

        ActivityController<SjmGameActivity> game = Robolectric.buildActivity(SjmGameActivity.class, launch).setup();
        // The interface reads its data from the launch extras, so getUser returns JSON holding the
        // user's fields, such as "uName":"Ann".
        SjmGameActivity.GameInterface page = game.get().new GameInterface(launch.getExtras());
        assertEquals(true, page.getUser().contains("\"uName\":\"Ann\""));
        page.postMessage("onSjmAdLoaded", "pos-1", 0);
        page.postMessage("onSjmAdReward", "pos-1", 30);
        page.postMessage("onIntegralExpend", "pos-1", 5);
        // An unknown event name is dropped, so the expected list has no entry for it.
        page.postMessage("unknown", "pos-1", 1);
        // Tearing down the game activity is what yields the "exit" callback.
        game.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        // The three known messages arrive in posting order, followed by the exit that the destroy
        // produced.
        assertEquals(List.of("loaded:pos-1", "reward:30", "expend:5", "exit"), callback.events);
        assertNotNull(callback.lastUser);
        assertEquals("u1", callback.lastUser.userId);

        // After release the bridge is gone and the callback hears nothing more.
        forwarder.release(host);
        // The message is built the same way the bridge's own messages are, yet the event count
        // stays at 4 because release has unregistered the receiver.
        host.sendBroadcast(com.torrino.sjmsdk.core.h5.SjmMessageBridge.message(host, "onSjmAdClick", "", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, callback.events.size());
    }

    @Test
    public void theGamePagesJsBridgesBroadcastsReachTheAdCallback() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Events callback = new Events();
        BridgeForwarder forwarder = BridgeForwarder.getInstance();
        forwarder.loadAd(host, callback, new UserInfo("u2", "Bo", "b.png", 10, "dev-2"), "https://game.example/play", "pos-2");
        SjmGameActivity game = Robolectric.buildActivity(SjmGameActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The game page's web view exposes the JS bridge under the name "sjmJSAdSdk", and calling
        // it directly stands in for page script.
        sdk.ad.js.JsAdBridge page = (sdk.ad.js.JsAdBridge) shadowOf(game.webView).getJavascriptInterface("sjmJSAdSdk");
        page.integralExpend("u2", 7);
        // As the JS reward video sends them: the event under "event", with the ad id.
        host.sendBroadcast(new Intent("SjmSDK_Message").putExtra("event", "onSjmAdLoaded1").putExtra("adId", "pos-2"));
        // The reward event sent in this form is heard as "closed:pos-2", not as a reward, which is
        // what the expected list below records.
        host.sendBroadcast(new Intent("SjmSDK_Message").putExtra("event", "onSjmAdReward1").putExtra("adId", "pos-2"));
        page.gameExit("u2");
        shadowOf(Looper.getMainLooper()).idle();
        // Idling has already delivered every event, so releasing before the assertion loses
        // nothing.
        forwarder.release(host);

        assertEquals(List.of("expend:7", "loaded:pos-2", "closed:pos-2", "exit"), callback.events);
    }
}
