/*
 * The keys map to SDK string resources in a static table filled once when the class loads. show
 * prefers the ad's readTips entry for the same key. An unknown key with no ad text leaves the
 * view's current text unchanged.
 */
package app.speech.ui;

import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the read-aloud page's tip for a state key ("tip_reading", "tip_failed", ...): the ad's own text for
 * the key when it has one, else the SDK's.
 */
public class TipUtils {

    private static final Map<String, Integer> TIPS = new HashMap<>();

    static {
        TIPS.put("tip_waiting", R.string.xlx_voice_tip_waiting);
        TIPS.put("tip_reading", R.string.xlx_voice_tip_reading);
        TIPS.put("tip_verify", R.string.xlx_voice_tip_verify);
        TIPS.put("tip_success", R.string.xlx_voice_tip_success);
        TIPS.put("tip_failed", R.string.xlx_voice_tip_failed);
        TIPS.put("tip_no_net", R.string.xlx_voice_tip_no_net);
        TIPS.put("tip_voice_repeat", R.string.xlx_voice_tip_voice_repeat);
        TIPS.put("tip_no_voice", R.string.xlx_voice_tip_no_voice);
        TIPS.put("tip_no_short_voice", R.string.xlx_voice_tip_no_short_voice);
    }

    public static void show(TextView tipText, SingleAdDetailResult adDetail, String key) {
        // A null ad or a null readTips map goes straight to the SDK's table.
        String own = adDetail == null || adDetail.readTips == null ? null : adDetail.readTips.get(key);
        if (own != null) {
            tipText.setText(own);
        } else if (TIPS.containsKey(key)) {
            // setText is given the resource id, so the shown text follows the device's locale.
            tipText.setText(TIPS.get(key));
        }
    }
}
