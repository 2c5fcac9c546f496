/*
 * Wraps one PayPreviewManager in a final field, so whatever receives the holder reaches that
 * manager.
 */
package app.novel.pay.preview;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

/**
 * What acts for a pay preview page: holds the page's manager.
 */
public class PayPreviewHolder {
    public final PayPreviewManager manager;

    public PayPreviewHolder(PayPreviewManager manager) {
        this.manager = manager;
    }
}
