/*
 * Runs one ad-load request from strategy lookup to the start of loading. loadStrategy gets a
 * waterfall from a bundled asset, the response cache or a network request and hands it to
 * strategyCallback, which sorts the returned ad items into client-bid, server-bid and non-bidding
 * lists. Client-bid items are priced through loadListener.requestPrice under a main-thread
 * deadline kept by timeoutHandler, and priceCallback gathers the answers into priceResults,
 * failureMap and biddingList. sendNextStrategyRequest then settles the result locally through
 * tryInterruptStrategy, or sends biddingList for a second strategy round whose reply comes back
 * through strategyCallback. onStrategiesReady reports the final list and builds the load strategy
 * in priceChain, or reports no fill; loadStrategy clears per-request state but not the static maps
 * and flag.
 */
package com.velrilio.sdk.config;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.czhj.sdk.common.ClientMetadata;
import com.czhj.sdk.common.json.JSONSerializer;
import com.czhj.sdk.common.models.HeaderBidding;
import com.czhj.sdk.common.network.Networking;
import com.velrilio.sdk.WindMillAdRequest;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.models.Waterfall;
import com.velrilio.sdk.models.WaterfallResponse;
import com.velrilio.sdk.point.PointEntityWind;
import com.velrilio.sdk.splash.BaseSplashManager;
import com.velrilio.sdk.utils.PointReporter;
import com.velrilio.sdk.utils.PreferencesUtil;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * loadStrategy must run first, because the callbacks read adRequest, and onSuccess sets the
 * strategyResponse that later steps read.
 */
public class StrategyLoader {

    /**
     * Manager given to the constructor and later handed to ChainLoader; inside loadStrategy the
     * parameter of the same name shadows this field for the onStrategyLoad calls.
     */
    public BaseSplashManager sdkAdapter;

    /**
     * 当前策略对应的广告请求信息
     */
    public WindMillAdRequest adRequest;


    /**
     * Static, so all loaders share it: maps placement id to the groupId of the latest response
     * that had one, and entries are only added or overwritten here.
     */
    public static Map<String, String> bidTokens = new HashMap<>();

    /**
     * Static flag set true by every successful strategy callback and never reset in this class.
     */
    public static boolean strategyReady = false;

    /**
     * 是否加载过本地预埋策略
     */
    public static Map<String, Boolean> assetStrategyLoaded = new HashMap<String, Boolean>();

    /**
     * Response code of the last successful strategy callback as a string, for example "2" after a
     * locally settled bid, reported as strategy_stage when the list is ready.
     */
    public String responseSign;


    /**
     * 竞价参与列表
     */
    public List<HeaderBidding> biddingList = new ArrayList<>();


    /**
     * 客户端竞价（CTC）的广告源
     */
    public List<AdItem> ctcStrategyList = new ArrayList<>();

    /**
     * 服务端竞价（STS）的广告源
     */
    public List<AdItem> stsStrategyList = new ArrayList<>();


    /**
     * 不参与竞价的广告源
     */
    public List<AdItem> normalStrategyList = new ArrayList<>();

    /**
     * 策略列表
     */
    public List<AdItem> fallbackList;

    /**
     * key: 广告源, value: 是否出价成功
     */
    public Map<AdItem, Boolean> priceResults = new HashMap<>();

    /**
     * 出价超时后不再处理后续的出价回调
     */
    public boolean timedOut = false;


    /**
     * 广告源的失败原因，key 为 渠道名-广告位
     */
    public Map<String, WMAdapterError> failureMap = new HashMap<>();

