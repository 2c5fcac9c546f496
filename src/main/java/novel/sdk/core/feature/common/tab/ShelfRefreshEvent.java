package novel.sdk.core.feature.common.tab;

/** The shelf's books changed elsewhere: the shelf reads them again. */
public class ShelfRefreshEvent {
}
