/*
 * Finds and caches the device's advertising identifiers in static fields that every caller shares.
 * init restores saved values, creates and stores mdId when it is missing, and then calls getOaid.
 * getOaid tries the OAID SDK helpers or the device-info value, then starts loadOaidAsync, which
 * runs a vendor-specific helper on a background thread, chosen by manufacturer name. Results
 * arrive asynchronously, land in oaId and are persisted through saveIds. The loadInProgress and
 * skipLoad flags stop repeated calls from starting overlapping lookups or ones already known to
 * fail.
 */
package sdk.oaid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.torrino.sjmsdk.core.oaidhelper.ASUSDeviceIDHelper;
import com.torrino.sjmsdk.core.oaidhelper.HWDeviceIDHelper;
import com.torrino.sjmsdk.core.oaidhelper.LenovoDeviceIDHelper;
import com.torrino.sjmsdk.core.oaidhelper.MeizuDeviceIDHelper;
import com.torrino.sjmsdk.core.oaidhelper.MiDeviceIDHelper;
import com.torrino.sjmsdk.core.oaidhelper.NUBIADeviceIDHelper;
import com.torrino.sjmsdk.core.oaidhelper.OAIDSDKHelper;
import com.torrino.sjmsdk.core.oaidhelper.OAIDSDKHelper25;
import com.torrino.sjmsdk.core.oaidhelper.OppoDeviceIDHelper;
import com.torrino.sjmsdk.core.oaidhelper.SamsungDeviceIDHelper;
import com.torrino.sjmsdk.core.oaidhelper.VivoDeviceIDHelper;
import com.torrino.sjmsdk.core.oaidhelper.ZTEDeviceIDHelper;

import app.sdk.config.LocalStore;
import app.sdk.config.device.DeviceIdGenerator;
import app.sdk.util.DeviceInfoManager;

import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 当前oaid获取方式有两种：
 * 1.通过OAID SDK获取；
 * 2.按手机厂商通过对应的DeviceIDHelper获取。
 */
public class OaidManager {
    /**
     * Stays empty until a lookup or a saved value fills it. The empty check gates both getOaid and
     * loadOaidAsync.
     */
    public static String oaId = "";
    /**
     * These starting values are kept unless init restores saved ones; no lookup in this class
     * assigns vaId or aaId.
     */
    public static String vaId = "d2323f345";
    public static String aaId = "23d354t";
    /**
     * Generated once by init and stored under its own key; saveIds does not write it.
     */
    public static String mdId = "";
    public static boolean loadInProgress;//正在加载中
    /**
     * Once true, every later loadOaidAsync call returns before starting a task.
     */
    public static boolean skipLoad;//oaid获取失败后跳过加载

    public interface OaidCallback {
        void onOaidResult(String oaid, String vaid, String aaid);
    }

