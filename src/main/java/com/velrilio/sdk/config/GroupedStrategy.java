/*
 * Splits a list of ad items into consecutive groups of at most maxCount items and hands them to a
 * load listener one group at a time. The constructor partitions its own copy of the items and
 * records which are already ready. initialize reports the first group. Each loadBackup call
 * removes a finished item and moves to the next group only once the current one is empty.
 * groupIndex and currentItems carry this state between calls, so initialize must run before
 * loadBackup.
 */
package com.velrilio.sdk.config;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMLogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GroupedStrategy extends BaseStrategy {
    public StrategyLoader.LoadListener listener;
    /**
     * Always holds at least one list, because splitIntoGroups adds either the partitions or the
     * whole list, which initialize relies on when it reads index 0.
     */
    public List<List<AdItem>> groups;
    /**
     * Items of the active group still pending; loadBackup shrinks it and refills it from the next
     * group.
     */
    public List<AdItem> currentItems;
    public List<AdItem> readyItems;
    public int maxCount;
    public int groupIndex = 0;

    public GroupedStrategy(StrategyLoader.LoadListener listener, List<AdItem> items, int maxCount) {
        this.listener = listener;
        this.maxCount = maxCount;
        this.groups = new ArrayList<>();
        this.currentItems = new ArrayList<>();
        this.readyItems = new ArrayList<>();
        CopyOnWriteArrayList<AdItem> copy = new CopyOnWriteArrayList<>(items);
        this.splitIntoGroups(copy);
    }

    /**
     * A maxCount of zero or less means one group with all items. The group count uses ceiling
     * division: 7 items with maxCount 3 give groupSize 3 and (7 + 2) / 3 = 3 groups, covering 0-3,
     * 3-6 and 6-7. An empty list gives groupSize 0, skips the division and adds one empty group.
     */
    public final void splitIntoGroups(List<AdItem> items) {
        int groupSize;
        if (this.maxCount <= 0) {
            groupSize = items.size();
        } else {
            groupSize = Math.min(items.size(), this.maxCount);
        }

        int i;
        int start;
        if (groupSize < items.size()) {
            int total = items.size();
            int groupCount = (total + groupSize - 1) / groupSize;

            for(i = 0; i < groupCount; ++i) {
                start = i * groupSize;
                int end = Math.min((i + 1) * groupSize, total);
                List<AdItem> group = items.subList(start, end);
                this.groups.add(group);
            }
        } else {
            this.groups.add(items);
        }

        for(i = 0; i < items.size(); ++i) {
            AdItem item = items.get(i);
            if (item.isReady()) {
                this.readyItems.add(item);
            }
        }

    }

    @Override
    public void initialize() {
        this.groupIndex = 0;
        List<AdItem> currentGroup = this.groups.get(0);
        this.currentItems.clear();
        this.currentItems.addAll(currentGroup);
        WMLogUtil.d(WMLogUtil.TAG, "WMStrategyB-------initializeADStrategyList:" + this.maxCount + ":" + this.currentItems.size() + ":" + this.readyItems.size());
        if (this.readyItems.size() > 0) {
            AdItem readyItem = this.readyItems.get(0);
            // A ready item outside the first group is reported before that group and flagged as
            // loading; its level and index are left unchanged.
            if (!this.currentItems.contains(readyItem)) {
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

        for(int i = 0; i < currentGroup.size(); ++i) {
            AdItem item = currentGroup.get(i);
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
        WMLogUtil.d(WMLogUtil.TAG, "WMStrategyB-------loadBackupStrategy-----1:" + this.groupIndex + ":" + currentItem.getAdId());
        if (this.currentItems != null) {
            // The method returns while the current group still has pending items; the group
            // advances only when the last one is removed.
            if (this.currentItems.contains(currentItem)) {
                this.currentItems.remove(currentItem);
            }

            if (this.currentItems.size() > 0) {
                return;
            }
        }

        // Example: with three groups, emptying the first moves groupIndex from 0 to 1 and loads
        // group 1 with level 2. Past the last group the index keeps growing and nothing is loaded.
        ++this.groupIndex;
        WMLogUtil.d(WMLogUtil.TAG, "WMStrategyB-------loadBackupStrategy-----2:" + this.groupIndex + ":" + this.groups.size());
        if (this.groupIndex < this.groups.size()) {
            List<AdItem> group = this.groups.get(this.groupIndex);
            this.currentItems.clear();
            this.currentItems.addAll(group);

            for(int i = 0; i < group.size(); ++i) {
                AdItem item = group.get(i);
                item.setLevel(this.groupIndex + 1);
                item.setIndex(i + 1);
                item.setLoading(false);
                item.setCached(false);
                if (this.listener != null) {
                    WindMillError error = BaseStrategy.validateItem(item);
                    if (error != null) {
                        this.listener.onItemFailed(item, error);
                    } else {
                        // Later groups are reported through onItemLoaded, whereas initialize uses
                        // onItemReady.
                        this.listener.onItemLoaded(item);
                    }
                }
            }
        }

    }

    @Override
    public List<AdItem> getCurrentItems() {
        // Returns a snapshot copy, so callers can iterate while loadBackup changes the list.
        return new CopyOnWriteArrayList<>(this.currentItems);
    }

    @Override
    public void markAllLoaded() {
        // Sets the index to the group count, so the next loadBackup that empties the group moves
        // past the end and loads nothing.
        this.groupIndex = this.groups.size();
    }
}
