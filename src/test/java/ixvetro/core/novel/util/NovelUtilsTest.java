/*
 * Checks the helpers in `NovelUtils` through Robolectric, one test per area. The areas are ad
 * template views, delayed background tasks, page broadcast receivers, shelf grouping and account
 * sync, the HTTPS switch, keyframe and transform parsing, and the tap-repeat guard. Results are
 * read from captured logs, shared preferences, the `ShelfBookRepo` singleton and static fields of
 * `NovelUtils` and `HostConfig`. Several tests write to this shared state, so their assertions
 * depend on the values each test sets first.
 */
package ixvetro.core.novel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.JsonReader;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.StringReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ad.inner.view.InnerSmallAdView;
import ad.inner.view.InnerThreeAdView;
import app.novel.sdk.data.response.ResponseItem;
import ixvetro.core.novel.discovery.shelf.ShelfBook;
import ixvetro.core.novel.discovery.shelf.db.ShelfBookRepo;
import ixvetro.core.novel.discovery.shelf.group.ShelfBookEntry;
import ixvetro.core.novel.discovery.shelf.group.ShelfGroup;
import ixvetro.core.novel.discovery.shelf.group.ShelfItem;
import ixvetro.core.novel.module.ad.inner.model.AdSlotGroup;
import ixvetro.core.novel.module.ad.inner.model.AdSlotItem;
import ixvetro.core.novel.module.advert.inner.listener.AdActionListener;
import ixvetro.core.novel.module.toolkit.ui.widget.lottie.ParseWarningSink;
import ixvetro.core.novel.module.toolkit.ui.widget.lottie.model.animatable.AnimatableTransform;
import ixvetro.core.novel.module.toolkit.ui.widget.lottie.parser.FloatParser;
import ixvetro.core.novel.module.toolkit.ui.widget.lottie.value.Keyframe;
import reader.lib.api.ad.view.inner.widget.InnerAdContainer;
import reader.lib.api.web.ReceiverInfo;

@RunWith(RobolectricTestRunner.class)
public class NovelUtilsTest {

    /**
     * Builds an ad item whose material carries the given style and texts plus exactly two image
     * URLs, so a three-image template gets a second URL but no third; `extData` is the per-ad
     * value the stat log is expected to carry.
     */
    private static AdSlotItem ad(String style, String title, String subtitle, String extData) {
        AdSlotItem item = new AdSlotItem();
        item.material = new ResponseItem();
        item.material.style = style;
        item.material.title = title;
        item.material.subtitle = subtitle;
        item.material.imageUrls = Arrays.asList("http://127.0.0.1/a.png", "http://127.0.0.1/b.png");
        item.extData = extData;
        return item;
    }

    /**
     * True when any message captured by `ShadowLog` under the tag contains the fragment; a
     * substring match is enough because stat messages are asserted on single JSON fields or
     * values.
     */
    private static boolean logged(String tag, String part) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(part)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void smallTemplateShowsTheTextsAndReportsTapsAndShow() {
        // A group with only `first` set and no mode is a single slot, so the returned view is the
        // template view itself rather than a container.
        AdSlotGroup group = new AdSlotGroup();
        group.first = ad("small", "Sponsor", "Read free today", "ext-small");
        View view = NovelUtils.createAdViewForItem(false, false, group);

        InnerSmallAdView small = (InnerSmallAdView) view;
        assertEquals("Sponsor", small.signView.signText.getText().toString());
        assertEquals("Read free today", small.titleView.getText().toString());
        // Resuming the animation is what emits the show stat, so the show record must appear only
        // after this call.
        small.resumeAnimation();
        assertTrue(logged("NovelStat", "\"type\":\"show\""));
        // A tap on the sign text logs a click stat holding both the number checked next and this
        // ad's own `extData`.
        small.signView.signText.performClick();
        assertTrue(logged("NovelStat", "753"));
        assertTrue(logged("NovelStat", "ext-small"));
        // The close mark writes to the `InnerAd` tag instead of `NovelStat`.
        small.signView.closeMark.performClick();
        assertTrue(logged("InnerAd", "sign"));
    }

