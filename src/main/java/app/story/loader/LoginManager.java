/*
 * Keeps one shared signed-in flag and stores a signed-out reader's reward in private preferences.
 * The flag starts false, and checkLogin reports whatever syncLoginState, or a direct write to the
 * public field, last set.
 */
package app.story.loader;

import android.content.Context;

import sdk.core.novel.service.app.AppContext;

/**
 * The reader's account state, and the rewards kept on the device for a signed-out reader (in the
 * "NOVEL_SP_READER" preferences: the reward's type, value and when it was granted). Nothing signs
 * in here: the host's account service is not part of the program.
 */
public final class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    public boolean loggedIn;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * The context argument is not read; the answer is only the flag as last set.
     */
    public boolean checkLogin(Object context) {
        return loggedIn;
    }

    /**
     * Each call overwrites the single reward kept and stamps it with the current wall-clock
     * milliseconds; apply queues the disk write asynchronously.
     */
    public void saveReward(String type, long value) {
        AppContext.getAppContext().getSharedPreferences("NOVEL_SP_READER", Context.MODE_PRIVATE).edit()
                .putString("key_reward_type", type).putLong("key_reward_value", value)
                .putLong("key_reward_time", System.currentTimeMillis()).apply();
    }

    /** Takes the login state from the account the app stored ("login_uid" of the "novel_settings" preferences). */
    public void syncLoginState() {
        // An empty uid means signed out; the stored uid is dereferenced here, so the getter must
        // not return null.
        loggedIn = !AppSettings.getLoginUid().isEmpty();
    }
}
