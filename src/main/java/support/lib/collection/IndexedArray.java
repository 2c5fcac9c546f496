package support.lib.collection;

import java.util.ArrayList;

/** A list kept in the order its items were added. */
public class IndexedArray<T> extends ArrayList<T> {
}
