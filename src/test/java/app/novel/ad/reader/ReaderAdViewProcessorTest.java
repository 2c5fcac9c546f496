/*
 * Exercises the reader's in-page ad slot. Each test builds a ReaderAdViewProcessor, pushes a
 * one-item response straight into its adCallback and idles the main looper. It then checks which
 * view each ad type produces and that the response is recorded under its page id. It also checks
 * that a reward confirmation stores the ad-free trigger in preferences, and that releasing the ads
 * or detaching the slot clears the video controllers' static state. So much of this state is
 * static that setUp and tearDown reset it around every test.
 */
package app.novel.ad.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;
import com.example.novelaarmerge.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import ad.novel.inner.player.NovelAdVideoController;
import app.novel.reader.net.response.NovelResponse;
import app.novel.reader.net.response.ResponseBody;
import app.novel.sdk.data.response.ResponseBlock;
import app.novel.sdk.data.response.ResponseGroup;
import app.novel.sdk.data.response.ResponseItem;
import app.story.loader.BookUtils;
import reader.lib.api.ad.view.inner.widget.InnerLargeAdView;
import novel.core.sdk.story.task.TaskQueue;
import novel.sdk.ad.reward.rule.AdTriggerRule;
import s.c.d.m.l.c.a.NovelAdVvController;
import s.c.d.x.g2.AdRequestInfo;

