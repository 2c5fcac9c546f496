package sdk.core.novel.discovery.shelf;

/** The data behind a home bar's tabs (ShelfTabController.dataSource); nothing in the build fills or reads it. */
public class TabDataSource {
}
