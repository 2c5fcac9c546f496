/*
 * Appends the sent text to the DanmuShowManager singleton obtained with the application context,
 * so the callback needs no view or activity of its own.
 */
package novel.core.lib.module.danmu.send.callback;

import reader.engine.core.widget.danmu.view.show.DanmuShowManager;

import novel.core.lib.common.env.NovelEnv;

/** Told of a danmu the user sent from the reader: it shows on the reader's danmu layer. */
public class DanmuSendCallback {
    public void onSend(String text) {
        DanmuShowManager.getInstance(NovelEnv.getAppContext()).append(text);
    }
}
