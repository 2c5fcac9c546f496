/*
 * One shared instance whose item list update rebuilds wholesale under its lock.
 */
package sdk.core.novel.discovery.shelf.promo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The reader bottom's operation entries of the book's free-state answer; a promotion banner takes their place. */
public final class ReaderBottomManager {
    private static final ReaderBottomManager INSTANCE = new ReaderBottomManager();
    public final List<JSONObject> items = new ArrayList<>();

    public static ReaderBottomManager getInstance() {
        return INSTANCE;
    }

    public synchronized void update(JSONArray entries, boolean bannerShown) {
        // Cleared first, so a null array and a shown banner both leave the list empty.
        items.clear();
        // With bannerShown true the loop never runs; elements that are not JSON objects are
        // dropped.
        for (int i = 0; !bannerShown && entries != null && i < entries.length(); i++) {
            JSONObject entry = entries.optJSONObject(i);
            if (entry != null) {
                items.add(entry);
            }
        }
    }
}
