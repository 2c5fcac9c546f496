/*
 * Asks the context stored in the SDK whether a runtime permission is granted, and answers false
 * instead of failing when no context is set yet.
 */
package app.speech.ui;

import android.content.Context;
import android.content.pm.PackageManager;

import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

/**
 * Whether the app holds a permission.
 */
public class PermissionChecker {

    public static boolean hasPermission(String permission) {
        Context context = SpeechVoiceSdk.getAdManger().getContext();
        return context != null && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
