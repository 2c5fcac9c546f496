/*
 * Runs once per post: clears the owner's pendingRefresh flag, then lets ExpTransLoader send the
 * settings if they changed.
 */
package app.tts.tone;

import app.tts.ExpTransLoader;

/** Posted by the tone menu after a tone or AI change: the player gets the new voice settings. */
public class ToneRefreshTask implements Runnable {
    public final ToneSelectController owner;

    public ToneRefreshTask(ToneSelectController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.pendingRefresh = false;
        ExpTransLoader.getInstance().refresh();
    }
}
