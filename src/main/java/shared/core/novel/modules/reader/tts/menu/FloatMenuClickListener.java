/*
 * Reads the float view's listener through the static getClickListener on every click, so a
 * listener set or cleared later still applies. The listener receives the clicked button v, not the
 * float view.
 */
package shared.core.novel.modules.reader.tts.menu;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.VoiceMenuFloatView;

/** A click on the voice float menu's button goes to the listener set on the float view, if any. */
public class FloatMenuClickListener implements View.OnClickListener {
    public final VoiceMenuFloatView view;

    public FloatMenuClickListener(VoiceMenuFloatView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        View.OnClickListener listener = VoiceMenuFloatView.getClickListener(view);
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