    @Test
    public void templateNeedsAKnownStyle() {
        // An unknown style, an empty style, an item without material and a null group each yield
        // null instead of a view.
        assertNull(NovelUtils.createAdViewByTemplate(false, false, null, ad("video", "t", "s", "x"), null));
        assertNull(NovelUtils.createAdViewByTemplate(false, false, null, ad("", "t", "s", "x"), null));
        AdSlotItem noMaterial = new AdSlotItem();
        assertNull(NovelUtils.createAdViewByTemplate(false, false, null, noMaterial, null));
        assertNull(NovelUtils.createAdViewForItem(false, false, null));

        InnerThreeAdView three = (InnerThreeAdView) NovelUtils.createAdViewByTemplate(false, false, null,
                ad("three", "Title", "Second line", "x"), null);
        assertEquals("Title", three.titleView.getText().toString());
        assertEquals("Second line", three.signView.signText.getText().toString());
        // The three-image template takes the second URL from the list; with only two URLs supplied
        // the third slot stays null.
        assertEquals("http://127.0.0.1/b.png", three.imageUrl2);
        assertNull(three.imageUrl3);
    }

    @Test
    public void twoSlotModeHandsEachAdTheOtherAdsLogData() {
        AdSlotGroup group = new AdSlotGroup();
        // The "double" mode with both slots filled, together with `true` as the first argument,
        // makes `createAdViewForItem` return an `InnerAdContainer` holding one child layout per
        // slot.
        group.mode = "double";
        group.first = ad("small", "A", "a", "ext-1");
        group.second = ad("three", "B", "b", "ext-2");
        InnerAdContainer container = (InnerAdContainer) NovelUtils.createAdViewForItem(true, false, group);

        InnerSmallAdView first = (InnerSmallAdView) container.firstLayout.getChildAt(0);
        InnerThreeAdView second = (InnerThreeAdView) container.secondLayout.getChildAt(0);
        // Each listener's `logPrefix` holds the other slot's `extData` ("ext-2" on the first ad,
        // "ext-1" on the second), while its `item` still points at its own ad.
        assertEquals("ext-2", ((AdActionListener) first.listener).logPrefix);
        assertEquals("ext-1", ((AdActionListener) second.listener).logPrefix);
        assertSame(group.first, ((AdActionListener) first.listener).item);
        // Reversed: the second slot stands first.
        assertSame(container.secondLayout, container.getChildAt(0));
    }

    @Test
    public void delayedTaskRunsOnTheBackgroundAfterItsDelay() throws Exception {
        // The latch and the thread-name slot let the test observe from outside when the task ran
        // and on which thread.
        final CountDownLatch latch = new CountDownLatch(1);
        final String[] thread = new String[1];
        NovelUtils.executeDelayedTask(new Runnable() {
            @Override
            public void run() {
                thread[0] = Thread.currentThread().getName();
                latch.countDown();
            }
        }, "inject", 7, 100);
        // A null task must not throw; it is only logged, as checked at the end of the test.
        NovelUtils.executeDelayedTask(null, "none", 1, 0);
        // Robolectric's clock does not move on its own, so 200 ms of real waiting still leaves the
        // 100 ms delay pending.
        assertFalse(latch.await(200, TimeUnit.MILLISECONDS));
        // Advancing the shadow clock by exactly the delay releases the task onto its background
        // thread.
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        assertTrue(thread[0], thread[0].contains("inject"));
        // Priority 7 is rejected with a log line, yet the task still ran, so an illegal priority
        // does not drop the task.
        assertTrue(logged("ExecutorUtilsExt", "illegal priority 7"));
        assertTrue(logged("ExecutorUtilsExt", "null task"));
    }

    /**
     * Receiver whose `onReceive` records the `data` extra of every intent it gets, in arrival
     * order.
     */
    static class Page extends ReceiverInfo {
        final List<String> data = new ArrayList<>();

