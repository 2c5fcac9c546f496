/*
 * Exposes, as a list, the Refreshable parts that a refresh reaches.
 */
package shared.core.base.modules.content.refresh;

import java.util.List;

/** Holds the parts that a refresh broadcast reaches. */
public interface RefreshTarget {
    List<Refreshable> getRefreshables();
}
