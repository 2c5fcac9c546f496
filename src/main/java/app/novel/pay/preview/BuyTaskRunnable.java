package app.novel.pay.preview;

import android.view.View;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

import u141d.u141d.u37a.u1d54.u2bc.PayChaptersInfo;
import u141d.u141d.u37a.u2be.u2cf.u2d1.u2bc.PayType;

/**
 * Hides the loading view unconditionally, which throws if it is null. Payment starts only with
 * non-null info and a listener present.
 */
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
        if (buyInfo != null && PayPreviewManager.getPayListener(owner.manager) != null) {
            PayPreviewManager.getPayListener(owner.manager).onPay(buyInfo, PayType.MUTIBUY);
        }
    }
}
