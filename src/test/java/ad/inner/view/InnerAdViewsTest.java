/*
 * Robolectric tests of the inner ad views: the small ad, the three-image ad and its download form.
 * A recording listener notes each tap and lifecycle call, and the looper clock is advanced to
 * check that the download ad hides itself after the listener's close delay, with pauses holding
 * that countdown. The download button's state is fed by a DownloadController and applied to the
 * button only while the view is resumed.
 */
package ad.inner.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import app.novel.core.module.ad.inner.listener.AdActionListener;
import app.novel.detail.DownloadController;
import reader.core.module.ad.model.app.download.DownloadState;

@RunWith(RobolectricTestRunner.class)
public class InnerAdViewsTest {

    /**
     * Appends one word per callback; getCloseDelay returns the delay given to the constructor,
     * which sets when the download ad closes.
     */
    static class Recorder implements AdActionListener {
        final List<String> calls = new ArrayList<>();
        final int closeDelay;

        Recorder(int closeDelay) {
            this.closeDelay = closeDelay;
        }

        @Override public void onPause() { calls.add("pause"); }
        @Override public void onResume() { calls.add("resume"); }
        @Override public void onTitleClick() { calls.add("title"); }
        @Override public void onImageClick() { calls.add("image"); }
        @Override public void onAdClick() { calls.add("ad"); }
        @Override public void onSignClick() { calls.add("sign"); }
        @Override public int getCloseDelay() { return closeDelay; }
        @Override public void onDownloadClick() { calls.add("download"); }
        @Override public void onDownloadStateChanged() { calls.add("state"); }
    }

    @Test
    public void smallAdReportsEachPartTappedAndItsLifecycle() {
        InnerSmallAdView view = new InnerSmallAdView(false);
        Recorder recorder = new Recorder(0);
        view.listener = recorder;
        view.titleView.performClick();
        view.imageView.performClick();
        // A tap on the whole view is reported as ad, apart from the title and image taps.
        view.performClick();
        view.resumeAnimation();
        // Two resumes in a row are both reported; nothing filters repeats.
        view.resumeAnimation();
        view.stopAnimation();
        assertEquals(List.of("title", "image", "ad", "resume", "resume", "pause"), recorder.calls);
    }

    @Test
    public void nightAdDimsItsImagesAndDayAdDoesNot() {
        InnerSmallAdView night = new InnerSmallAdView(true);
        night.imageUrl = "http://ad.example/a.png";
        night.loadImage();
        assertEquals("http://ad.example/a.png", night.imageView.imageUri);
        // The night view gets a color filter on its image; the day view below has none.
        assertNotNull(night.imageView.getColorFilter());

        InnerThreeAdView day = new InnerThreeAdView(false).setImageUrl2("http://ad.example/b.png");
        assertEquals("http://ad.example/b.png", day.imageView2.imageUri);
        assertNull(day.imageView2.getColorFilter());
        // Only the second image URL was set, so the first image view has no URI.
        assertNull(day.imageView1.imageUri);
    }

    @Test
    public void threeAdSignForwardsToTheListenerOfClickTimeAndNullSilences() {
        Recorder recorder = new Recorder(0);
        InnerThreeAdView view = new InnerThreeAdView(false).setTitle("Title").bindSign("广告").setListener(recorder);
        assertEquals("Title", view.titleView.getText().toString());
        // Tapping the sign text counts as an ad tap, while its close mark reports sign.
        view.signView.signText.performClick();
        view.signView.closeMark.performClick();
        view.imageView3.performClick();
        assertEquals(List.of("ad", "sign", "image"), recorder.calls);

        // After the listener is cleared, taps report nothing, so the view uses the listener set at
        // the time of the tap.
        view.setListener(null);
        view.signView.closeMark.performClick();
        view.titleView.performClick();
        assertEquals(3, recorder.calls.size());
    }

    @Test
    public void downloadAdClosesAfterTheListenerDelayUnlessPaused() {
        InnerThreeDownloadAdView view = new InnerThreeDownloadAdView(false);
        view.setListener(new Recorder(1000));
        view.onResume();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // The first resume was 600 ms ago; 500 ms more makes 1100, past the 1000 delay, and the
        // view is gone, so this second resume did not start a fresh full delay.
        view.onResume();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, view.getVisibility());

        // No listener is set, so the close delay here is the view's own default.
        InnerThreeDownloadAdView paused = new InnerThreeDownloadAdView(false);
        paused.onResume();
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        paused.onPause();
        // While paused for 5000 ms the view stays visible; after resuming, 3000 ms more closes it.
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, paused.getVisibility());
        paused.onResume();
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, paused.getVisibility());
    }

    @Test
    public void downloadButtonReportsStatesWhileResumedAndItsTaps() {
        // A 60000 ms delay keeps the auto close from firing during this test.
        Recorder recorder = new Recorder(60000);
        DownloadController controller = new DownloadController(null);
        InnerThreeDownloadAdView view = new InnerThreeDownloadAdView(false).withDownloadMode(controller);
        view.setListener(recorder);
        view.onResume();
        controller.postState(DownloadState.STATE_DOWNLOADING, 40);
        // The state is delivered on the main looper; once idled, downloading at 40 shows as 40% on
        // the button.
        ShadowLooper.idleMainLooper();
        assertEquals("40%", view.downloadBtnView.getText().toString());
        view.downloadBtnView.performClick();

        view.onPause();
        controller.postState(DownloadState.STATE_OPEN_APK, 100);
        ShadowLooper.idleMainLooper();
        // A state posted while paused leaves the button unchanged.
        assertEquals("40%", view.downloadBtnView.getText().toString());
        view.onResume();
        // On resume the button shows the last posted state at once, without idling.
        assertEquals("打开", view.downloadBtnView.getText().toString());
        // Only one state event is recorded: the state posted while paused produced none, even
        // after resuming.
        assertEquals(List.of("resume", "state", "download", "pause", "resume"), recorder.calls);
    }
}
