/*
 * A LineBackgroundSpan for the comment list. While a line's background is drawn, it measures the
 * nickname at a 10 dp text size and paints a rounded rectangle with a horizontal gradient, that
 * wide, starting at the line's left edge. It borrows the shared Paint and restores the text size
 * and shader afterwards, so the line's own text draws unchanged.
 */
package voice.sdk.core.live;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.style.LineBackgroundSpan;

import androidx.annotation.NonNull;

import com.meltara.speech.live.LiveVideoBaseView;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

/**
 * Draws a rounded gradient tag behind a comment's nickname, sized to the nickname.
 */
public class NicknameTagSpan implements LineBackgroundSpan {

    public final LiveVideoBaseView.CommentAdapter adapter;
    public final String text;

    public NicknameTagSpan(LiveVideoBaseView.CommentAdapter adapter, String text) {
        this.adapter = adapter;
        this.text = text;
    }

    @Override
    public void drawBackground(@NonNull Canvas c, @NonNull Paint paint, int left, int right, int top, int baseline, int bottom,
                               @NonNull CharSequence line, int start, int end, int lineNumber) {
        android.content.res.Resources resources = SpeechVoiceSdk.getAdManger().getContext().getResources();
        // Saved so the size can be restored at the end, because the same Paint then draws the
        // line's text.
        float textSize = paint.getTextSize();
        paint.setTextSize(resources.getDimensionPixelSize(R.dimen.xlx_voice_dp_10));
        float width = paint.measureText(text);
        // The gradient runs across the nickname's width and the line's height.
        paint.setShader(new LinearGradient(0f, 0f, width, bottom - top, Color.parseColor("#00D8FF"), Color.parseColor("#0086FF"), Shader.TileMode.MIRROR));
        float radius = resources.getDimension(R.dimen.xlx_voice_dp_2);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The rectangle's top is half of the baseline plus the font's (negative) top offset. With
        // baseline 40 and top -12 it starts at 14; with a bottom offset of 3, its bottom is 40 + 3
        // + 14 = 57.
        float rectTop = (metrics.top + baseline) / 2;
        c.drawRoundRect(new RectF(left, rectTop, left + width, baseline + metrics.bottom + rectTop), radius, radius, paint);
        paint.setShader(null);
        paint.setTextSize(textSize);
    }
}
