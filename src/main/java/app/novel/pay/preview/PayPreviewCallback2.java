/*
 * Result callback for the chapter-info request. Both outcomes are moved onto the UI thread through
 * AppUtils.runOnUiThread: success goes to BuyTaskRunnable and failure to NetworkErrorTask. Both
 * tasks reach the views through the manager field.
 */
package app.novel.pay.preview;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

import app.novel.sdk.ui.common.utils.AppUtils;
import s.c.d.x.h2.p0.ResultCallback;
import reader.business.pay.model.chapter.PayChaptersInfo;

public class PayPreviewCallback2 implements ResultCallback {
    public final PayPreviewManager manager;

    public PayPreviewCallback2(PayPreviewManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError() {
        AppUtils.runOnUiThread(new NetworkErrorTask(this));
    }

    @Override
    public void onResult(Object o) {
        PayChaptersInfo buyInfo = (PayChaptersInfo) o;
        AppUtils.runOnUiThread(new BuyTaskRunnable(this, buyInfo));
    }
}
