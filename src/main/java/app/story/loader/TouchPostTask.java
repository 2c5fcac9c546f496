/*
 * Shows the auto-buy guide toast, using the context taken from the wrapped callback's own
 * callback. run shows the toast every time it runs, with no check of its own.
 */
package app.story.loader;

import com.baidu.searchbox.story.DataServiceCallbackImpl;
import com.example.novelaarmerge.R$string;

import vendor.core.novel.business.ui.toast.ToastHelper;

/** The auto-buy guide of a book the server bought the chapter of: a toast that auto-buy is on. */
public class TouchPostTask implements Runnable {
    public final ContentLoadCallback callback;

    public TouchPostTask(ContentLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ToastHelper.makeToast(DataServiceCallbackImpl.getContext(callback.callback), R$string.novel_auto_buy_guide).show(false);
    }
}
