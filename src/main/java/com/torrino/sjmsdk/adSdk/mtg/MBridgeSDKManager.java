/*
 * A singleton that guards MBridge SDK startup with a static state and caches reward-video handlers
 * by ad unit id. initialize rejects calls made while a start is in flight and reports success at
 * once when the same key and id have already succeeded. Otherwise it validates and stores the
 * arguments and calls doInitialize, which builds the configuration map, applies privacy flags and
 * starts the SDK. The InitListener passed to the SDK sets the final state and forwards the outcome
 * to the callback captured at start.
 */
package com.torrino.sjmsdk.adSdk.mtg;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;

import app.sdk.util.DeviceInfoManager;

import java.util.HashMap;
import java.util.Map;

public final class MBridgeSDKManager {


    public interface InitCallback {
        /**
         * 初始化成功
         */
        void onSuccess(String appKey, String appId);

        /**
         * 初始化失败
         */
        void onError(String message);
    }

    /**
     * The state is un-initialized until the first valid start, initializing while the SDK works,
     * then success or failure; only the initializing state blocks a new initialize.
     */
    public enum MBridgeSDKInitializeState {
        SDK_STATE_UN_INITIALIZE,            //无初始化状态
        SDK_STATE_INITIALIZING,             //初始化中
        SDK_STATE_INITIALIZE_SUCCESS,       //初始化成功
        SDK_STATE_INITIALIZE_FAILURE        //初始化失败
    }

    public Context context;

    /**
     * Static so that the static InitListener can update it through setInitState.
     */
    public static MBridgeSDKInitializeState initState;
    public volatile InitCallback callback;
    public volatile String appKey;
    public volatile String appId;

    public MBridgeSDK sdk;

    public static MBridgeSDKManager getInstance() {
        return SingletonHolder.instance();
    }

    public static final class SingletonHolder {
        public static final MBridgeSDKManager INSTANCE = new MBridgeSDKManager();

        public static MBridgeSDKManager instance() {
            return INSTANCE;
        }
    }

    private MBridgeSDKManager() {
        initState = MBridgeSDKInitializeState.SDK_STATE_UN_INITIALIZE;
    }

    private static MBridgeSDKInitializeState setInitState(MBridgeSDKInitializeState initState) {
        MBridgeSDKManager.initState = initState;
        return initState;
    }


    public volatile Map<String, MBRewardVideoHandler> rewardVideoHandlers;

    /**
     * Synchronized so two callers cannot create two handlers for one unit. A null or empty
     * adUnitId returns null, and a cached handler is returned as is, even when placementId or
     * context differ from the first call.
     */
    public synchronized MBRewardVideoHandler getRewardVideoHandler(Context context, String placementId, String adUnitId) {
        if (rewardVideoHandlers == null) {
            rewardVideoHandlers = new HashMap<>();
        }
        MBRewardVideoHandler handler = null;
        if (!TextUtils.isEmpty(adUnitId)) {
            if (rewardVideoHandlers.containsKey(adUnitId)) {
                handler = rewardVideoHandlers.get(adUnitId);
            } else {
                handler = new MBRewardVideoHandler(context, placementId, adUnitId);
                rewardVideoHandlers.put(adUnitId, handler);
            }
        }
        return handler;
    }

    public synchronized void initialize(Context context, String appKey, String appId,
                                        boolean debug, Map<String, String> extension,
                                        final InitCallback callback) {

        // A call made during a start gets an immediate error and does not replace the stored
        // callback, so the first caller still receives the outcome.
        if (initState == MBridgeSDKInitializeState.SDK_STATE_INITIALIZING) {
            if (callback != null) {
                callback.onError("sdk is initializing");
            }
            return;
        }

        // Stored before validation so that checkParams can report bad arguments to this caller.
        this.callback = callback;

        if (checkParams(context, appKey, appId)) {
            // Both values must match the last successful start; a different key or id falls
            // through and starts the SDK again.
            if (initState == MBridgeSDKInitializeState.SDK_STATE_INITIALIZE_SUCCESS &&
                    TextUtils.equals(this.appId, appId) && TextUtils.equals(this.appKey, appKey)) {
                //已经初始化成功且，属性相等
                if (this.callback != null)
                    this.callback.onSuccess(this.appKey, this.appId);
                return;
            }

            // Set before the SDK call so that repeat calls during the start are rejected above.
            setInitState(MBridgeSDKInitializeState.SDK_STATE_INITIALIZING);
            this.context = context;

            this.appKey = appKey;
            this.appId = appId;

            doInitialize(debug, extension, this.callback);
        }
    }

