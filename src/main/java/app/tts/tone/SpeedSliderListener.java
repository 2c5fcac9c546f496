/*
 * Relays slider events to the controller. Moving only restyles the labels by the selected index.
 * Changed and released events also save the value plus 3 as the speed setting.
 */
package app.tts.tone;

import com.baidu.searchbox.reader.view.StickyProgressBar;

import reader.model.settings.ReaderSettings;

public class SpeedSliderListener implements StickyProgressBar.OnScaleChangeListener {

    public final SpeedMenuController owner;

    @Override
    public void onScaleChanged(int value, int progressBar) {
        owner.selectSpeed(progressBar, owner.progressBar.getContext());

        int currentSpeed = ReaderSettings.getSpeed();

        // Skips the write and the player refresh when the stored speed already matches, so
        // repeated callbacks at one position change nothing.
        if (currentSpeed == value + 3) {
            return;
        }

        if (ReaderSettings.putSetting("speed", String.valueOf(value + 3))) {
            owner.refreshPlayer();
        }
    }

    @Override
    public void onScaleMoving(int value, int selected) {
        this.owner.selectSpeed(selected, this.owner.progressBar.getContext());
    }

    @Override
    public void onScaleReleased(int value, int selected) {
        this.owner.selectSpeed(selected, this.owner.progressBar.getContext());

        if (ReaderSettings.getSpeed() == value + 3) {
            return;
        }

        // 3 * 1 is 3, so this stores the same value as onScaleChanged.
        if (ReaderSettings.putSetting("speed", String.valueOf(value + 3 * 1))) {
            owner.refreshPlayer();
        }
    }

    public SpeedSliderListener(SpeedMenuController controller) {
        this.owner = controller;
    }
}
