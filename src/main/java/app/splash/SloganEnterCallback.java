/*
 * Runs once the permission dialog flow has finished. It launches the splash screen with the slogan
 * activity's adDetail and then finishes the slogan activity.
 */
package app.splash;

import com.meltara.speech.voicereadsdk.ui.activity.enter.SpeechVoiceEnterSloganActivity;

import app.launch.SplashLauncher;
import app.permission.PermissionDialog;
import app.permission.ResultCallback;

public class SloganEnterCallback extends ResultCallback {

    public final SpeechVoiceEnterSloganActivity activity;

    public SloganEnterCallback(SpeechVoiceEnterSloganActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished(PermissionDialog.DialogHolder dialog) {
        // The launch happens before finish(), so the activity is still alive to act as the Context
        // for starting the splash screen.
        SplashLauncher.launch(activity, activity.adDetail, null, null, null, 0);
        activity.finish();
    }

}
