/*
 * Bridges PagerAdapter's object-keyed pages to plain views. The subclass only creates a view per
 * position and hears which view is current. Each page object is the view itself, so a page matches
 * only its own view. Adding and removing views from the container stays in this class.
 */
package novel.sdk.core.lib.ui.view.custom.pager.tab;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Pager adapter whose pages are plain views that the subclass creates per position.
 */
public abstract class BasePagerTabAdapter extends PagerAdapter {
    public abstract View createTabView(ViewGroup containerView, int position);

    /** Told which page is the current one. */
    public abstract void setPrimaryItem(View view, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = createTabView(container, position);
        if (view != null) {
            container.addView(view);
        }
        // When the subclass returns null, a fresh placeholder object still keys the page; it never
        // matches a view and is never added or removed.
        return view != null ? view : new Object();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only views were ever added to the container, so only views are removed.
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Narrows the pager's call to the view overload; placeholder pages are never passed on.
        if (object instanceof View) {
            setPrimaryItem((View) object, position);
        }
    }
}
