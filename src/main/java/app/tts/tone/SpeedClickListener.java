/*
 * Handles a tap on one speed label, identified by its index in the controller's label array.
 */
package app.tts.tone;

import android.view.View;

import reader.model.settings.ReaderSettings;

public class SpeedClickListener implements View.OnClickListener {

    public final SpeedMenuController owner;

    public final int speed;

    @Override
    public void onClick(View v) {

        if (owner.selectedIndex == speed) {
            return;
        }

        owner.selectSpeed(speed, owner.progressBar.getContext());

        // The stored setting is the label index plus 3. Tapping "1.5x" at index 4 stores "7", and
        // the player refreshes only when the write reports success.
        int convertedSpeed = speed + 3;

        if (ReaderSettings.putSetting("speed", String.valueOf(convertedSpeed))) {
            owner.refreshPlayer();
        }

        owner.progressBar.setScale(speed);
    }

    public SpeedClickListener(SpeedMenuController controller, int speedValue) {
        this.owner = controller;
        this.speed = speedValue;
    }


}
