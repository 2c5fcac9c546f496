/*
 * Reacts to reader action codes for the AI voice option by toggling the controller's checkbox and
 * status. Codes 1, 2 and 3 end with a session update through TtsManager. Codes 4 and 5 only
 * uncheck and refresh the status, and other codes do nothing.
 */
package app.tts.tone;

import android.content.Context;

import app.TtsCore;

import app.tts.TtsManager;

import reader.model.callback.ReaderActionCallback;

public class TtsActionCallback implements ReaderActionCallback {

    public final ToneSelectController owner;

    @Override
    public void onAction(int type, int value) {

        if (type == 2) {
            owner.updateAiStatus();
            TtsManager.getInstance().updateSession();
            return;
        }

        if (type == 1) {
            Context context = TtsCore.getInstance().context;

            // The stored remaining time defaults to 600 when the key is absent, and the long is
            // narrowed to int.
            int localTotalReward = (int) context.getSharedPreferences("NOVEL_SP_READER", 0)
                    .getLong("key_tts_multi_reward_total_left_time", 600);

            TtsCore.getInstance().setLeftTime(false, localTotalReward);

            owner.setAiCheckboxChecked(true);

            int leftTime = TtsCore.getInstance()
                    .getLeftTime(false);

            // Playback starts with the time read back from TtsCore after it was set, not with the
            // local value.
            owner.startPlayback(leftTime, 103);

            owner.updateAiStatus();
        } else {

            if ((type == 3)) {
                owner.setAiCheckboxChecked(false);
                if (owner.multiRoleSwitch != null) {
                    owner.multiRoleSwitch.setChecked(false);
                }
            } else {
                if ((type == 4) || (type == 5)) {
                    owner.setAiCheckboxChecked(false);
                    owner.updateAiStatus();
                }
                // Other types and types 4/5 skip the session update
                return;
            }
        }
        TtsManager.getInstance().updateSession();

    }


    public TtsActionCallback(ToneSelectController controller, TtsInitTask ttsInitTask) {
        this.owner = controller;
    }
}
