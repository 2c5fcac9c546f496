/*
 * Static device and resource helpers for the reader, all using the app context from NovelEnv.
 * System properties are read by reflection, and any failure becomes an empty string. detectRom
 * fills the static romName and romVersion from the build. Colours and drawables are looked up by
 * id or name, giving 0 or null when absent. The TTS model configs are read as strings from the
 * NOVEL_SP_TTS preferences.
 */
package novel.core.lib.module.tools.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import java.lang.reflect.Method;

import novel.core.lib.common.env.NovelEnv;
import novel.core.lib.module.hudong.data.store.local.prefs.NovelPrefs;

/**
 * Device helpers of the reader: the ROM (name and version, found once and kept), system
 * properties, the app's colours and drawables by id or name, the TTS model configs the reader
 * keeps, and a toast in the middle of the screen.
 */
public final class DeviceUtils {
    /** Preference keys (NOVEL_SP_TTS, set by the book-free answer) of the TTS model configs: arrays of {model_name, ...}. */
    public static final String KEY_LEGAL_TTS_CONFIG = "key_legal_reader_tts_config";
    public static final String KEY_ENCODE_TTS_CONFIG = "key_encode_reader_tts_config";
    /**
     * Filled by detectRom.
     */
    public static String romName;
    public static String romVersion;

    private DeviceUtils() {
    }

    /** The system property, or "" when it is not set or cannot be read. */
    @SuppressLint("PrivateApi")
    public static String getSystemProperty(String key) {
        try {
            // SystemProperties is not public API, so it is reached by class name through
            // reflection. Its two-argument get returns the default "" for a key that is not set.
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class, String.class);
            // The method is static, so the receiver passed to invoke is ignored.
            String value = (String) get.invoke(properties, key, "");
            return value == null ? "" : value;
        } catch (Throwable e) {
            return "";
        }
    }

    /** The ROM when no vendor property named it: the build's display id, upper case. */
    public static String detectRom() {
        romVersion = Build.DISPLAY;
        // When Build.DISPLAY is empty, the manufacturer is used for the name instead. Either way
        // the name is upper-cased, e.g. display id "abc.123" gives "ABC.123".
        romName = TextUtils.isEmpty(romVersion) ? Build.MANUFACTURER.toUpperCase() : romVersion.toUpperCase();
        return romName;
    }

    /** The colour of the resource id, 0 for none. */
    public static int getColor(int resId) {
        // Id 0 is never a valid resource, so it returns 0 without a lookup.
        if (resId == 0) {
            return 0;
        }
        try {
            // A missing resource throws a RuntimeException, which also gives 0. So 0 means both
            // "no colour" and fully transparent black.
            return NovelEnv.getAppContext().getResources().getColor(resId);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The app's drawable of that name, or null. */
    public static Drawable getDrawable(String name) {
        Context context = NovelEnv.getAppContext();
        // getIdentifier returns 0 for an unknown name in the package NovelEnv reports, so an empty
        // or unknown name ends in null.
        int id = TextUtils.isEmpty(name) ? 0
                : context.getResources().getIdentifier(name, "drawable", NovelEnv.getPackageName(false));
        return id == 0 ? null : context.getResources().getDrawable(id);
    }

    public static String getLegalTtsConfig() {
        return readConfig(KEY_LEGAL_TTS_CONFIG);
    }

    public static String getEncodeTtsConfig() {
        return readConfig(KEY_ENCODE_TTS_CONFIG);
    }

    public static void showMidToast(String text) {
        Toast toast = Toast.makeText(NovelEnv.getAppContext(), text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private static String readConfig(String key) {
        NovelPrefs prefs = NovelPrefs.get("NOVEL_SP_TTS");
        // When the preference store is unavailable, the config reads as empty, the same as a key
        // never set.
        return prefs.prefs == null ? "" : prefs.prefs.getString(key, "");
    }
}
