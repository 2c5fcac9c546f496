/*
 * Keeps the guide ids and the letter count of the current text. isNotGuideId answers false for any
 * of the six guide ids and also sets playState to PAUSE_PLAYING; null or any other id answers true
 * with no side effect. updateLetterCount reads context.letterCount from the JSON and turns it into
 * an estimated duration through TtsPlayer. It sets max progress only when that estimate is
 * positive.
 */
package app.novel.tts.control;

import org.json.JSONObject;

import app.novel.core.module.tts.voice.NovelPlayerManager;
import app.novel.tts.control.player.TtsPlayer;
import vendor.core.novel.business.player.state.PlayState;

public abstract class TtsGuide {

    /**
     * 付费引导
     */
    public static String payGuideId = "guide_tts_id_pay";

    public static String multiEndGuideId = "guide_tts_id_multi_end";

    public static String jiliVideoGuideId = "guide_tts_id_jili_video";

    /**
     * 移动网络
     */
    public static String mobileNetworkGuideId = "guide_tts_id_mobile_network";

    public static String offShelfGuideId = "guide_tts_id_off_shelf";

    public static String networkDisconnectGuideId = "guide_tts_id_network_disconnect";

    public static int letterCount = 0;

    public static boolean isNotGuideId(String id) {
        if (payGuideId.equals(id) || multiEndGuideId.equals(id) || offShelfGuideId.equals(id) || jiliVideoGuideId.equals(id) || mobileNetworkGuideId.equals(id) || networkDisconnectGuideId.equals(id)) {
            NovelPlayerManager.getInstance().playState = PlayState.PAUSE_PLAYING;
            return false;
        }
        return true;
    }

    public static int getEstimatedDuration() {
        return TtsPlayer.getInstance().estimateDuration(letterCount);
    }

    /**
     * Example: {"context":{"letterCount":1000}} gives 200 as max progress. A missing context or
     * bad JSON changes nothing, while a context without letterCount sets letterCount to 0 and
     * leaves max progress alone.
     */
    public static void updateLetterCount(String content) {

        try {
            JSONObject data = new JSONObject(content);
            JSONObject context = data.optJSONObject("context");
            if (context != null) {
                letterCount = context.optInt("letterCount");
                int duration = TtsGuide.getEstimatedDuration();
                if (duration > 0) {
                    TtsPlayer.getInstance().setMaxProgressValue(duration);
                }
            }
        } catch (Exception ignored) {
            // Ignored
        }

    }
}
