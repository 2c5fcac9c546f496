/*
 * Load listener that, on a page change, shows the chapter for the index captured at construction
 * in the menu handler's activity.
 */
package app.reader.listener;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class PageRetryListener implements LiteReaderView.OnLoadListener {
    public final LiteReaderActivity.MenuHandler parent;

    public final int pageIndex;

    public PageRetryListener(LiteReaderActivity.MenuHandler parent, int pageIndex) {
        this.parent = parent;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onPageChanged(int i, int pageIndex) {
        // Both callback arguments are ignored: this.pageIndex is the stored field, not the
        // parameter of the same name that shadows it.
        LiteReaderActivity.showChapter(parent.activity, this.pageIndex);
    }

    @Override
    public void onError(int i, String s) {
    }
}
