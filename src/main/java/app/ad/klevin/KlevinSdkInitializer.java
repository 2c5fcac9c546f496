/*
 * Initializes the Klevin SDK from the appId in the supplied JSON ad configuration. isAvailable()
 * returns false only when the configuration or context is missing or appId cannot be read.
 * Otherwise it starts initialization and returns true without waiting for the result, and any
 * exception thrown during setup is swallowed. The success or error of the asynchronous init is
 * only logged.
 */
package app.ad.klevin;

import android.content.Context;
import android.util.Log;

import com.tencent.klevin.KlevinConfig;
import com.tencent.klevin.KlevinCustomController;
import com.tencent.klevin.KlevinManager;
import com.tencent.klevin.listener.InitializationListener;

import ad.adapter.AdContextHolder;

import org.json.JSONObject;

public class KlevinSdkInitializer extends AdContextHolder {

    public static final String TAG = "d";
    public int stateSwitch = 0;

    public KlevinSdkInitializer(Context context, JSONObject jsonObject) {
        super(context, jsonObject);
    }

    @Override 
    public boolean isAvailable() {
        if (adData == null || getContext() ==null) {
            return false;
        }
        String appId = null;
        try {
            appId = adData.getString("appId");
        } catch (Throwable throwable) {
            return false;
        }
        try {
            // state_switch is optional. When it is absent or unreadable, stateSwitch keeps its
            // previous value, which starts at 0.
            stateSwitch = adData.getInt("state_switch");
        } catch (Throwable throwable) {
            // ignore
        }
        if (appId != null) {
            try {
                KlevinConfig.Builder builder = new KlevinConfig.Builder()
                        .appId(appId)
                        .debugMode(false) // 关闭 SDK 的 debug 日志
                        .customController(new KlevinCustomController() { // 自定义隐私权限管理类
                            @Override
                            public boolean isCanUsePhoneState() {
                                // The SDK is allowed to read phone state only when state_switch is
                                // 1, and any other value denies it. The controller reads the outer
                                // field each time it is asked, so a later isAvailable() call can
                                // change the answer.
                                return stateSwitch == 1;
                            }
                        });
                KlevinManager.init(getContext(), builder.build(), new InitializationListener() {
                    @Override
                    public void onSuccess() {
                        Log.i(TAG, "init success");
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Log.e(TAG, "err=" + code + " " + msg);
                    }
                });
            } catch (Throwable e1) {
            }
        }
        return true;
    }
}
