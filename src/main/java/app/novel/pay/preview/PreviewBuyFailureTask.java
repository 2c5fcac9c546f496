package app.novel.pay.preview;

import android.view.View;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import com.example.novelaarmerge.R;

import s.c.d.f.a.NovelLog;
import s.c.d.q.y.AppContextHolder;
import u141d.u141d.u37a.u2d1.u1fbe.u2bb.NovelToast;
import u141d.u141d.u37a.u5d9.DeviceState;

/**
 * UI failure handling for a purchase. It re-enables the buy button, shows a toast and hides
 * loading.
 */
public class PreviewBuyFailureTask implements Runnable {
    public final PayPreviewManager manager;

    public PreviewBuyFailureTask(PayPreviewManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (PayPreviewManager.getBuyButton(manager) != null) {
            PayPreviewManager.getBuyButton(manager).setClickable(true);
        }
        if (PayPreviewManager.getContext(manager) != null) {
            String title = PayPreviewManager.getContext(manager).getResources().getString(R.string.novel_pay_preview_buy_failed);
            NovelToast.fromText(AppContextHolder.getContext(), title).show(false);
        }
        if (PayPreviewManager.getLoadingView(manager) != null) {
            PayPreviewManager.getLoadingView(manager).setVisibility(View.GONE);
        }
        NovelLog.log("PayPreviewManager", "buySuccessed():notify payPreview failed!");
        // Records state 0 for this preview id. This throws if the preview info is null.
        DeviceState.get(PayPreviewManager.getContext(manager)).setState(0, PayPreviewManager.getPreviewInfo(manager).id);
    }
}
