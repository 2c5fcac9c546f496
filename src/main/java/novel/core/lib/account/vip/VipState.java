/*
 * Static lookup that asks the NovelPlayerManager singleton on every call, so it always gives that
 * manager's current answer.
 */
package novel.core.lib.account.vip;

import app.novel.core.module.tts.voice.NovelPlayerManager;

/** The reader user's membership: the listener's, as the membership check set it (none is granted here). */
public final class VipState {
    private VipState() {
    }

    public static boolean isVip() {
        return NovelPlayerManager.getInstance().isVip();
    }
}
