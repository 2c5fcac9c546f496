/*
 * Keeps every account's shelf groups in one map keyed "uid/groupId", in the order the keys were
 * first added. put, getGroup and getGroups share the instance's lock, so the logout and login
 * tasks can read and write it from different threads.
 */
package ixvetro.core.novel.discovery.shelf.db;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.story.loader.AppSettings;
import ixvetro.core.novel.discovery.shelf.group.ShelfBookEntry;

/** The shelf groups of each account, by account and group id. */
public final class ShelfBookRepo {
    private static final ShelfBookRepo INSTANCE = new ShelfBookRepo();
    private final Map<String, ShelfBookEntry> groups = new LinkedHashMap<>();

    public static ShelfBookRepo getInstance() {
        return INSTANCE;
    }

    public synchronized void put(ShelfBookEntry entry) {
        // A group with the same account and id replaces the stored one without changing its place;
        // uid "anonymous" with group "g1" is stored as "anonymous/g1", and a null uid becomes
        // "null/g1".
        groups.put(entry.uid + "/" + entry.groupId, entry);
    }

    /** A group of the current account. */
    public synchronized ShelfBookEntry getGroup(String groupId) {
        // Looks up under AppSettings.getCurrentUid(), so the answer depends on which account the
        // settings hold at call time.
        return groups.get(AppSettings.getCurrentUid() + "/" + groupId);
    }

    public synchronized List<ShelfBookEntry> getGroups(String uid) {
        List<ShelfBookEntry> list = new ArrayList<>();
        for (ShelfBookEntry entry : groups.values()) {
            // Entries with a null uid never match, even when uid is null.
            if (entry.uid != null && entry.uid.equals(uid)) {
                list.add(entry);
            }
        }
        return list;
    }
}
