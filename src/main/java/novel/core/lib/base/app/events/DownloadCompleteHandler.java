/*
 * Ignores null events and non-positive gids, then shows a toast only when the gid belongs to the
 * book open in the reader.
 */
package novel.core.lib.base.app.events;

import com.example.novelaarmerge.R$string;

import novel.core.lib.base.app.config.BookDownloader;
import novel.core.lib.common.env.NovelEnv;
import novel.core.lib.reader.ReaderUtils;
import reader.engine.core.widget.toast.impl.ReaderToast;
import sdk.client.base.bus.EventBus;

/** The reader hears a book's download finish: for the book being read it says so. */
public class DownloadCompleteHandler implements EventBus.Callback<DownloadCompleteEvent> {
    @Override
    public void onEvent(DownloadCompleteEvent event) {
        if (event == null || event.gid <= 0) {
            return;
        }
        // Two sources are checked, the reader's numeric id and BookDownloader's text gid, so an
        // event gid of 42 matches currentGid "42" even when the reader reports another id.
        if (event.gid == ReaderUtils.getCurrentBookId()
                || String.valueOf(event.gid).equals(BookDownloader.getInstance().currentGid)) {
            ReaderToast.makeRes(NovelEnv.getAppContext(), R$string.novel_reader_download_complete).show(false);
        }
    }
}
