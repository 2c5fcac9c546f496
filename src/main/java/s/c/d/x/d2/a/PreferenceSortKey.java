/*
 * Comparable key that PreferenceAdapter keeps in a sorted list, so rows with the same class,
 * layout and widget layout share one view type found by binary search.
 */
package s.c.d.x.d2.a;

public class PreferenceSortKey implements Comparable<PreferenceSortKey>{
    public String className;
    public int depth;
    public int order;

    private PreferenceSortKey() {
    }

    public PreferenceSortKey(AdapterRefreshTask task) {
        this();
    }

    // Orders by class name, then order, then depth
    @Override
    public int compareTo(PreferenceSortKey other) {
        PreferenceSortKey key = (PreferenceSortKey)other;
        // className must be set before comparing; buildSortKey sets it on every key it fills.
        int result = this.className.compareTo(key.className);
        if(result == 0) {
            if(this.order == key.order) {
                if(this.depth == key.depth) {
                    result = 0;
                } else {
                    // Ties are broken by plain subtraction of resource ids, e.g. 5 against 3 gives
                    // 2.
                    result = this.depth - key.depth;
                }
            } else {
                result = this.order - key.order;
            }
        }

        return result;
    }

    public static int setOrder(PreferenceSortKey key, int order) {
        key.order = order;
        return order;
    }

    public static String setClassName(PreferenceSortKey key, String className) {
        key.className = className;
        return className;
    }

    public static int setDepth(PreferenceSortKey key, int depth) {
        key.depth = depth;
        return depth;
    }
}
