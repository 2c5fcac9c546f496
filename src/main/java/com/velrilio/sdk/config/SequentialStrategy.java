/*
 * Keeps a sliding window of at most maxCount active ad items from an ordered list and reports them
 * to a load listener. initialize activates the first items. Each loadBackup call for an active
 * item swaps it for the next unused item and gives the replacement a higher level. loadedCount
 * marks the next item to bring in and is shared by these calls, so initialize must run first.
 */
package com.velrilio.sdk.config;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMLogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SequentialStrategy extends BaseStrategy {
    public StrategyLoader.LoadListener listener;
    public List<AdItem> allItems;
    public List<AdItem> readyItems;
    public List<AdItem> loadedItems;
    public int maxCount;
    /**
     * Index into allItems of the next item to activate; equals the number of items handed out so
     * far.
     */
    public int loadedCount = 0;
    /**
     * Incremented for each replacement, so the first backup gets level 2 and the next level 3.
     */
    public int backupLevel;

    public SequentialStrategy(StrategyLoader.LoadListener listener, List<AdItem> items, int maxCount) {
        this.listener = listener;
        this.allItems = new CopyOnWriteArrayList<>(items);
        this.maxCount = maxCount;
        this.loadedItems = new ArrayList<>();
        this.readyItems = new ArrayList<>();
        this.backupLevel = 1;

        for(int i = 0; i < this.allItems.size(); i++) {
            AdItem item = this.allItems.get(i);
            if (item.isReady()) {
                this.readyItems.add(item);
            }
        }

    }

    @Override
    public List<AdItem> getCurrentItems() {
        // Returns a snapshot copy, so callers can iterate while loadBackup swaps items.
        return new CopyOnWriteArrayList<>(this.loadedItems);
    }

    @Override
    public void initialize() {
        int endIndex;
        // Example: 5 items with maxCount 2 activate items 0 and 1 and leave loadedCount at 2; a
        // maxCount of 0 or less activates all items.
        if (this.maxCount <= 0) {
            endIndex = this.allItems.size();
        } else {
            endIndex = Math.min(this.allItems.size(), this.maxCount);
        }

        this.loadedCount = endIndex;
        this.loadedItems.clear();
        this.loadedItems.addAll(this.allItems.subList(0, endIndex));
        WMLogUtil.d(WMLogUtil.TAG, "WMStrategyA-------initializeADStrategyList:" + this.maxCount + ":" + this.loadedItems.size() + ":" + this.readyItems.size());
        if (this.readyItems.size() > 0) {
            AdItem readyItem = this.readyItems.get(0);
            // A ready item beyond the first window is reported up front and flagged as loading.
            if (!this.loadedItems.contains(readyItem)) {
                readyItem.setLoading(true);
                if (this.listener != null) {
                    WindMillError error = BaseStrategy.validateItem(readyItem);
                    if (error != null) {
                        this.listener.onItemFailed(readyItem, error);
                    } else {
                        this.listener.onItemReady(readyItem);
                    }
                }
            }
        }

        for(int i = 0; i < endIndex; ++i) {
            AdItem item = this.allItems.get(i);
            item.setLevel(1);
            item.setIndex(i + 1);
            item.setLoading(false);
            item.setCached(false);
            if (this.listener != null) {
                WindMillError error = BaseStrategy.validateItem(item);
                if (error != null) {
                    this.listener.onItemFailed(item, error);
                } else {
                    this.listener.onItemReady(item);
                }
            }
        }

    }

    @Override
    public synchronized void loadBackup(AdItem currentItem) {
        WMLogUtil.d(WMLogUtil.TAG, "WMStrategyA-------loadBackupStrategy:" + this.loadedCount + ":" + currentItem.getAdId());
        // Calls for items outside the window only log, so a repeated call for an already replaced
        // item cannot pull in another one.
        if (this.loadedItems == null || this.loadedItems.contains(currentItem)) {
            if (this.loadedCount < this.allItems.size()) {
                ++this.backupLevel;
                // Continuing the example, the first backup activates item 2 with index 3 and level
                // 2; once loadedCount reaches the list size the call does nothing.
                AdItem nextItem = this.allItems.get(this.loadedCount);
                nextItem.setLevel(this.backupLevel);
                nextItem.setIndex(this.loadedCount + 1);
                nextItem.setLoading(false);
                nextItem.setCached(false);
                ++this.loadedCount;
                if (this.loadedItems != null) {
                    this.loadedItems.remove(currentItem);
                    this.loadedItems.add(nextItem);
                }

                if (this.listener != null) {
                    WindMillError error = BaseStrategy.validateItem(nextItem);
                    if (error != null) {
                        this.listener.onItemFailed(nextItem, error);
                    } else {
                        // Replacements are reported through onItemLoaded, initial items through
                        // onItemReady.
                        this.listener.onItemLoaded(nextItem);
                    }
                }
            }

        } else {
            WMLogUtil.d(WMLogUtil.TAG, "-------------loadBackupStrategy---A-----------");
        }
    }

    @Override
    public void markAllLoaded() {
        // Leaves no item to activate, so later loadBackup calls add nothing.
        this.loadedCount = this.allItems.size();
    }
}
