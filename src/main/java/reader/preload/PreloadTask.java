/*
 * Runnable that, for one chapter index, reports to the reader host the start and end index of each
 * non-empty page line. It first asks the host, through callHost, for the set of chapter ids
 * already cached and does nothing if the chapter's id is in it. Otherwise it builds a page layout
 * on a fresh Canvas from the shared layout model and gets that chapter's lines. It then sends the
 * chapter id with an array of {si, ei} objects through putExtra.
 */
package reader.preload;

import android.graphics.Canvas;

import com.baidu.searchbox.reader.litereader.view.TextPageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import reader.model.ReaderHost;
import app.reader.menu.ResourceUtils;
import novel.reader.core.text.layout.ThemeInflater;

import app.net.NetworkChecker;

import text.layout.engine.model.line.PageLine;
import text.layout.engine.model.line.TextSpan;
import text.layout.engine.page.view.PageLayout;

public final class PreloadTask implements Runnable {
    public final int chapterIndex;

    public PreloadTask(final int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    @Override
    public void run() {
        // With no host, cachedCids stays null and the chapter is always processed.
        ReaderHost host = ResourceUtils.getReaderHost();
        Set cachedCids = null;
        if (host != null) {
            cachedCids = (Set) host.callHost("GET_HUDONG_CACHE_CID_MAP", null);
        }
        String cid = NetworkChecker.getChapterId(this.chapterIndex);

        // Chapters whose data is already cached are skipped.
        if (cachedCids == null || !cachedCids.contains(cid)) {
            PageLayout layout = TextPageView.createPageLayout(new Canvas(), ResourceUtils.getLayoutModel());
            int index = this.chapterIndex;
            try {
                JSONArray ranges = new JSONArray();
                List<PageLine> lines = ThemeInflater.getPageLines(layout, index);
                // A null or empty line list sends nothing to the host, not even an empty array.
                if (lines != null && !lines.isEmpty()) {
                    for (int i = 0; i < lines.size(); i++) {
                        PageLine line = lines.get(i);
                        int start;
                        int end;
                        if (line != null && line.spans != null && !line.spans.isEmpty()) {
                            ArrayList<TextSpan> spans = line.spans;
                            start = ThemeInflater.getStartIndex(spans);
                            end = ThemeInflater.getEndIndex(spans);
                        } else {
                            end = 0;
                            start = 0;
                        }

                        // A line with no spans gets start and end of 0 and is skipped. For
                        // example, start 12 and end 40 adds {"si":12,"ei":40}, while end equal to
                        // start adds nothing.
                        if (end - start > 0) {
                            ranges.put(new JSONObject().put("si", start).put("ei", end));
                        }
                    }

                    // The host is looked up again here; if it is now null, the built ranges are
                    // dropped.
                    ReaderHost notifyHost = ResourceUtils.getReaderHost();
                    if (notifyHost != null) {
                        try {
                            JSONObject data = new JSONObject();
                            data.put("cid", cid);
                            data.put("array", ranges);
                            notifyHost.putExtra("NOTIFY_PRELOAD_HUDONG_DATA", data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Throwable e) {
                // Any failure in layout or JSON building ends the task after printing the stack
                // trace, and nothing is sent.
                e.printStackTrace();
            }
        }
    }
}
