/*
 * Exposes ad and app-event methods to page script through @JavascriptInterface. The load methods
 * replace the current AdLoader and call load() on it, and showAd later calls show() on that same
 * loader on the UI thread. Ad events come back through onAdEvent and onRewardEvent and are
 * forwarded into the page as calls to sjmJSAdSdkCallBack. The other methods turn page actions into
 * "SjmSDK_Message" broadcasts limited to this app's package, each carrying an "event" name and the
 * "uid" extra. init must have supplied an Activity, because every load and showAd casts context to
 * Activity.
 */
package sdk.ad.js;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class JsAdBridge extends JsBridgeBase implements AdCallback, AdRewardCallback {
    public static final String TAG = "a";
    /**
     * Holds only the most recently requested ad; each load call overwrites it.
     */
    public AdLoader adLoader;

    /**
     * Overrides the default callback name, so results reach a different page function than
     * JsBridgeBase uses.
     */
    public JsAdBridge() {
        this.callBackName = "sjmJSAdSdkCallBack";
    }

    /**
     * Every ad created by the load methods reports here, because this bridge is passed as its
     * AdCallback.
     */
    @Override
    public void onAdEvent(String type, String msg) {
        executeCallBack(type, msg);
    }

    /**
     * Reached only from the six-argument loadAd, which passes this bridge as the reward listener
     * as well.
     */
    @Override
    public void onRewardEvent(String type, String msg, int reward, int stepNum, boolean isMultipleReward) {
        executeRewardCallBack(type, msg, reward, stepNum, isMultipleReward);
    }

    /**
     * Broadcasts carry the event name in "event" and the user in "uid", plus one event-specific
     * extra, here "finishTasks".
     */
    @JavascriptInterface
    public void finishTasks(String userId, int finishTasks) {
        Log.i(TAG, "finishTasks,finishTasks=" + finishTasks);
        Intent intent = new Intent();
        intent.setAction("SjmSDK_Message");
        // setPackage restricts delivery to receivers in this app.
        intent.setPackage(this.context.getPackageName());
        intent.putExtra("event", "finishTasks");
        intent.putExtra("uid", userId);
        intent.putExtra("finishTasks", finishTasks);
        this.context.sendBroadcast(intent);
    }

    @JavascriptInterface
    public void gameExit(String userId) {
        Log.i(TAG, "gameExit");
        Intent intent = new Intent();
        intent.setAction("SjmSDK_Message");
        intent.setPackage(this.context.getPackageName());
        intent.putExtra("event", "gameExit");
        intent.putExtra("uid", userId);
        this.context.sendBroadcast(intent);
    }

    @JavascriptInterface
    public void integralExpend(String userId, int expendIntegral) {
        Log.i(TAG, "integralExpend,expendIntegral=" + expendIntegral);
        Intent intent = new Intent();
        intent.setAction("SjmSDK_Message");
        intent.setPackage(this.context.getPackageName());
        intent.putExtra("event", "integralExpend");
        intent.putExtra("uid", userId);
        intent.putExtra("expendIntegral", expendIntegral);
        this.context.sendBroadcast(intent);
    }

    @JavascriptInterface
    public void integralNotEnough(String userId, int needIntegral) {
        Log.i(TAG, "integralNotEnough");
        Intent intent = new Intent();
        intent.setAction("SjmSDK_Message");
        intent.setPackage(this.context.getPackageName());
        intent.putExtra("event", "integralNotEnough");
        intent.putExtra("uid", userId);
        intent.putExtra("needIntegral", needIntegral);
        this.context.sendBroadcast(intent);
    }

    /**
     * Two-argument form: only "rewardVideo" and "InterstitialAd" build an ad, and with no user
     * data.
     */
    @JavascriptInterface
    public void loadAd(String placementId, String adType) {
        this.adLoader = new AdLoader((Activity) this.context, placementId, adType, this);
        this.adLoader.load();
    }

    /**
     * Same behaviour as the five-argument loadAd; both build through the user-aware AdLoader
     * constructor.
     */
    @JavascriptInterface
    public void loadAdWithUser(String placementId, String extraData, String userId, int rewardAmount, String adType) {
        this.adLoader = new AdLoader((Activity) this.context, placementId, extraData, userId, rewardAmount, adType, this);
        this.adLoader.load();
    }

    /**
     * Always builds through the game constructor, which only acts when callBackFunctionName is
     * "DuoWanAD".
     */
    @JavascriptInterface
    public void loadGameAd(String placementId, String callBackFunctionName, String ppUserId, String scaleValue, String userId, int opType) {
        this.adLoader = new AdLoader((Activity) this.context, placementId, callBackFunctionName, ppUserId, scaleValue, userId, opType);
        this.adLoader.load();
    }

    /**
     * The amount travels under the extra key "rewardIntegral", not the parameter name.
     */
    @JavascriptInterface
    public void onSjmAdReward(String userId, int giveIntegral) {
        Log.i(TAG, "gameExit");
        Intent intent = new Intent();
        intent.setAction("SjmSDK_Message");
        intent.setPackage(this.context.getPackageName());
        intent.putExtra("event", "onSjmAdReward");
        intent.putExtra("uid", userId);
        intent.putExtra("rewardIntegral", giveIntegral);
        this.context.sendBroadcast(intent);
    }

    @JavascriptInterface
    public void onSjmUserBehavior(String userId, String type) {
        Log.i(TAG, "onSjmUserBehavior");
        Intent intent = new Intent();
        intent.setAction("SjmSDK_Message");
        intent.setPackage(this.context.getPackageName());
        intent.putExtra("event", "onSjmUserBehavior");
        intent.putExtra("uid", userId);
        intent.putExtra("behavior", type);
        this.context.sendBroadcast(intent);
    }

    /**
     * Moves show() onto the UI thread, since bridge methods are called from a WebView background
     * thread. Nothing happens if no load method has run yet.
     */
    @JavascriptInterface
    public void showAd() {
        ((Activity) this.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (JsAdBridge.this.adLoader != null) {
                    JsAdBridge.this.adLoader.show();
                }
            }
        });
    }

    /**
     * Registers a WeChat API object with the given app id and sends a launch request for the mini
     * program. userName selects the mini program, path the page inside it, and miniprogramType is
     * passed through as given.
     */
    @JavascriptInterface
    public void startWechatMini(String appId, String userName, String path, int miniprogramType) {
        String txt = "appid" + appId + ",,mini_id=" + userName;
        IWXAPI api = WXAPIFactory.createWXAPI(this.context, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = 0;
        req.miniprogramType = miniprogramType;
        api.sendReq(req);
    }

    /**
     * Only form that wires reward events: the bridge is both reward listener and event listener,
     * and only adType "VoliceRed" builds an ad.
     */
    @JavascriptInterface
    public void loadAd(String placementId, String adType, String extraData, String userId, int primaryReward, int secondaryReward) {
        this.adLoader = new AdLoader((Activity) this.context, placementId, extraData, userId, primaryReward, secondaryReward, adType, this, this);
        this.adLoader.load();
    }

    /**
     * Overload with five arguments; differs from the six-argument form in order and in having one
     * reward amount.
     */
    @JavascriptInterface
    public void loadAd(String placementId, String extraData, String userId, int rewardAmount, String adType) {
        this.adLoader = new AdLoader((Activity) this.context, placementId, extraData, userId, rewardAmount, adType, this);
        this.adLoader.load();
    }
}
