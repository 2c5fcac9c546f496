// Stand-in for a renamed copy of androidx LinearLayoutManager (served library): a thin class on the served one.
package androidx.novel.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends androidx.recyclerview.widget.LinearLayoutManager {

    public LinearLayoutManager(Context context) {
        super(context);
    }

    /** findFirstVisibleItemPosition */
    public int d() {
        return findFirstVisibleItemPosition();
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
