/*
 * Clears two pieces of pay preview state in order: it hides the loading view when one exists, then
 * clears the manager's last chapter id.
 */
package novel.core.base.feature.reader.pay.preview;

import android.view.View;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

/**
 * After a chapter was paid: the preview stops loading and forgets the chapter it showed, so the
 * page is built again when the reader binds it.
 */
public class ChapterCountResetRunnable implements Runnable {
    public final PayPreviewManager manager;

    public ChapterCountResetRunnable(PayPreviewManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (PayPreviewManager.getLoadingView(manager) != null) {
            // Hiding is skipped when there is no loading view; the chapter id is cleared either
            // way.
            PayPreviewManager.getLoadingView(manager).setVisibility(View.GONE);
        }
        PayPreviewManager.clearLastCid(manager);
    }
}
