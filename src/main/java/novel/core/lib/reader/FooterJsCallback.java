/*
 * A PageCallback for the footer page that holds the reader callback only through a WeakReference.
 * A finished page load does nothing here.
 */
package novel.core.lib.reader;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import java.lang.ref.WeakReference;

import sdk.core.novel.browser.page.PageCallback;

/**
 * The reader's side of its footer page, handed to the ads bound to that page; it keeps the reader only weakly, so a
 * closed reader is not held by the page.
 */
public class FooterJsCallback implements PageCallback {
    /**
     * get() returns null once the reader callback has been collected, so any use must check for
     * null.
     */
    public final WeakReference<NovelCoreReaderManagerCallbackImpl> callbackRef;

    public FooterJsCallback(NovelCoreReaderManagerCallbackImpl callback) {
        this.callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void onPageFinished(String url) {
        // Nothing in the reader shows what a finished footer page changes.
    }
}
