/*
 * Copies the groups of the account named by "lastUid" into the "anonymous" account and records
 * that account as "lastCopiedUid" in the same "shelfgroup" preferences.
 * MergeAnonymousToCurrentTask writes "lastUid" on login, so this task runs after a login to have
 * anything to copy.
 */
package ixvetro.core.novel.discovery.shelf.group;

import android.content.SharedPreferences;

import ixvetro.core.novel.discovery.shelf.db.ShelfBookRepo;
import sdk.core.novel.service.app.AppContext;

/** On logout: the last account's groups are copied to the anonymous account, once per account. */
public class CopyLastToAnonymousTask implements Runnable {
    @Override
    public void run() {
        SharedPreferences prefs = AppContext.getAppContext().getSharedPreferences("shelfgroup", 0);
        String lastUid = prefs.getString("lastUid", "");
        // No account logged in yet, or this account's groups already copied: if lastUid and
        // lastCopiedUid are both "u1", nothing is copied again until another account logs in.
        if (lastUid.isEmpty() || lastUid.equals(prefs.getString("lastCopiedUid", ""))) {
            return;
        }
        ShelfBookRepo repo = ShelfBookRepo.getInstance();
        for (ShelfBookEntry entry : repo.getGroups(lastUid)) {
            // put replaces an anonymous group of the same id, so the account's version wins over
            // the anonymous one.
            repo.put(copy(entry, "anonymous"));
        }
        // Recorded only after all groups are copied.
        prefs.edit().putString("lastCopiedUid", lastUid).apply();
    }

    static ShelfBookEntry copy(ShelfBookEntry entry, String uid) {
        ShelfBookEntry copy = new ShelfBookEntry();
        copy.uid = uid;
        copy.groupId = entry.groupId;
        copy.name = entry.name;
        copy.createTime = entry.createTime;
        copy.updateTime = entry.updateTime;
        // The copy keeps the same group id, times and gid string; only the account changes.
        copy.gids = entry.gids;
        return copy;
    }
}
