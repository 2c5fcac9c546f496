/*
 * Defers a call to the button's resetCardStyle until the task runs, so the call can wait, for
 * example, on a handler until the view is built.
 */
package sdk.novel.lib.modules.ad.video.vv.widget;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;

/** Posted by a new detail button: once it is made, its card starts its fade to the active colour. */
public class DetailInitTask implements Runnable {
    public final NovelAdInnerDetailBtnView view;

    public DetailInitTask(NovelAdInnerDetailBtnView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.resetCardStyle();
    }
}
