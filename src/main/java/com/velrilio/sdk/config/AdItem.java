/*
 * Carries one waterfall entry from the strategy answer through a load. The constructor fixes the
 * ad type, bid type, bidding response and options, and the server fields describe the network and
 * its price. The transient fields track this load's progress: adapters and managers set them as
 * the ad starts, preloads, loads, fails or is reused. reset clears that progress so the same item
 * can be loaded again, while level, index, price and the server fields survive it. Several getters
 * are aliases over the same field, for logs and lookups.
 */
package com.velrilio.sdk.config;

import com.velrilio.sdk.base.WMAdapterError;

import java.util.Map;

/**
 * One network ad of the waterfall: its ad type, bid type (1: the adapter asks its network for a
 * bid first; 0: it loads the header-bidding response), that response, and the options handed to
 * the network adapter (such as "placementId" and "unitId"). From the strategy server it also has
 * its network (channel id and name, the network's placement id, the adapter class), its bidding
 * (header bidding 1 takes part; bidding mode 1 bids on the client, else on the server), its price
 * settings and its place in the current load (level, index, loading, cached).
 */
public class AdItem {
    /**
     * These are fixed at construction. The network fields below are not set by the constructor and
     * stay 0 or null until something fills them.
     */
    private final int adType;
    private final int bidType;
    private final String hbResponseStr;
    /**
     * Not final, because getOptions replaces a null map with an empty one on first read.
     */
    private Map<String, Object> options;

    private int channelId;
    private String channelName;
    private String adnPlacementId;
    private String adapter;
    private int headerBidding;
    private int biddingMode;
    private String price;
    private String originPrice;
    private double floorPrice;
    private String currency;
    private double priceRatio;
    private Float exchangeRate;
    private double currencyCoefficient;
    private HbInfo hbInfo;
    /**
     * The per-load state from here on is marked transient, so Java serialization of the item
     * leaves it out and keeps only the strategy data.
     */
    private transient int level;
    private transient int index;
    private transient boolean loading;
    private transient boolean cached;
    private transient boolean ready;
    private transient int secondBid;
    private transient int sdkOperationBidType;
    private int loadTimeout;
    private int loadMode;
    private int subCategory;
    private transient String loadId;
    private transient boolean loadStarted;
    private transient boolean loadSuccess;
    private transient boolean loadFailed;
    private transient WMAdapterError loadError;
    private transient long adapterReadyTime;
    private transient int timeoutState;
    private transient boolean preload;
    private transient boolean preloadSuccess;
    private transient boolean preloadFailed;
    private transient boolean preloadWaiting;
    private transient boolean reuse;
    private transient boolean reuseWaiting;

    /** The server's bid notice for a header-bidding ad. */
    public static class HbInfo {
        private String hbId;
        private String noticeUrl;

        public String getHbId() {
            return hbId;
        }

        public String getNoticeUrl() {
            return noticeUrl;
        }
    }

    /**
     * The options map is kept as passed, not copied, so later changes by the caller show through.
     */
    public AdItem(int adType, int bidType, String hbResponseStr, Map<String, Object> options) {
        this.adType = adType;
        this.bidType = bidType;
        this.hbResponseStr = hbResponseStr;
        this.options = options;
    }

    public int getAdType() {
        return adType;
    }

    public int getBidType() {
        return bidType;
    }

    public String getHbResponseStr() {
        return hbResponseStr;
    }

