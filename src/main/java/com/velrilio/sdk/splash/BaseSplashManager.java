/*
 * Holds the load state that an ad type's manager shares, and turns each load step into a data
 * point. A subclass calls checkFilter before a load and createAdapter once for each waterfall ad;
 * adapters are cached by AdItem until clearState. It then uses getCurrentAd, isReadyToNotify and
 * getNextLoadedStrategy, which walk adStrategies in order and read each item's started, success
 * and failed flags. The report methods only build a point through PointReporter with the request's
 * placement and load ids and, where given, the ad; some of their parameters, such as loadId, are
 * not read here.
 */
package com.velrilio.sdk.splash;

import android.text.TextUtils;

import com.czhj.sdk.common.models.AdStatus;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillAdRequest;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdConnector;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.config.AdItem;
import com.velrilio.sdk.config.BaseStrategy;
import com.velrilio.sdk.config.LoadConfig;
import com.velrilio.sdk.config.StrategyLoader;
import com.velrilio.sdk.custom.CustomAdapter;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.point.PointEntityWind;
import com.velrilio.sdk.utils.PointReporter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The base of an ad type's manager: the state of its load (status, the waterfall's ads, the ready
 * ones, the network adapter made for each ad), what the strategy loader tells it, and the data
 * points of each step.
 */
public abstract class BaseSplashManager {
    /** What the checks before a load decide. */
    public enum FilterStatus {
        WindFilterKeepGoing, WindFilterInit, WindFilterParameter, WindFilterGdpr, WindFilterLoadingBreak, WindFilterLoadInterval
    }

    public StrategyLoader strategyLoader;
    /**
     * Starts as AdStatusNone. This class only reads it, in checkFilter, where AdStatusLoading
     * turns a new load away.
     */
    public AdStatus adStatus = AdStatus.AdStatusNone;
    /**
     * The waterfall in priority order. The lookups below scan it front to back and treat null as
     * an empty waterfall.
     */
    public List<AdItem> adStrategies;
    /** The loaded ads, by their id. */
    public Map<String, AdItem> readyAds;
    public LoadConfig loadConfig;
    /** The waterfall came: adapter answers now count for it (before, for the bids and preloads). */
    public boolean stageStarted;
    /**
     * Set by cancelStrategyLoader and never cleared in this class.
     */
    public boolean loadCancelled;
    /** The load's failure was told already. */
    public boolean readyListenerFlag;
    /** The ad being shown, as its listener hears of it. */
    public AdInfo currentAdInfo;
    /**
     * Keyed by the AdItem itself, so lookups depend on AdItem's equals and hashCode. Only
     * clearState empties it.
     */
    private final Map<AdItem, CustomAdapter> adapters = new HashMap<>();

    /** The strategy is being fetched: "1" from the server, "0" from the cache or the assets. */
    public void onStrategyLoad(WindMillAdRequest request, String fromServer) {
        // The origin flag goes on the point as is_out_sdk. No ad item is attached, because no
        // strategy is known yet.
        PointReporter.report("request_aggre_strategy", request, point -> ((PointEntityWind) point).setIs_out_sdk(fromServer));
    }

    /** The SDK must have started, with a placement; one load of a placement runs at a time. */
    public FilterStatus checkFilter(WindMillAdRequest request) {
        // The checks run in order and the first that fails wins. For example, a request without a
        // placement, made before the SDK has an app id, reports Init rather than Parameter.
        if (WindMillAd.sharedAds().appId == null) {
            return FilterStatus.WindFilterInit;
        }
        // TextUtils.isEmpty covers both a null and an empty placement id.
        if (request == null || TextUtils.isEmpty(request.getPlacementId())) {
            return FilterStatus.WindFilterParameter;
        }
        if (adStatus == AdStatus.AdStatusLoading) {
            return FilterStatus.WindFilterLoadingBreak;
        }
        return FilterStatus.WindFilterKeepGoing;
    }

    public CustomAdapter getAdapter(AdItem strategy) {
        // Null until createAdapter has made an adapter for this ad, and null again after
        // clearState.
        return adapters.get(strategy);
    }

    /** The ad's adapter, made once from its class name and joined to the connector. */
    public CustomAdapter createAdapter(WindMillAdRequest request, AdItem strategy, String className, WMAdConnector connector) throws Exception {
        // The cached adapter is reused, so each ad keeps one instance across calls and init runs
        // once for it.
        CustomAdapter adapter = adapters.get(strategy);
        if (adapter == null) {
            // Reflection needs a no-argument constructor. A missing class, a class that is not a
            // CustomAdapter, or a failing constructor throws out to the caller, and nothing is
            // cached then.
            adapter = (CustomAdapter) Class.forName(className).getDeclaredConstructor().newInstance();
            adapter.init(connector, strategy);
            // The adapter is cached only after init returns, so an adapter whose init throws is
            // made again on the next call.
            adapters.put(strategy, adapter);
        }
        return adapter;
    }

    /** An ad the waterfall can no longer show cannot load either. */
    public WMAdapterError checkAdapterLoad(CustomAdapter adapter, AdItem strategy) {
        // The adapter is not consulted. The answer rests only on BaseStrategy.checkError for the
        // ad, and a null error means the load may go on.
        WindMillError error = BaseStrategy.checkError(strategy);
        return error == null ? null : new WMAdapterError(error.getErrorCode(), error.getMessage());
    }

