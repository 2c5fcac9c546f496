/*
 * One callback per day/night switch; toNight is true when night begins.
 */
package sdk.core.app.theme.listener;

/**
 * Told when the app switches between day and night.
 */
public interface ToggleCallback {
    void onNightModeChanged(boolean toNight);
}
