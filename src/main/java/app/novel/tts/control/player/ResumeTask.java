/*
 * Posted by TtsPlayer.loadConfig, it checks the player's current id. For one of the guide ids,
 * isNotGuideId also sets playState to PAUSE_PLAYING, and the task hides the menu and then shows
 * the voice menu. For any other id it goes on to parse the config text.
 */
package app.novel.tts.control.player;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.core.module.tts.voice.FloatMenuManager;
import app.novel.tts.control.TtsGuide;

public class ResumeTask implements Runnable {
    public final TtsPlayer player;
    public final String json;

    public ResumeTask(TtsPlayer player, String json) {
        this.player = player;
        this.json = json;
    }

    @Override
    public void run() {
        String id = TtsPlayer.getCurrentId(player);
        // Guide ids bring the voice menu back
        boolean notGuide = TtsGuide.isNotGuideId(id);
        if (!notGuide) {
            FloatMenuManager.getInstance().hideMenu();
            FloatMenuManager.getInstance().showVoiceMenu();
            return;
        }
        try {
            new JSONObject(json);
        } catch (JSONException e) {
            // Ignored
        }
    }
}
