/*
 * When run, sets the show-pay-hint flag back to true through the static setter, for the data
 * service instance given at construction.
 */
package novel.core.reader.story;

import com.baidu.searchbox.story.DataServiceCallbackImpl;

/** Lets the data service show its pay-status hint again (posted a second after it showed one). */
public class PayHintRunnable implements Runnable {
    public final DataServiceCallbackImpl callback;

    public PayHintRunnable(DataServiceCallbackImpl callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        DataServiceCallbackImpl.setShowPayHint(callback, true);
    }
}
