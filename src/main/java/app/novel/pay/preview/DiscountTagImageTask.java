/*
 * Matches a discount line's tag icon minimum width to its tag text width, with line indexing both
 * view arrays.
 */
package app.novel.pay.preview;

/**
 * Runs once a discount line's tag has been laid out: stretches the line's tag icon to at least the
 * width of its text.
 */
public class DiscountTagImageTask implements Runnable {
    public final PayPreviewView panel;
    public final int line;

    public DiscountTagImageTask(PayPreviewView view, int line) {
        this.panel = view;
        this.line = line;
    }

    @Override
    public void run() {
        // line must be valid for both arrays, or the lookup throws.
        PayPreviewView.getDiscountTagIconViews(panel)[line]
                .setMinimumWidth(PayPreviewView.getDiscountTagTextViews(panel)[line].getWidth());
    }
}
