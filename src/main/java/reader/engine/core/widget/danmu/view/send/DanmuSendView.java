/*
 * Builds its two children in code: the input takes the spare width through zero width and weight
 * 1, and the button wraps its text. A click runs send, which trims the text and drops it if blank.
 * Otherwise send clears the field and hands the text to the callback.
 */
package reader.engine.core.widget.danmu.view.send;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.novelaarmerge.R;

import novel.core.lib.module.danmu.send.callback.DanmuSendCallback;

/** The reader's danmu input: a text field and a send button; a text that is not blank goes to the callback. */
public class DanmuSendView extends LinearLayout {
    public final EditText input;
    public final Button sendButton;
    private final DanmuSendCallback callback;

    /**
     * The callback may be null; the view still clears the text that is sent.
     */
    public DanmuSendView(Context context, DanmuSendCallback callback) {
        super(context);
        this.callback = callback;
        setOrientation(HORIZONTAL);
        input = new EditText(context);
        input.setHint(R.string.novel_danmu_send_hint);
        input.setSingleLine(true);
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        sendButton = new Button(context);
        sendButton.setText(R.string.novel_danmu_send);
        sendButton.setOnClickListener(v -> send());
        addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    void send() {
        // Trimming sends "  hi " as "hi" and drops a text made only of spaces.
        String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The field is cleared before the callback runs, so the callback sees the text only
        // through its argument.
        input.setText("");
        if (callback != null) {
            callback.onSend(text);
        }
    }
}
