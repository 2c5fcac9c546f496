/*
 * Initializes TtsCore, then shows its dialog for the class of ToneSelectController.instance, which
 * must be non-null when this runs.
 */
package app.tts.tone;

import app.TtsCore;

public class TtsInitTask implements Runnable {

    @Override
    public void run() {
        TtsCore.getInstance().init();
        TtsCore.getInstance().showDialog(ToneSelectController.instance.getClass());
    }

    public TtsInitTask(ToneSelectController controller) {
    }
}