/** The reader's in-page ad slot: made, fed through its holder, rendered by type, released; the ad-free trigger. */
@RunWith(RobolectricTestRunner.class)
public class ReaderAdViewProcessorTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // releaseAds, the page map, the cancelled-task counter and the preferences file are all
        // process-wide. Each is reset before a test so that counts and lookups don't carry over.
        ReaderAdViewProcessor.releaseAds();
        AdPageTracker.getInstance().pageAdMap.clear();
        TaskQueue.cancelledTask = 0;
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("NOVEL_SP_READER", Context.MODE_PRIVATE);
        prefs.edit().clear().commit();
    }

    @After
    public void tearDown() {
        ReaderAdViewProcessor.releaseAds();
    }

    /**
     * Builds the smallest response the processor reads: status 1 and one group holding one block
     * holding one item. The item carries the click URL and the single image URL that the banner
     * case expects back. The trigger rule is attached to the group, not the item.
     */
    private static NovelResponse response(String type, String videoUrl, AdTriggerRule trigger) {
        ResponseItem item = new ResponseItem();
        item.type = type;
        item.title = "Page ad";
        item.videoUrl = videoUrl;
        item.clickUrl = "https://ad.example/click";
        item.imageUrls = new ArrayList<>();
        item.imageUrls.add("https://image.example/page.png");
        ResponseBlock block = new ResponseBlock();
        block.items.add(item);
        ResponseGroup group = new ResponseGroup();
        group.blocks.add(block);
        group.trigger = trigger;
        NovelResponse response = new NovelResponse();
        response.status = 1;
        response.body = new ResponseBody();
        response.body.groups.add(group);
        return response;
    }

    /**
     * illegalMode, the page id and adConfig are set before makeAdView. The response is then pushed
     * through adCallback as if the request had succeeded, and the looper idle lets posted
     * rendering finish before any assertion.
     */
    private static ReaderAdViewProcessor show(boolean illegal, NovelResponse data) {
        ReaderAdViewProcessor processor = new ReaderAdViewProcessor();
        processor.illegalMode = illegal;
        processor.pageId = "page-7";
        processor.adConfig = new AdRequestInfo();
        processor.adConfig.pageId = "page-7";
        processor.makeAdView(RuntimeEnvironment.getApplication());
        processor.adCallback.onSuccess(data);
        shadowOf(Looper.getMainLooper()).idle();
        return processor;
    }

    @Test
    public void slotRendersEachAdTypeAndReleasesTheVideos() {
        NovelResponse video = response("largeVideo", "https://video.example/page.mp4", null);
        ReaderAdViewProcessor large = show(false, video);
        // adState is expected to hold 2 after a video ad has rendered.
        assertEquals(2, large.adState);
        assertNotNull(large.adViewContainer.findViewById(R.id.layout_player));
        assertEquals("https://video.example/page.mp4", NovelAdVideoController.adInfo.videoUrl);
        // The tracker maps the processor's page id to the exact response object that was shown.
        assertEquals(video, AdPageTracker.getInstance().pageAdMap.get("page-7"));

        ReaderAdViewProcessor vertical = show(false, response("largeVideoVertical", "https://video.example/vv.mp4", null));
        assertNotNull(NovelAdVvController.vvPlayer);
        assertEquals("https://video.example/vv.mp4", NovelAdVvController.adInfo.videoUrl);
        assertTrue(vertical.adViewContainer.getChildCount() > 0);

        ReaderAdViewProcessor banner = show(false, response("banner", null, null));
        assertNotNull(banner.bannerImageView);
        assertEquals("https://image.example/page.png", banner.bannerUrl);

        NovelResponse template = response("feed", null, null);
        // With the "large" style on the feed item, the container's first child is expected to be
        // an InnerLargeAdView.
        BookUtils.getResponseBlock(template).items.get(0).style = "large";
        ReaderAdViewProcessor templated = show(false, template);
        assertTrue(templated.adViewContainer.getChildAt(0) instanceof InnerLargeAdView);

        // One call releases both the horizontal and the vertical video controllers, whose static
        // fields are checked directly.
        ReaderAdViewProcessor.releaseAds();
        assertNull(NovelAdVideoController.adInfo);
        assertNull(NovelAdVvController.vvPlayer);
    }

    @Test
    public void confirmedRewardSavesTheAdFreeTrigger() {
        // A "time" rule with value "30" is expected to be stored as type "time" and 30000 in the
        // long preference. The value is therefore multiplied by 1000 on the way in.
        AdTriggerRule rule = new AdTriggerRule();
        rule.key = "jili";
        rule.type = "time";
        rule.value = "30";
        ReaderAdViewProcessor processor = show(false, response("largeVideo", "https://video.example/page.mp4", rule));
        assertEquals(View.VISIBLE, processor.jiliTextViewLayout.getVisibility());

        // The slot's root is attached to a live activity window before the confirm event is
        // posted. The same attachment lets the later removal count as leaving the screen.
        Activity reader = Robolectric.buildActivity(Activity.class).setup().get();
        reader.setContentView(processor.adRootView);
        shadowOf(Looper.getMainLooper()).idle();
        // The preferences are read right after post returns with no looper idle, so delivery
        // through the event bus is expected to be synchronous.
        sdk.client.base.bus.EventBus.getInstance().post(new NovelAdJiliVideoView.ConfirmRequest());
        assertEquals("time", prefs.getString("key_reward_type", null));
        assertEquals(30000L, prefs.getLong("key_reward_value", 0));

        ((ViewGroup) processor.adRootView.getParent()).removeView(processor.adRootView);
        assertNull("leaving the screen releases the videos", NovelAdVideoController.adInfo);
    }

    @Test
    public void unrenderableAdIsHiddenOnlyInIllegalMode() {
        ReaderAdViewProcessor normal = show(false, response("unknown", "https://video.example/page.mp4", null));
        // An "unknown" type is not rendered, and afterwards the shared counter is expected at 3.
        // In normal mode the root stays visible.
        assertEquals(3, TaskQueue.cancelledTask);
        assertEquals(View.VISIBLE, normal.adRootView.getVisibility());

        ReaderAdViewProcessor illegal = show(true, response("unknown", "https://video.example/page.mp4", null));
        assertEquals(View.GONE, illegal.adRootView.getVisibility());

        // A null response in illegal mode also hides the slot.
        ReaderAdViewProcessor none = show(true, null);
        assertEquals(View.GONE, none.adRootView.getVisibility());
    }
}
