/*
 * Builds an ad request, sends it, and turns the server's reply into ad items or an error for a
 * subclass. loadAd first checks the SDK switch. In mode 0 it sends a GET with a key/value
 * parameter map. In any other mode it reads device identifiers, then on a new thread finds the
 * local IP and posts the JSON body from buildRequestJson. Replies come back through the
 * HttpCallback methods, which call onAdsLoaded or onAdError. The imei, oaid, imsi and ipAddress
 * fields filled by loadAd are read later by buildRequestJson, so those values are only present
 * after loadAd has run.
 */
package app.ad;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;

import app.ad.action.AdErrors;
import app.ad.event.error.ErrorInfo;
import app.ad.parse.AdParser;

import app.core.config.AppConfig;
import app.core.control.SdkSwitch;
import app.core.utils.AppUtils;
import app.core.utils.DeviceUtils;
import app.core.utils.DisplayUtil;
import app.core.utils.LocationUtils;
import app.core.utils.NetworkUtils;
import app.net.http.HttpPost;
import app.net.http.HttpRequest;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import sjm.xuitls.ex.HttpException;

public abstract class BaseAdLoader implements HttpRequest.HttpCallback {

    public String apiKey;
    public String sjmAdId = "";
    public String adId;
    public String adType = "";
    public int requestMode = 0;
    public String imei = "";
    public String oaid = "";
    public String imsi = "";
    public String userAgent;
    public String ipAddress = "";

    /**
     * Held weakly so the loader does not keep the Activity alive; getActivity can therefore return
     * null once the Activity has been collected.
     */
    public WeakReference<Activity> activityRef;

    public BaseAdLoader(Activity activity, String sjmAdId, String adId) {
        this.activityRef = new WeakReference<>(activity);
        this.adId = adId;
        // A null sjmAdId keeps the empty default, so the value put into the request parameters is
        // never null.
        if (!(sjmAdId == null)) {
            this.sjmAdId = sjmAdId;
        }
        // 初始化 WebView to get UserAgent
        WebView webView = new WebView(getActivity());
        // The WebView is created only to read the default user agent string; this needs the
        // Activity to still be reachable through the weak reference, and WebView must be created
        // on the main thread.
        userAgent = webView.getSettings().getUserAgentString();
    }

    public abstract void onAdsLoaded(List<SjmDspAdItemData> ads);

    public abstract void onAdError(ErrorInfo error);

    /**
     * Static bridge used by the background thread in loadAd to build the request body for that
     * loader.
     */
    public static JSONObject getRequestJson(BaseAdLoader adLoader) {
        return adLoader.buildRequestJson();
    }

    // 当请求发生网络异常时，调用此方法
    @Override
    public void onFailure(HttpException error, String msg) {
        onAdError(AdErrors.networkError);
    }

    @Override
    public void onSuccess(int code, String msg, JSONObject obj, String response) {
        // Both 200 and 0 count as success; any other code is passed on with the server's message,
        // so a code of 500 becomes ErrorInfo(500, msg).
        if (code == 200 || code == 0) {
            List<SjmDspAdItemData> ads = AdParser.parseAds(this, obj, adId, adType, getRequestMode(), userAgent);
            // A null or empty parse result is reported as noAdError (10003), never as a load with
            // no items.
            if (ads != null && ads.size() > 0) {
                onAdsLoaded(ads);
            } else {
                onAdError(AdErrors.noAdError);
            }
        } else {
            onAdError(ErrorInfo.of(code, msg));
        }
    }

    /**
     * Both loadAd and onSuccess read the mode through this method, so a subclass override changes
     * both.
     */
    public int getRequestMode() {
        return requestMode;
    }

