/*
 * UI-thread task for a failed chapter-info request. It stops the loading animation if the loading
 * view exists, then shows a fixed network-error toast asking the reader to try again later.
 */
package app.novel.pay.preview;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

import vendor.core.novel.business.ui.toast.ToastHelper;

public class NetworkErrorTask implements Runnable {
    public final PayPreviewCallback2 owner;

    public NetworkErrorTask(PayPreviewCallback2 callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
        if (PayPreviewManager.getLoadingView(owner.manager) != null) {
            PayPreviewManager.getLoadingView(owner.manager).stopLoading();
        }
        ToastHelper.makeText(PayPreviewManager.getContext(owner.manager), "网络异常，请稍后再试").show(false);
    }
}
