/*
 * A missing or non-array gids entry gives an empty set.
 */
package ixvetro.client.core.feature.shelf.sync;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reads a cloud sync result: {"gids":[...]} lists the books the account holds. */
public final class SyncParser {
    public static Set<Long> parse(JSONObject json) {
        Set<Long> gids = new HashSet<>();
        JSONArray array = json.optJSONArray("gids");
        for (int i = 0; array != null && i < array.length(); i++) {
            // optLong yields 0 for an entry that is not a number, and repeated gids collapse in
            // the set.
            gids.add(array.optLong(i));
        }
        return gids;
    }
}
