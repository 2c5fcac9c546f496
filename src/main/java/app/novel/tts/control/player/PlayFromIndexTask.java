/*
 * Posted by TtsPlayer.loadIndex: reads "index" from the JSON, which is 0 when missing, then starts
 * playback, which resets progress to 0, asks for audio focus and plays. Invalid JSON makes the
 * task return without playing.
 */
package app.novel.tts.control.player;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayFromIndexTask implements Runnable {
    public final TtsPlayer player;
    public final String json;

    public PlayFromIndexTask(TtsPlayer player, String json) {
        this.player = player;
        this.json = json;
    }

    @Override
    public void run() {
        int targetIndex;
        try {
            JSONObject object = new JSONObject(json);
            object.put("playReason", "NEW_BEGINNING");
            targetIndex = object.optInt("index");
        } catch (JSONException e) {
            return;
        }
        TtsPlayer.selectIndex(player, targetIndex);
        TtsPlayer.startPlayback(player);
    }
}
