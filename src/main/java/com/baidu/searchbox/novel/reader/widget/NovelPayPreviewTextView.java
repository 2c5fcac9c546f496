/*
 * A FrameLayout that wraps a single full-size TextView for a paid chapter's preview text. setText
 * does not write the text directly. It adds a PayPreviewLayoutListener holding the new text and
 * requests a layout, so the text is applied in the next layout pass. The static accessors give
 * that listener access to the private TextView and line limit. The view also stores a voice URL
 * and voice info, which it does not use itself, and passes text size and colour through to the
 * inner TextView.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.novel.reader.ui.shelf.PayPreviewLayoutListener;

/**
 * The preview text of a paid chapter. It shows 7 lines until it is laid out; new text waits for
 * the next layout, which fits the line limit to the height the view was given.
 */
public class NovelPayPreviewTextView extends FrameLayout {
    private final TextView textView;
    /**
     * This is the line limit before any layout adjusts it; it is also applied to the inner
     * TextView in the constructor.
     */
    private int maxLines = 7;

    public NovelPayPreviewTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setMaxLines(maxLines);
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setText(CharSequence text) {
        // Each call adds a new global layout listener, so calling it twice before a layout queues
        // two listeners.
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new PayPreviewLayoutListener(this, text));
        // The requested layout makes a layout pass happen even if nothing else changed, which lets
        // the queued listener run.
        textView.requestLayout();
    }

    public static TextView getTextView(NovelPayPreviewTextView view) {
        return view.textView;
    }

    public static int getMaxLines(NovelPayPreviewTextView view) {
        return view.maxLines;
    }

    public static void setMaxLines(NovelPayPreviewTextView view, int maxLines) {
        // The stored limit and the TextView's limit are updated together, so getMaxLines always
        // returns what the TextView uses.
        view.maxLines = maxLines;
        view.textView.setMaxLines(maxLines);
    }

    public static void applyText(NovelPayPreviewTextView view, CharSequence text) {
        view.textView.setText(text);
    }

    /** The page the text belongs to and the voice it is read with (null when it is not read aloud). */
    public String voiceUrl;
    public novel.core.base.module.audio.player.bean.model.TtsVoiceInfo voiceInfo;

    /**
     * Both values are only stored; this class never reads them.
     */
    public void bindVoiceInfo(String url, novel.core.base.module.audio.player.bean.model.TtsVoiceInfo info) {
        voiceUrl = url;
        voiceInfo = info;
    }

    public void setContentTextSize(int unit, int size) {
        textView.setTextSize(unit, size);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }
}