    /**
     * Fills four nested objects in order: media, app, device, network. Any exception stops the
     * filling, and the partly filled object is still returned.
     */
    public final JSONObject buildRequestJson() {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("apiv", "7.0");
            requestJson.put("time", "1500");
            requestJson.put("type", "0");

            // media
            JSONObject media = new JSONObject();
            media.put("", AppConfig.appId);
            // ad_id
            media.put("adid", adId);
            // Type strings are compared exactly, so an unmatched or differently cased type falls
            // to the last branch and gets code 7.
            if (adType.equals("Splash")) {
                media.put("", "3");
            } else if (adType.equals("Interstitial")) {
                media.put("", "2");
            } else if (adType.equals("Banner")) {
                media.put("", "1");
            } else if (adType.equals("RewardVideo")) {
                media.put("", "6");
            } else {
                media.put("", "7");
            }
            // media. width
            media.put("width", (int) DisplayUtil.getScreenWidth(getActivity()));
            // media.height
            if (adType.equals("Splash")) {
                media.put("height", (int) DisplayUtil.getScreenHeight(getActivity()));
            } else {
                media.put("height", "240");
            }

            requestJson.put("media", media);

            // app
            JSONObject app = new JSONObject();
            app.put("bundle", AppUtils.getPackageName(getActivity()));
            app.put("app_name", AppUtils.getAppName(getActivity()));
            app.put("app_version", AppUtils.getAppVersion(getActivity()));
            app.put("", "1");
            requestJson.put("app", app);

            // device
            JSONObject device = new JSONObject();
            // imei, oaid and imsi hold whatever loadAd read just before posting; they keep their
            // empty defaults if loadAd has not set them.
            device.put("imei", imei);
            device.put("idfa", "");
            device.put("", "");
            device.put("", DeviceUtils.getAndroidId(getActivity()));
            device.put("oaid", oaid);
            device.put("imsi", imsi);
            device.put("mac", NetworkUtils.getMacAddress(getActivity()));
            device.put("model", Build.MODEL);
            device.put("brand", Build.BRAND);
            device.put("vendor", Build.DEVICE);
            device.put("", "android");
            device.put("", Build.VERSION.RELEASE);
            device.put("", DisplayUtil.getStatusBarHeight(getActivity()));
            device.put("", DisplayUtil.getNavigationBarHeight(getActivity()));
            device.put("", userAgent);
            device.put("dpi", "480");
            device.put("", getActivity().getResources().getDisplayMetrics().density);
            device.put("lon", LocationUtils.getLongitude(getActivity()));
            device.put("lat", LocationUtils.getLatitude(getActivity()));
            device.put("boot_mark", "");
            device.put("update_mark", "");
            device.put("appstore_ver", DeviceUtils.getAppStoreVersion(getActivity()));
            device.put("hmscore", DeviceUtils.getHmsCoreVersion(getActivity()));

            requestJson.put("device", device);

            // network
            JSONObject network = new JSONObject();
            network.put("connect_type", NetworkUtils.getConnectType(getActivity()));
            // The address found on the background thread in loadAd wins; only when it is empty
            // does NetworkUtils.getIpAddress supply one.
            if (TextUtils.isEmpty(ipAddress)) {
                network.put("", NetworkUtils.getIpAddress(getActivity()));
            } else {
                network.put("", ipAddress);
            }


            requestJson.put("network", network);
        } catch (Exception e) {
            String error = "" + e.toString();
        }

        String json = "" + requestJson.toString();
        return requestJson;
    }

    public Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    /**
     * Varargs, so callers may pass nothing; only the first map is used, and its entries overwrite
     * same-named keys put above.
     */
    public void loadAd(HashMap... extDatas) {
        boolean enabled = SdkSwitch.getInstance().enabled;
        String enabledTxt = "" + enabled;
        // With the switch off, the error is reported synchronously and no request is made.
        if (!enabled) {
            onAdError(AdErrors.sdkDisabledError);
            return;
        }
        // 创建请求参数并包含所有必需参数
        HashMap<String, String> params = new HashMap<>();
        params.put("sjmad_id", this.sjmAdId);
        params.put("", this.adId);
        params.put("ad_type", this.adType);
        params.put("", AppConfig.appKey);

        // 添加扩展数据（外部调用）
        if (extDatas.length > 0) {
            params.putAll(extDatas[0]);
        }
        // if token not empty
        if (!TextUtils.isEmpty(AppConfig.token)) {
            params.put("token", AppConfig.token);
        }


        // Set before both paths so the send moment is recorded whichever mode is used.
        requestTime = System.currentTimeMillis();
        // Mode 0 sends a GET with the parameter map; every other mode posts the JSON body built
        // from device data.
        if (this.getRequestMode() == 0) {
            new HttpRequest(this)
                    .setMethod(2)
                    .get(String.format("", this.adType), params);
        } else {
            imei = DeviceUtils.getImei(getActivity());
            oaid = DeviceUtils.getOaid(getActivity());
            imsi = DeviceUtils.getImsi(getActivity());
            // The JSON request needs at least one of IMEI or OAID; with both empty it is abandoned
            // with noDeviceIdError (10005).
            if (TextUtils.isEmpty(imei) && TextUtils.isEmpty(oaid)) {
                onAdError(AdErrors.noDeviceIdError);
                return;
            }
            // ipAddress is written on this thread before getRequestJson reads it on the same
            // thread, so the body sees the fresh address.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ipAddress = NetworkUtils.getLocalIpAddress();
                    new HttpPost(BaseAdLoader.this)
                            .setMethod(2)
                            .post("", BaseAdLoader.getRequestJson(BaseAdLoader.this));
                }
            }).start();


        }
    }

    public long requestTime;

    /**
     * Must be called before loadAd to choose between the GET and POST paths.
     */
    public void setRequestMode(int mode) {
        this.requestMode = mode;
    }
}
