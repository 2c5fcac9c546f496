/*
 * On a debounced click, removes a given child view from the container view.
 */
package app.speech.ui;

import android.view.View;
import android.view.ViewGroup;

public class ViewRemoveClickListener extends DebouncedClickListener {

    public final ViewGroup container;
    public final ViewGroup child;

    public ViewRemoveClickListener(ViewGroup container, ViewGroup child) {
        this.container = container;
        this.child = child;
    }

    @Override
    public void onSingleClick(View v) {
        container.removeView(child);
    }

}
