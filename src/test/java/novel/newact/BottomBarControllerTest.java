/*
 * Tests the singleton BottomBarController by resetting its instance and wiring plain views into
 * its fields before each test. Each test then calls showState and runs the main looper, advancing
 * its clock when animations must finish. The first test follows a new reward: the bottom text is
 * handed to the animated view, and once the animation ends the text comes back and the week image
 * takes the day image's place. The second test shows that state 0 is ignored while another type is
 * current and applies only after the caller clears currentType.
 */
package novel.newact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import novel.core.reader.data.widget.ReaderWidgetConfig;

@RunWith(RobolectricTestRunner.class)
public class BottomBarControllerTest {
    private BottomBarController bar;

    @Before
    public void bindViews() {
        // The reader binds the bar's views, shown in its page, as it does when it shows the bar.
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        // Clearing the instance gives each test a fresh controller; otherwise currentType left by
        // one test would change what showState does in the next.
        BottomBarController._instance = null;
        bar = BottomBarController.getInstance();
        bar.root = new View(context);
        bar.dayImage = new NovelContainerImageView(context);
        bar.weekImage = new NovelContainerImageView(context);
        bar.animView = new BonusTextView(context);
        bar.bottomText = new TextView(context);
        bar.tipText = new TextView(context);
        LinearLayout page = new LinearLayout(context);
        for (View v : new View[] {bar.dayImage, bar.weekImage, bar.animView, bar.bottomText, bar.tipText}) {
            page.addView(v);
        }
        context.setContentView(page);
        // The config supplies the day and week image URIs and the colors; the first test expects
        // the week URI on weekImage.
        bar.setConfig(new ReaderWidgetConfig("file:///day.png", "file:///week.png", "#f00", "#800", "https://x/"));
    }

    @Test
    public void newRewardAnimatesThenGivesBackTheText() {
        bar.setBottomText("2 rewards to claim");
        // Type 2 with the flag true is the new-reward path, which hides bottomText and moves its
        // text into animView.
        bar.showState(2, true, "tip");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, bar.bottomText.getVisibility());
        assertEquals("2 rewards to claim", bar.animView.getText().toString());
        assertEquals(View.VISIBLE, bar.dayImage.getVisibility());
        assertEquals("file:///week.png", bar.weekImage.imageUri);
        assertEquals("tip", bar.tipText.getText().toString());

        // Six seconds of looper time runs the whole animation; afterwards animView is faded out,
        // and weekImage is shown in place of dayImage.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.VISIBLE, bar.bottomText.getVisibility());
        assertEquals(0f, bar.animView.getAlpha(), 0f);
        assertEquals(1f, bar.weekImage.getAlpha(), 0f);
        assertEquals(0f, bar.dayImage.getAlpha(), 0f);
    }

    @Test
    public void defaultStateDoesNotReplaceAnActiveOne() {
        bar.showState(1, false, "");
        // Ignored: currentType is still 1, so the default state does not replace it.
        bar.showState(0, false, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, bar.currentType);

        // The countdown ended: the caller clears the type, and the default bar comes back.
        bar.currentType = 0;
        bar.showState(0, false, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, bar.currentType);
        // The default state restores defaultText and hides the tip.
        assertEquals(bar.defaultText, bar.bottomText.getText().toString());
        assertEquals(View.GONE, bar.tipText.getVisibility());
    }
}
