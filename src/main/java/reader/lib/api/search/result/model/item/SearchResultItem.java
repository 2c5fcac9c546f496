/*
 * Plain holder with two public string fields and no checks.
 */
package reader.lib.api.search.result.model.item;

/** A book found by a search: its id and cover. */
public class SearchResultItem {
    public String id;
    public String cover;
}