    /**
     * Reads the context stored by initialize, so it must run after it. The device-id, OAID and
     * app-list flags follow DeviceInfoManager, and the other flags are always allowed.
     */
    public final void configurePrivacy(MBridgeSDK api) {
        DeviceInfoManager.DeviceInfo info = DeviceInfoManager.getInstance().getDeviceInfo();
        // 用户隐私信息类型（包括地理位置信息、设备信息等），二选一，0：不允许，1：允许
        // 通用数据（非精准数据）
        api.setUserPrivateInfoType(context, "authority_general_data", 1);
        // 设备标识相关数据（不包含OAID、GAID）
        api.setUserPrivateInfoType(context, "authority_device_id", info.canReadDeviceId() ? 1 : 0);
        // 序列号（硬件序列号）
        api.setUserPrivateInfoType(context, "authority_serial_id", 1);
        // 安装列表（应用安装参数）
        api.setUserPrivateInfoType(context, "authority_applist", info.canReadAppList() ? 1 : 0);
        // 应用列表（仅推广类广告使用，不包括开发者自己应用包名）
        api.setUserPrivateInfoType(context, "authority_app_download", 1);
        // OAID、GAID
        api.setUserPrivateInfoType(context, "authority_oaid_id", info.canReadDeviceId() ? 1 : 0);
        // 其他（预约置灰按钮、迁移数据工具）
        api.setUserPrivateInfoType(context, "authority_other", 1);
    }

    public final void doInitialize(boolean debug, Map<String, String> extension, final InitCallback callback) {
        try {
            //设置是否开启debug 请在初始化之前调用
            MBridgeConstans.DEBUG = debug;
            sdk = MBridgeSDKFactory.getMBridgeSDK();
            // Extension entries are added after the SDK's own configuration, so a matching key
            // overrides the SDK's value.
            Map<String, String> map = sdk.getMBConfigurationMap(appId, appKey);
            // 增加额外第三方平台参数
            if (extension != null && !extension.isEmpty())
                map.putAll(extension);
            configurePrivacy(sdk);
            // The listener copies the key, id and callback now, so later changes to these fields
            // do not alter what this start reports.
            sdk.init(map, context, new InitListener(appKey, appId, this.callback));
        } catch (Exception e) {
            // A synchronous exception ends the start as a failure with the exception's message,
            // which leaves initialize free to retry.
            setInitState(MBridgeSDKInitializeState.SDK_STATE_INITIALIZE_FAILURE);

            if (this.callback != null)
                callback.onError(e.getMessage());
        }
    }

    /**
     * 校验输入参数
     */
    public final boolean checkParams(Context context, String appKey, String appId) {
        // Both problems are reported together; for example, a null context with an empty appId
        // gives "context must not null & appKey or appID must not null".
        boolean result = true;
        StringBuilder builder = new StringBuilder();
        if (context == null) {
            result = false;
            builder.append("context must not null");
        }

        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appId)) {
            result = false;
            if (builder.length() <= 0) {
                builder.append("appKey or appID must not null");
            } else {
                builder.append(" & ").append("appKey or appID must not null");
            }
        }

        // The failure state and error callback apply only when a callback is set; without one,
        // invalid arguments just return false and leave the state unchanged.
        if (!result && builder.length() > 0 && callback != null) {
            setInitState(MBridgeSDKInitializeState.SDK_STATE_INITIALIZE_FAILURE);
            callback.onError(builder.toString());
        }
        return result;
    }


    public static class InitListener implements SDKInitStatusListener {
        public String appKey;
        public String appId;
        public InitCallback callback;

        public InitListener(String appKey, String appId, InitCallback callback) {
            this.appKey = appKey;
            this.appId = appId;
            this.callback = callback;

        }

        @Override
        public void onInitSuccess() {
            setInitState(MBridgeSDKInitializeState.SDK_STATE_INITIALIZE_SUCCESS);
            if (callback != null)
                callback.onSuccess(appKey, appId);
        }

        @Override
        public void onInitFail(String errorMsg) {
            setInitState(MBridgeSDKInitializeState.SDK_STATE_INITIALIZE_FAILURE);
            if (callback != null)
                callback.onError("sdk initialize failed： an exception occurs");
        }
    }
}
