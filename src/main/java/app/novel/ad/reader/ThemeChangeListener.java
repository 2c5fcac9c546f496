/*
 * On any event it reads night mode again and passes it to refreshBackground; the event object is
 * ignored, so the current mode decides the background.
 */
package app.novel.ad.reader;

import novel.core.sdk.platform.event.EventCallback;
import novel.sdk.core.theme.mode.NightModeUtils;

/** A theme change repaints the slot's background. */
public class ThemeChangeListener implements EventCallback {
    public final ReaderAdViewProcessor processor;

    public ThemeChangeListener(ReaderAdViewProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void onEvent(Object event) {
        processor.refreshBackground(NightModeUtils.isNightMode());
    }
}
