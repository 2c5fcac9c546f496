/*
 * Reads and writes whole string sets, copying each set before changing it and writing the copy
 * back with apply.
 */
package ixvetro.client.core.feature.shelf.group;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.novel.sdk.base.context.AppContext;

/**
 * The shelf's groups, kept in the "novel_shelf_groups" preferences: the names of the groups ("groups") and
 * the gids of the default group ("default").
 */
public class ShelfGroupManager {
    private static final ShelfGroupManager INSTANCE = new ShelfGroupManager();
    public static final String DEFAULT_GROUP = "default";

    public static ShelfGroupManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        return AppContext.get().getSharedPreferences("novel_shelf_groups", 0);
    }

    /** The number of groups the user made (the default group aside). */
    public static int getGroupCount() {
        Set<String> groups = prefs().getStringSet("groups", new HashSet<String>());
        // For example {"default", "a", "b"} gives 2; without the default entry every name counts.
        return groups.contains(DEFAULT_GROUP) ? groups.size() - 1 : groups.size();
    }

    /** Makes the default group if it is not there. */
    public void prepareDefaultGroup() {
        // Android forbids changing the set that getStringSet returns, hence the copy.
        Set<String> groups = new HashSet<>(prefs().getStringSet("groups", new HashSet<String>()));
        // add returns false when the default group is already there, so nothing is written in that
        // case.
        if (groups.add(DEFAULT_GROUP)) {
            prefs().edit().putStringSet("groups", groups).apply();
        }
    }

    public void addToDefaultGroup(List<String> gids) {
        Set<String> members = new HashSet<>(prefs().getStringSet(DEFAULT_GROUP, new HashSet<String>()));
        // A set, so gids already in the group are not added twice; an empty list still writes the
        // unchanged set.
        members.addAll(gids);
        prefs().edit().putStringSet(DEFAULT_GROUP, members).apply();
    }
}
