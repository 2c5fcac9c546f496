package app.novel.freetime;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import ixvetro.core.novel.discovery.shelf.group.ShelfItem;

/** The shelf's order and the books' temporary free deadlines. */
public class FreeTimeManager {
    private static final FreeTimeManager INSTANCE = new FreeTimeManager();

    public final Comparator<ShelfItem> sortComparator = new ShelfTimeComparator(this);
    private final Map<Long, Long> tempFreeDeadlines = new HashMap<>();

    public static FreeTimeManager getInstance() {
        return INSTANCE;
    }

    /** The gid as the server writes it; null for no gid. */
    public static String toGidString(Long gid) {
        return gid == null ? null : String.valueOf(gid);
    }

    /** A book's temporary free deadline in ms, -1 for none. */
    public synchronized void putTempFreeDeadline(long gid, long deadline) {
        tempFreeDeadlines.put(gid, deadline);
    }
}
