/*
 * Returns the night-mode state from NightModeUtils.get(); nothing statistical is gathered here.
 */
package app.obnovik;

import ixvetro.core.novel.skin.night.NightModeState;
import app.novel.sdk.skin.night.NightModeUtils;

public abstract class StatisticsHelper {
    public static NightModeState getStatistics() {
        return NightModeUtils.get();
    }
}
