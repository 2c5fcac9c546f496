/*
 * Runs FooterTask.place with first set to true. After any view of its type is removed, the view
 * goes to index 0 of the same bannerContainer that FooterTask uses.
 */
package novel.core.lib.reader;

import android.view.View;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

/** Puts a view of the given type first in the reader's footer container, in place of the one of that type before. */
public class HeaderTask implements Runnable {
    public final NovelCoreReaderManagerCallbackImpl callback;
    public final String type;
    public final View view;

    public HeaderTask(NovelCoreReaderManagerCallbackImpl callback, String type, View view) {
        this.callback = callback;
        this.type = type;
        this.view = view;
    }

    @Override
    public void run() {
        FooterTask.place(callback.bannerContainer, type, view, true);
    }
}
