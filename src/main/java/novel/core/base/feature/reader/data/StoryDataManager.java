package novel.core.base.feature.reader.data;

import android.content.SharedPreferences;

import sdk.core.novel.service.app.AppContext;

/**
 * The reader's per-book settings: the auto-buy choice ("1" on, "0" off), kept by gid in the
 * "novel_auto_buy" preferences.
 */
public class StoryDataManager {
    private static final StoryDataManager INSTANCE = new StoryDataManager();

    public static StoryDataManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContext.getAppContext().getSharedPreferences("novel_auto_buy", 0);
    }

    public void saveAutoBuy(long gid, String value) {
        prefs().edit().putString(String.valueOf(gid), value).apply();
    }

    /** The stored choice; null when there is none. */
    public String getAutoBuy(long gid) {
        return prefs().getString(String.valueOf(gid), null);
    }
}
