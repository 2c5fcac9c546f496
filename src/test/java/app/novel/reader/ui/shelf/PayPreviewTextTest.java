/*
 * Checks that NovelPayPreviewTextView sets its inner text view's max lines from the height it is
 * laid out with. linesIn lays the view out 300 wide at a given height, runs the layout on the
 * looper, checks that the text passed through, and returns the computed max lines. A height of
 * five and a half lines gives 5, so the partial line is dropped. A height of twelve lines gives 7,
 * not 12.
 */
package app.novel.reader.ui.shelf;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.reader.widget.NovelPayPreviewTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PayPreviewTextTest {
    private int linesIn(int height) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NovelPayPreviewTextView preview = new NovelPayPreviewTextView(activity, null);
        FrameLayout root = new FrameLayout(activity);
        root.addView(preview, new FrameLayout.LayoutParams(300, height));
        activity.setContentView(root);
        preview.setText("Chapter preview");
        // The max lines are computed during layout, so the looper has to run before they are read.
        ShadowLooper.idleMainLooper();
        TextView text = NovelPayPreviewTextView.getTextView(preview);
        assertEquals("Chapter preview", text.getText().toString());
        return NovelPayPreviewTextView.getMaxLines(preview);
    }

    @Test
    public void thePreviewFitsItsLinesToItsHeightUpToTenLines() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Heights are built from a default TextView's line height. For example, line * 5 + line /
        // 2 is five and a half lines.
        int line = new TextView(activity).getLineHeight();
        assertEquals(5, linesIn(line * 5 + line / 2));
        assertEquals(7, linesIn(line * 12));
    }
}
