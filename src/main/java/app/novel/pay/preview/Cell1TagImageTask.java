/*
 * Sets the minimum width of cell 1's tag icon to the current width of its tag text; run before
 * layout, that width is 0 and nothing widens.
 */
package app.novel.pay.preview;

/**
 * Runs once multi-buy cell 1's tag has been laid out: stretches the tag's icon to at least the width of its text.
 */
public class Cell1TagImageTask implements Runnable {
    public final PayPreviewView panel;

    public Cell1TagImageTask(PayPreviewView view) {
        this.panel = view;
    }

    @Override
    public void run() {
        PayPreviewView.getCell1TagIcon(panel).setMinimumWidth(PayPreviewView.getCell1TagText(panel).getWidth());
    }
}
