/*
 * Drives ChapterTailAdManager.makeAdView against whatever response sits on AdLimiter's shared load
 * stack. It then checks the manager's adState, the views it builds, the player's current ad, and
 * the events and preferences it writes. The load stack and the event bus are process-wide
 * singletons. Each test therefore pushes its own response before building a manager, and tearDown
 * empties both afterwards, so no response or listener carries into the next test. In the reward
 * test the root view is attached to an activity's window first, and detached at the end to show
 * that a detached tail no longer reacts to the confirm event.
 */
package novel.chaptertail.ad.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;
import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;
import com.example.novelaarmerge.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ad.novel.inner.player.AdPlayerManager;
import app.ad.state.AdLimiter;
import app.novel.reader.net.response.NovelResponse;
import app.novel.reader.net.response.ResponseBody;
import app.novel.sdk.data.response.ResponseBlock;
import app.novel.sdk.data.response.ResponseGroup;
import app.novel.sdk.data.response.ResponseItem;
import ext.shared.feature.device.DeviceState;
import sdk.client.base.bus.EventBus;

/** The chapter tail ad: a preloaded video response, an empty tail, no response, and the legal-content reward text. */
@RunWith(RobolectricTestRunner.class)
public class ChapterTailAdTest {
    /**
     * Collects every DeviceState.Event posted while owner is registered, so index 0 is the first
     * event the manager sends in that test.
     */
    private final List<Object> events = new ArrayList<>();
    /**
     * The key the listener is registered under; tearDown unregisters by it, so the listener does
     * not outlive its test.
     */
    private final Object owner = new Object();

    @After
    public void tearDown() {
        EventBus.getInstance().unregister(owner);
        // A response left unconsumed, for instance when an assertion fails before makeAdView runs,
        // would otherwise be taken by the next test's manager.
        AdLimiter.getInstance().loadStack.clear();
    }

    /**
     * Builds the nested shape body, then group, then block, then one item, varying only the
     * status, the item type and the video URL. The tests use status 1 with a URL for a showable
     * video, and status 2 with a null URL for an empty tail.
     */
    private static NovelResponse response(int status, String type, String videoUrl) {
        ResponseItem item = new ResponseItem();
        item.type = type;
        item.title = "Tail ad";
        item.videoUrl = videoUrl;
        item.imageUrls = new ArrayList<>();
        item.imageUrls.add("https://image.example/cover.png");
        ResponseBlock block = new ResponseBlock();
        block.items.add(item);
        ResponseGroup group = new ResponseGroup();
        group.blocks.add(block);
        NovelResponse response = new NovelResponse();
        response.status = status;
        response.body = new ResponseBody();
        response.body.groups.add(group);
        return response;
    }

    /**
     * The response must be on the stack before makeAdView runs, because that is where the manager
     * takes a preloaded answer from. A null argument pushes nothing, which is the no-response
     * case. Idling the main looper runs the work the manager posted, so adState is final when this
     * returns.
     */
    private static ChapterTailAdManager make(NovelResponse preloaded) {
        if (preloaded != null) {
            AdLimiter.getInstance().loadStack.push(preloaded);
        }
        ChapterTailAdManager manager = new ChapterTailAdManager();
        manager.makeAdView();
        shadowOf(Looper.getMainLooper()).idle();
        return manager;
    }

    @Test
    public void preloadedVideoResponseShowsTheVideoAd() {
        ChapterTailAdManager manager = make(response(1, "largeVideo", "https://video.example/tail.mp4"));
        // 2 is the ready state; the empty tail in the next test ends in 1.
        assertEquals(2, manager.adState);
        assertNotNull(manager.adContainer.findViewById(R.id.layout_player));
        assertEquals("largeVideo", AdPlayerManager.currentAd.style);
        assertEquals("https://video.example/tail.mp4", AdPlayerManager.currentAd.videoUrl);
        // The renderer draws into the manager's own root view, so hiding or detaching rootView
        // also affects what the renderer shows.
        assertSame(manager.rootView, manager.adRenderer.rootView);

        // The stack is empty now, so a second call that rebuilt the tail would find no response;
        // state 2 remaining shows the ready tail is kept.
        manager.makeAdView();
        assertEquals("a ready tail is not rebuilt", 2, manager.adState);
    }

    @Test
    public void emptyTailOrNoResponseHidesTheAd() {
        EventBus.getInstance().register(owner, DeviceState.Event.class, events::add);
        // Status 2 with no video URL is the empty tail; it posts the hide event instead of
        // building a player.
        ChapterTailAdManager empty = make(response(2, "largeVideo", null));
        assertEquals("HIDE_CHAPTER_TAIL_AD_WHEN_EMPTY", ((DeviceState.Event) events.get(0)).name);
        assertEquals(1, empty.adState);

        ChapterTailAdManager none = make(null);
        // With no response at all there is nothing to render, and the root view is simply gone.
        assertEquals(View.GONE, none.rootView.getVisibility());
    }

    @Test
    public void legalContentOffersTheRewardVideoAndSavesTheReward() {
        // The preference file and the keys below must match the ones the manager reads the reward
        // text from and writes the reward to.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("NOVEL_SP_READER", Context.MODE_PRIVATE);
        prefs.edit().putString("key_legal_content_jili_text_data",
                "{\"text\":\"Watch a video: 30 s without ads\",\"type\":\"time\",\"value\":\"30\"}").commit();
        ChapterTailAdManager manager = new ChapterTailAdManager();
        // Set before makeAdView, because the reward-text branch is chosen while the view is built.
        manager.legalContent = true;
        manager.makeAdView();
        assertEquals("Watch a video: 30 s without ads", manager.jiliTextView.getText().toString());
        assertEquals(View.VISIBLE, manager.jiliTextLayout.getVisibility());

        manager.jiliTextView.performClick();
        Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NovelAdJiliVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(2000, video.getIntExtra("source_invoke_encourage_video", 0));

        // Attaching the root view to a window lets the manager hear the confirm event; idling runs
        // the attach callbacks first.
        Activity reader = Robolectric.buildActivity(Activity.class).setup().get();
        reader.setContentView(manager.rootView);
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getInstance().post(new NovelAdJiliVideoView.ConfirmRequest());
        assertEquals("time", prefs.getString("key_reward_type", null));
        // The stored value is the text's "30" scaled by 1000: 30 becomes 30000L, seconds into
        // milliseconds.
        assertEquals(30000L, prefs.getLong("key_reward_value", 0));
        Intent dialog = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NovelFloatGuideActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals("reward_ad_success_dialog", dialog.getStringExtra("guide_type"));

        ((android.view.ViewGroup) manager.rootView.getParent()).removeView(manager.rootView);
        // Removing the key lets the next assertion tell whether a second confirm writes the reward
        // again.
        prefs.edit().remove("key_reward_type").commit();
        EventBus.getInstance().post(new NovelAdJiliVideoView.ConfirmRequest());
        assertTrue("a detached tail no longer hears the confirm", !prefs.contains("key_reward_type"));
    }
}