    /** The ad of the waterfall that is loading now: the first started one that has not failed. */
    public AdItem getCurrentAd() {
        if (adStrategies != null) {
            for (AdItem item : adStrategies) {
                // Example: with A failed, B started and C not started, the scan skips A and
                // returns B. An ad that has already loaded also counts, since only failure
                // excludes it.
                if (item.isLoadStarted() && !item.isLoadFailed()) {
                    return item;
                }
            }
        }
        return null;
    }

    /** After a failure: the first ad of the waterfall still in, when it has loaded already. */
    public AdItem getNextLoadedStrategy(StrategyLoader loader, AdItem failed) {
        if (adStrategies != null) {
            for (AdItem item : adStrategies) {
                // Only the first ad that is neither the failed one nor failed itself decides. If
                // that ad has not loaded, the answer is null even when a later ad has. Example:
                // waterfall A (failed), B (loading), C (loaded) gives null.
                if (item != failed && !item.isLoadFailed()) {
                    return item.isLoadSuccess() ? item : null;
                }
            }
        }
        return null;
    }

    /** A loaded ad is told only when every ad before it in the waterfall has failed. */
    public boolean isReadyToNotify(StrategyLoader loader, AdItem strategy) {
        if (adStrategies != null) {
            for (AdItem item : adStrategies) {
                // Reaching the ad itself means every ad before it failed. Example: with A failed,
                // asking about B returns true; with B not failed, asking about C returns false.
                if (item == strategy) {
                    return true;
                }
                if (!item.isLoadFailed()) {
                    return false;
                }
            }
        }
        // An ad that is not in the waterfall, or a null waterfall, counts as ready to notify.
        return true;
    }

    public void cancelStrategyLoader(StrategyLoader loader) {
        // The flag is set even without a loader, so the manager stays marked cancelled when there
        // is no chain to stop.
        loadCancelled = true;
        if (loader != null) {
            loader.cancelPriceChain();
        }
    }

    /** At the load's timeout: the ads still loading are reported as timed out. */
    public void startStrategies(WindMillAdRequest request, List<AdItem> strategies, String loadId) {
        if (strategies != null) {
            for (AdItem item : strategies) {
                // An ad counts as timed out only if it started and has neither succeeded nor
                // failed. Ads never started are not reported.
                if (item.isLoadStarted() && !item.isLoadSuccess() && !item.isLoadFailed()) {
                    PointReporter.report("timeout", request, item, point -> ((PointEntityWind) point).setLoad_id(loadId));
                }
            }
        }
    }

    public void updateAdInfo(WindMillAdRequest request, AdItem strategy) {
        // A new AdInfo is made each time, so a listener holding the old one keeps the previous
        // ad's data.
        currentAdInfo = new AdInfo(strategy);
        currentAdInfo.fillData(request);
    }

    public void onAdStart(WindMillAdRequest request, AdItem strategy) {
        updateAdInfo(request, strategy);
    }

    public String getAdapterInfo(CustomAdapter adapter) {
        // Returns an empty string, not null, when there is no adapter, so the point's adapter
        // field is always filled.
        return adapter == null ? "" : adapter.getClass().getName();
    }

    public void fillAdapterInfo(CustomAdapter adapter, PointEntityWind point) {
        point.setAdapter(getAdapterInfo(adapter));
    }

    public void reportReadyReuse(WindMillAdRequest request) {
        PointReporter.report("ready_reuse", request, null);
    }

    public void reportLoadStart(WindMillAdRequest request, CustomAdapter adapter, AdItem strategy, String loadId) {
        PointReporter.report("load_start", request, strategy, point -> fillAdapterInfo(adapter, (PointEntityWind) point));
    }

    public void reportStrategyLoaded(WindMillAdRequest request, List<AdItem> strategies, AdItem strategy, String loadId) {
        PointReporter.report("strategy_loaded", request, strategy, null);
    }

    public void reportAdReady(CustomAdapter adapter, AdItem strategy, String loadId, WindMillAdRequest request) {
        PointReporter.report("load_success", request, strategy, point -> fillAdapterInfo(adapter, (PointEntityWind) point));
    }

    public void reportAdEvent(String category, AdItem strategy, WindMillAdRequest request) {
        PointReporter.report(category, request, strategy, null);
    }

    public void reportLoadFailure(AdItem strategy, String loadInfo, String loadId, WindMillAdRequest request, WindMillError error) {
        // error must not be null. Its code goes in as the error code, loadInfo fills the external
        // error code, and the action is always "load".
        PointReporter.report("error", "load", request, strategy, error.getErrorCode(), loadInfo, error.getMessage(), null);
    }

    public void onSplashClosed(boolean isTimeEnd, String loadId, WindMillAdRequest request, AdItem strategy) {
        // Only logs; the close is not reported as a point here.
        WMLogUtil.i(WMLogUtil.TAG, "splash closed " + loadId + (isTimeEnd ? " at its end" : ""));
    }

    /** The load is over: its adapters and ready ads are let go. */
    public void clearState() {
        // The adapters are only dropped from the map and are not told to release anything. The
        // next load makes new ones through createAdapter.
        adapters.clear();
        // readyAds may never have been set, hence the null check.
        if (readyAds != null) {
            readyAds.clear();
        }
    }
}
