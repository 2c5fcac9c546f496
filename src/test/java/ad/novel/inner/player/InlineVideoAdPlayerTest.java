/*
 * Checks the inline video ad controllers, which play an ad inside an inflated novel ad layout and
 * hide its detail buttons after a delay. NovelAdVideoController and AdPlayerManager both keep
 * their player, config and handler in static fields. Each test therefore builds a layout, binds an
 * ad and plays it, and the @After method releases and clears that static state. Robolectric never
 * prepares real media, so prepared() fires the VideoView's listener by hand before play-state
 * checks. Button hiding is checked by advancing the main looper clock across the delay: between
 * 2.9 and 3.1 seconds by default, or the AdConfig hideDelayMs value when one is bound.
 */
package ad.novel.inner.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.novel.ad.video.hv.NovelAdHvPlayer;
import com.example.novelaarmerge.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.novel.sdk.ad.config.remote.model.AdConfig;
import ixvetro.core.novel.common.model.AdInfo2;

@RunWith(RobolectricTestRunner.class)
public class InlineVideoAdPlayerTest {

    /**
     * Builds an ad whose name holds the landing URL that a cover click is expected to open.
     * Passing null gives an ad with no video URL.
     */
    private static AdInfo2 ad(String video) {
        AdInfo2 ad = new AdInfo2();
        ad.id = "ad-9";
        ad.name = "https://landing.example/hv";
        ad.title = "A video ad";
        ad.sign = "广告";
        ad.videoUrl = video;
        ad.cover = new AdInfo2.Cover();
        ad.cover.imageUrl = "https://img.example/cover.png";
        return ad;
    }

