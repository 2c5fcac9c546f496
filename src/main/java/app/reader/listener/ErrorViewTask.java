package app.reader.listener;

import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import app.reader.rcv.tip.ErrorTipView;

/**
 * Runnable that shows the reader view's error tip for a page index, unless the adapter already
 * holds data. The tip view is created once, in the current theme, and kept on the reader view;
 * later runs reuse it. Each run installs a new retry listener that routes the tip's buttons back
 * to the reader view or to its host activity.
 */
public class ErrorViewTask implements Runnable {
    public final LiteReaderView readerView;
    public final int pageIndex;

    public ErrorViewTask(LiteReaderView readerView, int pageIndex) {
        this.readerView = readerView;
        this.pageIndex = pageIndex;
    }

    @Override
    public void run() {
        // When the list already has content, no error view is shown over it.
        if (LiteReaderView.getListAdapter(readerView) != null && LiteReaderView.getListAdapter(readerView).hasData) {
            return;
        }
        // The night-theme flag is read only when the view is created, so a theme change after the
        // first run does not restyle an existing tip view.
        if (LiteReaderView.getErrorView(readerView) == null) {
            boolean isNightTheme = LiteReaderView.isNightTheme(readerView);
            ErrorTipView tipPage = new ErrorTipView(readerView.getContext(), isNightTheme);
            LiteReaderView.setErrorView(readerView, tipPage);
            readerView.addView(LiteReaderView.getErrorView(readerView));
        }

        LiteReaderView.getErrorView(readerView).setVisibility(View.VISIBLE);
        LiteReaderView.getErrorView(readerView).showError(pageIndex);
        // Setting the listener on every run replaces any earlier one. Host retry reloads the
        // activity when one is attached, while retry and reload both restart loading in the view.
        LiteReaderView.getErrorView(readerView).setOnErrorRetryListener(new ErrorTipView.OnErrorRetryListener() {
            @Override
            public void onHostRetry() {
                if (LiteReaderView.getHostActivity(readerView) != null) {
                    LiteReaderView.getHostActivity(readerView).reload();
                }
            }

            @Override
            public void onRetry() {
                LiteReaderView.retryLoading(readerView);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onDismiss() {
            }

            @Override
            public void onReload() {
                LiteReaderView.retryLoading(readerView);
            }
        });
    }
}
