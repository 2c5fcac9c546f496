/*
 * Base for views built from a layout resource. The constructor runs fixed hooks in order:
 * attributes are read before the layout is inflated into this frame, and views are found after it,
 * followed by data, listeners and one theme pass. Theme-aware subclasses are also registered on
 * the event bus for theme changes and unregistered when detached.
 */
package com.baidu.searchbox.novel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.story.loader.ThemeChangedEvent;
import sdk.novel.core.skin.night.NightModeUtils;
import sdk.client.base.bus.EventBus;

/**
 * A view made from its layout: reads its attributes, inflates the layout into itself, finds its
 * views, fills its data, sets its listeners and applies the theme. A theme-aware view applies it
 * again on each theme change, until it leaves the window.
 */
public abstract class BaseNovelCustomView extends FrameLayout {
    public BaseNovelCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // These hooks run inside the superclass constructor, before the subclass's field
        // initializers. A field set in a hook that also has an initializer is reset once this
        // constructor returns.
        initAttributes(attrs);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        initViews();
        initData();
        initListeners();
        onThemeChanged();
        // Read only here, in the constructor, so an override must not depend on subclass fields.
        if (isThemeAware()) {
            EventBus.getInstance().register(this, ThemeChangedEvent.class, event -> onThemeChanged());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getInstance().unregister(this);
    }

    public boolean isThemeAware() {
        return false;
    }

    public boolean isNightMode() {
        return NightModeUtils.isNightMode();
    }

    public abstract void initAttributes(AttributeSet attrs);

    public abstract void initData();

    public abstract void initListeners();

    public abstract void initViews();

    public abstract int getLayoutId();

    public abstract void onThemeChanged();
}
