package app.obnovik;

import ixvetro.core.novel.skin.night.NightModeState;
import ixvetro.core.novel.skin.night.NightModeUtils;

public abstract class StatisticsHelper {
    public static NightModeState getStatistics() {
        return NightModeUtils.get();
    }
}
