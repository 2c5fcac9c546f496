/*
 * One shared instance turns the current membership info into a 0 or 1 state and broadcasts it.
 */
package sdk.core.novel.story.vip;

import app.story.loader.AuthHolder;
import app.novel.freetime.VipInfo;
import sdk.client.base.bus.EventBus;

/** The reader's paid membership: its events go out on the app's event bus; the state comes from the novel server's answer. */
public final class VipManager {
    public static final VipManager instance = new VipManager();

    private VipManager() {
    }

    public void notifyEvent(VipEvent event) {
        EventBus.getInstance().post(event);
    }

    /** Takes the membership of the last answer into the statistics' state and tells the listeners. */
    public void refreshVipState() {
        VipInfo vip = AuthHolder.instance.vipInfo;
        // Null info counts as not a member, so the state is 1 only when the info is present and
        // marked vip.
        AuthHolder.info.vipState = vip != null && vip.isVip ? 1 : 0;
        // Listeners get the state as the text "1" or "0".
        notifyEvent(new VipEvent("vip_state", String.valueOf(AuthHolder.info.vipState)));
    }
}
