/*
 * EventBus callback for AdRequest events. The event's content is not read; each event makes the
 * tab call reportPageShow.
 */
package ixvetro.client.core.feature.shelf.task;

import app.ad.model.AdRequest;
import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import sdk.client.base.bus.EventBus;

/** An ad request event: the shelf reports its page show. */
public class ReportCallback implements EventBus.Callback<AdRequest> {
    public final NovelBookShelfTab tab;

    public ReportCallback(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void onEvent(AdRequest event) {
        tab.reportPageShow();
    }
}
