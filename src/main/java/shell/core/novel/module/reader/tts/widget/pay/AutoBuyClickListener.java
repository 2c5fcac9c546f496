/*
 * Holds the panel it was made for. On each tap it flips that panel's auto-buy flag through
 * PaySingleView's static accessors and then redraws the icon.
 */
package shell.core.novel.module.reader.tts.widget.pay;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;

/**
 * The auto-buy row of the single-chapter pay panel: a tap turns auto-buy over and redraws its icon.
 */
public class AutoBuyClickListener implements View.OnClickListener {
    public final PaySingleView view;

    public AutoBuyClickListener(PaySingleView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        PaySingleView.accessSetAutoBuy(view, !PaySingleView.accessAutoBuy(view));
        // Runs after the flag has been set, so the icon shows the new value rather than the old
        // one.
        PaySingleView.accessUpdateAutoBuyIcon(view);
    }
}
