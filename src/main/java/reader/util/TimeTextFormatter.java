/*
 * Builds the trial countdown text from minutes and seconds and colours only the time part, with
 * one colour for day and another for night.
 */
package reader.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/** The AI multi-role trial's time left, the time itself in the highlight colour. */
public final class TimeTextFormatter {
    private TimeTextFormatter() {
    }

    public static CharSequence format(int minutes, int seconds, boolean day) {
        String prefix = "试听剩余 ";
        // Numbers are not padded, so 3 minutes and 5 seconds reads 3分5秒.
        String time = minutes + "分" + seconds + "秒";
        SpannableString text = new SpannableString(prefix + time);
        // The span runs from the end of the prefix to the end of the text, so the prefix keeps the
        // view's own colour.
        text.setSpan(new ForegroundColorSpan(day ? Color.rgb(0xFF, 0x82, 0x1E) : Color.rgb(0x99, 0x5C, 0x1E)),
                prefix.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
