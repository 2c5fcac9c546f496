/*
 * Line background span for comment text on the live-video page. It paints a rounded gradient box
 * behind a line, sized to its own label string measured at the dp_10 text size. Because it borrows
 * the paint used for the text, it sets the size and shader it needs, draws, then clears the shader
 * and sets the dp_12 size.
 */
package app.landing.listener;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.style.LineBackgroundSpan;

import androidx.annotation.NonNull;

import com.meltara.speech.base.LiveVideoPageActivity;
import com.meltara.speech.voicereadsdk.R;

public class TextHighlightSpan implements LineBackgroundSpan {

    public final LiveVideoPageActivity.CommentAdapter adapter;
    public final String text;

    public TextHighlightSpan(LiveVideoPageActivity.CommentAdapter adapter, String str) {
        this.adapter = adapter;
        this.text = str;
    }

    @Override
    public void drawBackground(@NonNull Canvas c, @NonNull Paint paint, int left, int right, int top, int baseline, int bottom, @NonNull CharSequence text, int start, int end, int lineNumber) {
        // This size is used only to measure the label; the Paint is shared with the text drawing
        // that follows.
        int fontSize = adapter.activity.getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_10);
        paint.setTextSize(fontSize);

        float textWidth = paint.measureText(this.text);
        int shaderTop = top;
        int shaderBottom = bottom;
        //水平渐变
        float endX = textWidth;
        Shader shader = new LinearGradient(0f, 0f, endX, shaderBottom - shaderTop, Color.parseColor("#00D8FF"), Color.parseColor("#0086FF"), Shader.TileMode.MIRROR);
        paint.setShader(shader);
        float radius = adapter.activity.getResources().getDimension(R.dimen.xlx_voice_dp_2);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // fontMetrics.top is negative, so this lands between the ascent top and the baseline. With
        // baseline 30 and top -10 it gives 10, and with a bottom of 3 the box bottom is 30 + 3 +
        // 10 = 43.
        float rectTop = (fontMetrics.top + baseline) / 2;
        RectF rectF = new RectF(left, rectTop, endX, baseline + fontMetrics.bottom + rectTop);
        c.drawRoundRect(rectF, radius, radius, paint);
        // The shader and size are reset because the same Paint draws the line's text. It ends at
        // the dp_12 size, not at whatever size it had on entry.
        paint.setShader(null);
        paint.setTextSize(adapter.activity.getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_12));
    }
}