    private static View inflate() {
        // Inflating with a null parent yields a detached ad layout for the controllers to bind to.
        return LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.novel_view_ad_inner_large_video, null);
    }

    private static void prepared(NovelAdHvPlayer player) {
        // Robolectric does not prepare media, so the registered prepared listener is called
        // directly, with null as its MediaPlayer.
        shadowOf(player.videoView).getOnPreparedListener().onPrepared(null);
    }

    @After
    public void release() {
        // Static fields outlive a test instance. Without this reset, the next test would start
        // with the previous player, config and delay handler.
        if (NovelAdVideoController.hvPlayer != null) {
            NovelAdVideoController.hvPlayer.release();
        }
        NovelAdVideoController.hvPlayer = null;
        NovelAdVideoController.adConfig = null;
        NovelAdVideoController.handler = null;
        if (AdPlayerManager.player != null) {
            AdPlayerManager.player.release();
        }
        AdPlayerManager.player = null;
        AdPlayerManager.delayHandler = null;
    }

    @Test
    public void playsTheBoundAdThenHidesItsButtonsAndAStopShowsThemAgain() {
        View view = inflate();
        AdInfo2 ad = ad("https://video.example/ad.mp4");
        NovelAdVideoController controller = new NovelAdVideoController(true);
        // bind fills the layout from the ad, as the title check shows. The null config leaves the
        // default hide delay.
        controller.bind(ad, view, "pos-1", null);
        assertEquals("A video ad", ((android.widget.TextView) view.findViewById(R.id.inner_ad_title)).getText().toString());
        controller.playAd(ad, view);
        NovelAdHvPlayer player = NovelAdVideoController.hvPlayer;
        ViewGroup layout = view.findViewById(R.id.layout_player);
        // playAd moves the static player's VideoView into the layout_player group of the bound
        // view.
        assertSame(layout, player.videoView.getParent());
        assertTrue(player.c());
        assertEquals("https://video.example/ad.mp4", shadowOf(player.videoView).getVideoPath());
        // Before this callback the test expects c() to be true, and after it f().
        prepared(player);
        assertTrue(player.f());
        View detail = view.findViewById(R.id.inner_detail_btn_view);
        // Worked timing: at 2900 ms the buttons are still visible, and 200 ms later they are gone,
        // so the default hide fires between those two points.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(View.VISIBLE, detail.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, detail.getVisibility());

        // Stopping brings the buttons back at once, without waiting on the looper.
        NovelAdVideoController.stopPlayback(true);
        assertTrue(player.e());
        assertEquals(View.VISIBLE, detail.getVisibility());
        // The next play resumes from the start and hides the buttons again.
        controller.playAd(ad, view);
        assertTrue(player.f());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(View.GONE, detail.getVisibility());
    }

    @Test
    public void aClickOnTheCoverOpensTheLandingPage() {
        Application app = RuntimeEnvironment.getApplication();
        View view = inflate();
        new NovelAdVideoController(true).bind(ad("https://video.example/ad.mp4"), view, "pos-1", null);
        // The cover click starts an activity whose data is the ad's name.
        view.findViewById(R.id.cover_view).performClick();
        assertEquals("https://landing.example/hv", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void anotherAdPlaysOnANewPlayerAndTheRemoteDelayHidesTheButtons() {
        View view = inflate();
        AdInfo2 first = ad("https://video.example/1.mp4");
        AdInfo2 second = ad("https://video.example/2.mp4");
        NovelAdVideoController controller = new NovelAdVideoController(true);
        AdConfig config = new AdConfig();
        config.enabled = true;
        // With hideDelayMs set to 1000, the buttons are already gone after 1100 ms instead of
        // after the default delay.
        config.hideDelayMs = 1000;
        controller.bind(first, view, "pos-1", config);
        controller.playAd(first, view);
        NovelAdHvPlayer old = NovelAdVideoController.hvPlayer;
        prepared(old);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(View.GONE, view.findViewById(R.id.inner_detail_btn_view).getVisibility());

        // A different ad gets a new static player. The old one no longer reports f() and its
        // VideoView is detached from the layout.
        controller.playAd(second, view);
        NovelAdHvPlayer player = NovelAdVideoController.hvPlayer;
        assertNotSame(old, player);
        assertFalse(old.f());
        assertEquals(null, old.videoView.getParent());
        assertEquals("https://video.example/2.mp4", shadowOf(player.videoView).getVideoPath());
    }

    @Test
    public void anAdWithoutVideoIsNotPlayed() {
        View view = inflate();
        AdInfo2 ad = ad(null);
        NovelAdVideoController controller = new NovelAdVideoController(true);
        controller.bind(ad, view, "pos-1", null);
        // With no video URL, neither c() nor f() becomes true, on the first play or the next.
        controller.playAd(ad, view);
        NovelAdHvPlayer player = NovelAdVideoController.hvPlayer;
        assertFalse(player.c() || player.f());
        // A second play does not start the failed video again.
        controller.playAd(ad, view);
        assertFalse(player.c() || player.f());
    }

    @Test
    public void theChapterTailPlayerPlaysHidesItsButtonsAndOpensTheAdOnACoverClick() {
        Application app = RuntimeEnvironment.getApplication();
        View view = inflate();
        AdInfo2 ad = ad("https://video.example/tail.mp4");
        AdPlayerManager manager = new AdPlayerManager(true);
        // The tail manager's bindAd takes two trailing arguments, both null here, so no config is
        // bound.
        manager.bindAd(ad, view, "tail-pos", null, null);
        // PlayStartTask is run directly on the test thread instead of being posted, so the player
        // is attached by the next line.
        new PlayStartTask(manager, ad, view).run();
        NovelAdHvPlayer player = AdPlayerManager.player;
        assertSame(view.findViewById(R.id.layout_player), player.videoView.getParent());
        prepared(player);
        assertTrue(player.f());
        View detail = view.findViewById(R.id.inner_detail_btn_view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(View.GONE, detail.getVisibility());
        // stopAndReset is static, like the player it stops.
        AdPlayerManager.stopAndReset(true);
        assertTrue(player.e());
        assertEquals(View.VISIBLE, detail.getVisibility());

        view.findViewById(R.id.cover_view).performClick();
        assertEquals("https://landing.example/hv", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
