/*
 * Copies each anonymous group into the logged-in account unless a group of that id is already
 * found, then writes the account as "lastUid" for CopyLastToAnonymousTask to read on logout.
 */
package ixvetro.core.novel.discovery.shelf.group;

import app.story.loader.AppSettings;
import ixvetro.core.novel.discovery.shelf.db.ShelfBookRepo;
import sdk.core.novel.service.app.AppContext;

/**
 * On login: the anonymous groups join the logged-in account's (its own group of the same id stays),
 * and the account is remembered as the one to copy back on logout.
 */
public class MergeAnonymousToCurrentTask implements Runnable {
    @Override
    public void run() {
        String uid = AppSettings.getLoginUid();
        ShelfBookRepo repo = ShelfBookRepo.getInstance();
        for (ShelfBookEntry entry : repo.getGroups("anonymous")) {
            // The check goes through getGroup, which keys by AppSettings.getCurrentUid(), while
            // the copy is stored under the login uid read above.
            if (repo.getGroup(entry.groupId) == null) {
                repo.put(CopyLastToAnonymousTask.copy(entry, uid));
            }
        }
        // apply writes the preference asynchronously; the in-memory value is updated at once.
        AppContext.getAppContext().getSharedPreferences("shelfgroup", 0).edit().putString("lastUid", uid).apply();
    }
}