        @Override
        public void onReceive(Context context, Intent intent) {
            data.add(intent.getStringExtra("data"));
        }
    }

    @Test
    public void registeredPageHearsBroadcastsOfItsAction() {
        Context context = RuntimeEnvironment.getApplication();
        Page page = new Page();
        page.action = "novel.shelf.changed";
        page.id = "p1";
        page.name = "onShelf";
        // Registration is looked up by value, so a fresh `Page` with the same action, id and name
        // counts as registered while one differing only in id does not.
        assertFalse(NovelUtils.isReceiverRegistered(page));
        NovelUtils.registerReceiver(page);

        Page same = new Page();
        same.action = "novel.shelf.changed";
        same.id = "p1";
        same.name = "onShelf";
        assertTrue(NovelUtils.isReceiverRegistered(same));
        same.id = "p2";
        assertFalse(NovelUtils.isReceiverRegistered(same));

        // `sendBroadcast` returns true for any non-empty action with a context, even one no page
        // listens to; an empty action or a null context returns false.
        assertTrue(NovelUtils.sendBroadcast(context, "novel.shelf.changed", "{\"gid\":1}"));
        assertTrue(NovelUtils.sendBroadcast(context, "other", "x"));
        assertFalse(NovelUtils.sendBroadcast(context, "", "x"));
        assertFalse(NovelUtils.sendBroadcast(null, "novel.shelf.changed", "x"));
        // Delivery is posted to the main looper, so `page.data` stays empty until the looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the broadcast on the page's own action arrives; the "other" action is not delivered
        // to it.
        assertEquals(Arrays.asList("{\"gid\":1}"), page.data);
    }

    /**
     * Covers are "cover" plus the gid, so the order of a group's covers shows which book supplied
     * each one.
     */
    private static ShelfBook book(long gid, String name, long readTime) {
        ShelfBook book = new ShelfBook();
        book.gid = gid;
        book.name = name;
        book.readTime = readTime;
        book.coverUrl = "cover" + gid;
        return book;
    }

    /**
     * `gids` is a semicolon-separated list of book gids; an empty string gives a group with no
     * books.
     */
    private static ShelfBookEntry entry(String uid, String groupId, String name, String gids, long updateTime) {
        ShelfBookEntry entry = new ShelfBookEntry();
        entry.uid = uid;
        entry.groupId = groupId;
        entry.name = name;
        entry.gids = gids;
        entry.updateTime = updateTime;
        return entry;
    }

    @Test
    public void shelfBooksAreBoxedIntoTheirGroupsAndEmptyGroupsKept() {
        // Groups g1 and g2 belong to the anonymous uid, while g3 belongs to "someone" and is not
        // applied, so book 3 stays loose.
        ShelfBookRepo.getInstance().put(entry("anonymous", "g1", "Favourites", "1;2", 5));
        ShelfBookRepo.getInstance().put(entry("anonymous", "g2", "Later", "", 50));
        ShelfBookRepo.getInstance().put(entry("someone", "g3", "Other", "3", 70));

        List<ShelfItem> items = NovelUtils.buildShelfGroupList(
                Arrays.asList(book(1, "A", 10), book(2, "B", 30), book(3, "C", 20)));

        // Items come out ordered by time, newest first. The empty group "Later" has time 50.
        // "Favourites" takes 30, the larger of book B's read time 30 and book A's 10. Loose book C
        // has 20. That gives three items.
        assertEquals(3, items.size());
        ShelfGroup empty = (ShelfGroup) items.get(0);
        assertEquals("Later", empty.name);
        assertEquals("空分组", empty.countDesc);
        ShelfGroup favourites = (ShelfGroup) items.get(1);
        assertEquals("Favourites", favourites.name);
        assertEquals(30, favourites.readTime);
        assertEquals("2本", favourites.countDesc);
        // Book names are listed by read time, newest first: B (30) before A (10).
        assertEquals("包含《B》《A》", favourites.bookNamesDesc);
        // The cover array always has four slots; with two books the last two are null.
        assertEquals(Arrays.asList("cover2", "cover1", null, null), Arrays.asList(favourites.covers));
        // A loose book is returned as a plain item of type 0 rather than a group.
        assertEquals(0, items.get(2).type);
        assertEquals("C", items.get(2).name);
        assertNull(NovelUtils.buildShelfGroupList(null));
    }

