/*
 * Bus subscriber that, for every ReaderEvent whatever its content, asks the holder's player to
 * refresh progress with true.
 */
package app.novel.core.platform.events;

import app.novel.core.bus.EventBus;
import app.novel.core.events.ReaderEvent;
import app.novel.tts.control.player.PlayerHolder;

/**
 * The player's subscription to reader events: each event refreshes the shown progress.
 */
public class ReaderEventListener implements EventBus.Listener<ReaderEvent> {
    public final PlayerHolder holder;

    public ReaderEventListener(PlayerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onEvent(ReaderEvent event) {
        // holder.player must be set before events arrive, or this throws.
        holder.player.refreshProgress(true);
    }
}
