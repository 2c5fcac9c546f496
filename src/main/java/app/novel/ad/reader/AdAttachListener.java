/*
 * Ties the reward rule to the rendered ad's time on screen: attaching binds the rule's click
 * handler through ReaderAdViewProcessor, and detaching unregisters the processor from the event
 * bus.
 */
package app.novel.ad.reader;

import android.view.View;

import novel.sdk.ad.reward.rule.AdTriggerRule;
import sdk.client.base.bus.EventBus;

/** While the rendered ad is on screen, a confirmed reward applies its ad-free trigger. */
public class AdAttachListener implements View.OnAttachStateChangeListener {
    public final ReaderAdViewProcessor processor;
    public final AdTriggerRule rule;

    public AdAttachListener(ReaderAdViewProcessor processor, AdTriggerRule rule) {
        this.processor = processor;
        this.rule = rule;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        ReaderAdViewProcessor.bindClickHandler(processor, rule);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        EventBus.getInstance().unregister(processor);
    }
}
