/*
 * A horizontal pair of text views built in code: the sign text and a "×" close mark. Each passes
 * its tap to one SignListener method, and the setters return the view so calls can be chained.
 */
package com.baidu.searchbox.novel.ad.inner.widget.sub;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Ad sign of an inner ad: the sign text, which belongs to the ad, and a close mark beside it.
 */
public class NovelAdInnerSignView extends LinearLayout {
    public final TextView signText;
    public final TextView closeMark;
    public SignListener signListener;

    public NovelAdInnerSignView(Context context) {
        this(context, null);
    }

    public NovelAdInnerSignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        signText = new TextView(context);
        closeMark = new TextView(context);
        closeMark.setText("×");
        addView(signText);
        addView(closeMark);
        // A tap on the sign text reports onAdClick.
        signText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it can be set or replaced after
                // construction; with none set, taps do nothing.
                if (signListener != null) {
                    signListener.onAdClick();
                }
            }
        });
        // A tap on the close mark reports onSignClick, not onAdClick.
        closeMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (signListener != null) {
                    signListener.onSignClick();
                }
            }
        });
    }

    public NovelAdInnerSignView setSignText(String text) {
        signText.setText(text);
        return this;
    }

    public NovelAdInnerSignView setSignListener(SignListener listener) {
        this.signListener = listener;
        return this;
    }

    public interface SignListener {
        void onAdClick();

        void onSignClick();
    }
}
