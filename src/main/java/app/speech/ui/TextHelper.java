/*
 * Display helpers for TextView: an endlessly scrolling single-line marquee, and text with the
 * first occurrence of a keyword colored.
 */
package app.speech.ui;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 文本显示相关帮助类
 */
public class TextHelper {


    /**
     * 设置 文本为无限滚动
     *
     * @param textView 要滚动显示的 textView
     */
    public static void applyMarquee(TextView textView) {
        textView.setFocusable(true);
        textView.setFocusableInTouchMode(true);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A value of -1 repeats the marquee indefinitely. The marquee only scrolls while the view
        // is single-line and selected, which is why the last two calls are needed.
        textView.setMarqueeRepeatLimit(-1);
        textView.setSingleLine(true);
        textView.setSelected(true);
    }

    /**
     * 更新指定的关键字的文字颜色
     *
     * @param textView 要显示的 textView
     * @param text     显示内容
     * @param key      需要着色的文字
     * @param color    着色的颜色 #FFFFFF
     */
    public static void highlightText(TextView textView, String text, String key, String color) {
        if (!TextUtils.isEmpty(key)) {
            try {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(text);
                ForegroundColorSpan whiteSpan = new ForegroundColorSpan(Color.parseColor(color));
                // Only the first match is colored. For the text Get 50 coins and the key 50, the
                // span covers indexes 4 to 6.
                int startIndex = text.indexOf(key);
                int endIndex = startIndex + key.length();
                // A key that is not found gives -1 and makes setSpan throw, and an unparseable
                // color also throws. In both cases the catch falls back to plain text.
                builder.setSpan(whiteSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(builder);
                return;
            } catch (Throwable e) {
                // ignore
            }
        }
        textView.setText(text);
    }
}
