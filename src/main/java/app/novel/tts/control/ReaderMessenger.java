/*
 * Sends reader messages as type and text pairs through SharedHelper.dispatch, from one lazily
 * created instance.
 */
package app.novel.tts.control;

import app.base.util.helper.SharedHelper;

public class ReaderMessenger {

    public static ReaderMessenger instance = null;

    public static ReaderMessenger getInstance() {
        if (instance == null) {
            synchronized (ReaderMessenger.class) {
                if (instance == null) {
                    instance = new ReaderMessenger();
                }
            }
        }

        return instance;
    }

    public final void sendMessage(String type, String content) {
        SharedHelper.dispatch(type, content);
    }

    /**
     * The flag travels as the text "true" or "false".
     */
    public void notifySynthesizerChanged(boolean reloadData) {
        sendMessage("READER_MSG_CHANGE_SYNTHESIZER_DATA", String.valueOf(reloadData));
    }

}
