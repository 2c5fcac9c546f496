/*
 * Reads the first and last visible positions of the reader list. Only a LinearLayoutManager, or a
 * subclass such as GridLayoutManager, is asked. Any other manager gives -1, which is also what
 * LinearLayoutManager returns when no item is visible.
 */
package sdk.reader.core.widget.layout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** The visible range of the reader's page list. */
public final class ThemeInflater {
    private ThemeInflater() {
    }

    public static int findFirstVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        return layoutManager instanceof LinearLayoutManager
                ? ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() : -1;
    }

    public static int findLastVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        return layoutManager instanceof LinearLayoutManager
                ? ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() : -1;
    }
}
