/*
 * Sets cell 2's tag icon minimum width to the tag text's current width; read before layout, that
 * width is 0, so no minimum is set.
 */
package app.novel.pay.preview;

/**
 * Runs once half-buy cell 2's tag has been laid out: stretches the tag's icon to at least the width of its text.
 */
public class HalfBuyCell2TagImageTask implements Runnable {
    public final PayPreviewView panel;

    public HalfBuyCell2TagImageTask(PayPreviewView view) {
        this.panel = view;
    }

    @Override
    public void run() {
        PayPreviewView.getHalfBuyCell2TagIcon(panel).setMinimumWidth(PayPreviewView.getHalfBuyCell2TagText(panel).getWidth());
    }
}
