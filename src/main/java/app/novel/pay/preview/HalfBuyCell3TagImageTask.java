/*
 * Sets cell 3's tag icon minimum width to the tag text's current width; read before layout, that
 * width is 0, so no minimum is set.
 */
package app.novel.pay.preview;

/**
 * Runs once half-buy cell 3's tag has been laid out: stretches the tag's icon to at least the width of its text.
 */
public class HalfBuyCell3TagImageTask implements Runnable {
    public final PayPreviewView panel;

    public HalfBuyCell3TagImageTask(PayPreviewView view) {
        this.panel = view;
    }

    @Override
    public void run() {
        PayPreviewView.getHalfBuyCell3TagIcon(panel).setMinimumWidth(PayPreviewView.getHalfBuyCell3TagText(panel).getWidth());
    }
}