    /** The options handed to the network adapter (an item from the strategy server starts with none). */
    public Map<String, Object> getOptions() {
        // Creating the map lazily means callers can always put into the result. The created map is
        // kept, so later reads see the same entries.
        if (options == null) {
            options = new java.util.HashMap<>();
        }
        return options;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getAdnPlacementId() {
        return adnPlacementId;
    }

    /** The network's placement id is this ad's id in the SDK's logs. */
    public String getAdId() {
        // Reads the same field as getAdnPlacementId and getUnitId.
        return adnPlacementId;
    }

    public String getAdapter() {
        return adapter;
    }

    public String getKey() {
        // Joins the channel id and the network placement id: channel 9 with unit u1 gives 9-u1.
        // AdStatsManager and ChainLoader use this key to group and match items.
        return channelId + "-" + adnPlacementId;
    }

    public int getHeaderBidding() {
        return headerBidding;
    }

    public boolean isBidding() {
        // Only a headerBidding of exactly 1 counts; 0 or any other value marks a non-bidding ad.
        return headerBidding == 1;
    }

    public int getBiddingMode() {
        return biddingMode;
    }

    public HbInfo getHbInfo() {
        return hbInfo;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public double getFloorPrice() {
        return floorPrice;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public double getPriceRatio() {
        return priceRatio;
    }

    public Float getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(Float exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public double getCurrencyCoefficient() {
        return currencyCoefficient;
    }

    public void setCurrencyCoefficient(double currencyCoefficient) {
        this.currencyCoefficient = currencyCoefficient;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * PriorityStrategy.initialize clears both flags before each item is started.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    /** A loaded ad of this source is waiting to be shown. */
    public boolean isReady() {
        return ready;
    }

    public void setSecondBid(int secondBid) {
        this.secondBid = secondBid;
    }

    public void setSdkOperationBidType(int sdkOperationBidType) {
        this.sdkOperationBidType = sdkOperationBidType;
    }

    /** The network's name, as the SDK's logs show it. */
    public String getName() {
        // Reads the same field as getChannelName.
        return channelName;
    }

    /** The network's unit (placement) id. */
    public String getUnitId() {
        return adnPlacementId;
    }

    /** This ad's id among the ready ads: its network and unit. */
    public String getId() {
        // Delegates to getKey, so two items of the same network and unit share an id.
        return getKey();
    }

    public String getEcpm() {
        // Returns the price string as stored, the same value getPrice returns.
        return price;
    }

    public int getSubCategory() {
        return subCategory;
    }

    /** The network's own load timeout in ms (0: the manager's default). */
    public int getLoadTimeout() {
        return loadTimeout;
    }

    /** For a bidding ad at the load timeout: 1 loads it once more, 0 takes a preload that succeeded. */
    public int getLoadMode() {
        return loadMode;
    }

    public void setLoadId(String loadId) {
        this.loadId = loadId;
    }

    /**
     * loadStarted, loadSuccess and loadFailed are separate flags; nothing here keeps them
     * exclusive, and reset clears all three.
     */
    public void setLoadStarted(boolean loadStarted) {
        this.loadStarted = loadStarted;
    }

    public boolean isLoadStarted() {
        return loadStarted;
    }

    public void setLoadSuccess(boolean loadSuccess) {
        this.loadSuccess = loadSuccess;
    }

    public boolean isLoadSuccess() {
        return loadSuccess;
    }

    public void setLoadFailed(boolean loadFailed, WMAdapterError error) {
        this.loadFailed = loadFailed;
        // The error is stored even when loadFailed is false, and getPreloadAdapterError returns
        // this same field.
        this.loadError = error;
    }

    public boolean isLoadFailed() {
        return loadFailed;
    }

    public void setAdapterReadyTime(long adapterReadyTime) {
        this.adapterReadyTime = adapterReadyTime;
    }

    /** A loaded ad is shown only within the SDK config's ready expiry. */
    public boolean isExpired() {
        // A ready time of zero, which is the state after construction or reset, never expires.
        // Otherwise, with a 30000 ms expiry from SdkConfigManager, an ad ready at time T counts as
        // expired from T + 30001 ms on.
        return adapterReadyTime > 0
                && System.currentTimeMillis() - adapterReadyTime > SdkConfigManager.getInstance().getReadyExpireMillis();
    }

    public void setTimeoutState(int timeoutState) {
        this.timeoutState = timeoutState;
    }

    /** Loaded ahead by the chain loader while the bids were pending. */
    public boolean isPreload() {
        return preload;
    }

    public boolean isPreloadSuccess() {
        return preloadSuccess;
    }

    public boolean isPreloadFailed() {
        return preloadFailed;
    }

    public WMAdapterError getPreloadAdapterError() {
        // Returns the load error only while preloadFailed is set, so a plain load failure does not
        // show up as a preload error.
        return preloadFailed ? loadError : null;
    }

    public boolean isPreloadWaiting() {
        return preloadWaiting;
    }

    public void setPreloadWaiting(boolean preloadWaiting) {
        this.preloadWaiting = preloadWaiting;
    }

    /** A loaded ad of an earlier load taken again. */
    public boolean isReuse() {
        return reuse;
    }

    public boolean isReuseWaiting() {
        return reuseWaiting;
    }

    public void setReuseWaiting(boolean reuseWaiting) {
        this.reuseWaiting = reuseWaiting;
    }

    /** Forgets this load's state, so a later load starts the ad afresh. */
    public void reset() {
        // Level, index, loading, cached, ready, the bid settings, price and loadId are left as
        // they are, so the item keeps its waterfall position.
        loadStarted = loadSuccess = loadFailed = false;
        loadError = null;
        adapterReadyTime = 0;
        timeoutState = 0;
        preload = preloadSuccess = preloadFailed = preloadWaiting = false;
        reuse = reuseWaiting = false;
    }
}
