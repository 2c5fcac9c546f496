/*
 * Makes cell 0's tag icon at least as wide as its tag text. getWidth returns 0 until the text has
 * been laid out.
 */
package app.novel.pay.preview;

public class PanelWidthSyncTask implements Runnable {
    public final PayPreviewView panel;

    public PanelWidthSyncTask(PayPreviewView view) {
        this.panel = view;
    }

    @Override
    public void run() {
        PayPreviewView.getCell0TagIcon(panel).setMinimumWidth(PayPreviewView.getCell0TagText(panel).getWidth());
    }
}
