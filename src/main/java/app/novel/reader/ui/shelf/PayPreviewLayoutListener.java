/*
 * Sizes a NovelPayPreviewTextView's line limit to the height its inner text view measured, then
 * sets the text; it runs once, on the first global layout.
 */
package app.novel.reader.ui.shelf;

import android.view.ViewTreeObserver;

import com.baidu.searchbox.novel.reader.widget.NovelPayPreviewTextView;

public class PayPreviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final NovelPayPreviewTextView payPreviewView;
    public final CharSequence content;

    public PayPreviewLayoutListener(NovelPayPreviewTextView view, CharSequence text) {
        this.payPreviewView = view;
        this.content = text;
    }

    @Override
    public void onGlobalLayout() {
        // A zero height leaves the limit unchanged, but the listener is still removed and the text
        // still applied.
        int viewHeight = NovelPayPreviewTextView.getTextView(this.payPreviewView).getMeasuredHeight();
        if (viewHeight != 0) {
            int lineHeight = NovelPayPreviewTextView.getTextView(this.payPreviewView).getLineHeight();
            if (lineHeight > 0) {
                // For example, a height of 300 with a line height of 50 gives 6 lines, so the
                // limit becomes 6; a height of 600 gives 12, which is over 10, so the limit stays
                // 7.
                int maxLines = viewHeight / lineHeight;
                // While the default limit of 7 is set, use the lines that fit unless more than 10 fit
                if (maxLines > 0 && NovelPayPreviewTextView.getMaxLines(this.payPreviewView) == 7) {
                    NovelPayPreviewTextView.setMaxLines(this.payPreviewView, maxLines > 10 ? 7 : maxLines);
                }
            }
        }
        // The listener removes itself so the adjustment happens once, and the text is applied only
        // after the limit is settled.
        NovelPayPreviewTextView.getTextView(this.payPreviewView).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        NovelPayPreviewTextView.applyText(this.payPreviewView, this.content);
    }
}
