/*
 * Starts the game activity with the user's details, and registers a broadcast receiver that passes
 * in-app messages to a listener. registerBridge and unregisterBridge are used as a pair with the
 * same context.
 */
package sdk.bridge;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.torrino.sjmsdk.SjmGameActivity;
import com.torrino.sjmsdk.core.h5.SjmMessageBridge;

import app.ads2.UserInfo;

public class BridgeUtil {

    /**
     * Copies every UserInfo field, the url, the ad id and the app id into the intent extras.
     * userInfo is dereferenced, so it must not be null. A null adId becomes an empty string, and a
     * platformType of 3 is sent as the string "3".
     */
    public static void launchGame(Context context, UserInfo userInfo, String url, String adId,String appId) {
        Intent intent = new Intent(context, SjmGameActivity.class);
        intent.addCategory("SjmSdk__GameCategory");

        Bundle bundle = new Bundle();
        bundle.putString("uId", userInfo.userId);
        bundle.putString("uName", userInfo.userName);
        bundle.putString("uAvatar", userInfo.userAvatar);
        bundle.putInt("uIntegral", userInfo.integral);
        bundle.putString("ext", userInfo.ext);
        bundle.putString("deviceid", userInfo.deviceId);
        bundle.putString("ptype", "" + userInfo.platformType);
        bundle.putString("url", url);
        bundle.putString("adId", adId == null ? "" : adId);
        bundle.putString("appId",appId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * On API 33 and later the receiver is registered as not exported, so broadcasts from other
     * apps are not delivered to it. The returned instance is the one unregisterBridge needs.
     */
    public static SjmMessageBridge registerBridge(Context context, SjmMessageBridge.MessageListener rewardListener) {
        SjmMessageBridge sjmMessageBridge = new SjmMessageBridge(rewardListener);
        IntentFilter filter = new IntentFilter();
        filter.addAction("SjmSDK_Message");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(sjmMessageBridge, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(sjmMessageBridge, filter);
        }

        return sjmMessageBridge;
    }

    public static void unregisterBridge(Context context, SjmMessageBridge sjmMessageBridge) {
        if(context == null || sjmMessageBridge == null)
            return;
        context.unregisterReceiver(sjmMessageBridge);
    }
}