    @Test
    public void aGroupsEditPageIsStartedInTheCallersTaskForItsResult() {
        Activity shelf = Robolectric.buildActivity(Activity.class).setup().get();
        NovelUtils.openGroupEditPage(shelf, false, true, "g1", "Favourites");
        Intent edit = shadowOf(shelf).getNextStartedActivityForResult().intent;
        assertEquals("g1", edit.getStringExtra("group_id"));
        // a new task would cancel the result at once
        assertEquals(0, edit.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void loginTakesTheAnonymousGroupsAndLogoutCopiesThemBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShelfBookRepo.getInstance().put(entry("anonymous", "g1", "Favourites", "1", 5));
        final int anonymous = ShelfBookRepo.getInstance().getGroups("anonymous").size();
        // Setting `login_uid` to "u7" is what makes the next sync treat the account as logged in.
        context.getSharedPreferences("novel_settings", 0).edit().putString("login_uid", "u7").commit();
        // The sync finishes on another thread, so every check after it polls through `waitFor`.
        NovelUtils.syncShelfGroupsOnAccountChange();
        waitFor(() -> ShelfBookRepo.getInstance().getGroups("u7").size() == anonymous);
        // A group added only under "u7" is later expected among the anonymous groups, which shows
        // logout copies u7's groups back.
        ShelfBookRepo.getInstance().put(entry("u7", "g9", "Mine", "9", 6));

        context.getSharedPreferences("novel_settings", 0).edit().putString("login_uid", "").commit();
        NovelUtils.syncShelfGroupsOnAccountChange();
        waitFor(() -> ShelfBookRepo.getInstance().getGroups("anonymous").size() == anonymous + 1);
        // After logout the copied uid is stored in the `shelfgroup` preferences, so the source of
        // the last copy stays known.
        waitFor(() -> "u7".equals(context.getSharedPreferences("shelfgroup", 0).getString("lastCopiedUid", "")));
        HashMap<String, String> map = NovelUtils.getMergedKeywordMap();
        // The merged keyword map keys each book gid to its group id, so book "9" resolves to "g9".
        assertEquals("g9", map.get("9"));
    }

    /**
     * Polls every 20 ms for at most 300 rounds, about six seconds, then asserts once so a timeout
     * fails with the condition's last value.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void httpsIsOffInTheTemporaryWindowUnlessOverridden() {
        // With no preferences set, HTTPS is the default.
        assertTrue(NovelUtils.shouldUseHttps());
        NovelPrefs.getInstance().mSp.edit().putInt("key_tmp_use_http", 1)
                .putLong("key_last_tmp_http_ts", System.currentTimeMillis() - 1000).commit();
        assertFalse(NovelUtils.shouldUseHttps());
        assertTrue(NovelUtils.getSearchBoxHost().startsWith("http://"));
        NovelPrefs.getInstance().mSp.edit()
                .putLong("key_last_tmp_http_ts", System.currentTimeMillis() - 7L * 24 * 3600 * 1000).commit();
        assertTrue(NovelUtils.shouldUseHttps());
        // `key_box_use_https` set to false turns HTTPS off without the temporary window.
        NovelPrefs.getInstance().mSp.edit().putBoolean("key_box_use_https", false).commit();
        assertFalse(NovelUtils.shouldUseHttps());
        // A `HostConfig` override of `true` wins over the false preference; `finally` resets
        // `overrides` to null so the static does not leak into other tests.
        HostConfig.overrides = new HashMap<>();
        HostConfig.overrides.put("SERACHBOX_USE_HTTPS", "true");
        try {
            assertTrue(NovelUtils.shouldUseHttps());
        } finally {
            HostConfig.overrides = null;
        }
    }

    @Test
    public void keyframesChainTheirEndFramesAndDropTheEndMarker() throws Exception {
        ParseWarningSink sink = new ParseWarningSink();
        // The scale 2 doubles each start value: [1] becomes 2 and [3] becomes 6. Each keyframe's
        // end frame is the next entry's `t` (10, then 25). The last entry has no `s`, so it only
        // supplies the end frame and is not kept, leaving two keyframes.
        List<Keyframe<Float>> frames = NovelUtils.parseKeyframeValues(new JsonReader(new StringReader(
                "{\"k\":[{\"t\":0,\"s\":[1]},{\"t\":10,\"s\":[3]},{\"t\":25}],\"a\":1}")), sink, 2f,
                FloatParser.INSTANCE);
        assertEquals(2, frames.size());
        assertEquals(2f, frames.get(0).startValue, 0f);
        assertEquals(10f, frames.get(0).endFrame, 0f);
        assertEquals(6f, frames.get(1).startValue, 0f);
        assertEquals(25f, frames.get(1).endFrame, 0f);

        // A bare numeric array under `k` is a still value and yields one keyframe with that value,
        // here 4 at scale 1.
        List<Keyframe<Float>> still = NovelUtils.parseKeyframeValues(
                new JsonReader(new StringReader("{\"k\":[4]}")), sink, 1f, FloatParser.INSTANCE);
        assertEquals(1, still.size());
        assertEquals(4f, still.get(0).startValue, 0f);

        // A top-level string is read as an expression; the reader must be lenient to accept a
        // string at the top level, and parsing yields an empty list plus one warning.
        JsonReader expression = new JsonReader(new StringReader("\"time * 2\""));
        expression.setLenient(true);
        assertTrue(NovelUtils.parseKeyframeValues(expression, sink, 1f, FloatParser.INSTANCE).isEmpty());
        assertEquals(Arrays.asList("Lottie doesn't support expressions."), sink.warnings);
    }

    @Test
    public void aLayerTransformTakesItsRotationFromROrRzAndItsOpacityFromO() throws Exception {
        // A transform with `r` takes its rotation from it, and opacity comes from `o` unscaled (50
        // stays 50).
        AnimatableTransform transform = NovelUtils.parseLayerTransform(new JsonReader(new StringReader(
                "{\"r\":{\"k\":45},\"o\":{\"k\":50}}")), new ParseWarningSink());
        assertEquals(45f, transform.rotation.keyframes.get(0).startValue, 0f);
        assertEquals(50f, transform.opacity.keyframes.get(0).startValue, 0f);

        ParseWarningSink sink = new ParseWarningSink();
        // Without `r`, the rotation is taken from `rz`, and the sink gets the warning about 3D
        // layers.
        AnimatableTransform flat = NovelUtils.parseLayerTransform(new JsonReader(new StringReader(
                "{\"rz\":{\"k\":30},\"o\":{\"k\":80}}")), sink);
        assertEquals(30f, flat.rotation.keyframes.get(0).startValue, 0f);
        assertEquals(80f, flat.opacity.keyframes.get(0).startValue, 0f);
        assertEquals(Arrays.asList("Lottie doesn't support 3D layers."), sink.warnings);
    }

    @Test
    public void aSecondTapWithinHalfASecondIsARepeat() throws Exception {
        // `lastTapTime` is a static field shared across calls; setting it one second back makes
        // the first call a fresh tap, which also becomes the new last tap.
        NovelUtils.lastTapTime = System.currentTimeMillis() - 1000;
        assertFalse(NovelUtils.isRapidRepeat());
        // Twenty milliseconds after the recorded tap falls inside the half-second window, so it
        // counts as a repeat.
        Thread.sleep(20);
        assertTrue(NovelUtils.isRapidRepeat());
        // A further 520 ms passes the half-second window, so the next tap is fresh again.
        Thread.sleep(520);
        assertFalse(NovelUtils.isRapidRepeat());
    }
}
