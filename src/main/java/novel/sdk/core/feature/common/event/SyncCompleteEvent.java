/*
 * The constructor keeps the caller's set itself, so later changes to that set show through.
 */
package novel.sdk.core.feature.common.event;

import java.util.Set;

/** A cloud sync ended: the gids of the books the account holds. */
public class SyncCompleteEvent {
    public final Set<Long> gids;

    public SyncCompleteEvent(Set<Long> gids) {
        this.gids = gids;
    }
}
