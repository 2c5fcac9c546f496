package app.novel.pay.preview;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

import s.c.d.m.r.a.TaskDispatcher;
import s.c.d.x.h2.p0.ResultCallback;
import u141d.u141d.u37a.u1d54.u2bc.PayChaptersInfo;

/**
 * Both outcomes are re-posted to the UI thread before any views are touched.
 */
public class PayPreviewCallback2 implements ResultCallback {
    public final PayPreviewManager manager;

    public PayPreviewCallback2(PayPreviewManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError() {
        TaskDispatcher.runOnUiThread(new NetworkErrorTask(this));
    }

    @Override
    public void onResult(Object o) {
        // A null buyInfo still reaches the runnable, which then only hides the loading view.
        PayChaptersInfo buyInfo = (PayChaptersInfo) o;
        TaskDispatcher.runOnUiThread(new BuyTaskRunnable(this, buyInfo));
    }
}
