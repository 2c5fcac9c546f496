/*
 * Gives static access to the novel host: its base URL from NovelNetworkHelper, the reward switch
 * from the reader preferences, and a way to start pages that works from any Context.
 */
package novel.core.lib.reader.net.host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import novel.core.lib.module.hudong.data.store.local.prefs.NovelPrefs;
import sdk.core.novel.settings.host.network.NovelNetworkHelper;

/** The reader host's settings: the novel server's address, the reward switch, and starting the host's pages. */
public final class HostConfig {
    private HostConfig() {
    }

    /** The novel server (system property novel.host). */
    public static String getBaseUrl() {
        return NovelNetworkHelper.getHost();
    }

    /** Whether the reading rewards are on, as the novel config switched them (key_reward_open of NOVEL_SP_READER; off by default). */
    public static boolean isRewardOpen() {
        NovelPrefs prefs = NovelPrefs.get("NOVEL_SP_READER");
        // Missing preferences count as off.
        return prefs.prefs != null && prefs.prefs.getBoolean("key_reward_open", false);
    }

    /** Starts the page; from a context that is no activity it opens in a new task. */
    public static void startActivity(Context context, Intent intent) {
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
        // context, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
