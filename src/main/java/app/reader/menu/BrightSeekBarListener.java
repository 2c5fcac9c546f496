/*
 * Forwards user moves of the settings panel's brightness bar to the brightness action in the
 * reader's action map.
 */
package app.reader.menu;

import android.widget.SeekBar;

import engine.novel.service.common.ActionBase;

/**
 * The settings panel's brightness bar: a move by the user sets that brightness (the reader's
 * "increaseBrightness" action with the level).
 */
public class BrightSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final MenuViewController controller;

    public BrightSeekBarListener(MenuViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ActionBase action = controller.readerContext.actionMap.get("increaseBrightness");
        // Changes made from code are ignored, so setting the bar's position programmatically does
        // not set the brightness again. The action is looked up on every change, and nothing
        // happens without it.
        if (fromUser && action != null) {
            action.checkAndRun(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
