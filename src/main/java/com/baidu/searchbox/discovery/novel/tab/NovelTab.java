/*
 * Base for tabs that hold a context, attached and selected flags and a position, all read by
 * subclasses. Subclasses build their view in createView and override the mostly empty lifecycle
 * hooks. onTabSelected marks the tab attached and selected, onTabUnSelected clears only selected,
 * and markDetached clears only attached.
 */
package com.baidu.searchbox.discovery.novel.tab;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import sdk.core.novel.browser.env.AppContext;

public abstract class NovelTab {
    /**
     * Copied from AppContext.DEBUG once, when the class is initialized.
     */
    public static final boolean DEBUG = AppContext.DEBUG;
    /**
     * Starts as the constructor's context and is replaced by the activity in attach.
     */
    public Context context;
    public boolean attached = false;
    public boolean selected;

    public abstract View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle);

    public NovelTab(Context context) {
        this.context = context;
    }

    public void attach(Activity activity) {
        this.context = activity;
        this.attached = true;
    }

    public boolean isAttached() {
        return this.attached;
    }

    public Context getContext() {
        return this.context;
    }

    public void onTabUnSelected() {
        this.selected = false;
        if (DEBUG) {
            String str = "" + getClass().getSimpleName() + " onTabUnSelected ";
        }
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onTabSelected() {
        if (DEBUG) {
            String str = "" + getClass().getSimpleName() + " onTabSelected ";
        }
        // Selecting a tab also marks it attached, even if attach was never called.
        this.attached = true;
        this.selected = true;
    }

    public void onNightModeChanged(boolean isNight) {
        if (DEBUG) {
            String str = "" + getClass().getSimpleName() + " onNightModeChanged ";
        }
    }

    public void markDetached() {
        this.attached = false;
    }

    public void onDestroy() {
        if (DEBUG) {
            String str = "" + getClass().getSimpleName() + " onDestroy ";
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return this.position;
    }

    /**
     * Defaults to 0; NovelWebTab compares it with 2 to decide whether a selected tab leaves the
     * manager's list.
     */
    public int position;
}
