/*
 * Receives a speed choice by index, or a scale change with its selection.
 */
package app.tts.ui;

public interface SpeedChangeListener {
    void onSpeedSelected(int index);

    void onSpeedScaled(int value, int selected);
}
