/*
 * Static helpers with no state. Two wrap InputMethodManager to show or hide the soft keyboard. Two
 * move a view between parents, and attachView always detaches the view first so addView never gets
 * a view that still has a parent.
 */
package app.core.novel.feature.common.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * The purchase panels' view helpers: the soft keyboard, and moving a view into or out of a parent.
 */
public final class NovelViewUtils {
    private NovelViewUtils() {
    }

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        // The keyboard is hidden by the window token of the given view, so that token decides
        // which window's input is closed.
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(Context context, EditText input) {
        // Focus comes first so the input method has a focused editor to attach to.
        input.requestFocus();
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Adds the view to the parent, taking it from its old parent first. */
    public static void attachView(ViewGroup parent, View view) {
        // Removing first matters because ViewGroup.addView throws when the view already has a
        // parent.
        detachView(view);
        parent.addView(view);
    }

    public static void detachView(View view) {
        // Only a ViewGroup parent is removed from; a null view or a view with no parent is left as
        // it is.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
