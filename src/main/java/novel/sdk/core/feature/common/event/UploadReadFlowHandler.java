/*
 * Event-bus callback bound to one shelf tab. Each UploadReadFlowEvent makes the tab reload its
 * welfare section only; the shelf's books are not reloaded.
 */
package novel.sdk.core.feature.common.event;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import sdk.client.base.bus.EventBus;

/** Reading time uploaded: the shelf asks for its welfare promotions again. */
public class UploadReadFlowHandler implements EventBus.Callback<UploadReadFlowEvent> {
    public final NovelBookShelfTab tab;

    public UploadReadFlowHandler(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void onEvent(UploadReadFlowEvent event) {
        tab.reloadWelfare();
    }
}
