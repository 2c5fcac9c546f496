/*
 * Shows centered long toasts through one shared Toast instance. Toasts appear only when the SDK's
 * VoiceConfig exists and allows them, and empty text is ignored.
 */
package app.speech.ui;

import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

/**
 * 显示Toast帮助类
 */
public class ToastUtils {

    public static Toast toast = null;

    public static void showToast(CharSequence text) {
        VoiceConfig voiceConfig = SpeechVoiceSdk.getAdManger().getVoiceConfig();
        boolean hide = voiceConfig == null || !voiceConfig.isShowToast();
        showToastIf(text, hide);
    }

    public static void showToastIf(CharSequence text, boolean hide) {
        if (hide) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (toast != null) {
            // Below Android 8.1, the existing toast gets the new text and is shown again. From 8.1
            // on, the old toast is cancelled and a new one is built.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                toast.setText(text);
            } else {
                toast.cancel();
                toast = Toast.makeText(SpeechVoiceSdk.getAdManger().getContext(), text, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
        } else {
            // 新的提示内容
            toast = Toast.makeText(SpeechVoiceSdk.getAdManger().getContext(), text, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

}
