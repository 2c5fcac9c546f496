/*
 * Looks up the panel's buy-more listener at tap time, not at construction, so a listener set or
 * replaced later is the one that runs.
 */
package shell.core.novel.module.reader.tts.widget.pay;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;

/**
 * The "buy more" row of the single-chapter pay panel: hands the tap to the host's buy-more
 * listener, if it set one.
 */
public class AutoBuyMoreClickListener implements View.OnClickListener {
    public final PaySingleView view;

    public AutoBuyMoreClickListener(PaySingleView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        View.OnClickListener listener = PaySingleView.accessOnBuyMoreListener(view);
        // With no listener set, the tap does nothing. The tapped view is passed on unchanged.
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
