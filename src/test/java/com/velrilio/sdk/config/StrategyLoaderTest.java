/*
 * Checks StrategyLoader against a loopback WindMillServer. Each test first starts the SDK and
 * waits until the fetched config points the strategy URL at the loopback address. It then loads
 * one placement's strategy through a listener that records every callback as a word, and drives
 * the waterfall by calling requestPrice on items taken from the loaded list. The field bid decides
 * whether the listener's client bid succeeds.
 */
package com.velrilio.sdk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillAdRequest;
import com.velrilio.sdk.WindMillError;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import wmserver.WindMillServer;

/** The SDK's start fetches its config; a placement's waterfall then comes from the strategy server it names. */
@RunWith(RobolectricTestRunner.class)
public class StrategyLoaderTest {
    /**
     * Listener words in arrival order, compared as a whole string.
     */
    final List<String> heard = new ArrayList<>();
    /**
     * Items from onStrategiesLoaded, searched by unit id through item().
     */
    final List<AdItem> items = new ArrayList<>();
    /**
     * Price that the listener's requestPrice gives; while it is null the client bid fails with
     * 1001 "no bid". JUnit makes a new instance for each test, so each test starts with null.
     */
    String bid;

    @BeforeClass
    public static void server() throws Exception {
        // Started once for the whole class; every test's config and strategy requests go to it.
        WindMillServer.start();
    }

    @Before
    public void start() {
        WindMillAd.sharedAds().startWithAppId(RuntimeEnvironment.getApplication(), "wm-app-7");
        // The config fetch that startWithAppId begins is asynchronous; the loader needs the
        // loopback strategy URL it sets.
        await(() -> SdkConfigManager.getInstance().getStrategyUrl().startsWith("http://127.0.0.1"));
    }

    /**
     * Polls up to 250 times, running the main looper and sleeping 20 ms each time, so it waits
     * about five seconds of wall clock at most.
     */
    static void await(BooleanSupplier done) {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        // Fails the test if the condition never turned true within the polls.
        assertTrue(done.getAsBoolean());
    }

    StrategyLoader load(String placementId, int expected) {
        StrategyLoader loader = new StrategyLoader(null, listener());
        loader.loadStrategy(new WindMillAdRequest(placementId, "u1", null, 2), null);
        // Waits until the listener has heard at least the expected number of words, for example 2
        // for "strategy" and the first "ready".
        await(() -> heard.size() >= expected);
        return loader;
    }

    AdItem item(String unit) {
        // get() throws NoSuchElementException if no loaded item has that unit id.
        return items.stream().filter(i -> i.getAdnPlacementId().equals(unit)).findFirst().get();
    }

    @Test
    public void aSequentialWaterfallStartsOneAdAndBringsInTheNextWhenOneBacksOut() {
        StrategyLoader loader = load("wm-sp-1", 2);
        // The sequential placement lists three units, but only the first is made ready at the
        // start.
        assertEquals("[strategy mtg-unit-a x-unit-1 mtg-unit-b, ready mtg-unit-a]", heard.toString());
        loader.requestPrice(item("mtg-unit-a"));
        loader.requestPrice(item("x-unit-1"));
        // After the first unit and then x-unit-1 ask for their price, x-unit-1 fails with 600109
        // and the loader brings in mtg-unit-b, the third unit, as level 3.
        assertEquals("[strategy mtg-unit-a x-unit-1 mtg-unit-b, ready mtg-unit-a, failed x-unit-1 600109, next mtg-unit-b level 3]",
                heard.toString());
    }

    @Test
    public void aClientBidJoinsTheWaterfallAtItsPriceAndTheGroupsLoadInTurn() {
        // With a client bid of 450, mtg-unit-c joins at that price ahead of mtg-unit-a, and both
        // units of the first group become ready.
        bid = "450";
        StrategyLoader loader = load("wm-bid-1", 3);
        assertEquals("[strategy mtg-unit-c mtg-unit-a mtg-unit-b, ready mtg-unit-c, ready mtg-unit-a]", heard.toString());
        assertEquals("450", item("mtg-unit-c").getPrice());
        loader.requestPrice(item("mtg-unit-c"));
        // The price request of mtg-unit-c alone adds no word; the next group waits for mtg-unit-a
        // as well.
        assertEquals(3, heard.size());
        loader.requestPrice(item("mtg-unit-a"));
        // Once both have asked, mtg-unit-b comes in as level 2, one level after the group that
        // went before it.
        assertEquals("next mtg-unit-b level 2", heard.get(3));
    }

    @Test
    public void aClientBidderThatFailsIsLeftOutOfTheWaterfall() {
        // With bid left null the client bid fails: mtg-unit-c is missing from the strategy, and
        // its failure is recorded under the key "mintegral-mtg-unit-c".
        StrategyLoader loader = load("wm-bid-1", 3);
        assertEquals("[strategy mtg-unit-a mtg-unit-b, ready mtg-unit-a, ready mtg-unit-b]", heard.toString());
        assertTrue(loader.serializeFailures().contains("mintegral-mtg-unit-c"));
    }

    @Test
    public void theFetchedConfigIsKeptOnDiskForTheNextStart() {
        // a manager made at the next start reads the config the start's fetch saved
        await(() -> new SdkConfigManager().getBiddingUrl().startsWith(WindMillServer.base() + "/waterfall?appId=wm-app-7"));
    }

    @Test
    public void anUnknownPlacementFailsTheLoadWithTheServersCode() {
        // The server rejects this placement, and the loader reports a single error that carries
        // the strategy-request code and the server's code and message.
        load("wm-none", 1);
        assertEquals("[error " + WindMillError.ERROR_STRATEGY_REQUEST.getErrorCode() + " error_code:404 msg:unknown placement wm-none]", heard.toString());
    }

    StrategyLoader.LoadListener listener() {
        return new StrategyLoader.LoadListener() {
            public void onLoadError(WindMillError error, String placementId) {
                heard.add("error " + error.getErrorCode() + " " + error.getMessage());
            }

            public void onItemReady(AdItem adItem) {
                heard.add("ready " + adItem.getAdnPlacementId());
            }

            public void onItemFailed(AdItem adItem, WindMillError error) {
                heard.add("failed " + adItem.getAdnPlacementId() + " " + error.getErrorCode());
            }

            public void onItemLoaded(AdItem adItem) {
                heard.add("next " + adItem.getAdnPlacementId() + " level " + adItem.getLevel());
            }

            public void startChain(AdItem adItem, ChainLoader.ChainCallback callbacks) {
            }

            public void requestPrice(AdItem adItem, StrategyLoader.PriceListener callback) {
                // Answers at once, on the caller's thread, so the loader's bookkeeping happens
                // inside requestPrice.
                if (bid != null) {
                    callback.onPriceSuccess(adItem, bid);
                } else {
                    callback.onPriceFailed(adItem, new com.velrilio.sdk.base.WMAdapterError(1001, "no bid"));
                }
            }

            public void onStrategiesLoaded(List<AdItem> adItemList, StrategyResponse response) {
                items.addAll(adItemList);
                heard.add("strategy " + adItemList.stream().map(AdItem::getAdnPlacementId).collect(Collectors.joining(" ")));
            }

            public Map<String, String> getBidOptions(AdItem adItem) {
                return null;
            }
        };
    }
}
