/*
 * Reacts only to onClose, which posts a HideAdViewRunnable for the processor through
 * AppUtils.registerRunnable so the hiding runs as its own task; start, play and stop do nothing.
 */
package app.novel.ad.reader;

/** The reader ad slot's video state: a closed ad hides the slot. */
public class AdStateListener implements JumpInfo {
    public final ReaderAdViewProcessor processor;

    public AdStateListener(ReaderAdViewProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPlay() {
    }

    @Override
    public void onClose() {
        novel.core.sdk.module.runtime.util.AppUtils.registerRunnable(new HideAdViewRunnable(processor));
    }

    @Override
    public void onStop() {
    }
}
