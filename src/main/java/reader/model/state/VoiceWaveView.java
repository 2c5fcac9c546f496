/*
 * play and stop set the paint color by theme and the playing flag, then invalidate. onDraw draws
 * four bars and, while playing, advances a frame counter and schedules another draw. The animation
 * therefore keeps running until stop.
 */
package reader.model.state;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The sound-wave mark beside AI multi-role: bars that move while it plays, still when stopped.
 * The theme argument is 0 for day and 1 for night.
 */
public class VoiceWaveView extends View {
    private static final int BARS = 4;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean playing;
    private int frame;

    public VoiceWaveView(Context context) {
        super(context);
    }

    public VoiceWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void play(int theme) {
        paint.setColor(theme == 1 ? Color.rgb(0x99, 0x5C, 0x1E) : Color.rgb(0xFF, 0x82, 0x1E));
        playing = true;
        invalidate();
    }

    public void stop(int theme) {
        paint.setColor(theme == 1 ? Color.DKGRAY : Color.LTGRAY);
        playing = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Four bars and three equal gaps share the width: seven slots, with bar i in slot 2i.
        float barWidth = getWidth() / (BARS * 2f - 1);
        for (int i = 0; i < BARS; i++) {
            // While playing each bar's height steps through the frames, one step apart from the next.
            float share = playing ? 0.3f + 0.7f * (((frame + i) % BARS) + 1) / BARS : 0.3f;
            // share is the bar's fraction of the height: with frame 0, bar 0 gets 0.3 + 0.7 × 1/4
            // = 0.475, and stopped bars are all 0.3 tall.
            float top = getHeight() * (1 - share);
            canvas.drawRect(i * 2 * barWidth, top, i * 2 * barWidth + barWidth, getHeight(), paint);
        }
        if (playing) {
            frame++;
            // Redraws after 150 ms; stop clears playing, so the next draw schedules no more.
            postInvalidateDelayed(150);
        }
    }
}
