/*
 * Runnable that asks the host panel's InputMethodManager to show the soft keyboard for its
 * inputEdit, passing no extra flags.
 */
package app.speech.ui;

import com.meltara.speech.input.EmojiInputPanel;

public class ShowKeyboardTask implements Runnable {

    public final EmojiInputPanel host;

    public ShowKeyboardTask(EmojiInputPanel host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.inputMethodManager.showSoftInput(host.inputEdit, 0);
    }

}