    /**
     * Reads an Android system property by reflection on the SystemProperties class. A missing
     * property yields "unknown", while a null key or any reflection failure yields null.
     */
    @SuppressLint("PrivateApi")
    public static String getSystemProperty(String key) {
        String result = null;
        try {
            if (key == null) {
                return null;
            }
            /*获取系统属性
             * 通过反射，获取到SystemProperties这个类。进而获取到它的get(String key)方法，进行参数设置，其中这个key就是我们需要的系统属性。*/
            @SuppressLint("PrivateApi") Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getMethod("get", String.class, String.class);
            result = (String) method.invoke(spClz, key, "unknown");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Synchronized, so concurrent first calls do not each generate and store an mdId. Saved ids
     * are restored only when the hasMdIdLoad flag written by saveIds is present.
     */
    public static synchronized void init(Context appContext) {
        LocalStore plStore = LocalStore.getInstance(appContext);
        if (plStore.getBoolean("hasMdIdLoad")) {
            //读取已保存的设备相关信息
            oaId = plStore.getString("oaId");
            vaId = plStore.getString("vaId");
            aaId = plStore.getString("aaId");
            mdId = plStore.getString("mdId");
        }
        // Runs when no stored mdId exists. The new value is persisted at once because saveIds does
        // not write mdId.
        if (mdId.isEmpty()) {
            mdId = DeviceIdGenerator.getUuid(appContext);
            plStore.putString("mdId", mdId);
        }
        getOaid(appContext);
    }

    /**
     * Returns whatever oaId holds at this moment. On a first call that is often still empty,
     * because the SDK callbacks and the background lookup fill it later.
     */
    public static String getOaid(Context appContext) {
        if (oaId.isEmpty() && appContext != null) {
            // When the OAID SDK is enabled, OAIDSDKHelper is preferred and OAIDSDKHelper25 is
            // tried only if the first is unavailable. Each callback keeps only the oaid and then
            // persists the ids.
            if (DeviceInfoManager.getInstance().getDeviceInfo().isOaidSdkEnabled()) {
                if (OAIDSDKHelper.isAvailable()) {
                    OAIDSDKHelper.requestIds(appContext, new OaidCallback() {
                        @Override
                        public void onOaidResult(String oaid, String vaid, String aaid) {
                            OaidManager.oaId = oaid;
                            OaidManager.saveOaid(appContext);
                        }
                    });
                } else if (OAIDSDKHelper25.isAvailable()) {
                    OAIDSDKHelper25.requestIds(appContext, new OaidCallback() {
                        @Override
                        public void onOaidResult(String oaid, String vaid, String aaid) {
                            OaidManager.oaId = oaid;
                            OaidManager.saveOaid(appContext);
                        }
                    });
                }
            } else {
                // Without the SDK, a non-empty value from the device info is taken directly.
                String imeiOrAndroidId = DeviceInfoManager.getInstance().getDeviceInfo().getDeviceOaid();
                if (!TextUtils.isEmpty(imeiOrAndroidId))
                    oaId = imeiOrAndroidId;
            }
            // Called on both branches; it returns at once if oaId was already filled
            // synchronously.
            loadOaidAsync(appContext);
        }
        return oaId;
    }

    /**
     * Store exceptions are swallowed, so a failed write leaves the in-memory ids unchanged. The
     * hasMdIdLoad flag makes init restore these keys on its next run.
     */
    public static void saveIds(Context appContext) {
        try {
            LocalStore plStore = LocalStore.getInstance(appContext);
            plStore.putString("oaId", oaId);
            plStore.putString("vaId", vaId);
            plStore.putString("aaId", aaId);
            plStore.putBoolean("hasMdIdLoad", true);
        } catch (Throwable ex) {

        }
    }

    public static void saveOaid(Context appContext) {
        saveIds(appContext);
    }

    public static void loadOaidAsync(final Context appContext) {
        if (TextUtils.isEmpty(oaId) && appContext != null) {//防止oaid已经加载成功了，还在无限制调用获取
            if (loadInProgress) {//无需多次重复加载
                return;
            }
            loadInProgress = true;
            if (skipLoad) {
                return;
            }
            // The task holds the application context rather than the caller's context.
            final Context context = appContext.getApplicationContext();
            ExecutorService executorService = Executors.newCachedThreadPool();
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Names are matched in upper case, so "Xiaomi" becomes "XIAOMI" and
                        // selects the Mi helper.
                        String manufacturer = Build.MANUFACTURER.toUpperCase();
                        switch (manufacturer) {
                            case "HUAWEI":
                                oaId = new HWDeviceIDHelper(context).getOaid();
                                break;
                            case "XIAOMI":
                            case "BLACKSHARK":
                                oaId = new MiDeviceIDHelper(context).getOaid();
                                break;
                            case "LENOVO":
                            case "MOTOLORA":
                                oaId = new LenovoDeviceIDHelper(context).getOaid();
                                break;
                            case "OPPO":
                            case "ONEPLUS":
                                oaId = new OppoDeviceIDHelper(context).getOaid();
                                break;
                            case "VIVO":
                                oaId = new VivoDeviceIDHelper(context).getOaid();
                                break;
                            case "MEIZU":
                                oaId = new MeizuDeviceIDHelper(context).getOaid();
                                break;
                            case "NUBIA":
                                oaId = new NUBIADeviceIDHelper(context).getOaid();
                                break;
                            case "SAMSUNG":
                                oaId = new SamsungDeviceIDHelper(context).getOaid();
                                break;
                            case "ASUS":
                                oaId = new ASUSDeviceIDHelper(context).getOaid();
                                break;
                            case "ZTE":
                            case "FREEMEOS":
                            case "FERRMEOS":
                            case "SSUI":
                                oaId = new ZTEDeviceIDHelper(context).getOaid();
                                break;
                            default:
                                // An unlisted manufacturer still uses the ZTE helper if the Freeme
                                // or SSUI system property marks the build.
                                if (checkFreemeOs() || checkSsuiOs()) {
                                    oaId = new ZTEDeviceIDHelper(context).getOaid();
                                }
                                break;
                        }
                        Log.e("OAIDHelper", "manufacturer:" + manufacturer + "--OAID:" + oaId);
                        // An empty result disables further background lookups through skipLoad.
                        // The save and the flag reset below run whether or not a value was found.
                        if (TextUtils.isEmpty(oaId)) {
                            setSkipLoad(true);
                        }
                        saveOaid(appContext);
                        setLoadInProgress(false);
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    public static boolean setLoadInProgress(boolean loadInProgress) {
        return OaidManager.loadInProgress = loadInProgress;
    }

    public static boolean setSkipLoad(boolean skipLoad) {
        return OaidManager.skipLoad = skipLoad;
    }

    /**
     * True only when the label property equals FREEMEOS, ignoring case; a null from a failed read
     * counts as false.
     */
    public static boolean isFreemeOs() {
        String freemeOsFlag = getSystemProperty("ro.build.freeme.label");
        return !TextUtils.isEmpty(freemeOsFlag) && freemeOsFlag.equalsIgnoreCase("FREEMEOS");
    }

    /**
     * Any value other than the "unknown" default counts as an SSUI build.
     */
    public static boolean isSsuiOs() {
        String ssuiProduct = getSystemProperty("ro.ssui.product");
        return !TextUtils.isEmpty(ssuiProduct) && !ssuiProduct.equalsIgnoreCase("unknown");
    }

    public static boolean checkFreemeOs() {
        return isFreemeOs();
    }

    public static boolean checkSsuiOs() {
        return isSsuiOs();
    }
}
