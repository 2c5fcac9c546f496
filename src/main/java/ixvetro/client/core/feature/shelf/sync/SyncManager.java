/*
 * One shared instance whose methods all take its lock. applyResult replaces the previous result
 * rather than merging with it, and the set starts empty.
 */
package ixvetro.client.core.feature.shelf.sync;

import java.util.HashSet;
import java.util.Set;

/** The books the last cloud sync found in the account; a shelf book not among them is not synced. */
public class SyncManager {
    private static final SyncManager INSTANCE = new SyncManager();
    private final Set<Long> syncedGids = new HashSet<>();

    public static SyncManager getInstance() {
        return INSTANCE;
    }

    public synchronized void applyResult(Set<Long> gids) {
        syncedGids.clear();
        // Copies the gids in, so later changes to the caller's set do not reach it.
        syncedGids.addAll(gids);
    }

    public synchronized void clearResult() {
        syncedGids.clear();
    }

    public synchronized boolean isSynced(long gid) {
        return syncedGids.contains(gid);
    }
}
