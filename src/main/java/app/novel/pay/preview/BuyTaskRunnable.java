/*
 * Runs on the UI thread after chapter info loads. It hides the loading view and, when both the
 * info and the preview view exist, binds the info to the view in multi-buy mode.
 */
package app.novel.pay.preview;

import android.view.View;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

import reader.business.pay.model.chapter.PayChaptersInfo;
import reader.business.pay.ui.panel.preview.type.PayType;

public class BuyTaskRunnable implements Runnable {
    public final PayPreviewCallback2 owner;
    public final PayChaptersInfo buyInfo;

    public BuyTaskRunnable(PayPreviewCallback2 callback, PayChaptersInfo info) {
        this.owner = callback;
        this.buyInfo = info;
    }

    @Override
    public void run() {
        PayPreviewManager.getLoadingView(owner.manager).setVisibility(View.GONE);
        // A null info only hides the loading view, and nothing is bound.
        if (buyInfo != null && PayPreviewManager.getPayPreviewView(owner.manager) != null) {
            PayPreviewManager.getPayPreviewView(owner.manager).bindMulti(buyInfo, PayType.MUTIBUY);
        }
    }
}
