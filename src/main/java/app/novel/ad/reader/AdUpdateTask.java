/*
 * Adds nothing to AdStateListener, so a close hides the slot the same way.
 */
package app.novel.ad.reader;

/** Follows the rendered ad's states, as the slot's state listener does. */
public class AdUpdateTask extends AdStateListener {
    public AdUpdateTask(ReaderAdViewProcessor processor) {
        super(processor);
    }
}
