/*
 * Links a BaseRequest to the shelf tab: success passes the result to accessOpenOnlineBook, and
 * failure shows the network error toast through accessContext.
 */
package ixvetro.client.core.feature.shelf.task;

import com.example.novelaarmerge.R;
import novel.core.reader.story.model.ChapterInfo;
import vendor.core.novel.business.ui.toast.ToastHelper;
import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import ixvetro.client.core.reader.request.net.BaseRequest;

/** A book's details from the server: the book opens online; without them a toast tells of the network. */
public class BookDetailCallback implements BaseRequest.Callback {
    public final NovelBookShelfTab tab;

    public BookDetailCallback(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void onSuccess(Object result) {
        // The result must be a ChapterInfo; anything else throws ClassCastException here.
        NovelBookShelfTab.accessOpenOnlineBook(tab, (ChapterInfo) result);
    }

    @Override
    public void onFail() {
        ToastHelper.makeToast(NovelBookShelfTab.accessContext(tab), R.string.novel_net_error).show(false);
    }
}
