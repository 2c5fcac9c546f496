/*
 * Something that updates itself when onRefresh is called.
 */
package shared.core.base.modules.content.refresh;

public interface Refreshable {
    void onRefresh();
}
