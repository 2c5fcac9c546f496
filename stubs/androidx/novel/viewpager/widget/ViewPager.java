// Stand-in for a renamed copy of androidx ViewPager (served library): a thin class on the served one.
package androidx.novel.viewpager.widget;

import android.content.Context;

public class ViewPager extends androidx.viewpager.widget.ViewPager {

    public ViewPager(Context context) {
        super(context);
    }

    /** The renamed copy's page listener: f is the scroll state's change, g the page selected. */
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float offset, int offsetPixels);

        void f(int state);

        void g(int position);
    }
}
