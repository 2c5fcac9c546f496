/*
 * Converts dp to pixels with the display metrics of the SDK's context. The int cast truncates, so
 * 10 dp at density 2.75 gives 27.5 and returns 27.
 */
package app.speech.ui;

import android.util.TypedValue;

import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

/**
 * 尺寸转换工具类
 */
public class DensityUtils {
    /**
      * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dpToPx(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                SpeechVoiceSdk.getAdManger().getContext().getResources().getDisplayMetrics());
    }
}
