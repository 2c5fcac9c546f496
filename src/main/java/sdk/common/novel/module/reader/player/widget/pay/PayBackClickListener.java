/*
 * Looks up the host listener on every tap rather than at construction, so one set or replaced
 * later still receives the tap. Without one, the tap is dropped.
 */
package sdk.common.novel.module.reader.player.widget.pay;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

/**
 * The multi-chapter panel's back icon hands the tap to the host's back listener, if it set one.
 */
public class PayBackClickListener implements View.OnClickListener {
    public final PayMultiView view;

    public PayBackClickListener(PayMultiView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        View.OnClickListener listener = PayMultiView.getOnBackIconClickListener(view);
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
