/*
 * On each ThemeChangedEvent it calls loadImage on the banner view it was built with, so the image
 * is loaded again for the new theme.
 */
package app.novel.core.module.ad.banner.event;

import ad.inner.banner.BannerAdView;
import app.story.loader.ThemeChangedEvent;
import sdk.client.base.bus.EventBus;

/** Restyles a bottom banner for the new theme when the theme changes. */
public class BannerEventSubscriber implements EventBus.Callback<ThemeChangedEvent> {
    public final BannerAdView view;

    public BannerEventSubscriber(BannerAdView view) {
        this.view = view;
    }

    @Override
    public void onEvent(ThemeChangedEvent event) {
        view.loadImage();
    }
}
