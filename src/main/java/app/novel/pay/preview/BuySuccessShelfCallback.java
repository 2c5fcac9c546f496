/*
 * Toast action listener that adds the current book to the shelf when the toast's action fires. It
 * reaches the manager through the dialog's owner holder.
 */
package app.novel.pay.preview;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

import s.c.d.m.t.a.ToastActionListener;

public class BuySuccessShelfCallback implements ToastActionListener {
    public final BuySuccessDialog task;

    public BuySuccessShelfCallback(BuySuccessDialog t) {
        this.task = t;
    }

    @Override
    public void onAction() {
        PayPreviewManager.addBookToShelf(task.owner.manager);
    }
}
