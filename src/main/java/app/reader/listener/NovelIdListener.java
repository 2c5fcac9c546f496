/*
 * Receives the result of a novel id lookup for the reader activity. A non-empty id is stored in
 * both the reader config and the book info, the book info is updated, and only then is the book
 * loaded. A failure hands the book info to the host's showAd with a wrapper around this listener.
 */
package app.reader.listener;

import android.text.TextUtils;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import reader.model.ReaderHost;
import novel.reader.core.model.callback.NovelIdCallback;

public class NovelIdListener implements NovelIdCallback {
    public final ReaderHost novelCallback;
    public final LiteReaderActivity activity;

    public NovelIdListener(LiteReaderActivity activity, ReaderHost novelCallback) {
        this.activity = activity;
        this.novelCallback = novelCallback;
    }

    @Override
    public void onNovelId(String novelId) {
        // A null or empty id does nothing here.
        if (!TextUtils.isEmpty(novelId)) {
            LiteReaderActivity.getReaderConfig(activity).setNovelId(novelId);
            LiteReaderActivity.getBookInfo(activity).novelId = novelId;
            LiteReaderActivity.updateBookInfo(activity);
            LiteReaderActivity.loadBook(activity);
        }
    }

    @Override
    public void onLoadFailed(String msg) {
        novelCallback.showAd(LiteReaderActivity.getBookInfo(activity), new ChapterCallbackWrapper(this));
    }
}
