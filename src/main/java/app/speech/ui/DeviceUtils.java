/*
 * Static helpers that read device information. They return the telephony identifiers as a
 * comma-joined string, the OAID, a device id read once and cached, whether a SIM card is present,
 * and the screen height. The OAID and the device id are held in volatile static fields and filled
 * lazily under a lock on the class, so each is looked up only until a value is stored.
 */
package app.speech.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.ValueCallback;

import com.meltara.speech.voicereadsdk.oaid.IGetter;
import com.meltara.speech.voicereadsdk.oaid.impl.OAIDFactory;

import java.util.ArrayList;
import java.util.List;

public class DeviceUtils {

    @SuppressLint("MissingPermission")
    public static String getDeviceIds(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        StringBuilder imei = new StringBuilder("");
        try {
            String s = telephonyManager.getDeviceId();
            if (s != null)
                imei.append(s);
        } catch (Exception ignored) {
        }
        try {
            String s = (String) telephonyManager.getClass().getMethod("getImei", int.class).invoke(telephonyManager, 0);
            // A value is skipped when it is null or already appears as a substring of the
            // collected text. Example: getDeviceId() gives "A", getImei(0) gives "A" again and is
            // skipped, and getImei(1) gives "B", so the result becomes "A,B". If the first lookup
            // gave nothing, the string starts with a comma.
            if (s != null && !imei.toString().contains(s)) {
                imei.append(",").append(s);
            }
        } catch (Exception ignored) {
        }
        try {
            String s = (String) telephonyManager.getClass().getMethod("getImei", int.class).invoke(telephonyManager, 1);
            if (s != null && !imei.toString().contains(s)) {
                imei.append(",").append(s);
            }
        } catch (Exception ignored) {
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String s = (String) tm.getClass().getMethod("getDeviceId", int.class).invoke(tm, 1);

            if (s != null && !imei.toString().contains(s)) {
                imei.append(",").append(s);
            }
        } catch (Exception ignored) {
        }

        try {
            String s = (String) tm.getClass().getMethod("getDeviceId", int.class).invoke(tm, 2);
            if (s != null && !imei.toString().contains(s)) {
                imei.append(",").append(s);
            }
        } catch (Exception ignored) {
        }
        return imei.toString();
    }


    /**
     * 第一次返回可能为空
     */
    public static volatile String oaid = null;

    public static String getOaid(final Context context, final ValueCallback<String> callback) {
        // This is double-checked locking on the volatile field. Until a getter callback sets oaid,
        // every call that reaches this point starts a new doGet.
        if (oaid == null) {
            synchronized (DeviceUtils.class) {
                if (oaid == null) {
                    OAIDFactory.create(context).doGet(new IGetter() {
                        @Override
                        public void onOAIDGetComplete(String queryOAID) {
                            try {
                                if (!TextUtils.isEmpty(queryOAID)) {
                                    // With storage permission, the OAID is merged into both the
                                    // external and the internal stored lists. Without it, the OAID
                                    // is merged into the internal list only.
                                    if (PermissionChecker.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                        // 拥有存储权限
                                        List<String> externalList = FileStore.split(FileStore.readExternal());
                                        List<String> internalList = FileStore.split(FileStore.readInternal(context));
                                        boolean externalOrInternalEquals = false;
                                        // The two lists count as equal when they are the same size
                                        // and every internal entry is also in the external list.
                                        if (internalList.size() == externalList.size()) {
                                            externalOrInternalEquals = true;
                                            for (String target : internalList) {
                                                if (!externalList.contains(target)) {
                                                    externalOrInternalEquals = false;
                                                    break;
                                                }
                                            }
                                        }

                                        // The file is rewritten unless the lists are equal and
                                        // already hold the OAID. The merged list keeps the
                                        // external order, then adds any new internal entries, then
                                        // the OAID. Example: external [a], internal [b] and OAID c
                                        // give [a, b, c].
                                        if (!(externalOrInternalEquals && internalList.contains(queryOAID))) {
                                            // 内外存不相同时，或者相同但不包含 queryOAID 时更新
                                            List<String> result = new ArrayList<>(externalList);
                                            for (String target : internalList) {
                                                if (!result.contains(target)) {
                                                    result.add(target);
                                                }
                                            }
                                            if (!result.contains(queryOAID)) {
                                                result.add(queryOAID);
                                            }

                                            String saveString = FileStore.join(result);
                                            FileStore.save(context, saveString);
                                        }

                                    } else {
                                        // 没有存储权限
                                        List<String> internalList = FileStore.split(FileStore.readInternal(context));
                                        if (!internalList.contains(queryOAID)) {
                                            internalList.add(queryOAID);
                                            String saveString = FileStore.join(internalList);
                                            FileStore.save(context, saveString);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // A failure while reading or saving only prints the stack trace;
                                // the OAID is still cached and passed to the callback below.
                                e.printStackTrace();
                            }

                            oaid = queryOAID;
                            if (null != callback) {
                                callback.onReceiveValue(oaid);
                            }
                        }


                        @Override
                        public void onOAIDGetError(Exception error) {
                            oaid = "";
                            if (null != callback) {
                                callback.onReceiveValue(oaid);
                            }
                        }
                    });
                    // If the getter has not reported by the time doGet returns, the caller gets ""
                    // and receives the real value later through the callback.
                    return oaid == null ? "" : oaid;
                }
            }
        }

        // Once oaid is no longer null, the callback is given the cached value straight away, with
        // no new lookup.
        if (null != callback) {
            callback.onReceiveValue(oaid);
        }

        return oaid == null ? "" : oaid;
    }


    public static volatile String deviceId = null;

    public static String getDeviceId(Context context) {
        // The check is for an empty value rather than null, so if DeviceIdReader.read returns ""
        // it is read again on the next call.
        if (TextUtils.isEmpty(deviceId)) {
            synchronized (DeviceUtils.class) {
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = DeviceIdReader.read(context);
                }
            }
            return deviceId;
        }
        return deviceId;
    }

    /**
     * 是否有sim 卡
     */
    public static boolean hasSim(Context context) {
        // Only SIM_STATE_ABSENT and SIM_STATE_UNKNOWN mean there is no SIM. Locked, PIN, PUK,
        // ready and any other state all count as a SIM being present. Any Throwable leaves the
        // result false.
        boolean simExistence = false;
        try {
            TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // 获取SIM卡状态
            int simState = telMgr.getSimState();

            switch (simState) {
                case TelephonyManager.SIM_STATE_ABSENT:   // SIM卡不存在
                    simExistence = false;
                    break;
                case TelephonyManager.SIM_STATE_UNKNOWN:  // 未知状态
                    simExistence = false;
                    break;
                //后面的都视为SIM卡存在
                case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                    simExistence = true;
                    break;
                case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                    simExistence = true;
                    break;
                case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                    simExistence = true;
                    break;
                case TelephonyManager.SIM_STATE_READY:
                    simExistence = true;
                    break;
                default:
                    simExistence = true;
                    break;
            }
        } catch (Throwable e) {
        }
        return simExistence;
    }


    public static int getScreenHeight(Context context){
        WindowManager manager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        // Returns -1 when no WindowManager is available.
        if(manager == null){
            return -1;
        }

        Point point = new Point();
        int sdkInt = Build.VERSION.SDK_INT;
        Display display = manager.getDefaultDisplay();
        // From API 17, getRealSize gives the full display height, with no system decorations
        // subtracted. Older versions fall back to getSize.
        if(sdkInt >= 17){
            display.getRealSize(point);
        }else {
            display.getSize(point);
        }
        return point.y;
    }

}
