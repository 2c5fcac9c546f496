/*
 * Handles a tap on the banner in the reader ad slot: it records a click statistic, then opens the
 * item's clickUrl through ColorUtil.
 */
package app.novel.ad.reader;

import android.view.View;

import app.novel.sdk.data.response.ResponseItem;
import app.novel.sdk.ui.widget.helper.ColorUtil;
import app.story.loader.BookUtils;

/** A tap on the slot's banner opens the banner's click url. */
public class BannerClickListener implements View.OnClickListener {
    public final ReaderAdViewProcessor processor;
    public final ResponseItem item;

    public BannerClickListener(ReaderAdViewProcessor processor, ResponseItem item) {
        this.processor = processor;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The statistic is recorded before the URL is opened, so it is logged even if opening
        // fails.
        BookUtils.reportStat("click", "yunyingencodechapter");
        ColorUtil.openUrl(item.clickUrl);
    }
}