    /**
     * 上报策略结果并启动加载，列表为空时按无填充处理
     *
     * @param adpaterList 策略列表
     */
    public final void onStrategiesReady(List<AdItem> adpaterList) {
        // The strategy result is reported before loading starts; exceptions from the reporter are
        // caught so a reporting problem never stops the load below.
        try {
            PointReporter.report("respond_aggre_strategy", adRequest, new PointReporter.Callback() {
                @Override
                public void apply(Object pointEntityBase) {
                    if (pointEntityBase instanceof PointEntityWind) {
                        PointEntityWind pointEntityWind = (PointEntityWind) pointEntityBase;

                        if (strategyResponse != null) {
                            pointEntityWind.setGroup_id(strategyResponse.groupId);
                            pointEntityWind.setTraffic_weight(String.valueOf(strategyResponse.trafficWeight));

                            if (strategyResponse.abTestEnabled) {
                                pointEntityWind.setAb_test(String.valueOf(strategyResponse.abTest));
                            }

                        }
                        pointEntityWind.setIs_success("1");
                        pointEntityWind.setLoad_id(adRequest.getLoadId());
                        // Evaluated when the point is built, so it reflects the client-bid and
                        // server-bid lists as they are at this moment.
                        pointEntityWind.setSdk_operation_bid_type(String.valueOf(getSdkOperationBidType()));

                        if (!TextUtils.isEmpty(responseSign)) {
                            pointEntityWind.setStrategy_stage(responseSign);
                        }

                        // Response extOptions are merged into any options already on the point, so
                        // a response key overwrites an existing key with the same name.
                        if (strategyResponse != null && strategyResponse.extOptions != null) {
                            Map<String, String> extMap = pointEntityWind.getOptions();
                            if (extMap != null) {
                                extMap.putAll(strategyResponse.extOptions);
                                pointEntityWind.setOptions(extMap);
                            } else {
                                pointEntityWind.setOptions(strategyResponse.extOptions);
                            }

                        }
                        // Global and per-placement custom info are serialized separately; a
                        // failure here only loses these two fields, not the whole report.
                        try {
                            if (StrategyCache.getInstance().getCustomInfo() != null) {
                                String customInfo = JSONSerializer.Serialize(StrategyCache.getInstance().getCustomInfo());
                                if (!TextUtils.isEmpty(customInfo)) {
                                    pointEntityWind.setCustom_info(customInfo);
                                }

                            }

                            final String placementId = adRequest.getPlacementId();
                            if (!TextUtils.isEmpty(placementId) && StrategyCache.getInstance().getPlacementCustomInfo(placementId) != null) {
                                String customPositionInfo = JSONSerializer.Serialize(StrategyCache.getInstance().getPlacementCustomInfo(placementId));
                                if (!TextUtils.isEmpty(customPositionInfo)) {
                                    pointEntityWind.setAd_position_custom_info(customPositionInfo);
                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each item's index is set to its position in this list, so the index seen by the strategy
        // matches list order.
        if (adpaterList != null && adpaterList.size() > 0) {
            for (int i = 0; i < adpaterList.size(); i++) {
                AdItem adItem = adpaterList.get(i);
                adItem.setIndex(i);
            }

            if (loadListener != null) {
                loadListener.onStrategiesLoaded(adpaterList, strategyResponse);
            }
            // loadStrategyType selects how items load: 0 sequential and 1 grouped, both bounded by
            // loadConcurrency, and 2 by priority through PriorityStrategy.
            switch (strategyResponse.loadStrategyType) {
                case 0:
                    priceChain = new SequentialStrategy(loadListener, adpaterList, strategyResponse.loadConcurrency);
                    break;
                case 1:
                    priceChain = new GroupedStrategy(loadListener, adpaterList, strategyResponse.loadConcurrency);
                    break;
                case 2:
                    priceChain = new PriorityStrategy(loadListener, adpaterList);
                    break;

            }
            startPriceChain();
        } else {
            // A null or empty list ends the load as no fill; when failureMap has entries its
            // serialized form replaces the message, so the caller can see why each source dropped
            // out.
            WindMillError noFill = WindMillError.ERROR_AD_NO_FILL;
            String placementErrorMessage = serializeFailures();
            if (!TextUtils.isEmpty(placementErrorMessage)) {
                noFill.setMessage(placementErrorMessage);
            }

            PointReporter.report("error", "load", adRequest, null, noFill.getErrorCode(), "", noFill.getMessage(), new PointReporter.Callback() {
                @Override
                public void apply(Object pointEntityBase) {
                    if (pointEntityBase instanceof PointEntityWind) {
                        PointEntityWind pointEntityWind = (PointEntityWind) pointEntityBase;
                        pointEntityWind.setIs_out_sdk("0");
                        pointEntityWind.setExecution_scene("0");

                    }

                }
            });
            if (loadListener != null) {
                loadListener.onLoadError(noFill, adRequest.getPlacementId());
            }
        }
    }


    /**
     * Only stores the collaborators; nothing is requested until loadStrategy is called.
     */
    public StrategyLoader(BaseSplashManager sdkAdapter, LoadListener loadListener) {
        this.sdkAdapter = sdkAdapter;
        this.loadListener = loadListener;
    }


    /**
     * Items held by the current load strategy, or null while onStrategiesReady has not yet built
     * one.
     */
    public List<AdItem> getChainAds() {
        if (priceChain != null) {
            return priceChain.getAdItems();
        }
        return null;
    }

    /**
     * Builds a list of one-entry maps, each keyed "channelName-adnPlacementId" with the error's
     * toString as value, and serializes it with JSONSerializer; any exception returns null, which
     * the no-fill path treats as no message.
     */
    public final String serializeFailures() {
        try {
            List<HashMap> adapters = new ArrayList<>();

            // Iterating a copy of the key set keeps the loop independent of entries that callbacks
            // add to failureMap meanwhile.
            for (String key : new CopyOnWriteArraySet<>(failureMap.keySet())) {
                WMAdapterError error = failureMap.get(key);
                if (error != null) {
                    HashMap<String, String> adapterInfo = new HashMap<>();
                    adapterInfo.put(key, error.toString());
                    adapters.add(adapterInfo);
                }
            }

            return JSONSerializer.Serialize(adapters);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A failed client-side bid is reported as a bid_c2c point with hb_response "0"; applyBidPrice
     * runs first so the currency coefficient and exchange rate are set for the report even though
     * no price came back.
     */
    public final void handlePriceFailure(AdItem adItem, final WMAdapterError error) {
        applyBidPrice(adItem);
        if (adRequest != null) {
            PointReporter.report("bid_c2c", adRequest, adItem, new PointReporter.Callback() {
                @Override
                public void apply(Object pointEntityBase) {
                    if (pointEntityBase instanceof PointEntityWind) {
                        PointEntityWind pointEntityWind = (PointEntityWind) pointEntityBase;
                        pointEntityWind.setLoad_id(adRequest.getLoadId());
                        pointEntityWind.setHb_response("0");
                        pointEntityWind.setCurrency_coefficient(String.valueOf(adItem.getCurrencyCoefficient()));
                        Float exchangeRate = adItem.getExchangeRate();
                        if (exchangeRate != null) {
                            pointEntityWind.setExchange_rate(String.valueOf(exchangeRate));
                        }
                        // Error code and message go into the point's options only when an error
                        // object was passed.
                        if (error != null) {
                            Map<String, String> extStringMap = new HashMap<String, String>();
                            extStringMap.put("error_code", String.valueOf(error.getErrorCode()));
                            extStringMap.put("error_message", error.getMessage());
                            pointEntityWind.setOptions(extStringMap);

                        }

                    }

                }
            });

        }

    }


    /**
     * 设置广告源的币种、汇率和价格系数
     *
     * @param adapter 广告源
     */
    public final void applyBidPrice(final AdItem adapter) {
        if (adapter != null) {
            try {
                // A negative priceRatio is read as a divisor, so -4 becomes 0.25; zero means unset
                // and is replaced by a per-channel default below, and a positive ratio is used
                // unchanged.
                double priceRatio = adapter.getPriceRatio();
                if (priceRatio != 0) {
                    if (priceRatio < 0) {
                        priceRatio = (1 / Math.abs(priceRatio));
                    }
                }

                // Channel ids 1 and 37 default to USD and a coefficient of 100; the exchange rate
                // is copied from the response table even when missing, so it may be null, and
                // getPriceResultMap then fails the item on currency.
                if (adapter.getChannelId() == 1 || adapter.getChannelId() == 37) {
                    if (TextUtils.isEmpty(adapter.getCurrency())) {
                        adapter.setCurrency(BidPrice.USD);

                    }
                    Float exRate = strategyResponse.exchangeRates.get(adapter.getCurrency());
                    adapter.setExchangeRate(exRate);
                    adapter.setCurrencyCoefficient((priceRatio == 0) ? 100 : priceRatio);

                } else if (adapter.getChannelId() == 31) {
                    // Channel id 31 also defaults to USD, but with a coefficient of 100000 when no
                    // ratio is set.
                    if (TextUtils.isEmpty(adapter.getCurrency())) {
                        adapter.setCurrency(BidPrice.USD);
                    }

                    Float exRate = strategyResponse.exchangeRates.get(adapter.getCurrency());
                    adapter.setExchangeRate(exRate);
                    adapter.setCurrencyCoefficient((priceRatio == 0) ? 100000 : priceRatio);

                } else {
                    // All other channels default to CNY and coefficient 1, and fall back to rate 1
                    // when the table gives null or zero, so a price "2" stays 2.0 after
                    // conversion.
                    if (TextUtils.isEmpty(adapter.getCurrency())) {
                        adapter.setCurrency(BidPrice.CNY);
                    }
                    Float exRate = strategyResponse.exchangeRates.get(adapter.getCurrency());
                    if (exRate != null && exRate != 0) {
                        adapter.setExchangeRate(exRate);
                    } else {
                        adapter.setExchangeRate(1f);

                    }

                    adapter.setCurrencyCoefficient((priceRatio == 0) ? 1 : priceRatio);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }


    /**
     * Created in onStrategySuccess only when chain loading is enabled and non-bidding items exist,
     * and cleared by each loadStrategy, so each use checks it for null.
     */
    public ChainLoader chainLoader;

    /**
     * Load strategy built by onStrategiesReady; loadStrategy does not clear it.
     */
    public BaseStrategy priceChain;


    public void startPriceChain() {
        if (priceChain != null) {
            priceChain.start();
        }
    }

    public LoadListener getLoadListener() {
        return loadListener;
    }

    /**
     * Acts on priceChain only; stopPriceChain below acts on chainLoader, and neither call touches
     * the other object.
     */
    public void cancelPriceChain() {
        if (priceChain != null) {
            priceChain.cancel();
        }
    }

    public void stopPriceChain() {
        if (chainLoader != null) {
            chainLoader.destroy();
        }
    }

    /**
     * Receives the result of a strategy round; onStrategySuccess treats codes 0 and 1 as a
     * first-round list to classify and any other code as a final list.
     */
    public interface StrategyCallback {
        void onStrategySuccess(int code, List<AdItem> adapterList, StrategyResponse strategyResponse, Waterfall waterfall);

        void onStrategyError(List<AdItem> adapterList, AdItem adItem, int code, String msg);

    }

    /**
     * Callbacks for client-side bids; each item is counted once in priceResults whichever of
     * success or failure records it, and onPriceTimeout settles the items that never answered.
     */
    public interface PriceListener {
        void onPriceTimeout(WMAdapterError error);

        //失败
        void onPriceFailed(AdItem adapter, WMAdapterError error);

        //成功
        void onPriceSuccess(AdItem adapter, String price);
    }


    /**
     * Runs on the main looper: message 1 starts a client-bid round and message 2 ends it through
     * priceCallback.onPriceTimeout.
     */
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The deadline is 3000 ms unless the response gives a non-zero bidTimeout, so
                    // a bidTimeout of 1500 gives a 1.5 s round.
                    int timeout = 3000;
                    if (strategyResponse != null && strategyResponse.bidTimeout != 0) {
                        timeout = strategyResponse.bidTimeout;
                    }
                    if (ctcStrategyList != null && ctcStrategyList.size() > 0) {
                        // Before requests go out, timedOut is reset, any pending deadline is
                        // replaced and priceResults is emptied, so the completion count starts
                        // from zero for this round.
                        timedOut = false;
                        timeoutHandler.removeMessages(2);
                        timeoutHandler.sendEmptyMessageDelayed(2, timeout);
                        priceResults.clear();
                        for (AdItem ad : ctcStrategyList) {
                            if (loadListener != null) {
                                loadListener.requestPrice(ad, priceCallback);
                            }
                        }
                    } else {
                        // With no client-bid items the round ends at once, still through
                        // onPriceTimeout and so into sendNextStrategyRequest.
                        timeoutHandler.sendEmptyMessage(2);
                    }
                    break;
                case 2:
                    if (priceCallback != null) {
                        WindMillError timeout2 = WindMillError.ERROR_CHANNEL_LOAD_AD_TIME_OUT;
                        priceCallback.onPriceTimeout(new WMAdapterError(timeout2.getErrorCode(), timeout2.getMessage()));
                    }
                    break;
            }

        }
    };

    public PriceListener priceCallback = new PriceListener() {
        @Override
        public void onPriceSuccess(final AdItem adapter, final String price) {

            WMLogUtil.d(WMLogUtil.TAG, timedOut + "--------PriceSuccess---------" + price);
            // 已超时，不再处理
            if (timedOut) {
                return;
            }

            // The raw price string is stored as both price and origin price; getPriceResultMap
            // later overwrites both with the converted value.
            if (adapter != null) {
                adapter.setOriginPrice(price);
                adapter.setPrice(price);
            }
            // Currency, exchange rate and coefficient must be set before the report and before the
            // biddingList entry below reads getCurrency.
            applyBidPrice(adapter);

            if (adRequest != null) {
                PointReporter.report("bid_c2c", adRequest, adapter, new PointReporter.Callback() {
                    @Override
                    public void apply(Object pointEntityBase) {
                        if (pointEntityBase instanceof PointEntityWind) {
                            PointEntityWind pointEntityWind = (PointEntityWind) pointEntityBase;
                            pointEntityWind.setLoad_id(adRequest.getLoadId());
                            pointEntityWind.setHb_response("1");
                            pointEntityWind.setCurrency_coefficient(String.valueOf(adapter.getCurrencyCoefficient()));

                            Float exchangeRate = adapter.getExchangeRate();
                            if (exchangeRate != null) {
                                pointEntityWind.setExchange_rate(String.valueOf(exchangeRate));
                            }
                            if (adapter.getHbInfo() != null) {
                                pointEntityWind.setHb_id(adapter.getHbInfo().getHbId());
                            }

                        }

                    }
                });

            }


            if (chainLoader != null) {
                chainLoader.onPriceFinished(adapter);
            }
            // priceResults is keyed by item, so a repeated callback for one item does not raise
            // the count; when the count equals the number of client-bid items, the pending
            // deadline is removed and the next step runs.
            priceResults.put(adapter, true);
            Map<String, String> extMap = new HashMap<>();
            extMap.put("price", price);
            // The price is also queued in biddingList with channel, currency and placement, so a
            // next-round request carries it alongside the server-bid entries.
            HeaderBidding.Builder ondBuid = new HeaderBidding.Builder();
            ondBuid.channel_id(adapter.getChannelId());
            ondBuid.options(extMap);
            ondBuid.cur(adapter.getCurrency());
            ondBuid.p_id(adapter.getAdnPlacementId());
            biddingList.add(ondBuid.build());
            if (priceResults.size() == ctcStrategyList.size()) {
                timeoutHandler.removeMessages(2);
                sendNextStrategyRequest();
            }

        }

        @Override
        public void onPriceFailed(AdItem adapter, WMAdapterError error) {
            WMLogUtil.d(WMLogUtil.TAG, timedOut + "--------PriceFail---------" + error.toString());
            // 已超时，不再处理
            if (timedOut) {
                return;
            }
            // The failure is reported, stored as false in priceResults and in failureMap under
            // "channelName-adnPlacementId", and counts toward completion just like a success.
            handlePriceFailure(adapter, error);
            if (chainLoader != null) {
                chainLoader.onPriceFinished(adapter);
            }
            priceResults.put(adapter, false);
            failureMap.put(adapter.getChannelName() + "-" + adapter.getAdnPlacementId(), error);
            if (priceResults.size() == ctcStrategyList.size()) {
                timeoutHandler.removeMessages(2);
                sendNextStrategyRequest();
            }
        }

        /**
         * 超时，尚未回调出价的广告源按失败处理
         *
         * @param windMillError 超时错误
         */
        @Override
        public void onPriceTimeout(WMAdapterError windMillError) {
            WMLogUtil.d(WMLogUtil.TAG, ctcStrategyList.size() + "--------PriceTimeOut---------" + priceResults.size());
            // Set first so any success or failure arriving afterwards returns early.
            timedOut = true;
            // Each client-bid item missing from priceResults is recorded as failed with the
            // timeout error, but is not added to priceResults, so getPriceResultMap only sees
            // items that answered.
            if (priceResults.size() < ctcStrategyList.size()) {
                for (int i = 0; i < ctcStrategyList.size(); i++) {
                    AdItem adItem = ctcStrategyList.get(i);
                    if (!priceResults.keySet().contains(adItem)) {
                        failureMap.put(adItem.getChannelName() + "-" + adItem.getAdnPlacementId(), windMillError);
                        handlePriceFailure(adItem, windMillError);
                        if (chainLoader != null) {
                            chainLoader.onPriceFinished(adItem);
                        }
                    }
                }
            }
            // Runs whether or not any item was missing, including the case with no client-bid
            // items at all.
            sendNextStrategyRequest();

        }
    };

    /**
     * Delegates to the current load strategy; before onStrategiesReady has built one the call does
     * nothing.
     */
    public void requestPrice(AdItem adapter) {
        if (priceChain != null) {
            priceChain.requestPrice(adapter);
        }
    }


    /**
     * 按出价结果划分客户端竞价广告源，"success" 为按价格排序后的成功列表，"fail" 为失败列表
     *
     * @return 出价结果
     */
    public Map<String, List<AdItem>> getPriceResultMap() {
        // Both lists are put in the map up front, so both keys are always present; with no
        // strategy response or an empty exchange-rate table both lists stay empty.
        Map<String, List<AdItem>> resultMap = new HashMap<>();
        List<AdItem> ctcBidSuccessList = new ArrayList<>();
        List<AdItem> ctcBidFailList = new ArrayList<>();
        resultMap.put("success", ctcBidSuccessList);
        resultMap.put("fail", ctcBidFailList);
        try {
            if (strategyResponse != null) {
                if (strategyResponse.exchangeRates != null && strategyResponse.exchangeRates.size() > 0) {
                    // Only items whose bid succeeded are examined; items stored as false are not
                    // copied into the fail list here.
                    for (Map.Entry<AdItem, Boolean> entry : priceResults.entrySet()) {
                        if (entry.getValue()) {
                            AdItem key = entry.getKey();
                            Float exchangeRate = key.getExchangeRate();
                            double priceRatio = key.getCurrencyCoefficient();

                            WMLogUtil.d(WMLogUtil.TAG, "----------getCtcBidSuccessList----------" + exchangeRate + ":" + priceRatio + ":" + key.getPrice());

                            // The converted price is price × exchange rate × coefficient, so "2" ×
                            // 7.0 × 0.25 = 3.5, written back to price and origin price; a result
                            // below the floor price or equal to zero moves the item to the fail
                            // list with a price-filter error.
                            if (exchangeRate != null && exchangeRate != 0) {
                                //汇率
                                Double bidPrice = Double.parseDouble(key.getPrice()) * exchangeRate * (priceRatio);
                                key.setPrice(String.valueOf(bidPrice));
                                key.setOriginPrice(String.valueOf(bidPrice));
                                if (bidPrice < key.getFloorPrice() || bidPrice == 0) {
                                    ctcBidFailList.add(key);
                                    WindMillError incomeNotInRangeError = WindMillError.ERROR_AD_BID_PRICE_FILTER;
                                    PointReporter.report("error", "load", adRequest, key, incomeNotInRangeError.getErrorCode(), "", incomeNotInRangeError.getMessage(), new PointReporter.Callback() {
                                        @Override
                                        public void apply(Object pointEntityBase) {
                                            if (pointEntityBase instanceof PointEntityWind) {
                                                PointEntityWind pointEntityWind = (PointEntityWind) pointEntityBase;
                                                pointEntityWind.setExecution_scene("1");
                                            }
                                        }
                                    });

                                    WMAdapterError noBidPriceError = new WMAdapterError(incomeNotInRangeError.getErrorCode(), incomeNotInRangeError.getMessage());
                                    // Stored in failureMap so a later no-fill message names this
                                    // source and its filter error.
                                    failureMap.put(key.getChannelName() + "-" + key.getAdnPlacementId(), noBidPriceError);

                                } else {
                                    ctcBidSuccessList.add(key);
                                }

                            } else {
                                // A null or zero exchange rate cannot convert the price, so the
                                // item fails with a currency-filter error instead.
                                ctcBidFailList.add(key);
                                WindMillError incomeNotInRangeError = WindMillError.ERROR_AD_BID_CURRENCY_FILTER;
                                PointReporter.report("error", "load", adRequest, key, incomeNotInRangeError.getErrorCode(), "", incomeNotInRangeError.getMessage(), new PointReporter.Callback() {
                                    @Override
                                    public void apply(Object pointEntityBase) {
                                        if (pointEntityBase instanceof PointEntityWind) {
                                            PointEntityWind pointEntityWind = (PointEntityWind) pointEntityBase;
                                            pointEntityWind.setExecution_scene("1");
                                        }
                                    }
                                });

                                WMAdapterError noBidPriceError = new WMAdapterError(incomeNotInRangeError.getErrorCode(), incomeNotInRangeError.getMessage());
                                failureMap.put(key.getChannelName() + "-" + key.getAdnPlacementId(), noBidPriceError);

                            }
                        }
                    }
                    // tryInterruptStrategy takes element 0 of the sorted success list as the
                    // winning bid.
                    if (ctcBidSuccessList.size() > 0) {
                        Collections.sort(ctcBidSuccessList, new Comparator<AdItem>() {
                                    @Override
                                    public int compare(AdItem o1, AdItem o2) {

                                        double price1 = Double.parseDouble(o1.getPrice());
                                        double price2 = Double.parseDouble(o2.getPrice());
                                        if (price1 < price2) {
                                            return 0;
                                        } else if (price1 == price2) {
                                            if (o2.getChannelId() == 9 || o2.getChannelId() == 999) {
                                                return 0;
                                            } else {
                                                return -1;
                                            }

                                        } else {
                                            return -1;
                                        }
                                    }
                                }
                        );

                    }
                }
            }
        } catch (Exception e) {
            // An exception, such as a price string that does not parse, leaves both lists as
            // filled up to that point.
            e.printStackTrace();
        }

        return resultMap;
    }


    /**
     * Given by the constructor; receives the strategy lists, price requests, bid options and the
     * final load error.
     */
    public LoadListener loadListener;

    public void loadStrategy(final WindMillAdRequest request, BaseSplashManager sdkAdapter) {
        // Per-request lists, maps and the timeout flag are reset first; the static bidTokens,
        // strategyReady and assetStrategyLoaded keep their values across loads.
        adRequest = request;

        biddingList.clear();
        priceResults.clear();
        this.ctcStrategyList.clear();
        this.stsStrategyList.clear();
        this.normalStrategyList.clear();
        failureMap.clear();
        this.timedOut = false;

        // waterfall and chainLoader from the previous load are dropped; priceChain,
        // strategyResponse and fallbackList are left until the next strategy callback replaces
        // them.
        waterfall = null;
        chainLoader = null;

        if (adRequest != null) {
            StrategyCache.getInstance().setPlacementId(adRequest.getPlacementId());
        }

        // 优先使用预置在 assets 中的本地策略
        if (StrategyCache.getInstance().getAssetStrategyFiles() != null && StrategyCache.getInstance().getAssetStrategyFiles().size() > 0) {
            // The bundled strategy is tried only when the stored init_status is "1", this
            // placement has not yet loaded one in this process, and the asset list contains
            // "<placementId>.pb".
            String firstInstall = PreferencesUtil.getPreferences(ClientMetadata.getInstance().getContext()).getString("init_status", "");
            if (!TextUtils.isEmpty(firstInstall) && firstInstall.equals("1") && assetStrategyLoaded.get(request.getPlacementId()) == null) {
                boolean findInStrategy = StrategyCache.getInstance().getAssetStrategyFiles().contains(request.getPlacementId() + ".pb");
                WMLogUtil.d(WMLogUtil.TAG, "---------------LoadStrategy-----firstInstall--------" + findInStrategy);

                if (findInStrategy) {


                    InputStream is = null;
                    try {
                        if (sdkAdapter != null) {
                            sdkAdapter.onStrategyLoad(request, "0");
                        }

                        is = ClientMetadata.getInstance().getContext().getAssets().open(StrategyCache.getInstance().getAssetStrategyDir() + File.separator + request.getPlacementId() + ".pb");
                        // The asset is decoded as a Waterfall and wrapped in a code-0
                        // WaterfallResponse with empty sign and message, then handled by
                        // ResponseHandler exactly like a network reply.
                        Waterfall waterfall = Waterfall.ADAPTER.decode(is);
                        WaterfallResponse getResponse = new WaterfallResponse.Builder()
                                .code(0)
                                .error_message("")
                                .uid(ClientMetadata.getUid())
                                .sign("")
                                .waterfall(waterfall)
                                .build();
                        ResponseHandler.handle(0, getResponse, request, strategyCallback);
                        // Marked only after handling succeeds; an exception skips this and the
                        // return, so the load falls through to the cache and network paths, while
                        // finally still closes the stream.
                        assetStrategyLoaded.put(request.getPlacementId(), true);
                        return;

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (is != null) {
                            try {
                                is.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }
            }
        }

        // A cache entry holds the WaterfallResponse under "value" and a Boolean under "key".
        Map<String, Object> catchResponseMap = ResponseCache.getInstance().get(adRequest.getPlacementId());

        WMLogUtil.d(WMLogUtil.TAG, "---------------LoadStrategy----catchResponseMap---------" + catchResponseMap);

        if (catchResponseMap != null) {
            WaterfallResponse cachedWaterfallResponse = (WaterfallResponse) catchResponseMap.get("value");
            if (cachedWaterfallResponse != null) {
                Boolean cacheKey = (Boolean) catchResponseMap.get("key");
                // When "key" is true the cached response is not used; only its sign is sent with a
                // fresh network request.
                if (cacheKey != null && cacheKey) {
                    sendFirstStrategyRequest(cachedWaterfallResponse.sign, sdkAdapter);
                } else {
                    if (sdkAdapter != null) {
                        sdkAdapter.onStrategyLoad(request, "0");
                    }
                    // Otherwise the cached response is used directly, and for ad type 2 with
                    // strategy_realtime_refresh set, a background request with the cached sign is
                    // also sent.
                    ResponseHandler.handle(0, cachedWaterfallResponse, request, strategyCallback);
                    if (adRequest.getAdType() == 2) {
                        if (cachedWaterfallResponse.waterfall != null && cachedWaterfallResponse.waterfall.strategy_realtime_refresh) {
                            sendBackStrategyRequest(cachedWaterfallResponse.sign);
                        }
                    }

                }
            } else {
                // An entry without a response, like no entry at all, leads to a first-round
                // request with an empty sign.
                sendFirstStrategyRequest("", sdkAdapter);
            }

        } else {
            sendFirstStrategyRequest("", sdkAdapter);
        }

    }

    /**
     * 根据客户端竞价结果，将竞胜的广告源插入普通策略列表后直接回调策略成功，不再请求下一轮策略
     *
     * @return 是否已中断下一轮策略请求
     */
    public final boolean tryInterruptStrategy() {
        try {
            // Local settlement needs no server-bid items, ad type 2, SDK bidding enabled, a
            // non-empty exchange-rate table and at least one bid result; otherwise this returns
            // false and the next-round request is sent.
            if (stsStrategyList.size() == 0 && adRequest.getAdType() == 2 && strategyResponse.sdkBiddingEnabled && strategyResponse.exchangeRates.size() > 0 && priceResults.size() > 0) {
                // getPriceResultMap also rewrites each successful item's price to its converted
                // value, so the prices used below are already converted.
                Map<String, List<AdItem>> priceResultMap = getPriceResultMap();
                List<AdItem> ctcBidSuccessList = priceResultMap.get("success");
                List<AdItem> ctcBidFailList = priceResultMap.get("fail");

                WMLogUtil.d(WMLogUtil.TAG, "-------------isInterruptNextStrategyRequest---------------" + ctcBidSuccessList + ":" + ctcBidFailList);

                if (ctcBidSuccessList == null) {
                    List<AdItem> adItems = new CopyOnWriteArrayList<>(normalStrategyList);
                    for (int m = 0; m < adItems.size(); m++) {
                        AdItem adItem = adItems.get(m);
                        adItem.setSecondBid(0);
                    }
                    onStrategiesReady(adItems);
                    return true;
                }
                // With no converted winner, only the non-bidding list goes to onStrategiesReady,
                // so an empty non-bidding list ends as no fill.
                if (ctcBidSuccessList.size() <= 0) {
                    List<AdItem> adItems = new CopyOnWriteArrayList<>(normalStrategyList);
                    for (int m = 0; m < adItems.size(); m++) {
                        AdItem adItem = adItems.get(m);
                        adItem.setSecondBid(0);
                    }
                    onStrategiesReady(adItems);
                    return true;
                } else {
                    //取出来的是竞胜了的参与竞价广告
                    AdItem ctcBid = ctcBidSuccessList.get(0);
                    //移除竞胜广告，其余加入失败列表
                    if (ctcBidSuccessList.remove(ctcBid)) {
                        if (ctcBidFailList != null) {
                            // The remaining successes join the failed items, and every item in
                            // that list is flagged secondBid 1 before being attached to the
                            // response as its bid-fail list.
                            ctcBidFailList.addAll(ctcBidSuccessList);
                            //置二次竞价标识
                            for (int i = 0; i < ctcBidFailList.size(); i++) {
                                AdItem adItem = ctcBidFailList.get(i);
                                adItem.setSecondBid(1);
                            }
                        }

                    }
                    //按价格插入到普通策略列表中
                    if (normalStrategyList.size() > 0) {
                        // The winner is inserted into a copy of normalStrategyList at
                        // findInsertIndex, and every item in the copy, the winner included, gets
                        // secondBid 0.
                        List<AdItem> adItems = new CopyOnWriteArrayList<>(normalStrategyList);
                        int index = findInsertIndex(ctcBid, adItems);
                        adItems.add(index, ctcBid);
                        for (int m = 0; m < adItems.size(); m++) {
                            AdItem adItem = adItems.get(m);
                            adItem.setSecondBid(0);
                        }
                        // The list goes back through strategyCallback with code 2, which
                        // onStrategySuccess treats as final and passes to onStrategiesReady;
                        // returning true stops the network round.
                        if (strategyCallback != null) {
                            strategyResponse.setBidFailList(ctcBidFailList);
                            strategyCallback.onStrategySuccess(2, adItems, strategyResponse, waterfall);
                            return true;
                        }
                    } else {
                        if (strategyCallback != null) {
                            // Without non-bidding items the winner alone forms the list to load.
                            List<AdItem> adItems = new ArrayList<>();
                            ctcBid.setSecondBid(0);
                            adItems.add(ctcBid);
                            strategyResponse.setBidFailList(ctcBidFailList);
                            strategyCallback.onStrategySuccess(2, adItems, strategyResponse, waterfall);
                            return true;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Any throwable makes this return false, so sendNextStrategyRequest goes on to the
            // network request.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 在按价格降序排列的列表中找到插入位置，找不到时返回 0
     */
    public int findInsertIndex(AdItem src, List<AdItem> adItems) {
        // Walks adjacent pairs: for prices [5, 3, 1] a source price of 2 falls between 3 and 1 and
        // returns 2, 0.5 is below the last and returns 3, and 6 fits no gap and returns 0, placing
        // it first; an empty list or unparsable price also gives 0.
        try {
            for (int i = 0; i < adItems.size(); i++) {
                AdItem adItem = adItems.get(i);
                if (i == adItems.size() - 1) {
                    if (Double.parseDouble(src.getPrice()) < Double.parseDouble(adItem.getPrice())) {
                        return i + 1;
                    } else {
                        return 0;
                    }

                }
                AdItem adItemNext = adItems.get(i + 1);
                if (Double.parseDouble(src.getPrice()) < Double.parseDouble(adItem.getPrice()) && Double.parseDouble(src.getPrice()) >= Double.parseDouble(adItemNext.getPrice())) {
                    return i + 1;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }


    public final void sendNextStrategyRequest() {
        WMLogUtil.d(WMLogUtil.TAG, "---------------sendNextStrategyRequest---------" + biddingList.size() + ":" + priceResults.size() + ":" + stsStrategyList.size());
        // biddingList is non-empty when any server-bid entry or client-bid success exists; a local
        // decision is tried first, and only if that fails are the entries sent to the bidding URL
        // with the first-round waterfall.
        if (biddingList.size() > 0) {
            if (tryInterruptStrategy()) {
                return;
            }
            try {
                if (Networking.getRequestQueue() == null) {
                    // A missing request queue is reported through
                    // strategyCallback.onStrategyError, which ends the load with an error.
                    strategyCallback.onStrategyError(null, null, WindMillError.ERROR_NETWORK.getErrorCode(), "RequestQueue is null");
                    return;
                }
                NextStrategyRequest nextStrategyRequest = new NextStrategyRequest(SdkConfigManager.getInstance().getBiddingUrl(), waterfall, adRequest, strategyCallback);
                nextStrategyRequest.setBiddingList(biddingList);
                Networking.getRequestQueue().add(nextStrategyRequest);
            } catch (Throwable e) {
                strategyCallback.onStrategyError(null, null, WindMillError.ERROR_STRATEGY_REQUEST.getErrorCode(), e.getMessage());
            }
        } else if (fallbackList != null) {
            // With nothing to bid, header-bidding items are removed from fallbackList in place and
            // the rest is loaded; when every client bid failed and no server-bid item exists, only
            // non-bidding items remain.
            WMLogUtil.d(WMLogUtil.TAG, "---------------sendNextStrategyRequest-----before----" + fallbackList.size());
            Iterator<AdItem> adItemIterator = fallbackList.iterator();
            while (adItemIterator.hasNext()) {
                if (adItemIterator.next().getHeaderBidding() == 1) {
                    adItemIterator.remove();
                }
            }
            WMLogUtil.d(WMLogUtil.TAG, "---------------sendNextStrategyRequest-----after----" + fallbackList.size());
            onStrategiesReady(fallbackList);
        }
    }


    /**
     * Network strategy request sending sign, which is empty when there was no usable cache entry;
     * the reply arrives through strategyCallback.
     */
    public final void sendFirstStrategyRequest(String sign, BaseSplashManager sdkAdapter) {
        try {
            if (sdkAdapter != null) {
                sdkAdapter.onStrategyLoad(adRequest, "1");
            }
            WMLogUtil.d(WMLogUtil.TAG, "---------------sendFirstStrategyRequest---------" + sign);
            if (Networking.getRequestQueue() == null) {
                strategyCallback.onStrategyError(null, null, WindMillError.ERROR_NETWORK.getErrorCode(), "RequestQueue is null");
            } else {
                FirstStrategyRequest strategyRequest = new FirstStrategyRequest(SdkConfigManager.getInstance().getStrategyUrl(), sign, adRequest, strategyCallback);
                Networking.getRequestQueue().add(strategyRequest);
            }
        } catch (Throwable e) {
            strategyCallback.onStrategyError(null, null, WindMillError.ERROR_STRATEGY_REQUEST.getErrorCode(), e.getMessage());
        }

    }

    /**
     * Background refresh with no callback: a missing request queue or any throwable is ignored, so
     * the load in progress is unaffected.
     */
    public final void sendBackStrategyRequest(String sign) {
        try {
            WMLogUtil.d(WMLogUtil.TAG, "---------------sendBackStrategyRequest---------" + sign);
            if (Networking.getRequestQueue() == null) {
                return;
            } else {
                BackStrategyRequest backStrategyRequest = new BackStrategyRequest(SdkConfigManager.getInstance().getStrategyUrl(), sign, adRequest);
                Networking.getRequestQueue().add(backStrategyRequest);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


    public StrategyCallback strategyCallback = new StrategyCallback() {
        @Override
        public void onStrategySuccess(int code, List<AdItem> adItemList, StrategyResponse response, Waterfall waterfallData) {
            WMLogUtil.d(WMLogUtil.TAG, "----------StrategyRequest-----onSuccess---------" + adItemList.size());

            // The code is kept in responseSign, and the response, list and waterfall replace those
            // of the previous round, so fallbackList always holds the latest list.
            responseSign = String.valueOf(code);

            strategyResponse = response;
            fallbackList = adItemList;

            waterfall = waterfallData;

            strategyReady = true;

            if (!TextUtils.isEmpty(response.groupId)) {
                bidTokens.put(adRequest.getPlacementId(), response.groupId);
            }

            //请求超时时间
            if (response.requestTimeout > 0) {
                // Saved per placement under placementId plus SdkConfigManager.TIMEOUT_KEY_SUFFIX;
                // a zero or negative timeout leaves any stored value in place.
                PreferencesUtil.getPreferences(ClientMetadata.getInstance().getContext()).edit().putInt(adRequest.getPlacementId() + SdkConfigManager.TIMEOUT_KEY_SUFFIX, response.requestTimeout).apply();
            }

            switch (code) {
                // Codes 0 and 1 start bidding: each header-bidding item is checked with
                // BaseStrategy.checkAdItem, and an item that fails is reported, removed from
                // fallbackList and recorded in failureMap.
                case 0:
                case 1:
                    if (fallbackList != null) {
                        Iterator<AdItem> adItemIterator = fallbackList.iterator();
                        while (adItemIterator.hasNext()) {
                            AdItem adItem = adItemIterator.next();
                            if (adItem.getHeaderBidding() == 1) {
                                final WindMillError error = BaseStrategy.checkAdItem(adItem);
                                if (error != null) {
                                    PointReporter.report("error", "load", adRequest, adItem, error.getErrorCode(), "",
                                            error.getMessage(),
                                            new PointReporter.Callback() {
                                                @Override
                                                public void apply(Object pointEntityBase) {
                                                    if (pointEntityBase instanceof PointEntityWind) {
                                                        PointEntityWind pointEntityWind = (PointEntityWind) pointEntityBase;
                                                        pointEntityWind.setExecution_scene("1");
                                                    }
                                                }
                                            });
                                    adItemIterator.remove();
                                    WMAdapterError noBidPriceError = new WMAdapterError(error.getErrorCode(), error.getMessage());
                                    failureMap.put(adItem.getChannelName() + "-" + adItem.getAdnPlacementId(), noBidPriceError);
                                } else {
                                    // Bidding mode 1 is client-side and priced later; any other
                                    // mode is server-side and enters biddingList at once with
                                    // channel, placement and the listener's bid options, but only
                                    // when loadListener is set.
                                    if (adItem.getBiddingMode() == 1) {
                                        ctcStrategyList.add(adItem);
                                    } else {
                                        stsStrategyList.add(adItem);

                                        if (loadListener != null) {
                                            Map<String, String> extMap = loadListener.getBidOptions(adItem);

                                            HeaderBidding.Builder sBuilt = new HeaderBidding.Builder();
                                            sBuilt.channel_id(adItem.getChannelId());
                                            sBuilt.p_id(adItem.getAdnPlacementId());
                                            if (extMap != null) {
                                                sBuilt.options(extMap);
                                            }
                                            biddingList.add(sBuilt.build());

                                        }
                                    }

                                }

                            } else {
                                normalStrategyList.add(adItem);
                            }
                        }

                    }
                    WMLogUtil.d(WMLogUtil.TAG, "ctcStrategyList:" + ctcStrategyList.size()
                            + ":stsStrategyList:" + stsStrategyList.size()
                            + ":normalStrategyList:" + normalStrategyList.size() + ":biddingList:" + biddingList.size());

                    // Set after classification so every item carries the bid type derived from the
                    // final client-bid and server-bid lists.
                    if (fallbackList != null) {
                        for (int i = 0; i < fallbackList.size(); i++) {
                            AdItem adItem = fallbackList.get(i);
                            if (adItem != null) {
                                adItem.setSdkOperationBidType(getSdkOperationBidType());

                            }

                        }
                    }

                    //没有参与竞价的广告源
                    if (ctcStrategyList.size() == 0 && stsStrategyList.size() == 0) {
                        onStrategiesReady(fallbackList);
                    } else {
                        if (ctcStrategyList.size() > 0) {
                            //启动timeout延时处理
                            timeoutHandler.sendEmptyMessage(1);
                        } else {
                            sendNextStrategyRequest();
                        }

                        // With chain loading enabled, non-bidding items start loading through
                        // ChainLoader while the bids are still pending.
                        if (strategyResponse.chainLoadEnabled && normalStrategyList.size() > 0) {
                            chainLoader = new ChainLoader(sdkAdapter, normalStrategyList, ctcStrategyList, strategyResponse.chainLoadConfig, loadListener, adRequest);
                            chainLoader.start();
                        }
                    }

                    break;
                // Any other code, including 2 from tryInterruptStrategy, is final: the chain
                // loader is stopped and the items it updated replace their originals.
                default:
                    if (chainLoader != null) {
                        chainLoader.stop();

                        // Updated items are matched by getKey, take the strategy item's price and
                        // origin price, and go back at the same index, so list order is kept.
                        Map<String, AdItem> copyMap = chainLoader.getUpdatedItems();
                        if (copyMap != null && copyMap.size() > 0) {
                            List<AdItem> adapters = new ArrayList<>(fallbackList);
                            for (int i = 0; i < adapters.size(); i++) {
                                AdItem adItemInner = adapters.get(i);
                                if (copyMap.containsKey(adItemInner.getKey())) {
                                    AdItem changed = copyMap.get(adItemInner.getKey());
                                    if (changed != null) {
                                        changed.setOriginPrice(adItemInner.getOriginPrice());
                                        changed.setPrice(adItemInner.getPrice());
                                        if (fallbackList.contains(adItemInner)) {
                                            fallbackList.remove(adItemInner);
                                            fallbackList.add(i, changed);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The merged list is loaded, or reported as no fill when empty.
                    onStrategiesReady(fallbackList);

                    break;
            }
        }

        @Override
        public void onStrategyError(List<AdItem> adItem, AdItem request, int errorCode, String msg) {
            WMLogUtil.e("---------StrategyRequest--------onErrorResponse--------:" + errorCode + " msg: " + msg);
            final WindMillError strategyError = WindMillError.ERROR_STRATEGY_REQUEST;

            // The message combines code and text, so code 500 with "timeout" gives "error_code:500
            // msg:timeout".
            strategyError.setMessage("error_code:" + errorCode + " msg:" + msg);

            PointReporter.report("error", "load", adRequest, request, errorCode, "",
                    msg,
                    new PointReporter.Callback() {
                        @Override
                        public void apply(Object pointEntityBase) {
                            if (pointEntityBase instanceof PointEntityWind) {
                                PointEntityWind pointEntityWind = (PointEntityWind) pointEntityBase;
                                pointEntityWind.setIs_success("0");
                                pointEntityWind.setIs_out_sdk("0");
                            }
                        }
                    });

            // Bidding items with hb info are sent a "lose" notice through BidReporter before the
            // load fails.
            if (adItem != null && adItem.size() > 0) {
                for (int i = 0; i < adItem.size(); i++) {
                    AdItem housesData = adItem.get(i);
                    if (housesData != null) {
                        if (housesData.isBidding()) {
                            if (housesData.getHbInfo() != null) {
                                BidReporter.notifyResult(housesData.getHbInfo().getNoticeUrl(), "lose", housesData, adRequest);
                            }
                        }
                    }
                }
            }

            // The chain loader is stopped before the listener hears of the error, so no further
            // items start loading.
            if (chainLoader != null) {
                chainLoader.stop();
            }

            if (loadListener != null) {
                loadListener.onLoadError(strategyError, adRequest.getPlacementId());
            }
        }
    };


    /**
     * Returns the live map, so changes made by the price callbacks are visible to the caller.
     */
    public Map<AdItem, Boolean> getPriceMap() {
        return this.priceResults;
    }

    /**
     * Returns the live list that onStrategySuccess fills and tryInterruptStrategy copies.
     */
    public List<AdItem> getNormalStrategyList() {
        return normalStrategyList;
    }

    /**
     * 广告层的竞价方式
     *
     * @return 满足客户端竞价条件时返回 1，否则返回 0
     */
    public int getSdkOperationBidType() {
        try {
            // Returns 1 only under the conditions tryInterruptStrategy checks, with at least one
            // client-bid item in place of a bid result; any null along the way or any exception
            // gives 0.
            if (stsStrategyList != null && stsStrategyList.size() == 0 && adRequest != null && adRequest.getAdType() == 2 && strategyResponse != null && strategyResponse.sdkBiddingEnabled) {
                if (strategyResponse.exchangeRates != null && strategyResponse.exchangeRates.size() > 0) {
                    if (ctcStrategyList != null && ctcStrategyList.size() > 0) {
                        return 1;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Replaced by each successful strategy callback; most methods above read it on the assumption
     * that a response has arrived.
     */
    public StrategyResponse strategyResponse;

    public StrategyResponse getStrategyResponse() {
        return strategyResponse;
    }


    /**
     * @return 返回用于请求下一轮策略的数据
     */
    public Waterfall getWaterfall() {

        return waterfall;
    }

    /**
     * Set by each successful strategy callback and cleared by loadStrategy; sent with the
     * next-round bidding request.
     */
    public Waterfall waterfall;


    /**
     * StrategyLoader itself calls onStrategiesLoaded, requestPrice, getBidOptions and onLoadError;
     * the listener is also passed to the load strategies and ChainLoader.
     */
    public interface LoadListener {
        void onLoadError(WindMillError error, String placementId);

        void onItemReady(AdItem adItem);

        //广告源加载失败
        void onItemFailed(AdItem adItem, WindMillError windMillError);

        void startChain(AdItem adItem, ChainLoader.ChainCallback callbacks);

        void requestPrice(AdItem adItem, PriceListener callback);

        void onStrategiesLoaded(List<AdItem> adItemList, StrategyResponse response);

        void onItemLoaded(AdItem adItem);

        Map<String, String> getBidOptions(AdItem adItem);

    }

}
