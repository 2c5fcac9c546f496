/*
 * Dismisses the dialog, then starts the system request for RECORD_AUDIO. The result arrives in the
 * activity's onRequestPermissionsResult under REQUEST_CODE.
 */
package app.voice.sdk.permission;

import android.Manifest;
import android.app.Activity;

import com.meltara.speech.dialog.MicPermissionDialog;

/**
 * Confirm of the microphone dialog: asks the user for the microphone permission.
 */
public class RequestPermissionListener implements MicPermissionDialog.ConfirmListener {

    /** Request code of the microphone permission request. */
    public static final int REQUEST_CODE = 1001;

    public final Activity activity;

    public RequestPermissionListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(MicPermissionDialog dialog) {
        dialog.dismiss();
        // Activity.requestPermissions exists from API level 23; the dialog is already gone when
        // the system prompt appears.
        activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE);
    }
}
