/*
 * Makes cell 2's tag icon at least as wide as its tag text. getWidth returns 0 until the text has
 * been laid out.
 */
package app.novel.pay.preview;

public class MinWidthSyncTask implements Runnable {
    public final PayPreviewView panel;

    public MinWidthSyncTask(PayPreviewView view) {
        this.panel = view;
    }

    @Override
    public void run() {
        PayPreviewView.getCell2TagIcon(panel).setMinimumWidth(PayPreviewView.getCell2TagText(panel).getWidth());
    }
}
