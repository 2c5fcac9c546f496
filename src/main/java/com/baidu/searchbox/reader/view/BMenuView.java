/*
 * Base panel for the reader's menus, which starts hidden. show and dismiss switch its visibility
 * and notify the listeners. addButton builds buttons that report a numeric id to the shared click
 * listener. Subclasses build their content in their constructors and use the listener fields
 * declared here.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A menu panel of the reader.
 */
public class BMenuView extends FrameLayout {
    /** The menu's day or night look. */
    public enum AlphaMode {
        Day,
        Night
    }

    /**
     * Told which row of a menu list was tapped.
     */
    public interface MenuListener {
        void onItemClick(int position);
    }

    public BMenuView(Context context) {
        super(context);
        // Every menu starts gone, so isShowing stays false until show is called.
        setVisibility(GONE);
    }

    /** Told which button of a menu was tapped, by the button's id. */
    public interface OnMenuClickListener {
        void onMenuClick(int id);
    }

    /** Told when the read-aloud sleep timer starts or stops. */
    public interface SpeechTimerListener {
        void onTimerStateChanged(boolean isRunning);
    }

    /** Told when a menu has come up or gone. */
    public interface MenuAnimationListener {
        void onMenuAnimationEnd(BMenuView menu, boolean shown);
    }

    /** Told when a menu has gone, so the menu asked for next can come up. */
    public interface MenuInternalAnimationListener {
        void onMenuDismissed(BMenuView menu);
    }

    /**
     * Public, so subclasses and callers can read or replace it directly; addButton reads it only
     * when a button is tapped.
     */
    public OnMenuClickListener menuClickListener;
    public MenuAnimationListener menuAnimationListener;
    public MenuInternalAnimationListener menuInternalAnimationListener;

    public void setMenuClickListener(OnMenuClickListener listener) {
        menuClickListener = listener;
    }

    public void setMenuAnimationListener(MenuAnimationListener listener) {
        menuAnimationListener = listener;
    }

    public void setMenuInternalAnimationListener(MenuInternalAnimationListener listener) {
        menuInternalAnimationListener = listener;
    }

    public void show() {
        setVisibility(VISIBLE);
        // Raises the panel above its siblings in the parent, so it is drawn over them and gets
        // their touches.
        bringToFront();
        // Called right away, since no animation runs here; "animation end" here just means the
        // panel has become visible.
        if (menuAnimationListener != null) {
            menuAnimationListener.onMenuAnimationEnd(this, true);
        }
    }

    /**
     * Visibility is set to gone before any listener runs, so isShowing already reports false
     * inside them. The internal dismissed callback fires before the general one, so the next menu
     * can come up first.
     */
    public void dismiss() {
        setVisibility(GONE);
        if (menuInternalAnimationListener != null) {
            menuInternalAnimationListener.onMenuDismissed(this);
        }
        if (menuAnimationListener != null) {
            menuAnimationListener.onMenuAnimationEnd(this, false);
        }
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Also true when the view is INVISIBLE, not only when it is GONE.
     */
    public boolean isHidden() {
        return !isShowing();
    }

    public void resetAnimation() {
        // Stops any animation set on this view; show and dismiss start none themselves.
        clearAnimation();
    }

    /** Adds a button with that word that tells the click listener its id. */
    public TextView addButton(ViewGroup parent, int textId, final int id) {
        TextView button = new TextView(getContext());
        button.setText(textId);
        // The padding is in raw pixels, not density-independent units.
        button.setPadding(16, 16, 16, 16);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (menuClickListener != null) {
                    // Each button keeps its own id, so many buttons can share one listener and
                    // still be told apart.
                    menuClickListener.onMenuClick(id);
                }
            }
        });
        parent.addView(button);
        return button;
    }
}
