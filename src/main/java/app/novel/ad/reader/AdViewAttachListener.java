/*
 * Binds the slot to shared events only while it is attached. On attach it binds the theme
 * listener, then the reward listener, then triggers a page view through ReaderAdViewProcessor. On
 * detach it removes both bus registrations, by the theme tag and by the processor's static
 * adListenerKey.
 */
package app.novel.ad.reader;

import android.view.View;

import sdk.client.base.bus.EventBus;

/** While the slot is on screen it follows the theme and the reward video; it lets go when it leaves. */
public class AdViewAttachListener implements View.OnAttachStateChangeListener {
    public final ReaderAdViewProcessor processor;
    public final AdStateListener stateListener;

    public AdViewAttachListener(ReaderAdViewProcessor processor, AdStateListener stateListener) {
        this.processor = processor;
        this.stateListener = stateListener;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        ReaderAdViewProcessor.bindThemeListener(processor);
        ReaderAdViewProcessor.bindRewardListener(processor);
        ReaderAdViewProcessor.triggerPageView(processor);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        EventBus.getInstance().unregister("EVENT_TAG_THEME_CHANGE");
        EventBus.getInstance().unregister(ReaderAdViewProcessor.adListenerKey);
    }
}
