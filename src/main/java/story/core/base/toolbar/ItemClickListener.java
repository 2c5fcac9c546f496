/*
 * A callback that receives the clicked view together with the ToolbarItem it shows.
 */
package story.core.base.toolbar;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, ToolbarItem item);
}
