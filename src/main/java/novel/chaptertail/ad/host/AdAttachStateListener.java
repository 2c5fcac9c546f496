/*
 * Ties the manager's event-bus subscriptions to its root view's window attachment. Attaching
 * registers the reward confirmation listener and the reward-not-complete listener. Detaching
 * unregisters both of them plus the theme-change tag.
 */
package novel.chaptertail.ad.host;

import android.view.View;

import sdk.client.base.bus.EventBus;

public class AdAttachStateListener implements View.OnAttachStateChangeListener {
    public final ChapterTailAdManager host;

    public AdAttachStateListener(ChapterTailAdManager host) {
        this.host = host;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        ChapterTailAdManager host = this.host;
        // Reward data is read at attach time, so the listener captures whatever makeAdView stored,
        // which may be null.
        ChapterTailAdManager.bindRewardData(host, ChapterTailAdManager.getRewardData(host));
        ChapterTailAdManager.registerRewardNotCompleteListener(this.host);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        EventBus.getInstance().unregister("EVENT_TAG_THEME_CHANGE");
        // The manager itself is the key the confirm listener was registered under, and
        // rewardEventKey is the key for the not-complete listener.
        EventBus.getInstance().unregister(host);
        EventBus.getInstance().unregister(ChapterTailAdManager.rewardEventKey);
    }
}
